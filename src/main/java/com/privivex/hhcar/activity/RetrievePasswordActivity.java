/*
 * Runs the first half of password recovery in two requests. requestVerifyCode sends GetVerifyCode
 * (code 4) for the typed username. submitRetrieve sends GetPassword (code 5) with that username
 * and the typed check code. onSuccess parses both replies the same way and signals handler with 0
 * for a sent code and 1 for an accepted check code. onPasswordRetrieved then hands the UserInfo on
 * through app.resetUser and opens ResetPasswordActivity. Both requests build a new userInfo, so it
 * holds the username of the latest request.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends SuperActivity
{
    private EditText usernameEdit;
    private EditText checkCodeEdit;

    private Button retrieveButton;

    Button checkCodeButton;

    /**
     * Receives messages 0, 1 and 2 from onSuccess. It is built with this activity.
     */
    private Handler handler = new RetrievePasswordHandler(this);

    private BaseResponse result;

    /**
     * Holds only a username. Each request replaces it, and onPasswordRetrieved hands it to the
     * reset screen.
     */
    private UserInfo userInfo;

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("找回密码");
    }

    /**
     * 初始化输入框
     */
    private void initEditTexts()
    {
        usernameEdit = (EditText) findViewById(R.id.editTextUsername);
        checkCodeEdit = (EditText) findViewById(R.id.editTextCheckCode);

        checkCodeButton = (Button) findViewById(R.id.buttonCheckCode);
        // The code button is wired here along with the inputs, since it belongs to the username
        // field. The submit button is wired separately in initRetrieveButton.
        checkCodeButton.setOnClickListener(this);
    }

    /**
     * 初始化找回按钮
     */
    private void initRetrieveButton()
    {
        retrieveButton = (Button) findViewById(R.id.buttonRetrieve);
        retrieveButton.setOnClickListener(this);
    }

    /**
     * 提交找回
     */
    private void submitRetrieve()
    {
        String username = usernameEdit.getText().toString().trim();
        String checkCode = checkCodeEdit.getText().toString().trim();

        // The check code is only required here. requestVerifyCode needs just the username, so a
        // code can be fetched first and submitted later.
        if (username.length() == 0)
        {
            showToastResource(R.string.usernameIsNull);
        }
        else if (checkCode.length() == 0)
        {
            showToastResource(R.string.checkCodeIsNull);
        }
        else
        {
            userInfo = new UserInfo();
            userInfo.username = username;
            // Code 5 ties this request to the second case in onSuccess.
            requestTask = new WebServiceThread((byte) 5, "GetPassword", ApiParams.buildCheckCodeParams(userInfo, checkCode), this);
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode()
    {
        String username = usernameEdit.getText().toString().trim();
        if (username.length() == 0)
        {
            // With no username the button is left enabled and unchanged, because no request was
            // started.
            showToastResource(R.string.usernameIsNull);
        }
        else
        {
            userInfo = new UserInfo();
            userInfo.username = username;
            // Code 4 ties this request to the first case in onSuccess.
            requestTask = new WebServiceThread((byte) 4, "GetVerifyCode", ApiParams.buildUsernameOnlyParams(userInfo), this);
            // Disabled and relabelled only once a request was started; a refused one enables it again.
            checkCodeButton.setEnabled(false);
            checkCodeButton.setText("正在获取...");
        }
    }

    /**
     * 密码找回成功后的处理
     */
    final void onPasswordRetrieved()
    {
        // Closing this screen first means going back from the reset screen skips it.
        finish();
        // app.resetUser becomes the user that ResetPasswordActivity fills with the new password
        // and sends.
        app.resetUser = userInfo;
        openActivity(ResetPasswordActivity.class);
    }

    @Override
    public void onSuccess(byte what, String body)
    {
        super.onSuccess(what, body);

        // Both cases parse the same way and differ only in the message sent to handler. Failures
        // share the errorMessage/100 and 101 paths.
        switch (what)
        {
            case 4:
                try
                {
                    result = ResponseParser.parseResult(body);
                    if (result != null)
                    {
                        if (result.success)
                        {
                            handler.sendEmptyMessage(0);
                        }
                        else
                        {
                            errorMessage = result.message;
                            uiHandler.sendEmptyMessage(100);
                            // Only a refused code request also posts message 2 to handler, in
                            // addition to the error shown through uiHandler.
                            handler.sendEmptyMessage(2);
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

            case 5:
                try
                {
                    result = ResponseParser.parseResult(body);
                    if (result != null)
                    {
                        if (result.success)
                        {
                            // Message 1 marks an accepted check code, as distinct from message 0
                            // for a sent code.
                            handler.sendEmptyMessage(1);
                        }
                        else
                        {
                            errorMessage = result.message;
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
        initRetrieveButton();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == retrieveButton)
        {
            submitRetrieve();
        }
        else if (v == checkCodeButton)
        {
            requestVerifyCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        setupViews();
    }
}
