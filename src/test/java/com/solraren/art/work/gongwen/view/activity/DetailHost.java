package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.work.gongwen.model.GongWenEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubs.oaserver.OaServer;

/**
 * The document detail as the document list opens it, against the OA server stand-in; closes the
 * screens it opened (the bus outlives them) and the server.
 */
final class DetailHost {
    final OaServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    DetailHost() throws IOException {
        TestHost.reset();
        // the start screen makes the app's folders
        com.solraren.util.PathUtil.getInstance().initDirs(TestHost.grantStorage());
        server = TestHost.startServer();
    }

    void close() {
        // lets a tap's debounce (ButterKnife's, static) re-enable taps for the next test
        TestHost.idle(0);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** One item of a user's list as the server sends it (what the list page hands its bridge). */
    JSONObject item(String userid, String list, String dutiesid) throws IOException {
        String url = server.getRootUrl() + "api/" + list + ".api?userid=" + userid + "&pageNum=0";
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            for (Object o : JSON.parseObject(s.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("list")) {
                if (dutiesid.equals(((JSONObject) o).getString("duties_id"))) {
                    return (JSONObject) o;
                }
            }
        }
        throw new AssertionError("not in the list: " + dutiesid);
    }

    /** Opens the detail as the document list's bridge (gongwenDetail) does. */
    GongWenDetailActivity open(String actionType, JSONObject item) {
        Bundle bundle = new Bundle();
        bundle.putString("action_type", actionType);
        bundle.putParcelable("gongwenentity", JSON.parseObject(item.toJSONString(), GongWenEntity.class));
        bundle.putString("gongwen_action_bar_title", "公文详情");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongWenDetailActivity.class);
        intent.putExtra("bundle_info", bundle);
        GongWenDetailActivity detail = start(GongWenDetailActivity.class, intent);
        // the sign-in's start of the main screen is not this screen's
        while (shadowOf(detail).getNextStartedActivity() != null
                | shadowOf(detail).getNextStartedActivityForResult() != null) {
            continue;
        }
        return detail;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** What the device's activity manager reports: this screen on top of the task. */
    static void foreground(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Waits until the detail has loaded its documents and shows its tabs. */
    static ViewPager loaded(GongWenDetailActivity detail) {
        foreground(detail);
        ViewPager pager = detail.findViewById(R.id.viewPager_gongwen_detail_content);
        TestHost.await(() -> pager.getAdapter() != null);
        TestHost.idle(500);
        return pager;
    }

    /** Loads the detail, shows the tab with this title and returns its page. */
    static View tab(GongWenDetailActivity detail, String title) {
        ViewPager pager = loaded(detail);
        List<String> titles = titles(pager);
        int index = titles.indexOf(title);
        assertTrue(title + " in " + titles, index >= 0);
        pager.setCurrentItem(index, false);
        TestHost.idle(100);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The titles of the detail's tabs. */
    static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** Taps the row of the bottom sheet (the latest dialog) that shows this text. */
    static void tapSheetRow(String text) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.tv_sheet_menu_name);
            if (label != null && text.contentEquals(label.getText())) {
                label.performClick();
                TestHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
