/*
 * Changes the user's password. The old, new and confirmation fields are checked first, then task
 * 91 "ModifyPassword" is sent. On success onSuccess sends 0 to resultHandler. When the server
 * reports failure, its message is shown through uiHandler 100; a null parse or exception sends
 * 101. savePasswordIfSaved rewrites the stored "password" preference from
 * app.userSession.password.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.webservice.WebServiceThread;
import com.privivex.prefs.SharedPrefs;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends SuperActivity {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private Button submitButton;
	private BaseResponse passwordResult;
	/**
	 * Receives 0 only after a successful password-change reply.
	 */
	private Handler resultHandler = new ModifyPasswordHandler(this);
	/**
	 * 现在的密码
	 */
	String newPassword;
	private void initToolbar() {
		initBackButton();
		this.setTitleText("修改密码");
	}
	private void bindViews() {
		oldPasswordInput = (EditText) this
				.findViewById(R.id.editTextOldPassword);
		newPasswordInput = (EditText) this
				.findViewById(R.id.editTextNewPassword);
		confirmPasswordInput = (EditText) this
				.findViewById(R.id.editTextConfirmPassword);
	}
	private void bindSubmitButton() {
		submitButton = (Button) this.findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);
	}
	/**
	 * Checks run in order and the first failure shows a toast and returns, so an empty old
	 * password with mismatched new ones shows only the first toast. Trimming makes whitespace-only
	 * input count as empty. The request sends confirmPassword, which at that point equals
	 * newPassword.
	 */
	private void submitPasswordChange() {
		String oldPassword = oldPasswordInput.getText().toString().trim();
		newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		if (oldPassword.length() == 0) {
			this.showToastText("旧的密码不能为空");
			return;
		}
		if (newPassword.length() == 0) {
			this.showToastText("新的密码不能为空");
			return;
		}
		if (confirmPassword.length() == 0) {
			this.showToastResource(R.string.confirmPasswordIsNull);
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			this.showToastText("新的密码和确认密码不一致");
			return;
		}
		requestTask = new WebServiceThread((byte) 91, 
				"ModifyPassword", ApiParams.buildChangePasswordParams(
						app.userSession, oldPassword, confirmPassword), this);
	}
	/**
	 * Writes only when the stored username equals the session username and a non-empty password is
	 * already stored; the value written is taken from app.userSession.password.
	 */
	final void savePasswordIfSaved() {
		String userName = SharedPrefs.getString(this, "username");
		String password = SharedPrefs.getString(this, "password");
		if (app.userSession.username.equals(userName) && password.length() > 0) {
			SharedPrefs.putString(this, "password", app.userSession.password);
		}
	}
	
	@Override
	public void onSuccess(byte taskId, String responseText) {
		super.onSuccess(taskId, responseText);
		try {
			switch (taskId) {
			case 91:
				// A parsed reply without success still ends here with the server's message shown
				// through uiHandler.
				passwordResult = ResponseParser.parseResult(responseText);
				if (passwordResult != null) {
					if (passwordResult.success) {
						resultHandler.sendEmptyMessage(0);
					} else {
						errorMessage = passwordResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101); // 致命错误的消息
				}
				break;
			}
		} catch (Exception e) {
			uiHandler.sendEmptyMessage(101); // 致命错误的消息
		}
	}
	protected void setupViews() {
		initToolbar();
		bindViews();
		bindSubmitButton();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == submitButton) {
			submitPasswordChange();
		}
	}
	
	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_modify_password);
		setupViews();
	}
}
