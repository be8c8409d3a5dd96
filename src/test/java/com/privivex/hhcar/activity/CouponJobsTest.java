/*
 * Drives the coupon screens through Robolectric under a signed-in user, checking each screen's
 * rows, texts and toasts along the way. The first test signs in with a dealer, reaches the coupon
 * list from the main grid, then receives and collects a coupon and opens its code. It then finds
 * that same coupon under my coupons and under favourites. The second test checks the coupon pages
 * on the main banner. Each screen comes from Host.follow on the screen that opened it, so every
 * click has to happen before its follow.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coupons: list, detail, receive and collect, the code, my coupons and favourites. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Test
    public void receiveAndCollectACouponThenFindItInMyLists() throws Exception {
        // The dealer matters here: in ProfileJobsTest a user signed in without one is sent to a
        // dealer form from this same tile instead of the coupon list.
        Host.signInWithDealer("couponfan");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item0);
        CouponListActivity list = Host.follow(main, CouponListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listViewCoupon);
        Host.waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Reporting an idle scroll is how the list asks for another page; with only two coupons on
        // offer, the expected result is the toast rather than more rows.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.waitFor(() -> "无优惠信息".equals(ShadowToast.getTextOfLatestToast()));
        rows.performItemClick(null, 0, 0);
        CouponContentActivity content = Host.follow(list, CouponContentActivity.class);
        Host.waitFor(() -> "免费洗车一次".equals(Host.text(content, R.id.textViewCouponTitle)));
        // The detail screen's pager holds a single image for this coupon.
        assertEquals(1, ((ViewPager) content.findViewById(R.id.viewPagerAd)).getAdapter().getCount());

        Host.click(content, R.id.buttonGet);
        // Receiving is confirmed by the button text turning into the isGet string; collecting,
        // checked next, is what later puts the coupon in favourites.
        Host.waitFor(() -> content.getString(R.string.isGet).equals(Host.text(content, R.id.buttonGet)));
        Host.click(content, R.id.buttonCollect);
        Host.waitFor(() -> content.getString(R.string.cancelCollect).equals(Host.text(content, R.id.buttonCollect)));
        // The code button is expected to be visible here, after the coupon has been received.
        assertEquals(View.VISIBLE, content.findViewById(R.id.buttonKey).getVisibility());
        Host.click(content, R.id.buttonKey);
        CouponKeyActivity key = Host.follow(content, CouponKeyActivity.class);
        Host.waitFor(() -> Host.text(key, R.id.textViewContent).startsWith("优惠代码：HH2-"));

        // Row 2 of the my-car menu leads to my coupons.
        MyCarActivity car = Host.open(MyCarActivity.class);
        ((ListView) car.findViewById(R.id.listViewMyCar)).performItemClick(null, 2, 2);
        MyCouponListActivity mine = Host.follow(car, MyCouponListActivity.class);
        ListView mineRows = (ListView) mine.findViewById(R.id.listViewMyCoupon);
        Host.waitFor(() -> mineRows.getAdapter() != null);
        assertEquals(1, mineRows.getAdapter().getCount());
        // The row is built straight from the adapter, so its status can be read without laying out
        // the ListView.
        View row = mineRows.getAdapter().getView(0, null, mineRows);
        assertEquals("已领取", ((TextView) row.findViewById(R.id.textViewStatus)).getText().toString());
        mineRows.performItemClick(null, 0, 0);
        opensCoupon(mine, "免费洗车一次");

        FavoritesActivity favorites = Host.open(FavoritesActivity.class);
        ((ListView) favorites.findViewById(R.id.listViewFavorites)).performItemClick(null, 0, 0);
        CouponFavoritesListActivity kept = Host.follow(favorites, CouponFavoritesListActivity.class);
        ListView keptRows = (ListView) kept.findViewById(R.id.listViewCouponFavorites);
        Host.waitFor(() -> keptRows.getAdapter() != null);
        assertEquals(1, keptRows.getAdapter().getCount());
        keptRows.performItemClick(null, 0, 0);
        opensCoupon(kept, "免费洗车一次");
        // The favourites list holds one row, so stopping at its end still asks for more.
        Host.stopAtTheEndAsksForMore(kept, keptRows, () -> kept.loadingDialog);
    }

    @Test
    public void mainBannerShowsTheCouponsOnceSignedInAndOpensTheOneTapped() {
        Host.signIn("bannerfan");
        MainActivity main = Host.open(MainActivity.class);
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPagerAd);
        // A set couponList is not treated as enough here: the test also lets 300 ms of wall-clock
        // time pass before it counts the banner's three pages.
        Host.waitFor(() -> main.couponList != null);
        long handedOn = System.currentTimeMillis() + 300;
        Host.waitFor(() -> System.currentTimeMillis() > handedOn);
        assertEquals(3, banner.getAdapter().getCount());
        // Making page 2 through the adapter gives a view to tap without swiping; destroyItem then
        // hands that page back.
        View page = (View) banner.getAdapter().instantiateItem((View) banner, 2);
        page.performClick();
        banner.getAdapter().destroyItem((View) banner, 2, page);
        opensCoupon(main, "轮胎立减100元");
    }

    /**
     * Takes the screen that was tapped and checks that the detail screen it opened shows the given
     * title.
     */
    private static void opensCoupon(android.app.Activity from, String title) {
        CouponContentActivity content = Host.follow(from, CouponContentActivity.class);
        Host.waitFor(() -> title.equals(Host.text(content, R.id.textViewCouponTitle)));
    }
}
