/*
 * Lets the user write a reply to app.forumPost and send it as action 63. The title field starts
 * with a prefix plus the post title, cut to 100 characters, and focus goes to the content field.
 * Submitting checks that neither trimmed field is empty. On a successful reply onSuccess posts
 * message 0 to handler, and onReplySuccess fills in the reply's id, author and time, leaves it in
 * app.postReply for PostContentActivity.onResume and closes the screen.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.PostReply;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ItemIdResponse;
import com.privivex.webservice.WebServiceThread;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PostReplyActivity extends SuperActivity 
{
	private EditText titleEdit;
	private EditText contentEdit;
	
	private Button submitButton;
	
	private ItemIdResponse replyResult;
	
	/**
	 * Built in submitReply with title and content, completed in onReplySuccess and handed over
	 * through app.postReply.
	 */
	private PostReply replyPost;
	
	private Handler handler = new PostReplyHandler( this );

	private void setupTitle()
	{
		initBackButton();
		setTitleText( "回复帖子" );
	}
	
	private void initEditors()
	{
		titleEdit = (EditText)findViewById( R.id.editTextTitle );
		contentEdit = (EditText)findViewById( R.id.editTextContent );
		
		// The whole title, prefix included, is cut at 100 characters; a 120-character post title
		// plus the 3-character prefix keeps only its first 100 characters.
		String replyTitle = "回复:" + app.forumPost.title;
		if( replyTitle.length() > 100 )
		{
			replyTitle = replyTitle.substring( 0 , 100 );
		}
		titleEdit.setText( replyTitle );
		
		contentEdit.requestFocus();
	}
	
	private void initSubmitButton()
	{
		submitButton = (Button)findViewById( R.id.buttonSubmit );
		submitButton.setOnClickListener( this );
	}
	
	private void submitReply()
	{
		// Both fields are trimmed, so input of only spaces counts as empty and shows a toast
		// instead of being sent.
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		
		if( title.length() == 0 )
		{
			showToastText( "回复标题不能为空" );
		}
		else if( content.length() == 0 )
		{
			showToastText( "回复内容不能为空" );
		}
		
		// 回复帖子
		else
		{
			replyPost = new PostReply();
			replyPost.title = title;
			replyPost.content = content;
			
			requestTask = new WebServiceThread( (byte) 63 , "ReplayPost" , 
					ApiParams.buildPostUpdateParams( app.userSession , app.forumPost , replyPost ) , this );
		}
	}
	
	final void onReplySuccess()
	{
		// Needs replyResult from a successful action 63 and a non-null app.userSession. The id
		// comes from the server, and the time is the device clock as yyyy-MM-dd HH:mm:ss.
		replyPost.id = replyResult.id;
		replyPost.userId = app.userSession.userId;
		replyPost.username = app.userSession.nickname;
		replyPost.time = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() );
		
		// PostContentActivity.onResume adds this reply at the top of its list and then sets the
		// field back to null.
		app.postReply = replyPost;
		
		// 关闭
		finish();
		
		showToastText( "回复成功" );
	}
	
	@Override
	public void onSuccess( byte action , String content )
	{
		super.onSuccess( action , content );
		
		switch( action )
		{
		case 63:
			try
			{
				// A null result or any exception posts 101, and a refusal puts the server message
				// in errorMessage and posts 100.
				replyResult = ResponseParser.parseItemId( content );
				
				if( replyResult != null )
				{
					if( replyResult.success )
					{
						handler.sendEmptyMessage( 0 );
					}
					else
					{
						errorMessage = replyResult.message;
						uiHandler.sendEmptyMessage( 100 );
					}
				}
				else
				{
					uiHandler.sendEmptyMessage( 101 );
				}
			}
			catch( Exception e )
			{
				uiHandler.sendEmptyMessage( 101 );
			}
			
			break;
		}
	}

	protected void setupViews() 
	{
		setupTitle();
		initEditors();
		initSubmitButton();
	}

	@Override
	public void onClick( View v )
	{
		super.onClick( v );
		
		if( v == submitButton )
		{
			submitReply();
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_post_reply );
		
		setupViews();
	}	
}
