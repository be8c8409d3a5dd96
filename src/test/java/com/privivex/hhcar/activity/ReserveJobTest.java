/*
 * Walks a reservation from the list through the time wheels and the confirm form, then checks what
 * StandIn holds and what the list shows after the screen restarts. A second test checks that a
 * slot already past is refused. Wheel positions map to times as in pick(): the month index counts
 * from this month, the day index from the 1st and the hour index from 8.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;
import com.privivex.view.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** Reserving a maintenance slot: pick month, day and hour, confirm, and see it in my reservations. */
@RunWith(RobolectricTestRunner.class)
public class ReserveJobTest {

    @Test
    public void confirmedReservationAppearsInMyReservations() throws Exception {
        Host.signIn("booker");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.layoutReserve);
        // The reserve screen is built through a kept controller, not Host.follow, so the same
        // instance can be taken through stop and restart later.
        ActivityController<ReserveActivity> controller = Robolectric
            .buildActivity(ReserveActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ReserveActivity reserve = controller.get();
        ListView mine = (ListView) reserve.findViewById(R.id.listViewMyReserve);
        Host.waitFor(() -> mine.getAdapter() != null);
        assertEquals(0, mine.getAdapter().getCount());

        ((ListView) reserve.findViewById(R.id.listViewReserve)).performItemClick(null, 0, 0);
        ReserveTimeActivity time = Host.follow(reserve, ReserveTimeActivity.class);
        // Indexes 1, 9 and 2 mean next month, the 10th, at 10 o'clock, because day 0 is the 1st
        // and hour 0 is 8.
        pick(time, 1, 9, 2);
        Host.click(time, R.id.buttonReserve);
        ReserveConfirmActivity confirm = Host.follow(time, ReserveConfirmActivity.class);
        assertEquals("常规保养", Host.text(confirm, R.id.editTextReserveComment));
        Host.type(confirm, R.id.editTextReserveMileage, "15000");
        Host.type(confirm, R.id.editTextReserveComment, "更换机油");
        Host.click(confirm, R.id.buttonOk);
        Host.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        // The month is added before the day is set, so a clamp such as 31 January plus one month
        // landing on 28 February does not matter once the date becomes 10.
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MONTH, 1);
        picked.set(Calendar.DATE, 10);
        JSONObject held = StandIn.start().reservations("booker").get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()) + " 10:00:00", held.getString("time"));
        assertEquals("15000", held.getString("mileage"));
        assertEquals("更换机油", held.getString("comment"));

        // The old adapter is kept so that the wait below ends only once the restart has put a new
        // adapter on the list, and row 0 is then read from that one.
        Object shown = mine.getAdapter();
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> mine.getAdapter() != shown);
        TextView row = (TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.textViewTime);
        assertEquals(new SimpleDateFormat("MM月dd日").format(picked.getTime()) + "10点", row.getText().toString());
    }

    @Test
    public void timeBeforeNowIsRefused() {
        TimeZone zone = TimeZone.getDefault();
        Calendar now = Calendar.getInstance();
        // Setting the default zone to GMT-12 moves now earlier. For zones ahead of it, that moves
        // now back to the previous day, the last day of the previous month, so the 1st at 8 of
        // that month is already past.
        if (now.get(Calendar.DAY_OF_MONTH) == 1 && now.get(Calendar.HOUR_OF_DAY) < 9) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12")); // early on the 1st no offered slot is past yet
        }
        try {
            Host.signIn("latecomer");
            ReserveTimeActivity time = Host.open(ReserveTimeActivity.class);
            pick(time, 0, 0, 0);
            Host.click(time, R.id.buttonReserve);
            assertEquals("预约时间必须大于当前时间", Host.toast());
            assertNull(shadowOf(time).getNextStartedActivity());
        } finally {
            // The zone is restored in finally, so a failed assertion does not leave a changed zone
            // for later tests.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Turns the wheels to the month, day and hour entries. 0, 0, 0 is the 1st of this month at 8.
     */
    private static void pick(ReserveTimeActivity time, int month, int day, int hour) {
        ((WheelView) time.findViewById(R.id.wheelViewMonth)).setCurrentItem(month);
        ((WheelView) time.findViewById(R.id.wheelViewDate)).setCurrentItem(day);
        ((WheelView) time.findViewById(R.id.wheelViewHour)).setCurrentItem(hour);
    }
}
