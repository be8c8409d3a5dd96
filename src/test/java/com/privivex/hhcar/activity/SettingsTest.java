/*
 * Exercises the settings screens against StandIn: the upgrade prompt shown at start and again from
 * the first settings row, then feedback, clearing the image cache, help and about. The first test
 * keeps one SettingActivity and follows each row to its screen in turn; the second checks that
 * blank feedback is refused and that nothing is stored.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: the upgrade check (at start and from its row), feedback, clear cache, help and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * This is where the downloaded package is expected on external storage; the first test expects
     * 77 bytes there and expects the settings row to open the same path.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "HhCar/HhCar_v35.apk");

    /**
     * Waits for the update prompt, checks its text and accepts it, then resets ShadowAlertDialog
     * so that a later call waits for a new dialog instead of finding this one still latest.
     */
    private static void update(SuperActivity screen) {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.updateInfo), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        ShadowAlertDialog.reset();
    }

    /**
     * Clicks a list row without a view; the position also serves as the row id.
     */
    private static void row(SuperActivity screen, int list, int position) {
        ((ListView) screen.findViewById(list)).performItemClick(null, position, position);
        Host.settle();
    }

    @Test
    public void upgradeDownloadsAndOpensTheApkAndTheOtherRowsWork() throws Exception {
        StandIn.start();
        // External storage is mounted first, because the package is expected under its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Host.open(MainActivity.class);
        update(main);
        assertEquals("正在下载", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // Waits until the finished download starts an activity, then checks that it is a view
        // intent and that the file has the expected size.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(77, apk.length());

        Host.click(main, R.id.imageViewSearch);
        SettingActivity setting = Host.follow(main, SettingActivity.class);
        row(setting, R.id.listViewSetting0, 0);
        update(setting);
        assertEquals(apk.toURI().getPath(), shadowOf(setting).getNextStartedActivity().getData().getPath());

        row(setting, R.id.listViewSetting0, 1);
        FeedbackActivity feedback = Host.follow(setting, FeedbackActivity.class);
        Host.type(feedback, R.id.editTextContent, "希望增加违章查询");
        Host.type(feedback, R.id.editTextContact, "13900000000");
        Host.click(feedback, R.id.buttonSend);
        assertEquals("反馈成功，多谢您的宝贵意见", Host.toast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加违章查询", StandIn.start().feedback().get(0).optString("content"));

        File images = new File(Environment.getExternalStorageDirectory(), "HhCar/images");
        File cached = new File(images, "old.png");
        images.mkdirs();
        // An empty file is enough, because clearing the cache must delete whatever lies in
        // HhCar/images.
        new FileOutputStream(cached).close();
        row(setting, R.id.listViewSetting1, 0);
        assertEquals("清除成功", Host.toast());
        assertFalse(cached.exists());
        row(setting, R.id.listViewSetting1, 1);
        WebView help = (WebView) Host.follow(setting, HelpActivity.class).findViewById(R.id.webViewContent);
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("使用帮助"));
        row(setting, R.id.listViewSetting1, 2);
        assertEquals(setting.getString(R.string.about), Host.text(Host.follow(setting, AboutActivity.class), R.id.textViewTitle));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        StandIn.start();
        SettingActivity setting = Host.open(SettingActivity.class);
        row(setting, R.id.listViewSetting0, 1);
        FeedbackActivity feedback = Host.follow(setting, FeedbackActivity.class);
        // The count is taken after the screens open, so the final check shows that the
        // whitespace-only text stored nothing.
        int before = StandIn.start().feedback().size();
        Host.type(feedback, R.id.editTextContent, "   ");
        Host.click(feedback, R.id.buttonSend);
        assertEquals("反馈内容不能为空", Host.toast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, StandIn.start().feedback().size());
    }
}
