/*
 * Shows one forum category's posts as a featured image above a paged list. onResume requests page
 * pageIndex until a first page has loaded, then redraws. onSuccess parses the reply for operation
 * 61 and either sends an error code to the base handler or sends message 0 to postHandler.
 * postHandler then runs onPostsLoaded, which appends the page, takes page one's first post as the
 * top post, advances pageIndex and rebuilds the adapter. Stopping a scroll at the last row asks
 * for the next page, and clicking the image or a row stores that post in the application object
 * and opens PostContentActivity.
 */
package com.privivex.hhcar.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.SystemUtil;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.RecommendPostAdapter;
import com.privivex.hhcar.activity.PostContentActivity;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ForumPostListResponse;
import com.privivex.hhcar.model.KeyValue;
import com.privivex.hhcar.model.PostData;

import java.util.ArrayList;

public class PostListFragment extends BaseFragment implements OnClickListener,
        OnScrollListener, OnItemClickListener {

    private View rootView;
    private boolean dataLoaded; //数据刷新  是否是第一次刷新数据
    ImageView topImage; //顶部置顶的帖子
    private PostData topPost; //置顶的帖子信息
    private ListView listView;
    private ForumPostListResponse response;

    private int firstVisibleItem;
    private int previousTotal;
    private int lastVisibleItem;
    /**
     * The next page to ask for, starting at 1. onPostsLoaded raises it after each page, so once
     * page 1 is in it is 2.
     */
    private int pageIndex = 1;
    /**
     * Posts of all loaded pages in arrival order, without the top post. The adapter is built from
     * this list, so row positions index straight into it.
     */
    private ArrayList posts = new ArrayList(); //获取的所有帖子
    private KeyValue category; //类型

    private Handler postHandler = new PostHandler(this);

    /**
     * The system recreates the fragment with this one, and onCreateView takes the id back from the
     * arguments.
     */
    public PostListFragment() {
        this.category = new KeyValue();
    }

    /**
     * Runs the no-argument constructor first so that category exists before its key is set.
     */
    public PostListFragment(String aPostCategoryID) {
        this();
        this.category.key = aPostCategoryID;
        Bundle arguments = new Bundle();
        arguments.putString("key", aPostCategoryID);
        setArguments(arguments);
    }

    private void initViews(View view) {

        //置顶的帖子
        initTopImage(view);

        //帖子列表
        initListView(view);
    }

    //初始化置顶的帖子
    private void initTopImage(View view) {
        this.topImage = (ImageView) view.findViewById(R.id.imageViewTop);
        this.topImage.setOnClickListener(this);
    }

    //初始化帖子列表
    private void initListView(View view) {
        this.listView = (ListView) view.findViewById(R.id.listViewPost);
        this.listView.setOnItemClickListener(this);
        this.listView.setSelector(android.R.color.transparent);
        this.listView.setOnScrollListener(this);
    }

    //请求该分类的帖子列表
    private void requestPosts() {
        // Operation ID 61 pairs with the case in onSuccess that parses this reply. Replacing
        // request also changes which thread the timeout and cancel paths mark.
        this.request = new WebServiceThread((byte) 61,
                "GetPostList", ApiParams.buildPageIdParams(
                this.pageIndex, this.category), this);
    }

    //加载顶部置顶的帖子图片
    private void loadTopImage() {
        // The default image is decoded on every call, even when there is no top post yet and
        // nothing is drawn.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.bdefaultimg);
        if (topPost != null) {
            String url = "http://www.carapp.example" + topPost.imagePath;
            Bitmap bitmap = app.imageLoader.loadBitmap(url, new PostTopImageCallback(this));
            if (bitmap != null) {
                // The image is scaled to the display width and a 16:9 height; for example, a width
                // of 720 gives 720*9/16 = 405. When the loader returns null, the default bitmap is
                // shown and PostTopImageCallback sets the image when the loader delivers it.
                topImage.setImageBitmap(ImageUtil.scaleToSize(bitmap, app.displayWidth, app.displayWidth * 9 / 16));
            } else {
                topImage.setImageBitmap(ImageUtil.scaleToSize(defaultBitmap, app.displayWidth, app.displayWidth * 9 / 16));
            }
        }
    }

    //刷新帖子列表
    private void refreshList() {

        RecommendPostAdapter adapter = new RecommendPostAdapter(getActivity(), this.posts, listView);
        this.listView.setAdapter(adapter);

        // This runs only while pageIndex is at most 2, that is, before any load or just after page
        // 1. Then the ScrollView jumps to the top and the list is made unfocusable, so later pages
        // leave the scroll position as it is.
        if (pageIndex <= 2) {
            if (this.posts.size() > 0) {
                ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
                scrollView.smoothScrollTo(0, 0);
                listView.setFocusable(false);
            }
        }

        SystemUtil.fitListViewHeight(listView, 10);
    }


    //一页帖子加载完
    final void onPostsLoaded() {

        // Reads the response field set by the latest onSuccess, which is the page that triggered
        // message 0.
        this.posts.addAll(this.response.posts); //帖子数据

        if (pageIndex == 1) {

            // This cannot fail on an empty page. onSuccess only sends message 0 when
            // response.posts is non-empty.
            this.topPost = (PostData) this.posts.get(0);

            // Taking the top post out keeps it out of the rows, so row positions match the posts
            // that remain.
            this.posts.remove(0);

            this.loadTopImage(); //加载置顶的帖子
        }

        this.dataLoaded = true;
        // For example, after page 1 loads, pageIndex becomes 2 and the next scroll to the end asks
        // for page 2.
        this.pageIndex++;

        this.refreshList(); //刷新帖子列表
    }

    @Override
    public void onSuccess(byte operationID, String body) {
        // Dismisses the progress dialog before parsing, whatever the operation ID is.
        super.onSuccess(operationID, body);

        switch (operationID) {
            case 61:

                try {
                    this.response = ResponseParser.parsePostList(body);

                    if (this.response != null) {

                        // A failed reply, or one with no post list, copies its message into the
                        // base field and sends 100. An empty list sends nothing, so pageIndex
                        // stays the same and no top post is taken.
                        if (!this.response.success || this.response.posts == null) {
                            this.message = this.response.message;
                            this.handler.sendEmptyMessage(100);
                        } else {
                            if (this.response.posts.size() > 0)
                                this.postHandler.sendEmptyMessage(0);

                        }
                    } else {
                        // A null parse result, or any exception while parsing, sends 101, the
                        // generic data-error toast.
                        this.handler.sendEmptyMessage(101);
                    }
                } catch (Exception exception) {
                    this.handler.sendEmptyMessage(101);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        //"开启新页面， 跳转到 PostContentActivity 页面"
        if (v == topImage) {
            if (topPost != null) {
                app.forumPost = topPost;
                openActivity(PostContentActivity.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an arguments bundle, such as the one-argument constructor sets. A bundle without a
        // "key" entry leaves category.key null.
        this.category.key = getArguments().getString("key");

        //先加载布局
        rootView = inflater.inflate(R.layout.fragment_main_recommend_post_list, container, false);

        //初始化控件, 注入监听器
        this.initViews(rootView);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //点击 item 后, 页面跳转到  PostContentActivity 页面
        if (parent == this.listView) {
            // The category is passed on through app.postCategory together with the chosen post.
            app.postCategory = this.category;
            showToast("id:" + this.category.key);

            // The adapter holds this same list without the top post, so position picks the tapped
            // post.
            app.forumPost = (PostData) posts.get(position);
            openActivity(PostContentActivity.class); //跳转页面
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only before the first page has loaded does resuming ask for data. After that, resuming
        // just redraws the top image and rebuilds the list from the posts already held.
        if (!dataLoaded)
            this.requestPosts(); //请求帖子列表

        this.loadTopImage();

        this.refreshList();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        this.previousTotal = totalItemCount;

        // For example, first row 10 with 5 rows visible gives 15; with 15 rows in total, the last
        // row is on screen.
        this.lastVisibleItem = this.firstVisibleItem + visibleItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // When scrolling stops with the last row visible, page pageIndex is requested. A list
        // whose rows all fit on screen also matches, because lastVisibleItem then equals the
        // total.
        if (this.lastVisibleItem == this.previousTotal) {
            if (scrollState == SCROLL_STATE_IDLE) {
                this.requestPosts();
            }
        }

    }


}
