/*
 * Covers the event screens: the event list is reached from the coupon list's tab bar, and the top
 * event is collected and then registered. The test then looks for that event under my events and
 * under favourite events. The helper opensEvent checks that each of those lists holds one row and
 * that the row opens the event with registering turned off. Last, the tab bar still held by the
 * event list leads on to the raffle screen.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Events: list, detail with collect, registering, my events, favourite events; the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @Test
    public void collectAndRegisterForAnEventThenFindItInMyLists() throws Exception {
        Host.signIn("eventfan");
        CouponListActivity coupons = Host.open(CouponListActivity.class);
        // Both relativeLayout101 here and relativeLayout102 at the end are tabs of the same bar,
        // leading to the event list and the raffle screen.
        Host.click(coupons, R.id.relativeLayout101);
        ActivityListActivity list = Host.follow(coupons, ActivityListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listViewActivity);
        Host.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        Host.stopAtTheEndAsksForMore(list, rows, () -> list.loadingDialog);
        // The top image opens the same single event that the list holds.
        Host.click(list, R.id.imageViewTop);
        ActivityContentActivity content = Host.follow(list, ActivityContentActivity.class);
        Host.waitFor(() -> "春季自驾游".equals(Host.text(content, R.id.textViewCouponTitle)));
        Host.click(content, R.id.buttonCollect);
        Host.waitFor(() -> content.getString(R.string.cancelCollect).equals(Host.text(content, R.id.buttonCollect)));

        Host.click(content, R.id.buttonReg);
        ActivityRegActivity reg = Host.follow(content, ActivityRegActivity.class);
        // The registration form is filled in ahead of time with the signed-in user's car number.
        assertEquals("粤A12345", Host.text(reg, R.id.textViewCarNumber));
        Host.click(reg, R.id.buttonSubmit);
        Host.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        MyCarActivity car = Host.open(MyCarActivity.class);
        ((ListView) car.findViewById(R.id.listViewMyCar)).performItemClick(null, 4, 4);
        ActivityRegListActivity mine = Host.follow(car, ActivityRegListActivity.class);
        opensEvent(mine, R.id.listViewActivityReg, "春季自驾游");
        FavoritesActivity favorites = Host.open(FavoritesActivity.class);
        ((ListView) favorites.findViewById(R.id.listViewFavorites)).performItemClick(null, 1, 1);
        ActivityFavoritesListActivity kept = Host.follow(favorites, ActivityFavoritesListActivity.class);
        opensEvent(kept, R.id.listViewActivityFavorites, "春季自驾游");
        Host.stopAtTheEndAsksForMore(kept, (ListView) kept.findViewById(R.id.listViewActivityFavorites), () -> kept.loadingDialog);

        // Clicks on the event list screen kept from earlier, after several other screens have been
        // opened.
        Host.click(list, R.id.relativeLayout102);
        Host.follow(list, RaffleActivity.class);
    }

    /**
     * Both callers get here after registering, so the detail screen must show the register button
     * as disabled.
     */
    private static void opensEvent(android.app.Activity from, int listId, String title) {
        ListView rows = (ListView) from.findViewById(listId);
        Host.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        ActivityContentActivity content = Host.follow(from, ActivityContentActivity.class);
        Host.waitFor(() -> title.equals(Host.text(content, R.id.textViewCouponTitle)));
        assertFalse(content.findViewById(R.id.buttonReg).isEnabled());
    }
}
