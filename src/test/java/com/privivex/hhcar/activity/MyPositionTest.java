/*
 * Follows the main screen's position tile under a user whose dealer is known. A shadowed geocoder
 * and a simulated location fix drive the address shown on the position screen. The navigate button
 * is tried twice: first with no maps app, which must offer the market page, and then with a
 * matching activity registered. In that case it must launch directions from the fix to the dealer.
 * The dial button must open the dialer on the dealer's number.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** My position (main screen's rescue tile): the fix and its address, navigation to the dealer, dialing the dealer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPositionTest.StreetGeocoder.class)
public class MyPositionTest {

    /** The platform geocoder, knowing one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Replaces Geocoder.getFromLocation: any coordinates and any maxResults give the same
         * single address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "广州市天河区体育西路");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void positionShowsAndNavigationAndDialLeadToTheDealer() {
        StandIn.start();
        HhCarApplication app = (HhCarApplication) RuntimeEnvironment.getApplication();
        // Logging in through the form and waiting for userSession sets up the session here in
        // place of Host.signIn.
        LoginActivity login = Host.open(LoginActivity.class);
        Host.type(login, R.id.editTextUsername, "demo"); // the seed user whose dealer is 天河店
        Host.type(login, R.id.editTextPassword, "123456");
        Host.click(login, R.id.buttonLogin);
        Host.waitFor(() -> app.userSession != null);
        // The location permission is granted before the position screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item4);
        MyPositionActivity position = Host.follow(main, MyPositionActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.12);
        fix.setLongitude(113.32);
        // The shadow LocationManager passes this fix to the screen's listeners, and settle lets
        // the address lookup finish.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Host.settle();
        assertEquals("广州市天河区体育西路", Host.text(position, R.id.textViewPosition));

        Host.click(position, R.id.buttonNavigate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(dialog).getMessage().toString());
        // With no maps app, confirming the dialog opens the market page for that package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(position).getNextStartedActivity().getDataString());

        // An activity that answers ACTION_VIEW with the default category and the filter's scheme
        // makes the maps app count as installed.
        ComponentName maps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        Host.click(position, R.id.buttonNavigate);
        // The origin is the simulated fix (23.12,113.32), the destination the dealer's
        // coordinates, and the mode driving.
        assertEquals("baidumap://map/direction?origin=23.12,113.32&destination=23.137,113.33&mode=driving",
            shadowOf(position).getNextStartedActivity().getDataString());

        Host.click(position, R.id.buttonDialTo4SShop);
        Intent dial = shadowOf(position).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38880001", dial.getDataString());
    }
}
