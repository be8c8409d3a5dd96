/*
 * Opens the maintenance history from the personal-centre tile and checks its record count and
 * total fee. It then opens the first record and submits an evaluation with two ratings and a
 * comment. The history's activity controller is kept so that restarting it can make the list
 * reload and show the evaluation in the first row.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Maintenance history with its totals, a record's detail, and evaluating it. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobTest {

    @Test
    public void evaluatedRecordShowsItsRatingsInTheHistory() {
        Host.signIn("mechanic");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.layoutPersonalCenter);
        // Built by hand from the intent main started, instead of through Host.follow, so the
        // controller stays available for the restart below.
        ActivityController<MaintenanceHistoryListActivity> controller = Robolectric
            .buildActivity(MaintenanceHistoryListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MaintenanceHistoryListActivity history = controller.get();
        ListView rows = (ListView) history.findViewById(R.id.listViewMaintenanceHistory);
        Host.waitFor(() -> rows.getAdapter() != null);
        // Two records totalling 900 yuan; the first record, opened next, accounts for 520 of it.
        assertEquals("保养次数：2", Host.text(history, R.id.textViewNum));
        assertEquals("保养总金额：900元", Host.text(history, R.id.textViewFee));

        rows.performItemClick(null, 0, 0);
        MaintenanceContentActivity content = Host.follow(history, MaintenanceContentActivity.class);
        assertTrue(Host.text(content, R.id.textViewContent).contains("本次保养金额：520元"));
        Host.click(content, R.id.buttonEvaluate);
        MaintenanceEvaluateActivity evaluate = Host.follow(content, MaintenanceEvaluateActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.ratingBarStar)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.ratingBarManner)).setRating(5);
        Host.type(evaluate, R.id.editTextContent, "师傅很细心");
        Host.click(evaluate, R.id.buttonSubmit);
        Host.waitFor(() -> "感谢您的评价！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful evaluation closes its screen.
        assertTrue(evaluate.isFinishing());

        // The old adapter is kept so the wait can tell when restarting has put in a new one.
        Object shown = rows.getAdapter();
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> rows.getAdapter() != shown);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutEvaluate).getVisibility());
        // The quality bar shows the value set on ratingBarStar, and the manner bar its own value.
        assertEquals(4, (int) ((RatingBar) row.findViewById(R.id.ratingBarQuality)).getRating());
        assertEquals(5, (int) ((RatingBar) row.findViewById(R.id.ratingBarManner)).getRating());
        assertTrue(((TextView) row.findViewById(R.id.textViewComment)).getText().toString().endsWith("师傅很细心"));
    }
}
