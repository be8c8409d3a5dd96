/*
 * Signs in, reaches the raffle from the coupon list, checks the status text, draws twice through
 * draw(), then opens the raffle records from row 3 of the car list. The first draw is expected to
 * win and the second to lose, and only the win shows up as a record.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points raffle: status, a winning and a losing draw, and the records list. */
@RunWith(RobolectricTestRunner.class)
public class RaffleJobTest {

    @Test
    public void drawsShowTheStandInsOutcomeAndTheWinIsRecorded() {
        Host.signIn("lucky");
        CouponListActivity coupons = Host.open(CouponListActivity.class);
        Host.click(coupons, R.id.relativeLayout102);
        RaffleActivity raffle = Host.follow(coupons, RaffleActivity.class);
        Host.waitFor(() -> Host.text(raffle, R.id.textViewContent).length() > 0);
        assertEquals("您有3次免费抽奖机会\n剩余100个积分\n领奖截止时间：2030-12-31", Host.text(raffle, R.id.textViewContent));
        assertEquals("车载香薰", Host.text(raffle, R.id.textView1));

        assertEquals("祝贺你，抽中了  免费保养一次  !", draw(raffle));
        assertEquals("本次没有中奖，下次继续努力呀", draw(raffle));
        // Two draws used two of the three free chances, so the reloaded status is expected to
        // start with one left.
        Host.waitFor(() -> Host.text(raffle, R.id.textViewContent).startsWith("您有1次"));

        MyCarActivity car = Host.open(MyCarActivity.class);
        ((ListView) car.findViewById(R.id.listViewMyCar)).performItemClick(null, 3, 3);
        RaffleRecordListActivity records = Host.follow(car, RaffleRecordListActivity.class);
        ListView rows = (ListView) records.findViewById(R.id.listViewRaffleRecord);
        Host.waitFor(() -> rows.getAdapter() != null);
        // There is only one row, because the losing draw leaves no record.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("免费保养一次", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
    }

    private static String draw(RaffleActivity raffle) {
        Host.click(raffle, R.id.item8);
        // Waits on wall-clock time, not on a scheduler, so the highlight has run for at least half
        // a second before the second tap.
        long spinning = System.currentTimeMillis() + 500;
        Host.waitFor(() -> System.currentTimeMillis() > spinning);
        Host.click(raffle, R.id.item8); // a tap while the highlight runs is no second draw
        Host.waitFor(() -> raffle.infoPopup != null);
        View popup = raffle.infoPopup.getContentView();
        popup.performClick();
        return ((TextView) popup.findViewById(R.id.textViewInfo)).getText().toString();
    }
}
