/*
 * Signs the user in. It checks the typed name and password and sends them with method 2. On a
 * parsed success it copies the result into app.userSession, the static login fields of
 * HhCarApplication and SharedPrefs, then posts to LoginHandler. onLoginSuccess reads the launching
 * intent's "type" and "id" extras to open the screen the caller wanted. Users with missing profile
 * fields go to ModifyUserDataActivity first, and the activity always finishes. On each resume, a
 * freshly registered user left in app.registeredUser is filled into the form once.
 */
package com.privivex.hhcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.UserInfoResponse;
import com.privivex.prefs.SharedPrefs;
import com.privivex.webservice.WebServiceThread;

/**
 * Login with method 2. After login the "type" extra picks the screen the caller wanted to open.
 */
public class LoginActivity extends SuperActivity {

	/**
	 * Holds the trimmed credentials of the attempt in flight. saveSession copies its password onto
	 * the reply's user, so submitLogin must set it before a method 2 reply arrives.
	 */
	private UserInfo userInfo;

	/**
	 * Last parsed reply to method 2, read by saveSession.
	 */
	private UserInfoResponse loginResult;

	private EditText usernameEdit;
	private EditText passwordEdit;
	private CheckBox rememberPasswordCheck;
	private Button loginButton;
	private TextView regText;
	private TextView retrievePasswordText;

	/**
	 * Receives message 0 only after saveSession has run, so whatever it triggers sees the new
	 * session.
	 */
	private Handler handler = new LoginHandler(this);

	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.login);
	}

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.editTextUsername);
		passwordEdit = (EditText) findViewById(R.id.editTextPassword);
		rememberPasswordCheck = (CheckBox) findViewById(R.id.checkBoxRememberPassword);

		loginButton = (Button) findViewById(R.id.buttonLogin);
		loginButton.setOnClickListener(this);
		regText = (TextView) findViewById(R.id.textViewReg);
		regText.setOnClickListener(this);
		retrievePasswordText = (TextView) findViewById(R.id.textViewRetrievePassword);
		retrievePasswordText.setOnClickListener(this);
	}

	private void showSavedUser() {
		String password = SharedPrefs.getString(this, "password");
		usernameEdit.setText(SharedPrefs.getString(this, "username"));
		passwordEdit.setText(password);
		// A saved password ticks the remember box and an empty one leaves it unticked. This
		// matches what saveSession stores when the box is cleared.
		rememberPasswordCheck.setChecked(password.length() > 0);
	}

	/**
	 * RegHandler leaves the new user in app.registeredUser; it is shown once.
	 */
	private void showRegisteredUser() {
		if (app.registeredUser != null) {
			usernameEdit.setText(app.registeredUser.username);
			passwordEdit.setText(app.registeredUser.password);
			// Cleared after use, so later returns to this screen do not overwrite what the user
			// has typed.
			app.registeredUser = null;
		}
	}

	private void submitLogin() {
		String username = usernameEdit.getText().toString().trim();
		// Both fields are trimmed, so " admin " is sent as "admin", and the trimmed password is
		// also what gets saved.
		String password = passwordEdit.getText().toString().trim();

		if (username.length() == 0) {
			showToastResource(R.string.usernameIsNull);
		} else if (password.length() == 0) {
			showToastResource(R.string.passwordIsNull);
		} else {
			// Only username and password are filled; every other UserInfo field keeps its default.
			userInfo = new UserInfo();
			userInfo.username = username;
			userInfo.password = password;
			requestTask = new WebServiceThread((byte) 2, "UserLogin", ApiParams.buildLoginParams(userInfo), this);
		}
	}

	/**
	 * The reply carries no credentials, so the typed ones are kept on the session for later
	 * requests and for the push re-login.
	 */
	private void saveSession() {
		UserInfo user = loginResult.userInfo;
		// The server's user object becomes the session. Its password is always replaced by the
		// typed one, and its username only when the reply left it null or empty.
		user.password = userInfo.password;
		if (isEmpty(user.username)) {
			user.username = userInfo.username;
		}
		app.userSession = user;

		HhCarApplication.isLoggedIn = true;
		HhCarApplication.loginUsername = user.username;
		HhCarApplication.loginPassword = user.password;

		SharedPrefs.putString(this, "username", user.username);
		// With the box cleared, the stored password is overwritten with an empty string, so
		// showSavedUser leaves it blank and the box unticked next time.
		if (rememberPasswordCheck.isChecked()) {
			SharedPrefs.putString(this, "password", user.password);
		} else {
			SharedPrefs.putString(this, "password", "");
		}
	}

	/**
	 * Null counts as empty because parsed fields, and UserInfo fields such as carNumber, can be
	 * null.
	 */
	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Passes this activity's own "id" extra through, so cases 30 and 31 open the same coupon or
	 * activity detail the caller asked for. A missing extra is passed on as null.
	 */
	private void openActivityWithId(Class<?> type) {
		Intent intent = new Intent(this, type);
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivity(intent);
	}

	/**
	 * Opens what the caller would have opened with a session, behind the same profile checks.
	 * Without a type (or type 16) the caller is simply shown again.
	 */
	final void onLoginSuccess() {
		// For example, type 6 with an empty phone opens ModifyUserDataActivity with type 16
		// instead of ChatActivity. Any type not listed opens nothing and just finishes.
		switch (getIntent().getIntExtra("type", 0)) {
		case 1:
			openActivity(MainActivity.class);
			break;
		case 2:
			// A dealer counts as chosen only when saleShop exists and its name is non-empty.
			if (app.userSession.saleShop == null || isEmpty(app.userSession.saleShop.name)) {
				openActivityWithType(ModifyUserDataActivity.class, 1);
			} else {
				openActivity(CouponListActivity.class);
			}
			break;
		case 3:
			openActivity(MyCarActivity.class);
			break;
		case 4:
			openActivity(ReserveActivity.class);
			break;
		case 5:
			openActivity(PersonalCenterActivity.class);
			break;
		case 6:
			if (isEmpty(app.userSession.phone)) {
				openActivityWithType(ModifyUserDataActivity.class, 16);
			} else {
				openActivity(ChatActivity.class);
			}
			break;
		case 9:
			if (isEmpty(app.userSession.nickname)) {
				openActivityWithType(ModifyUserDataActivity.class, 18);
			} else {
				openActivity(PostReplyActivity.class);
			}
			break;
		case 10:
			if (isEmpty(app.userSession.nickname)) {
				openActivityWithType(ModifyUserDataActivity.class, 17);
			} else {
				openActivity(NewPostActivity.class);
			}
			break;
		case 11:
			openActivity(ForumMyDataActivity.class);
			break;
		case 12:
			// Same dealer test as case 2, but the profile screen opens with type 16, as in case 6.
			if (app.userSession.saleShop == null || isEmpty(app.userSession.saleShop.name)) {
				openActivityWithType(ModifyUserDataActivity.class, 16);
			} else {
				openActivity(ChatActivity.class);
			}
			break;
		case 13:
			openActivity(CouponContentActivity.class);
			break;
		case 14:
			openActivity(MaintenanceHistoryListActivity.class);
			break;
		case 15:
			openActivity(CarInsuranceActivity.class);
			break;
		case 30:
			openActivityWithId(CouponContentActivity.class);
			break;
		case 31:
			openActivityWithId(ActivityContentActivity.class);
			break;
		}
		// finish runs on every path, including unknown types, so this screen leaves the back stack
		// once the login succeeds.
		finish();
	}

	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {
		case 2:
			try {
				// A success without a parsed user is shown like a server failure.
				loginResult = ResponseParser.parseUserInfo(response);
				if (loginResult != null) {
					if (loginResult.success && loginResult.userInfo != null) {
						// saveSession runs on this callback's thread before message 0 is posted,
						// so the handler finds app.userSession already set.
						saveSession();
						handler.sendEmptyMessage(0);
					} else {
						// errorMessage is assigned before 100 is posted so it is in place when
						// that message is handled.
						errorMessage = loginResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		initTitle();
		initViews();
		// Saved credentials are loaded only at creation; showRegisteredUser in onResume can
		// replace them afterwards.
		showSavedUser();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view == loginButton) {
			submitLogin();
		} else if (view == regText) {
			openActivity(RegActivity.class);
		} else if (view == retrievePasswordText) {
			openActivity(RetrievePasswordActivity.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from RegActivity.
		showRegisteredUser();
	}
}
