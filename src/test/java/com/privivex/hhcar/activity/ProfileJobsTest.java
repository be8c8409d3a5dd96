/*
 * Covers the personal centre and its avatar upload, and editing user data through the brand,
 * model, dealer and insurer pickers. It also covers my car with its single-field forms, car value,
 * score and the main screen's gates. pickFirst follows a picker, waits for its list and taps the
 * first row; pickDealer chains three such pickers. backTo resumes an earlier screen so it shows
 * what the pickers chose. toastAfter clears the toast record before an action, so only that
 * action's toast is returned.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import android.app.Instrumentation;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: personal centre, edit data with the pickers, my car, car value, score, main gates. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Session checks read userSession from this application object after each submit.
     */
    private final HhCarApplication app = (HhCarApplication) RuntimeEnvironment.getApplication();

    private static String toastAfter(Runnable action) {
        // Without the reset, a toast left over from an earlier step could be returned.
        ShadowToast.reset();
        action.run();
        return Host.toast();
    }

    /** Waits for the picker's list, taps its first row and returns the picker. */
    private static <T extends Activity> T pickFirst(Activity from, Class<T> picker, int listId) {
        // Each picker is followed from the screen that opened it, so chained calls follow area,
        // brand and dealer in turn.
        T screen = Host.follow(from, picker);
        ListView list = (ListView) screen.findViewById(listId);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Host.settle();
        return screen;
    }

    /** Area, then brand, then the first dealer, as the dealer button leads. */
    private static void pickDealer(ModifyUserDataActivity form) {
        // The dealer button goes through area, then brand, then dealer, each choosing its first
        // row.
        Host.click(form, R.id.buttonSaleShop);
        SelectSaleShopAreaListActivity areas = pickFirst(form, SelectSaleShopAreaListActivity.class, R.id.listViewSaleShopArea);
        SelectBrandListActivity brands = pickFirst(areas, SelectBrandListActivity.class, R.id.listViewBrand);
        pickFirst(brands, SelectSaleShopListActivity.class, R.id.listViewSaleShop);
    }

    private static void backTo(Activity screen) {
        // Calling onResume by hand acts as the return to this screen after the pickers; settle
        // lets it update.
        new Instrumentation().callActivityOnResume(screen);
        Host.settle();
    }

    @Test
    public void personalCentreShowsTheUserAndUploadsAPickedAvatar() {
        Host.signIn("eve");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.imageViewBack);
        PersonalCenterActivity centre = Host.follow(main, PersonalCenterActivity.class);
        assertEquals("eve", Host.text(centre, R.id.textViewUsername));
        assertEquals("13800000000", Host.text(centre, R.id.textViewPhone));
        // Context item 1 starts the gallery pick.
        centre.onContextItemSelected(new RoboMenuItem(1));
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(centre).getNextStartedActivityForResult().intent;
        // A 300×150 photo: the final check needs height×2 ≤ width+1, e.g. 150×2 = 300 ≤ 301, which
        // a square head of any size fails. The +1 allows a pixel of rounding.
        Bitmap photo = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Host.waitFor(() -> app.userSession.avatarPath.startsWith("/upload/head/head_"));
        ImageView head = (ImageView) centre.findViewById(R.id.imageViewHeaderImg);
        // the wide photo, not the square default head nor the placeholder
        Host.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
            && ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight() * 2 <= ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() + 1);
    }

    @Test
    public void editDataPicksModelDealerAndInsurerAndTheSessionStillWorks() {
        Host.signIn("fay");
        PersonalCenterActivity centre = Host.open(PersonalCenterActivity.class);
        Host.click(centre, R.id.buttonModifyData);
        ModifyUserDataActivity form = Host.follow(centre, ModifyUserDataActivity.class);
        // The form shows the car number without its first two characters, and after submitting the
        // session still holds "粤A12345".
        assertEquals("12345", Host.text(form, R.id.editTextCarNumber));
        Host.click(form, R.id.buttonCarModel);
        SelectBrandListActivity brands = pickFirst(form, SelectBrandListActivity.class, R.id.listViewBrand);
        pickFirst(brands, SelectModelListActivity.class, R.id.listViewModel);
        pickDealer(form);
        Host.click(form, R.id.buttonInsuranceCompany);
        pickFirst(form, SelectInsuranceCompanyListActivity.class, R.id.listViewInsuranceCompany);
        backTo(form);
        assertEquals("朗逸", Host.text(form, R.id.buttonCarModel));
        assertEquals("广汇大众天河店", Host.text(form, R.id.buttonSaleShop));
        assertEquals("平安保险", Host.text(form, R.id.buttonInsuranceCompany));
        Host.type(form, R.id.editTextColor, "白色");
        assertEquals("修改成功", toastAfter(() -> Host.click(form, R.id.buttonSubmit)));
        // The first rows picked carry model id "101" and dealer id "11".
        assertEquals("101", app.userSession.carModelId);
        assertEquals("11", app.userSession.saleShop.id);
        assertEquals("平安保险", app.userSession.insurance.name);
        assertEquals("白色", app.userSession.color);
        assertEquals("粤A12345", app.userSession.carNumber);

        backTo(centre);
        assertEquals("广汇大众天河店", Host.text(centre, R.id.textViewSaleShop));
    }

    @Test
    public void myCarShowsMaintenanceSendsTheCarValueAndScoreAndModesRefuseEmptyFields() {
        Host.signIn("gus");
        MyCarActivity myCar = Host.open(MyCarActivity.class);
        ListView menu = (ListView) myCar.findViewById(R.id.listViewMyCar);
        menu.performItemClick(null, 0, 0);
        MyCarInfoActivity info = Host.follow(myCar, MyCarInfoActivity.class);
        assertEquals("粤A12345", Host.text(info, R.id.textViewCarNumber));
        Host.waitFor(() -> Host.text(info, R.id.textViewNextMaintenanceMilage).equals("15000"));
        assertEquals("2024-08-12", Host.text(info, R.id.textViewLastMaintenanceTime));

        String savedModel = app.userSession.carModelId;
        Host.click(info, R.id.layoutCarModel);
        ModifyUserDataActivity model = Host.follow(info, ModifyUserDataActivity.class);
        Host.click(model, R.id.buttonCarModel);
        pickFirst(pickFirst(model, SelectBrandListActivity.class, R.id.listViewBrand), SelectModelListActivity.class, R.id.listViewModel);
        // the model form is left unsaved, so the colour form sends no model
        Host.click(info, R.id.layoutColor);
        ModifyUserDataActivity color = Host.follow(info, ModifyUserDataActivity.class);
        // An empty colour is refused before anything is sent.
        assertEquals("请输入汽车颜色", toastAfter(() -> Host.click(color, R.id.buttonSubmit)));
        Host.type(color, R.id.editTextColor, "黑色");
        assertEquals("修改成功", toastAfter(() -> Host.click(color, R.id.buttonSubmit)));
        assertEquals("黑色", app.userSession.color);
        // The model picked on the unsaved form has not reached the session.
        assertEquals(savedModel, app.userSession.carModelId);
        // Without a dealer, the car-value button first opens the dealer form, which refuses to
        // submit empty. Once a dealer is saved, the same button opens the car-value form.
        Host.click(info, R.id.buttonCarValue);
        ModifyUserDataActivity dealer = Host.follow(info, ModifyUserDataActivity.class);
        assertEquals("请选择经销商", toastAfter(() -> Host.click(dealer, R.id.buttonSubmit)));
        pickDealer(dealer);
        backTo(dealer);
        assertEquals("修改成功", toastAfter(() -> Host.click(dealer, R.id.buttonSubmit)));

        Host.click(info, R.id.buttonCarValue);
        InputCarValueInfoActivity value = Host.follow(info, InputCarValueInfoActivity.class);
        assertEquals(value.getString(R.string.infoIsNull), toastAfter(() -> Host.click(value, R.id.buttonSubmit)));
        Host.type(value, R.id.editTextInfo, "2019年 朗逸 3万公里");
        // A successful request closes the car-value form.
        assertEquals("请求成功", toastAfter(() -> Host.click(value, R.id.buttonSubmit)));
        assertTrue(value.isFinishing());
        // Row 1 of the my-car menu opens the score screen.
        menu.performItemClick(null, 1, 1);
        MyScoreActivity score = Host.follow(myCar, MyScoreActivity.class);
        Host.waitFor(() -> Host.text(score, R.id.textViewContent).equals("我的积分：100"));
    }

    @Test
    public void mainGatesAskForTheDealerOnceThenOpenCoupons() {
        Host.signIn("hal");
        MainActivity main = Host.open(MainActivity.class);
        // Without a dealer, the coupon tile opens the dealer form first. Submitting closes it and
        // the coupon list follows, while the chat tile goes straight to ChatActivity.
        Host.click(main, R.id.item0);
        ModifyUserDataActivity dealer = Host.follow(main, ModifyUserDataActivity.class);
        pickDealer(dealer);
        backTo(dealer);
        Host.click(dealer, R.id.buttonSubmit);
        Host.waitFor(dealer::isFinishing);
        Host.follow(dealer, CouponListActivity.class);
        Host.click(main, R.id.item1);
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
