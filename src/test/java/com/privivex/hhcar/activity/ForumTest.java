/*
 * Drives the forum screens through Robolectric. It covers the tabbed home, with its boards and
 * sliding indicator, and paging in search and board lists. It also covers a post with attachments
 * and replies, new posts with a photo, search rules, and the my-data screen with its three lists.
 * Helpers read list titles from adapter rows, find board fragments by the pager's tag and open a
 * board's pinned post. pickPhoto feeds the two activity results, gallery and then crop, that each
 * photo picker expects.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;
import com.privivex.hhcar.fragment.PostListFragment;
import com.privivex.hhcar.fragment.RecommendPostFragment;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The forum jobs (issue 10): home tabs, a post, reply and favourite, new post, search, my data. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /** The titles the list shows, once it shows any. */
    private static List<String> titles(ListView rows) {
        // Waits for a non-empty adapter first, so an empty list makes the caller wait rather than
        // get an empty result. Each row is built through getView to read its title.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            out.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.textViewTitle)).getText().toString());
        return out;
    }

    private static void toastSays(String text) {
        // Only the latest toast is compared, so a matching text that has since been replaced by
        // another toast does not count.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Where the tab indicator stands once its animation has run. */
    private static float indicatorX(ForumTabActivity forum) {
        // Asking the animation for its transformation at Long.MAX_VALUE gives its end state.
        // MTRANS_X of that matrix is then the indicator's final horizontal offset.
        Transformation at = new Transformation();
        forum.findViewById(R.id.iv_nav_indicator).getAnimation().getTransformation(Long.MAX_VALUE, at);
        float[] matrix = new float[9];
        at.getMatrix().getValues(matrix);
        return matrix[Matrix.MTRANS_X];
    }

    /** Swipes the forum home to a board tab and returns its fragment once its view is made. */
    private static Fragment board(ForumTabActivity forum, int tab) {
        ((ViewPager) forum.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // The support FragmentPagerAdapter tags each page "android:switcher:<pager
        // id>:<position>". The fragment is looked up only after setCurrentItem, and its view is
        // waited for.
        Fragment board = forum.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
        Host.waitFor(() -> board.getView() != null);
        return board;
    }

    /** Swipes the forum home to a board tab and taps its pinned post once it has loaded. */
    private static PostContentActivity openPinned(ForumTabActivity forum, int tab) {
        View top = board(forum, tab).getView().findViewById(R.id.imageViewTop);
        // The click is repeated until a start is recorded, because tapping before the pinned post
        // has loaded opens nothing. performClick is true only when a listener is set.
        Host.waitFor(() -> top.performClick() && shadowOf(forum).peekNextStartedActivity() != null);
        PostContentActivity post = Host.follow(forum, PostContentActivity.class);
        Host.waitFor(() -> Host.text(post, R.id.textViewPostTitle).length() > 0);
        return post;
    }

    @Test
    public void forumHomeListsTheBoardsAndMovesTheIndicator() throws Exception {
        // No user is signed in here; the forum home and search are used anonymously.
        StandIn.start();
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        RecommendPostFragment recommended = (RecommendPostFragment) forum.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        ListView hot = (ListView) recommended.getView().findViewById(R.id.listViewPost);
        assertTrue(titles(hot).contains("周末去哪洗车"));
        // The recommended list's end asks for another page.
        Host.stopAtTheEndAsksForMore(recommended, hot, () -> recommended.progressDialog);
        RadioGroup tabs = (RadioGroup) forum.findViewById(R.id.rg_nav_content);
        ViewPager pager = (ViewPager) forum.findViewById(R.id.mViewPager);
        // Tapping tab 1 must move the pager, and the indicator's end offset must equal that tab's
        // left edge exactly (delta 0).
        tabs.getChildAt(1).performClick();
        Host.later(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(tabs.getChildAt(1).getLeft(), indicatorX(forum), 0);
        // Going the other way, paging to 3 must check the radio button whose id is 3.
        pager.setCurrentItem(3);
        Host.later(500);
        assertEquals(3, tabs.getCheckedRadioButtonId());
        assertEquals(tabs.getChildAt(3).getLeft(), indicatorX(forum), 0);

        // turned, the screen is made again from its saved state and the boards still load
        ForumTabActivity turned = Robolectric.buildActivity(ForumTabActivity.class).setup().recreate().get();
        Host.settle();
        assertEquals("朗逸一年用车感受", Host.text(openPinned(turned, 1), R.id.textViewPostTitle));

        // a search with a second page: it comes in below where the user stopped
        UserInfo user = Host.signIn("prolific");
        // Eleven posts by one poster, on board "117": the search's first page shows ten, so the
        // eleventh arrives as a second page.
        for (int i = 1; i <= 11; i++) {
            PostData post = new PostData();
            post.title = "第" + i + "帖";
            post.content = "内容";
            Host.call("ReleasePost", ApiParams.buildPostSubmitParams(user, "117", post));
        }
        Host.click(forum, R.id.imageViewSearch);
        SearchPostActivity search = Host.follow(forum, SearchPostActivity.class);
        Host.type(search, R.id.editTextPostUsername, "prolific");
        Host.click(search, R.id.buttonSearch);
        PostListActivity found = Host.follow(search, PostListActivity.class);
        ListView rows = (ListView) found.findViewById(R.id.listViewPost);
        assertEquals(10, titles(rows).size());
        // Selecting row 9 and reporting idle asks for page two. firstVisiblePosition above 0
        // afterwards shows the list was not jumped back to the top.
        rows.setSelection(9);
        Host.settle();
        found.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.waitFor(() -> rows.getAdapter().getCount() == 11);
        Host.settle();
        assertTrue(rows.getFirstVisiblePosition() > 0);

        // those posts fill a board's first page: stopping at its end asks for the next
        PostListFragment board = (PostListFragment) board(Host.open(ForumTabActivity.class), 2);
        ListView boardRows = (ListView) board.getView().findViewById(R.id.listViewPost);
        titles(boardRows);
        Host.stopAtTheEndAsksForMore(board, boardRows, () -> board.progressDialog);
    }

    @Test
    public void aPostShowsItsAttachmentsAndRepliesAndTakesANewReply() {
        Host.signIn("forumreader");
        PostContentActivity post = openPinned(Host.open(ForumTabActivity.class), 1);
        assertEquals("朗逸一年用车感受", Host.text(post, R.id.textViewPostTitle));
        assertEquals("发帖人：老司机", Host.text(post, R.id.textViewUsername));
        // The body is read from what was last loaded into the WebView.
        assertEquals("油耗很低，空间够用。", shadowOf((WebView) post.findViewById(R.id.webViewContent)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, post.findViewById(R.id.layoutAttach0).getVisibility());
        Host.click(post, R.id.layoutAttach0);
        // Tapping an attachment opens popupWindow, whose image arrives later, hence the wait on
        // its drawable.
        ImageView full = (ImageView) post.popupWindow.getContentView().findViewById(R.id.imageView);
        Host.waitFor(() -> full.getDrawable() != null);
        Host.click(post, R.id.buttonPostReply);
        PostReplyActivity reply = Host.follow(post, PostReplyActivity.class);
        // The reply title is filled in ahead of time as "回复:" followed by the post title.
        assertEquals("回复:朗逸一年用车感受", Host.text(reply, R.id.editTextTitle));
        Host.click(reply, R.id.buttonSubmit);
        // Content is checked before the title: the title is filled at first, yet the empty content
        // is refused. A title of one space is then refused as empty.
        toastSays("回复内容不能为空");
        Host.type(reply, R.id.editTextTitle, " ");
        Host.type(reply, R.id.editTextContent, "同感，油耗不高");
        Host.click(reply, R.id.buttonSubmit);
        toastSays("回复标题不能为空");
        Host.type(reply, R.id.editTextTitle, "回复:朗逸一年用车感受");
        Host.click(reply, R.id.buttonSubmit);
        toastSays("回复成功");
        // Resuming the post screen by hand, as on return from the reply, makes it show the new
        // reply.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(post);
        ListView replies = (ListView) post.findViewById(R.id.listViewReply);
        View first = replies.getAdapter().getView(0, null, replies);
        // The reply text is shown after eight leading spaces.
        assertEquals("        同感，油耗不高", ((TextView) first.findViewById(R.id.textViewContent)).getText().toString());
    }

    /**
     * Item 1 of the latest dialog chooses the gallery. Each started intent is taken before its
     * result is fed, since the crop request starts only after the gallery result.
     */
    private static void pickPhoto(Activity form) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent gallery = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(form).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void aNewPostWithAPhotoShowsInItsBoard() {
        Host.signIn("forumwriter");
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        Host.click(forum, R.id.imageViewPublish);
        NewPostActivity form = Host.follow(forum, NewPostActivity.class);
        ((Spinner) form.findViewById(R.id.spinnerBoard)).setSelection(2);
        Host.type(form, R.id.editTextTitle, "雨刮器异响怎么办");
        Host.type(form, R.id.editTextContent, "换了新雨刮还是响");
        Host.click(form, R.id.imageViewAttachAdd);
        pickPhoto(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutAttach0).getVisibility());
        Host.click(form, R.id.layoutAttach0);
        // Dialog item 0 previews the attachment in popupWindow, while item 1 removes it and hides
        // its slot. A photo is then picked again, so one attachment is sent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(form.popupWindow.isShowing());
        form.popupWindow.dismiss();
        Host.click(form, R.id.layoutAttach0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(View.GONE, form.findViewById(R.id.layoutAttach0).getVisibility());
        Host.click(form, R.id.imageViewAttachAdd);
        pickPhoto(form);
        Host.click(form, R.id.buttonSubmit);
        toastSays("发贴成功");

        PostContentActivity post = openPinned(Host.open(ForumTabActivity.class), 3);
        assertEquals("雨刮器异响怎么办", Host.text(post, R.id.textViewPostTitle));
        assertEquals(View.VISIBLE, post.findViewById(R.id.layoutAttach0).getVisibility());
        // Only the first attachment slot shows, matching the single photo left on the form.
        assertEquals(View.GONE, post.findViewById(R.id.layoutAttach1).getVisibility());
    }

    @Test
    public void aNewPostWithoutATitleIsRefused() {
        Host.signIn("forumhasty");
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        Host.click(forum, R.id.imageViewPublish);
        NewPostActivity form = Host.follow(forum, NewPostActivity.class);
        Host.type(form, R.id.editTextContent, "没写标题");
        Host.click(form, R.id.buttonSubmit);
        toastSays("帖子标题不能为空");
        // A refused post leaves the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void searchFindsPostsByTitleOrPosterButNotByNothing() {
        StandIn.start();
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        Host.click(forum, R.id.imageViewSearch);
        SearchPostActivity search = Host.follow(forum, SearchPostActivity.class);
        Host.click(search, R.id.buttonSearch);
        // Search with both fields empty is refused by toast and opens no result screen.
        toastSays("标题和发帖人不能同时为空");
        Host.type(search, R.id.editTextTitle, "洗车");
        Host.click(search, R.id.buttonSearch);
        PostListActivity found = Host.follow(search, PostListActivity.class);
        assertEquals("搜索结果", Host.text(found, R.id.textViewTitle));
        assertEquals(Arrays.asList("周末去哪洗车"), titles((ListView) found.findViewById(R.id.listViewPost)));
        // The first search screen is reused: the title is cleared and the poster filled, and the
        // next result screen is followed from it.
        Host.type(search, R.id.editTextTitle, "");
        Host.type(search, R.id.editTextPostUsername, "老司机");
        Host.click(search, R.id.buttonSearch);
        ListView byPoster = (ListView) Host.follow(search, PostListActivity.class).findViewById(R.id.listViewPost);
        // Searching by poster lists both posts, in this order.
        assertEquals(Arrays.asList("周末去哪洗车", "朗逸一年用车感受"), titles(byPoster));
    }

    @Test
    public void myDataShowsMeAndTheListsOfMyPostsFavouritesAndReplies() {
        UserInfo user = Host.signIn("forumfan");
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        PostContentActivity post = openPinned(forum, 1);
        // On the post screen the imageViewSearch view favourites the post, as the toast confirms.
        Host.click(post, R.id.imageViewSearch);
        toastSays("收藏成功");
        // imageViewModelPublish on the forum home opens my data.
        Host.click(forum, R.id.imageViewModelPublish);
        ForumMyDataActivity mine = Host.follow(forum, ForumMyDataActivity.class);
        Host.waitFor(() -> Host.text(mine, R.id.textViewLevel).length() > 0);
        assertEquals("forumfan", Host.text(mine, R.id.textViewNickname));
        assertEquals("新手上路", Host.text(mine, R.id.textViewLevel));
        Host.click(mine, R.id.imageViewHeader);
        pickPhoto(mine);
        // The new avatar path is checked on the UserInfo returned by signIn, not on a reloaded
        // copy.
        Host.waitFor(() -> user.avatarPath.startsWith("/upload/head/head_"));
        ListView rows = (ListView) mine.findViewById(R.id.listViewForumMyData);
        // Rows 0, 1 and 2 lead to my posts, favourites and replies, here tapped out of order. The
        // user has posted nothing, hence the toast after row 0.
        rows.performItemClick(null, 1, 1);
        PostListActivity kept = Host.follow(mine, PostListActivity.class);
        assertEquals("我收藏的帖子", Host.text(kept, R.id.textViewTitle));
        assertEquals(Arrays.asList("朗逸一年用车感受"), titles((ListView) kept.findViewById(R.id.listViewPost)));
        rows.performItemClick(null, 0, 0);
        assertEquals("我发布的帖子", Host.text(Host.follow(mine, PostListActivity.class), R.id.textViewTitle));
        toastSays("无帖子");
        rows.performItemClick(null, 2, 2);
        assertEquals("我回复的帖子", Host.text(Host.follow(mine, PostListActivity.class), R.id.textViewTitle));
    }
}
