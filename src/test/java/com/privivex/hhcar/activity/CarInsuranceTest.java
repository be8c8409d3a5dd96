package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car insurance: the knowledge list, an article, and the chat row and button. */
@RunWith(RobolectricTestRunner.class)
public class CarInsuranceTest {

    @Test
    public void knowledgeListOpensAnArticleAndBothChatEntriesLeadToChat() {
        Host.signIn("insured1");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item2);
        CarInsuranceActivity insurance = Host.follow(main, CarInsuranceActivity.class);
        ListView list = (ListView) insurance.findViewById(R.id.listViewCarInsuranceKnowledge);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Host.click(insurance, R.id.layoutChat);
        // Only the started intent is checked; the chat screen itself is never opened.
        assertEquals(ChatActivity.class.getName(), shadowOf(insurance).getNextStartedActivity().getComponent().getClassName());

        // Position 1 is the second entry, which must be the article with the title checked below.
        list.performItemClick(null, 1, 1);
        CarInsuranceKnowledgeContentActivity article = Host.follow(insurance, CarInsuranceKnowledgeContentActivity.class);
        Host.waitFor(() -> Host.text(article, R.id.textViewKnowledgeTitle).length() > 0);
        assertEquals("出险后如何报案", Host.text(article, R.id.textViewKnowledgeTitle));
        WebView content = (WebView) article.findViewById(R.id.webViewContent);
        // The body goes through loadDataWithBaseURL, so the shadow's last such call holds the
        // HTML.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("拨打保险公司电话"));
        Host.click(article, R.id.buttonChat);
        assertEquals(ChatActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }
}
