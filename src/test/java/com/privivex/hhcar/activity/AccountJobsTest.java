package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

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
import org.robolectric.shadows.ShadowToast;

/** Issue 6: sign in, register, forgotten password, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final HhCarApplication app = (HhCarApplication) RuntimeEnvironment.getApplication();

    private String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return Host.toast();
    }

    private void login(LoginActivity login, String username, String password) {
        Host.type(login, R.id.editTextUsername, username);
        Host.type(login, R.id.editTextPassword, password);
        Host.click(login, R.id.buttonLogin);
    }

    @Test
    public void registerFromTheMyCarTileThenSignInAndGoOn() {
        StandIn.start();
        MainActivity main = Host.open(MainActivity.class);
        // With no session, the item3 tile sends the user to login first.
        Host.click(main, R.id.item3);
        LoginActivity login = Host.follow(main, LoginActivity.class);
        Host.click(login, R.id.textViewReg);
        RegActivity reg = Host.follow(login, RegActivity.class);
        View name = reg.findViewById(R.id.editTextUsername);
        Host.type(reg, R.id.editTextUsername, "demo");
        // The availability check runs when the username field loses focus, so the listener is
        // called by hand after typing.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        Host.waitFor(() -> Host.text(reg, R.id.textViewUsernameStatus).equals("无法注册"));
        Host.type(reg, R.id.editTextUsername, "ann");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        Host.waitFor(() -> Host.text(reg, R.id.textViewUsernameStatus).equals("可以注册"));
        assertEquals("手机号码非法", toastAfter(() -> {
            Host.type(reg, R.id.editTextPhone, "1380000");
            Host.click(reg, R.id.buttonReg);
        }));
        Host.type(reg, R.id.editTextPhone, "13800000001");
        Host.type(reg, R.id.editTextPassword, "pw1234");
        Host.type(reg, R.id.editTextConfirmPassword, "pw1235");
        // Fields are fixed one at a time, so each toast shows the first rule still broken.
        assertEquals(reg.getString(R.string.passwordAndConfirmPasswordNotEqual), toastAfter(() -> Host.click(reg, R.id.buttonReg)));
        Host.type(reg, R.id.editTextConfirmPassword, "pw1234");
        Host.type(reg, R.id.editTextCarNumber, "123");
        assertEquals(reg.getString(R.string.carNumberIsIllegal), toastAfter(() -> Host.click(reg, R.id.buttonReg)));
        Host.type(reg, R.id.editTextCarNumber, "12345");
        assertEquals("注册成功", toastAfter(() -> Host.click(reg, R.id.buttonReg)));

        // Reopens login with the intent it was first started with; the newly registered name must
        // already be filled in.
        LoginActivity again = Host.open(LoginActivity.class, login.getIntent());
        assertEquals("ann", Host.text(again, R.id.editTextUsername));
        ((CheckBox) again.findViewById(R.id.checkBoxRememberPassword)).setChecked(true);
        Host.click(again, R.id.buttonLogin);
        // Finishing marks a successful login; a refused one leaves the screen open until the wait
        // times out.
        Host.waitFor(again::isFinishing);
        assertEquals("ann", app.userSession.username);
        assertEquals("pw1234", app.userSession.password);
        assertEquals("13800000001", app.userSession.phone);
        assertEquals("pw1234", SharedPrefs.getString(again, "password"));
        // Five characters were typed, yet the session holds seven.
        assertEquals(7, app.userSession.carNumber.length());
        // After this login, the next screen is the tile's target, my car.
        Host.follow(again, MyCarActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndEmptyFieldsAreRefused() {
        Host.signIn("bob");
        // Clearing the session makes the next login screen start signed out.
        app.userSession = null;
        LoginActivity login = Host.open(LoginActivity.class);
        // An empty password is refused with a string resource, while a wrong one shows the
        // server's text.
        assertEquals(login.getString(R.string.passwordIsNull), toastAfter(() -> login(login, "bob", "")));
        assertEquals("用户名或密码错误", toastAfter(() -> login(login, "bob", "nope")));
        // Neither refused attempt sets a session.
        assertNull(app.userSession);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        Host.signIn("cat");
        app.userSession = null;
        LoginActivity login = Host.open(LoginActivity.class);
        Host.click(login, R.id.textViewRetrievePassword);
        RetrievePasswordActivity retrieve = Host.follow(login, RetrievePasswordActivity.class);
        // With no username, the code button is refused at once.
        assertEquals(retrieve.getString(R.string.usernameIsNull), toastAfter(() -> Host.click(retrieve, R.id.buttonCheckCode)));
        Host.type(retrieve, R.id.editTextUsername, "nobody");
        assertEquals("用户不存在", toastAfter(() -> Host.click(retrieve, R.id.buttonCheckCode)));
        // After an unknown user the button stays enabled, so the user can ask again.
        assertTrue(retrieve.findViewById(R.id.buttonCheckCode).isEnabled());
        Host.type(retrieve, R.id.editTextUsername, "cat");
        assertEquals("获取验证码成功，请注意短信", toastAfter(() -> Host.click(retrieve, R.id.buttonCheckCode)));
        Host.type(retrieve, R.id.editTextCheckCode, StandIn.start().verifyCode("cat"));
        Host.click(retrieve, R.id.buttonRetrieve);
        // The retrieve screen finishes after the code is accepted and starts the reset screen.
        Host.waitFor(() -> retrieve.isFinishing());
        ResetPasswordActivity reset = Host.follow(retrieve, ResetPasswordActivity.class);
        Host.type(reset, R.id.editTextNewPassword, "fresh9");
        Host.type(reset, R.id.editTextConfirmPassword, "fresh9");
        assertEquals("重置成功", toastAfter(() -> Host.click(reset, R.id.buttonReset)));
        LoginActivity next = Host.follow(reset, LoginActivity.class);
        // After the reset, the old password is refused.
        assertEquals("用户名或密码错误", toastAfter(() -> login(next, "cat", "secret1")));
        login(next, "cat", "fresh9");
        Host.waitFor(() -> app.userSession != null);
    }

    @Test
    public void passwordIsChangedFromThePersonalCentreThenLogOut() {
        Host.signIn("dan");
        // A second login with remember checked puts the password into SharedPrefs, and the change
        // must then update it.
        LoginActivity login = Host.open(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.checkBoxRememberPassword)).setChecked(true);
        login(login, "dan", "secret1");
        Host.waitFor(login::isFinishing);
        PersonalCenterActivity centre = Host.open(PersonalCenterActivity.class);
        Host.click(centre, R.id.buttonModifyPassword);
        ModifyPasswordActivity modify = Host.follow(centre, ModifyPasswordActivity.class);
        Host.type(modify, R.id.editTextOldPassword, "secret1");
        Host.type(modify, R.id.editTextNewPassword, "other2");
        Host.type(modify, R.id.editTextConfirmPassword, "other3");
        assertEquals("新的密码和确认密码不一致", toastAfter(() -> Host.click(modify, R.id.buttonSubmit)));
        Host.type(modify, R.id.editTextConfirmPassword, "other2");
        assertEquals("修改成功", toastAfter(() -> Host.click(modify, R.id.buttonSubmit)));
        // Both the session and the stored password must follow the change.
        assertEquals("other2", app.userSession.password);
        assertEquals("other2", SharedPrefs.getString(modify, "password"));

        SettingActivity setting = Host.open(SettingActivity.class);
        Host.click(setting, R.id.buttonLogout);
        // The session is cleared only after the logout confirmation is accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertNull(app.userSession);
        // Login opened from settings carries type 1, and from the main screen's item0 tile type 2,
        // so the two entries are told apart by this extra.
        assertEquals(1, Host.follow(setting, LoginActivity.class).getIntent().getIntExtra("type", 0));
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item0);
        assertEquals(2, Host.follow(main, LoginActivity.class).getIntent().getIntExtra("type", 0));
    }
}
