/*
 * Takes a new password twice. When both trimmed entries are non-empty and equal, it sends a
 * ResetPassword request as code 6, with credentials built from app.resetUser. onSuccess matches
 * code 6 and parses the reply. A success goes to resultHandler as message 0, and failures go to
 * the inherited uiHandler. onResetSuccess closes this screen, shows a toast and opens
 * LoginActivity.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends SuperActivity
{
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Button resetButton;

    /**
     * Receives message 0 from onSuccess when the reset succeeded. It is built with this activity.
     */
    private Handler resultHandler = new ResetPasswordHandler(this);

    /**
     * The last parsed reply for code 6, kept in a field after onSuccess returns.
     */
    private BaseResponse resetResult;

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("重置密码");
    }

    /**
     * 初始化输入框
     */
    private void initEditTexts()
    {
        newPasswordEdit = (EditText) findViewById(R.id.editTextNewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.editTextConfirmPassword);
    }

    /**
     * 初始化重置按钮
     */
    private void initResetButton()
    {
        resetButton = (Button) findViewById(R.id.buttonReset);
        resetButton.setOnClickListener(this);
    }

    /**
     * 提交重置
     */
    private void submitReset()
    {
        // Both entries are trimmed, so leading and trailing spaces are neither compared nor sent,
        // and a password of only spaces counts as empty.
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        // The checks run in order, so an empty new password is reported even when the confirmation
        // is also empty. The equality test only runs on two non-empty values.
        if (newPassword.length() == 0)
        {
            showToastResource(R.string.newPasswordIsNull);
        }
        else if (confirmPassword.length() == 0)
        {
            showToastResource(R.string.confirmPasswordIsNull);
        }
        else if (newPassword.equals(confirmPassword))
        {
            // The password goes into app.resetUser before the call, so the credentials built from
            // it carry the new value. RetrievePasswordActivity puts the user there before opening
            // this screen.
            app.resetUser.password = newPassword;
            // The byte 6 is the code that onSuccess switches on to recognise this reply.
            requestTask = new WebServiceThread((byte) 6, "ResetPassword", ApiParams.buildCredentialsParams(app.resetUser), this);
        }
        else
        {
            showToastResource(R.string.passwordAndConfirmPasswordNotEqual);
        }
    }

    /**
     * 重置成功后的处理
     */
    final void onResetSuccess()
    {
        // finish() comes before openActivity, so going back from the login screen does not return
        // to this one.
        finish();
        showToastText("重置成功");
        openActivity(LoginActivity.class);
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        // Replies with any other code get only the superclass handling.
        super.onSuccess(what, body);

        switch (what)
        {
            case 6:
                try
                {
                    resetResult = ResponseParser.parseResult(body);
                    if (resetResult != null)
                    {
                        if (resetResult.success)
                        {
                            resultHandler.sendEmptyMessage(0);
                        }
                        else
                        {
                            // A failed result passes the server's message through errorMessage
                            // with code 100. A null result or any exception while parsing sends
                            // 101.
                            errorMessage = resetResult.message;
                            uiHandler.sendEmptyMessage(100);
                        }
                    }
                    else
                    {
                        uiHandler.sendEmptyMessage(101);
                    }
                }
                catch (Exception e)
                {
                    uiHandler.sendEmptyMessage(101);
                }
                break;
        }
    }

    protected void setupViews()
    {
        setupTitle();
        initEditTexts();
        initResetButton();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == resetButton)
        {
            submitReset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setupViews();
    }
}
