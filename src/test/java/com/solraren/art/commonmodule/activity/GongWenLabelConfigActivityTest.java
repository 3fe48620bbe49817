/*
 * Tests the screen that keeps comment labels in SpUtil under "GONGWEN_LABEL" as one string joined
 * by "|". setUp seeds two labels and starts the config screen. edit builds the edit screen from
 * the intent the config screen last started, types text and taps save. Only if the edit screen
 * then finishes does edit hand its result back to the config screen. Each edit call therefore
 * needs a prior tap that starts an edit screen.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment labels: added, edited and deleted, kept as GONGWEN_LABEL. */
@RunWith(RobolectricTestRunner.class)
public class GongWenLabelConfigActivityTest {
    private GongWenLabelConfigActivity config;

    @Before
    public void setUp() {
        // Seeded before the activity is built, so the list shows two labels from its first layout.
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).putString("GONGWEN_LABEL", "同意|已阅");
        config = Robolectric.buildActivity(GongWenLabelConfigActivity.class).setup().get();
    }

    private String labels() {
        return SpUtil.getinstance(config).getString("GONGWEN_LABEL", "");
    }

    /** Writes the label in the edit screen the config screen started, saves, and returns. */
    private GongWenLabelEditActivity edit(String text) {
        // getNextStartedActivity consumes the intent, so each edit call needs its own start from
        // the config screen.
        Intent open = shadowOf(config).getNextStartedActivity();
        GongWenLabelEditActivity edit = Robolectric.buildActivity(GongWenLabelEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_gongwen_label)).setText(text);
        TestHost.idle(0);
        edit.findViewById(R.id.tv_actionbar_right).performClick();
        // An edit screen that refuses the text stays open and delivers no result, which
        // anEmptyLabelIsRefused relies on.
        if (edit.isFinishing()) {
            shadowOf(config).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            TestHost.idle(0);
        }
        return edit;
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
    }

    @Test
    public void labelsAreAddedEditedAndDeleted() {
        config.findViewById(R.id.tv_actionbar_paifa).performClick();
        edit("请|办理");
        // The stored string shows the typed "|" dropped and the text appended as a single third
        // label.
        assertEquals("同意|已阅|请办理", labels());

        ListView list = config.findViewById(R.id.lv_gongwen_label);
        list.getChildAt(1).findViewById(R.id.tv_label).performClick();
        // peek leaves the intent in place for edit to consume, after checking it carries the
        // tapped row's label.
        Intent open = shadowOf(config).peekNextStartedActivity();
        assertEquals("已阅", open.getBundleExtra("bundle_info").getString("labelContent"));
        edit("已阅知");
        assertEquals("同意|已阅知|请办理", labels());

        // Lets the save tap's debounce lift before the delete tap.
        TestHost.idle(0);
        // Deleting the first row removes the first label and rewrites the stored string without
        // it.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("已阅知|请办理", labels());
    }

    @Test
    public void anEmptyLabelIsRefused() {
        config.findViewById(R.id.tv_actionbar_paifa).performClick();
        assertFalse(edit("").isFinishing());
        assertEquals("同意|已阅", labels());
    }
}
