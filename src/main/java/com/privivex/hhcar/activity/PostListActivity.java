/*
 * Lists forum posts one page at a time in one of five modes chosen by the intent's "type" extra.
 * onCreate reads the mode, sets the title and list, and asks for page 1. onSuccess accepts the
 * five list action codes and posts message 0 to handler when a non-empty page arrives, and
 * appendPage adds that page to posts, advances pageNumber and rebuilds the adapter. Scrolling to
 * the last row and stopping asks for the next page, tapping a row stores it in app.forumPost and
 * opens PostContentActivity, and onResume puts a post from app.newPost first.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.PostAdapter;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ForumPostListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class PostListActivity extends SuperActivity implements AbsListView.OnScrollListener , AdapterView.OnItemClickListener
{
	/**
	 * Read once from the "type" extra, 0 when absent; it selects both the request in
	 * requestPostList and the title in updateTitle.
	 */
	private int listType;
	
	private ListView postListView;
	
	/** 页面号码 */
	private int pageNumber = 1;
	
	/**
	 * Saved from the latest onScroll call. lastVisibleItem is one past the last visible row, so
	 * rows 15 to 19 of 20 on screen give 15 + 5 = 20, equal to totalItemCount.
	 */
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	
	private ForumPostListResponse listResult;
	
	/**
	 * All pages received so far in arrival order, plus any post put first by onResume; list
	 * positions index straight into it.
	 */
	private ArrayList posts = new ArrayList();
	
	private Handler handler = new PostListHandler( this );	
	
	private void readListType()
	{
		listType = getIntent().getIntExtra( "type" , 0 );
	}
	
	/**
	 * "获取帖子列表"
	 */
	private void requestPostList()
	{
		// Modes 1 to 3 send app.userSession, and mode 4 sends the search fields from
		// app.searchCondition. Any other type sends no request.
		switch( listType )
		{
		case 0: // 获取帖子列表
			// Category mode reads app.postCategory, which updateTitle also uses for the title
			// text.
			requestTask = new WebServiceThread( (byte) 61 , "GetPostList" , 
					ApiParams.buildPageIdParams( pageNumber , app.postCategory ) , this );
			break;
			
		case 1: // "我收藏过的帖子"
			requestTask = new WebServiceThread( (byte) 66 , "MyKeepPostList" , 
					ApiParams.buildOrderPageParams( app.userSession , pageNumber ) , this );
			break;
			
		case 2: // "我回复过的帖子"
			requestTask = new WebServiceThread( (byte) 67 , "MyReplayPostList" , 
					ApiParams.buildCarPageParams( app.userSession , pageNumber ) , this );
			break;
			
		case 3: // "我发布的帖子"
			requestTask = new WebServiceThread( (byte) 68 , "MyReleasePostList" , 
					ApiParams.buildRecordPageParams( app.userSession , pageNumber ) , this );
			break;
			
		case 4: // "搜索帖子"
			// Search mode reads app.searchCondition, which must be set before this screen starts
			// in mode 4.
			requestTask = new WebServiceThread( (byte) 64 , "SearchPost" , 
					ApiParams.buildTopicSearchParams( pageNumber , app.searchCondition.title , app.searchCondition.username , "" ) , this );
			break;
		}
	}
	
	private void updateTitle()
	{
		// 返回键
		initBackButton();
		
		switch( listType )
		{
		case 0:
			// Only category mode gets the right-hand button, shown with the new-post icon; onClick
			// treats a press on it as publish.
			setTitleText( app.postCategory.value );
			
			initSearchButton();
			searchButton.setImageResource( R.drawable.selector_newposticon );
			
			break;
		case 1:
			setTitleText( "我收藏的帖子" );
			break;
		case 2:
			setTitleText( "我回复的帖子" );
			break;
		case 3:
			setTitleText( "我发布的帖子" );
			break;
		case 4:
			setTitleText( "搜索结果" );
			break;
		}
	}
	
	/**
	 * 初始化帖子列表
	 */
	private void initListView()
	{
		postListView = (ListView)findViewById( R.id.listViewPost );
		postListView.setOnItemClickListener( this );
		postListView.setSelector( android.R.color.transparent );
		postListView.setOnScrollListener( this );
	}
	
	private void refreshAdapter()
	{
		// A new PostAdapter is built over the same posts list on every change.
		PostAdapter adapter = new PostAdapter( this , posts );
		postListView.setAdapter( adapter );
		// A new adapter starts at the top; this keeps the row the user had reached.
		postListView.setSelection( firstVisibleItem );
	}
	
	/**
	 * 更新分页数据
	 */
	final void appendPage()
	{
		// Expects onSuccess to have stored a non-empty listResult. pageNumber moves only here, so
		// after page 1 arrives the next request asks for 2, while an empty or failed page leaves
		// it unchanged.
		posts.addAll( listResult.posts );
		pageNumber++;
		
		refreshAdapter();
	}
	
	/**
	 * All five list actions share one parser. A successful reply with zero posts is treated as a
	 * failure with a fixed text in errorMessage, so handler gets no message 0.
	 */
	@Override
	public void onSuccess( byte action , String content )
	{
		super.onSuccess( action , content );
		
		switch( action )
		{
		case 61:
		case 64:
		case 66:
		case 67:
		case 68:
			try
			{
				listResult = ResponseParser.parsePostList( content );
				
				if( listResult != null )
				{
					if( listResult.success && listResult.posts != null )
					{
						if( listResult.posts.size() > 0 )
						{
							handler.sendEmptyMessage( 0 );
						}
						else
						{
							errorMessage = "无帖子";
							uiHandler.sendEmptyMessage( 100 );
						}
					}
					else
					{
						errorMessage = listResult.message;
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
		updateTitle();
		initListView();
	}

	@Override
	public void onClick( View v )
	{
		super.onClick( v );
		
		// "发布新贴"
		if( v == searchButton )
		{
			if( app.userSession != null )
			{
				if( app.userSession.nickname.length() > 0 )
				{
					openActivity( NewPostActivity.class );
				}
				else
				{
					openActivityWithType( ModifyUserDataActivity.class , 17 );
				}
			}
			else
			{
				openActivityWithType( LoginActivity.class , 10 );
			}
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_post_list );
		
		readListType();
		setupViews();
		
		requestPostList();
	}
	
	@Override
	public void onItemClick( AdapterView< ? > adapterView, View view, int position, long id )
	{
		if( adapterView == postListView )
		{
			// position indexes posts directly, which holds because the adapter is built on this
			// same list.
			app.forumPost = (PostData)posts.get( position );
			openActivity( PostContentActivity.class );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The insert waits until at least one list reply has been parsed.
		if( app.newPost != null && listResult != null )
		{
			// A post handed back through app.newPost goes first, then the field is cleared so it
			// is inserted only once.
			posts.add( 0 , app.newPost );
			
			app.newPost = null;
			
			refreshAdapter();
		}
	}

	@Override
	public void onScroll( AbsListView view , int firstVisibleItem , int visibleItemCount , int totalItemCount )
	{
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
		this.lastVisibleItem = this.firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged( AbsListView view , int scrollState )
	{
		// Asks for pageNumber again each time scrolling comes to rest with the last row on screen.
		if( lastVisibleItem == totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE )
		{
			requestPostList();
		}
	}
}
