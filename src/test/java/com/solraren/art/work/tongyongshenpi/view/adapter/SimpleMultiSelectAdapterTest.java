/*
 * Tests the option list that the generic web screen shows when a page calls its "Android" bridge,
 * in both multiple-choice and single-choice modes. Each test opens the list with comma-separated
 * options, a title, the current selection, a field value and a callback name. It lays out the
 * dialog's list by hand so row views exist, taps rows, confirms, and reads the last JavaScript
 * evaluated into the page.
 */
package com.solraren.art.work.tongyongshenpi.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.CommonH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The choice list a form page opens through the web screen's bridge (approval forms' options). */
@RunWith(RobolectricTestRunner.class)
public class SimpleMultiSelectAdapterTest {
    private ActivityController<CommonH5Activity> controller;

    @Before
    public void setUp() {
        TestHost.grantStorage();
        Bundle bundle = new Bundle();
        // Only a root URL is given; no server is started, because the list is opened straight
        // through the bridge.
        bundle.putString("rootURL", "http://127.0.0.1/index.html#/shenpi");
        controller = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class).putExtra("bundle_info", bundle)).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private WebView page() {
        ViewGroup web = controller.get().findViewById(R.id.fl_web_content);
        // The web view is taken as the last child of the content frame.
        return (WebView) web.getChildAt(web.getChildCount() - 1);
    }

    /** Opens the choice list as the page does, and returns it once it is laid out. */
    private ListView open(String method, String selected) throws Exception {
        return open(method, "事假,病假,年假", selected);
    }

    private ListView open(String method, String options, String selected) throws Exception {
        Object android = shadowOf(page()).getJavascriptInterface("Android");
        Method m = android.getClass().getMethod(method, String.class, String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        // The arguments are the options, the title, the selection, "3" and the callback name; "3"
        // comes back unchanged as the callback's second argument.
        m.invoke(android, options, "请假类型", selected, "3", "onChosen");
        TestHost.idle(0);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_shenpi_multi_select);
        // The width is exactly 800 and the height at most 1200, which is enough for all three rows
        // to be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        return list;
    }

    private static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_tongyong_shenpi_options)).isChecked();
    }

    private static void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        // The list is laid out again after the tap so the rebuilt rows show the new check states.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
    }

    private String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.idle(0);
        assertFalse(dialog.isShowing());
        // Confirming must dismiss the dialog; the returned script is whatever the screen evaluated
        // into the page.
        return shadowOf(page()).getLastEvaluatedJavascript();
    }

    @Test
    public void multipleChoiceAddsToTheChosenOptions() throws Exception {
        ListView list = open("androidOpenSelectMultiple", "病假");
        assertEquals(3, list.getChildCount());
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
        tap(list, 2);
        assertTrue(checked(list, 2));
        // The existing choice and the tapped one are joined with a comma in list order: "病假" then
        // "年假".
        assertEquals("onChosen(\"病假,年假\",\"3\")", confirm());
    }

    @Test
    public void singleChoiceReplacesTheChosenOption() throws Exception {
        ListView list = open("androidOpenSelect", "病假");
        // In single-choice mode, tapping row 0 unchecks the earlier choice, and only "事假" is sent.
        tap(list, 0);
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        assertEquals("onChosen(\"事假\",\"3\")", confirm());
    }

    @Test
    public void anOptionWithinTheChosenOneIsNotChecked() throws Exception {
        // "住院病假" contains "病假" as text, yet row 0 stays unchecked, so a selection is matched
        // against whole options, not substrings.
        ListView list = open("androidOpenSelectMultiple", "病假,住院病假", "住院病假");
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
    }
}
