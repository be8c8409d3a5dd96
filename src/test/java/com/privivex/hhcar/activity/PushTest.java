/*
 * Sends broadcasts with the Baidu push actions and checks what the app keeps and posts: a RECEIVE
 * broadcast carries the bind result, push() sends a MESSAGE whose JSON holds type, content and id,
 * and opens() reports which screen the notification under a route code starts. The one test runs
 * in order, so each step relies on the session state the step before it left.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;
import com.privivex.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Baidu push: the bind result, then a message of each type signed in (chat open and closed) and signed out. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String appName = context.getString(R.string.app_name);

    /**
     * The payload is built by plain concatenation, so content and id must hold no quotes; push(2,
     * "新优惠券", "1") sends {"type":2,"content":"新优惠券","id":"1"}.
     */
    private void push(int type, String content, String id) {
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
            .putExtra("message_string", "{\"type\":" + type + ",\"content\":\"" + content + "\",\"id\":\"" + id + "\"}"));
        Host.settle();
    }

    /** The notification posted under route code, and the screen its intent opens with its "type" and "id". */
    private String opens(int code) {
        // Returns null when nothing was posted under this tag and code, and the next line then
        // throws, so each call presumes such a notification exists.
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(appName, code);
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        // No component gives "nothing"; otherwise the result is like ".activity.ChatActivity -1
        // null", where -1 and null mean the intent has no "type" or "id" extra.
        return intent.getComponent() == null ? "nothing" : intent.getComponent().getShortClassName()
            + " " + intent.getIntExtra("type", -1) + " " + intent.getStringExtra("id");
    }

    @Test
    public void bindResultIsKeptAndEachMessageTypeIsRouted() {
        Host.signInWithDealer("pushed1");
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE")
            .putExtra("content", "{\"response_params\":{\"user_id\":\"pu1\",\"channel_id\":\"ch1\"}}".getBytes()));
        Host.settle();
        assertEquals("pu1", HhCarApplication.pushUserId);
        assertEquals("ch1", SharedPrefs.getString(context, "channel_id"));
        assertTrue(HhCarApplication.pushBound);

        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item1);
        ChatActivity chat = Host.follow(main, ChatActivity.class);
        ListView list = (ListView) chat.findViewById(R.id.listViewChat);
        // With the chat screen open, a type 0 message is expected to arrive as a row in its list,
        // and the wait ends at exactly one row.
        push(0, StandIn.start().addDealerMessage("pushed1", "保养已完成"), "");
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Host.click(chat, R.id.imageViewBack);
        push(0, "", "");
        assertEquals(".activity.ChatActivity -1 null", opens(0));
        push(1, "周末门店照常营业", "");
        assertEquals("nothing", opens(1));
        push(2, "新优惠券", "1");
        assertEquals(".activity.CouponContentActivity -1 1", opens(10));
        push(3, "新活动", "2");
        assertEquals(".activity.ActivityContentActivity -1 2", opens(20));

        SettingActivity setting = Host.open(SettingActivity.class);
        Host.click(setting, R.id.buttonLogout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // Signed out, every type opens LoginActivity under its own code (2, 11, 21), with "type"
        // extras 12, 30 and 31, and the id is still passed on.
        push(0, "", "");
        assertEquals(".activity.LoginActivity 12 null", opens(2));
        push(2, "新优惠券", "1");
        assertEquals(".activity.LoginActivity 30 1", opens(11));
        push(3, "新活动", "2");
        assertEquals(".activity.LoginActivity 31 2", opens(21));
    }
}
