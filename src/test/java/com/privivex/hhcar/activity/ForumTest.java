package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;

import org.robolectric.shadows.ShadowInstrumentation;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forum jobs (issue 10): home tabs, a post, reply and favourite, new post, search, my data. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private static ListView tabList(ForumTabActivity forum, int tab) {
        Fragment page = forum.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
        ListView list = (ListView) page.getView().findViewById(R.id.listViewPost);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void forumHomeListsTheBoardsAndMovesTheIndicator() {
        StandIn.start();
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        ListView recommended = tabList(forum, 0);
        assertTrue(Host.text(forum, R.id.textViewTitle).length() > 0);
        RadioGroup tabs = (RadioGroup) forum.findViewById(R.id.rg_nav_content);
        ViewPager pager = (ViewPager) forum.findViewById(R.id.mViewPager);
        tabs.getChildAt(1).performClick();
        Host.later(500);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        Host.settle();
        assertEquals(2, tabs.getCheckedRadioButtonId());
        System.out.println(recommended.getAdapter().getCount());
    }

    @Test
    public void aPostShowsItsAttachmentsTakesAReplyAndIsKept() {
        Host.signIn("forumreader");
        ForumTabActivity forum = Host.open(ForumTabActivity.class);
        ((ViewPager) forum.findViewById(R.id.mViewPager)).setCurrentItem(1);
        Fragment board = forum.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
        Host.waitFor(() -> board.getView() != null);
        View top = board.getView().findViewById(R.id.imageViewTop);
        Host.waitFor(() -> top.performClick() && shadowOf(forum).peekNextStartedActivity() != null);
        PostContentActivity post = Host.follow(forum, PostContentActivity.class);
        Host.waitFor(() -> Host.text(post, R.id.textViewPostTitle).length() > 0);
        assertEquals("朗逸一年用车感受", Host.text(post, R.id.textViewPostTitle));
        assertEquals("发帖人：老司机", Host.text(post, R.id.textViewUsername));
        assertEquals("油耗很低，空间够用。", shadowOf((WebView) post.findViewById(R.id.webViewContent)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, post.findViewById(R.id.layoutAttach0).getVisibility());
        Host.click(post, R.id.layoutAttach0);
        ImageView full = (ImageView) post.popupWindow.getContentView().findViewById(R.id.imageView);
        Host.waitFor(() -> full.getDrawable() != null);
        Host.click(post, R.id.imageViewSearch);
        assertEquals("收藏成功", Host.toast());
        Host.click(post, R.id.buttonPostReply);
        PostReplyActivity reply = Host.follow(post, PostReplyActivity.class);
        assertEquals("回复:朗逸一年用车感受", Host.text(reply, R.id.editTextTitle));
        Host.click(reply, R.id.buttonSubmit);
        assertEquals("回复内容不能为空", Host.toast());
        Host.type(reply, R.id.editTextContent, "同感，油耗不高");
        Host.click(reply, R.id.buttonSubmit);
        Host.waitFor(() -> reply.isFinishing());
        assertEquals("回复成功", Host.toast());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(post);
        ListView replies = (ListView) post.findViewById(R.id.listViewReply);
        View first = replies.getAdapter().getView(0, null, replies);
        assertEquals("        同感，油耗不高", ((TextView) first.findViewById(R.id.textViewContent)).getText().toString());
    }
}
