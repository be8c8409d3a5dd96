/*
 * Collects a post title and a poster name. When at least one is filled in, it stores them as
 * app.searchCondition and opens PostListActivity with type 4.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.SearchCondition;

/**
 * 搜索帖子
 */
public class SearchPostActivity extends SuperActivity
{
    private EditText titleEdit;
    private EditText usernameEdit;

    private Button searchPostButton;

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleText("搜索帖子");
    }

    /**
     * 初始化输入框
     */
    private void initEditTexts()
    {
        titleEdit = (EditText) findViewById(R.id.editTextTitle);
        usernameEdit = (EditText) findViewById(R.id.editTextPostUsername);
    }

    /**
     * 初始化搜索按钮
     */
    private void initSearchPostButton()
    {
        searchPostButton = (Button) findViewById(R.id.buttonSearch);
        searchPostButton.setOnClickListener(this);
    }

    protected void setupViews()
    {
        setupTitle();
        initEditTexts();
        initSearchPostButton();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == searchPostButton)
        {
            // Both fields are trimmed, so spaces alone count as empty. Either one may be empty on
            // its own: a title of abc with no name passes and stores an empty username.
            String title = titleEdit.getText().toString().trim();
            String username = usernameEdit.getText().toString().trim();

            if (title.length() == 0 && username.length() == 0)
            {
                showToastText("标题和发帖人不能同时为空");
            }
            else
            {
                // Each search makes a new SearchCondition with the title and the poster name, and
                // PostListActivity opens with type 4.
                app.searchCondition = new SearchCondition();
                app.searchCondition.title = title;
                app.searchCondition.username = username;
                openActivityWithType(PostListActivity.class, 4);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_post);
        setupViews();
    }
}
