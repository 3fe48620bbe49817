/*
 * Robolectric tests for the document list page, which stand in for the page's script by calling
 * the "Android" bridge object's methods directly. setUp grants storage, starts a stub server,
 * signs in lina and runs the page through setup() with menu m1 and type daiban. js() finds a
 * bridge method by name and argument count through reflection. The tests then read the next
 * started intent, a toast, the loaded URL, or the last script the page evaluated. tearDown
 * destroys the activity before stopping the server.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.bus.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubs.oaserver.OaServer;

/** The document list page and the calls its script makes through the "Android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class GongWenGuanliH5ActivityTest {
    private OaServer server;
    private Application app;
    private ActivityController<GongWenGuanliH5Activity> controller;
    private GongWenGuanliH5Activity activity;

    @Before
    public void setUp() throws Exception {
        // Grants storage and returns the application used to build the launch intent.
        app = TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("lina", "Li#na2024");
        Bundle bundle = new Bundle();
        bundle.putString("menuurl", "m1");
        bundle.putString("type", "daiban");
        Intent intent = new Intent(app, GongWenGuanliH5Activity.class).putExtra("bundle_info", bundle);
        // setup() takes the activity through create, start and resume, so the page has loaded its
        // URL before any test runs.
        controller = Robolectric.buildActivity(GongWenGuanliH5Activity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The list leaves the app's event bus, which outlives the test, as the app leaves it.
        controller.pause().stop().destroy();
        // The server is stopped only after the activity has been destroyed.
        server.stop();
    }

    private ShadowWebView web() {
        return shadowOf((WebView) activity.findViewById(R.id.webView_gongwen));
    }

    /** The page's script calling window.Android.method(args). */
    private void js(String method, String... args) {
        Object bridge = web().getJavascriptInterface("Android");
        // Matching is on name and parameter count only, and every argument is passed as a String.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    // The cast spreads the strings as separate parameters instead of passing them
                    // as one array argument.
                    m.invoke(bridge, (Object[]) args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Reached when no method matches, so a renamed or removed bridge method fails the test.
        throw new AssertionError("no bridge method " + method);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theListPageIsLoadedForTheUserAndMenu() {
        String url = web().getLastLoadedUrl();
        // The URL carries lina's id 1002, menu m1 and type daiban, with isCs and searchData left
        // empty.
        assertTrue(url, url.endsWith("index.html#/gongwen?userid=1002&menuid=m1&isCs=&type=daiban&searchData="));
    }

    @Test
    public void aDocumentOpensItsDetail() {
        js("gongwenDetail", "gongwen", "{\"duties_id\":\"2001\",\"biaoti\":\"关于做好年度工作总结的通知\",\"leaderid\":\"1001\",\"dutiestype\":\"daiban\"}");
        Intent intent = next();
        assertEquals(GongWenDetailActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle_info");
        assertEquals("gongwen", bundle.getString("action_type"));
        GongWenEntity entity = bundle.getParcelable("gongwenentity");
        assertEquals("2001", entity.getDuties_id());
        // The entity's dutiestype is yiban even though the script sent daiban.
        assertEquals("yiban", entity.getDutiestype());
        // A malformed JSON argument produces a toast instead of opening a screen.
        TestHost.callBridge((WebView) activity.findViewById(R.id.webView_gongwen), "gongwenDetail", "gongwen", "{");
        assertEquals("json解析异常", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void fawenOpensANewDraftOfTheFlow() {
        js("fawen", "34", "{\"id\":\"f1\",\"name\":\"发文流程\"}");
        Intent intent = next();
        assertEquals(GongWenNiGaoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle_info");
        // The string "34" arrives in the bundle as the int 34.
        assertEquals(34, bundle.getInt("action_type"));
        assertEquals("f1", ((NiGaoLiuChengEntity) bundle.getParcelable("fenleientity")).getId());
    }

    @Test
    public void anIncomingDocumentOpensItsDetail() {
        js("laiWenDengJiDetail", "daiqian", "{\"id\":\"d2\",\"duties_id\":\"2002\"}");
        Intent intent = next();
        assertEquals(LaiWenDengJiDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d2", ((GongWenEntity) intent.getBundleExtra("bundle_info").getParcelable("gongwenentity")).getId());
    }

    @Test
    public void createFlowTreeMovesTheDocumentToANewFlow() {
        // The arguments are the document, the new flow and an option, which is passed through
        // unchanged as "2".
        js("createFlowTree", "{\"duties_id\":\"2002\"}", "{\"id\":\"f1\"}", "2");
        Intent intent = next();
        assertEquals(GongWenNiGaoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle_info");
        assertEquals(68, bundle.getInt("action_type"));
        assertEquals("2", bundle.getString("option"));
        assertEquals("2002", ((GongWenEntity) bundle.getParcelable("gongwenEntity")).getDuties_id());
    }

    @Test
    public void reloadHomeDataTellsTheHomePageAndListEventsReloadThePage() {
        List<Integer> posted = new ArrayList<>();
        Object home = new Object() {
            @Subscribe
            public void on(EventConstant e) {
                posted.add(e.getEventcode());
            }
        };
        BusProvider.getInstance().register(home);
        try {
            js("reloadHomeData");
        } finally {
            BusProvider.getInstance().unregister(home);
        }
        assertTrue(posted.contains(132));

        // Each list event makes the page evaluate its own reload script: 153 gives gqReloadList()
        // and 119 gives reloadList().
        BusProvider.getInstance().post(new EventConstant(153));
        TestHost.idle(0);
        assertEquals("gqReloadList()", web().getLastEvaluatedJavascript());
        BusProvider.getInstance().post(new EventConstant(119));
        TestHost.idle(0);
        assertEquals("reloadList()", web().getLastEvaluatedJavascript());
    }

    @Test
    public void goBackClosesTheList() {
        // The bridge's goBack finishes the list activity.
        js("goBack");
        TestHost.idle(0);
        assertTrue(activity.isFinishing());
    }
}
