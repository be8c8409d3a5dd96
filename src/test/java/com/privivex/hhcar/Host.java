package com.privivex.hhcar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privivex.hhcar.activity.LoginActivity;
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.webservice.ResultListener;
import com.privivex.webservice.WebServiceThread;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helper playing the Android host: starts screens the way the system would, follows the
 * intents they start, and waits for the web-service replies that arrive on worker threads.
 */
public final class Host {
    private Host() {
    }

    public static <T extends Activity> T open(Class<T> type) {
        // The default intent names only the class and carries no extras.
        return open(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible in order, as a launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Draining the looper runs work posted during startup before the test looks at the screen.
        settle();
        return controller.get();
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so a second follow from the same screen sees
        // the next started screen or fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // Full class names are compared, so an unexpected target fails with both names in the
        // message.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return open(expected, intent);
    }

    /** Runs the main looper until the condition holds, giving worker threads time to answer. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 seconds of wall-clock time, because worker threads run in real time
        // and not on the looper clock.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Each drain delivers whatever the worker threads have posted to the main looper
                // before the condition is checked.
                settle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The short sleep gives worker threads time to run between checks.
                Thread.sleep(50);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void settle() {
        // idle runs only the tasks due now; it does not move the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void later(long millis) {
        // Advances the looper clock, so delayed posts such as a splash timeout run without any
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Draining after the click runs whatever the click posted.
        settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A new user with a car number and phone, registered with the app's own UserReg request and
     * signed in through LoginActivity; returns the session user.
     */
    public static UserInfo signIn(String username) {
        // A null dealer leaves the user with no sale shop.
        return signIn(username, null);
    }

    /** As signIn, with the seed's first dealer, which the main screen's gates ask for. */
    public static UserInfo signInWithDealer(String username) {
        SaleShop dealer = new SaleShop();
        dealer.id = "11";
        dealer.name = "广汇大众天河店";
        return signIn(username, dealer);
    }

    private static UserInfo signIn(String username, SaleShop dealer) {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.username = username;
        user.password = "secret1";
        user.phone = "13800000000";
        user.nickname = username;
        user.carNumber = "粤A12345";
        user.saleShop = dealer;
        // Registration goes straight to the service and bypasses RegActivity. Its reply is not
        // checked, so a failed registration only shows later, when the login wait times out.
        call("UserReg", ApiParams.buildUserProfileParams(user));
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editTextUsername, username);
        type(login, R.id.editTextPassword, "secret1");
        click(login, R.id.buttonLogin);
        HhCarApplication app = (HhCarApplication) RuntimeEnvironment.getApplication();
        // The session is filled in only once the login reply has been handled, hence the wait.
        waitFor(() -> app.userSession != null);
        return app.userSession;
    }

    /** Sends one request through the app's WebServiceThread and returns the reply. */
    public static String call(String method, ArrayList params) {
        // A one-element array lets the anonymous listener store a value that this method can read
        // afterwards.
        final String[] reply = new String[1];
        new WebServiceThread((byte) 0, method, params, new ResultListener() {
            // Error and success texts both land in reply, so the return value alone does not tell
            // them apart.
            public void onError(byte code, String text) {
                reply[0] = text;
            }

            public void onSuccess(byte code, String text) {
                reply[0] = text;
            }

            public void onRequestStart() {
            }
        }, false);
        // A null reply text would keep this wait running until the 15-second timeout.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Scrolling comes to rest with the list's end in view: the screen asks for the next page, behind its loading dialog. */
    public static void stopAtTheEndAsksForMore(AbsListView.OnScrollListener screen, AbsListView list, Callable<Dialog> loading) throws Exception {
        // Calls the listener directly, as if a scroll had just come to rest; the list keeps
        // whatever position it already has.
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The loading dialog must be showing right after the call, before any reply has been
        // handled.
        assertTrue(loading.call() != null && loading.call().isShowing());
        // The page reply is expected to dismiss the dialog.
        waitFor(() -> !loading.call().isShowing());
    }

    /** Waits for the next toast and returns its text. */
    public static String toast() {
        // Callers reset ShadowToast first, otherwise an older toast would satisfy the wait at
        // once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
