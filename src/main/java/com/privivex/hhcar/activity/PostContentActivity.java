/*
 * Shows one forum post and lets the user keep it, reply to it or start a new post. onCreate sets
 * up the title bar and reply button, then asks for the detail of app.forumPost with action 62.
 * onSuccess parses the server text into fields and signals handler or uiHandler instead of
 * touching views itself. onDetailLoaded copies the parsed post into the post field, and
 * fillPostData draws the title, HTML body, author, time, up to six attachment thumbnails and the
 * reply list from it. The reused search button asks to keep the post with action 70, and onResume
 * puts a reply handed back through app.postReply at the top of the reply list.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.PostReplyAdapter;
import com.privivex.hhcar.model.PhotoItem;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.ForumPostResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.DateUtil;
import com.privivex.util.ImageUtil;
import com.privivex.util.SystemUtil;

public class PostContentActivity extends SuperActivity 
{
	/**
	 * Placeholder decoded in loadAttachImages, shown scaled in a thumbnail slot when the image
	 * loader has no bitmap for that URL yet.
	 */
	private Bitmap defaultBitmap;
	
	/**
	 * Parallel arrays of six slots filled in showAttachments from matching id lists, so index p in
	 * both refers to the same attachment.
	 */
	private LinearLayout[] attachLayouts;
	private ImageView[] attachImages;
	
	protected ImageView publishImage;
	private Button replyButton;
	
	/**
	 * Set in onSuccess for action 62; onResume tests it for null, so it also tells whether a
	 * detail reply has been parsed.
	 */
	private ForumPostResponse detailResult;
	private BaseResponse keepResult;
	
	/**
	 * Copied from detailResult.post in onDetailLoaded; fillPostData reads only this field, so it
	 * must be set before any redraw.
	 */
	PostData post;
	
	/**
	 * Holds the latest image popup; each call to showImagePopup builds a new one and overwrites
	 * this field.
	 */
	PopupWindow popupWindow;
	
	View attachManageView;

	private Handler handler = new PostContentHandler( this );
	
	/**
	 * 收藏
	 */
	private void requestKeepPost( boolean value )
	{		
		// Action code 70 selects the keep branch of onSuccess; the flag value travels with the
		// session and app.forumPost into the request parameters.
		requestTask = new WebServiceThread( (byte) 70 , "KeepPost" , ApiParams.buildPostFlagParams( app.userSession , app.forumPost , value ) , this );
	}
	
	/**
	 * If the loader already has the bitmap it is shown at once, scaled by scaleTo16By9 to the
	 * display width; otherwise only the listener given to loadBitmap holds the image view. The
	 * popup covers the whole default display and is anchored at the top of the title view.
	 */
	final void showImagePopup( String url )
	{
		WindowManager mWindowManager = (WindowManager) getSystemService( WINDOW_SERVICE );
		LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
		
		View view = inflater.inflate( R.layout.popup_image , null , true );
		ImageView imageView = (ImageView)view.findViewById( R.id.imageView );
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap( url , new PostContentImageListener( this, imageView ) );
		if( bitmap != null )
		{
			imageView.setImageBitmap( ImageUtil.scaleTo16By9( bitmap , HhCarApplication.displayWidth ) );
		}
		
		popupWindow = new PopupWindow( view ,
				mWindowManager.getDefaultDisplay().getWidth() , 
				mWindowManager.getDefaultDisplay().getHeight() );
		popupWindow.setFocusable( true );
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it on older Android versions, so an empty one is set.
		popupWindow.setBackgroundDrawable( new BitmapDrawable() );
		popupWindow.showAtLocation((View) findViewById( R.id.title ) , Gravity.TOP , 0 , 0 );	
		
		view.setOnClickListener( new PostContentDismissListener( this ) );
	}
	
	/**
	 * "获取帖子详情"
	 */
	private void requestPostDetail()
	{
		// Only the id of app.forumPost is sent, so that field must be set before this screen
		// opens, as PostListActivity.onItemClick does.
		requestTask = new WebServiceThread( (byte) 62 , "GetPostDetail" , 
				ApiParams.buildIdOnlyParams( app.forumPost.id ) , this );
	}
	
	private void initView()
	{
		initBackButton();
		setTitleText( "帖子详情" );
		
		initSearchButton();
		// The title bar's search button is reused as the keep-post button; onClick tells it apart
		// by comparing v with searchButton.
		searchButton.setImageResource( R.drawable.selector_postcollecticon );
		
		publishImage = (ImageView)findViewById( R.id.imageViewPublish );
		publishImage.setVisibility( View.VISIBLE );
		publishImage.setOnClickListener( this );
		publishImage.setImageResource( R.drawable.selector_newposticon );		
	}
	
	/**
	 * Can run twice: after the detail loads and again from onResume once a reply has been added.
	 * Attachment and reply sections are changed only when their lists are non-null and non-empty,
	 * and are left untouched otherwise.
	 */
	private void fillPostData()
	{
		TextView textViewTitle = (TextView)findViewById( R.id.textViewPostTitle );
		textViewTitle.setText( post.title );
		
		WebView webView = (WebView)findViewById( R.id.webViewContent );
		webView.loadDataWithBaseURL( "" , post.content , "text/html", "UTF-8" , "" );
		
		TextView textViewUsername = (TextView)findViewById( R.id.textViewUsername );
		textViewUsername.setText( "发帖人：" + post.username );
		
		TextView textViewTime = (TextView)findViewById( R.id.textViewTime );
		textViewTime.setText( DateUtil.formatRelativeTime( post.time ) );		
		
		if( post.attachments!=null && post.attachments.size() > 0 )
		{
			findViewById( R.id.layoutAttachList ).setVisibility( View.VISIBLE );
			findViewById( R.id.layoutAttachAdd ).setVisibility( View.GONE );
			
			showAttachments();
		}
		
		if( post.replies!=null && post.replies.size() > 0 )
		{
			findViewById( R.id.textViewReplyLabel ).setVisibility( View.VISIBLE );
			
			ListView listView = (ListView)findViewById( R.id.listViewReply );
			listView.setAdapter( new PostReplyAdapter( this , post.replies ) ); 
			
			// Called after setAdapter so the list it sizes already holds the new reply rows.
			SystemUtil.fitListViewHeight( listView , 10 );
		}
	}
	
	private void showAttachments()
	{
		// Both id arrays have six entries in the same order, layoutIds[p] going with imageIds[p];
		// loadAttachImages also counts on six slots.
		final int[] layoutIds = { R.id.layoutAttach0 , R.id.layoutAttach1 , R.id.layoutAttach2 ,
				R.id.layoutAttach3  , R.id.layoutAttach4  , R.id.layoutAttach5 };
		
		final int[] imageIds = { R.id.imageViewAttach0 , R.id.imageViewAttach1 , R.id.imageViewAttach2 , R.id.imageViewAttach3 , 
				R.id.imageViewAttach4 , R.id.imageViewAttach5  };
		
		attachLayouts = new LinearLayout[ layoutIds.length ];
		attachImages = new ImageView[ layoutIds.length ]; 
		
		attachManageView = findViewById( R.id.patchManage );
		
		for( int p=0 ; p < attachLayouts.length ; p++ )
		{
			attachLayouts[p] = (LinearLayout)attachManageView.findViewById( layoutIds[p] );
			// Each slot registers this activity for its context menu and gets a click listener
			// that carries its own index p.
			attachLayouts[p].setOnCreateContextMenuListener( this );
			attachLayouts[p].setOnClickListener( new PostContentImageClickListener( this , p ) );
			
			attachImages[p] = (ImageView)attachManageView.findViewById( imageIds[p] );
		}		
		
		loadAttachImages();
	}
	
	private void loadAttachImages()
	{
		defaultBitmap = BitmapFactory.decodeResource( resources , R.drawable.defaultlistimg );
		
		// All six slots are hidden first, then only the first min(size, 6) are shown; for example
		// 2 attachments show slots 0 and 1 and leave 2 to 5 hidden, while 9 attachments show only
		// the first six.
		for( int p=0 ; p < 6 ; p++ )
		{
			attachLayouts[p].setVisibility( View.GONE );
		}
		
		for( int p=0 ; p < post.attachments.size() && p < 6 ; p++ )
		{
			PhotoItem bean = (PhotoItem)post.attachments.get( p );
			
			attachLayouts[p].setVisibility( View.VISIBLE );
			
			// The image URL is the attachment's title field appended to a fixed prefix.
			String url = "http://www.autoforum.example" + bean.title;
			
			// Each thumbnail view carries its URL as its tag, while the listener below is built
			// with only the activity and no view.
			attachImages[p].setTag( url );
			
			Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap( url , new PostContentTagImageListener( this ) );
			if( bitmap == null )
			{
				// Thumbnails are scaled to a tenth of the display width, for example 72 px on a
				// 720 px screen, and the placeholder gets the same width.
				attachImages[p].setImageBitmap( ImageUtil.scaleToWidth( defaultBitmap , HhCarApplication.displayWidth / 10 ) );			
			}
			else
			{
				attachImages[p].setImageBitmap( ImageUtil.scaleToWidth( bitmap , HhCarApplication.displayWidth / 10 ) );			
			}
		}
	}

	/**
	 * 回复帖子
	 */
	private void initReplyButton()
	{
		replyButton = (Button)findViewById( R.id.buttonPostReply );
		replyButton.setOnClickListener( this );
	}
	
	/**
	 * Expects detailResult to hold a successful reply; onSuccess posts message 0 only when
	 * detailResult.post is non-null.
	 */
	final void onDetailLoaded()
	{
		post = detailResult.post;
		fillPostData();		
	}
	
	/**
	 * A successful parse posts 0 (detail) or 1 (keep) to handler. A server refusal copies its
	 * message into errorMessage and posts 100 to uiHandler, and a null parse or any exception
	 * posts 101.
	 */
	@Override
	public void onSuccess( byte action , String content )
	{
		super.onSuccess( action , content );
		
		switch( action )
		{
		// "获取帖子详情"
		case 62:
			try
			{
				detailResult = ResponseParser.parsePostDetail( content );
				
				if( detailResult != null )
				{
					if( detailResult.success && detailResult.post != null )
					{
						handler.sendEmptyMessage( 0 );
					}
					else
					{
						errorMessage = detailResult.message;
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
			
			// "收藏"
		case 70:
			try
			{
				keepResult = ResponseParser.parseResult( content );
				
				// The keep branch has no null check, so a null keepResult throws here and the
				// catch posts 101, the same as an unparsable reply.
				if( keepResult.success )
				{
					handler.sendEmptyMessage( 1 );
				}
				else
				{
					errorMessage = keepResult.message;
					uiHandler.sendEmptyMessage( 100 );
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
		initView();
		initReplyButton();
	}

	/**
	 * Reply and publish share one gate: with no session LoginActivity opens, with an empty
	 * nickname ModifyUserDataActivity opens, and otherwise the target screen opens, each path with
	 * its own type number.
	 */
	@Override
	public void onClick( View v )
	{
		super.onClick( v );
		
		if( v == replyButton )
		{
			if( app.userSession != null )
			{
				if( app.userSession.nickname.length() > 0 )
				{
					openActivity( PostReplyActivity.class );
				}
				else
				{
					openActivityWithType( ModifyUserDataActivity.class , 18 );
				}
			}
			else
			{
				openActivityWithType( LoginActivity.class , 9 );
			}
		}
		// "加入收藏"
		else if( v == searchButton )
		{
			if( app.userSession == null )
			{
				// The keep button opens LoginActivity without a type number, unlike the other two
				// buttons.
				openActivity( LoginActivity.class );
			}
			else
			{
				requestKeepPost( true );
			}
		}		
		// "发布新贴"
		else if( v == publishImage )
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
		// The layout must be set before setupViews, because every findViewById there looks in this
		// content view.
		setContentView( R.layout.activity_post_content );
		
		setupViews();
		
		requestPostDetail();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if( app.postReply != null && detailResult != null && detailResult.post != null )
		{
			// Puts the reply from PostReplyActivity at the top, then clears it so it is added only
			// once. This is skipped until the detail has loaded with a post.
			detailResult.post.replies.add( 0 , app.postReply );
			app.postReply = null;
			
			fillPostData();
		}
	}
}
