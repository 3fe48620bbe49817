/*
 * Checks the document viewers and the feedback merge under Robolectric against a test OA server.
 * Tests copy aip files from the server into the app's aip folder, as the detail screen would. They
 * then launch a screen with a bundle under bundle_info and poll until its document views show one
 * page, before checking titles, file contents or the next screen it starts. Launched controllers
 * are kept in started and destroyed in tearDown unless they are already destroyed.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.caltemex.showpdf.DJContentView;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenLookAipFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoZhengWenFragment;
import com.solraren.util.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.oaserver.OaServer;

/**
 * The document viewers: a file read-only (LookAipActivity), one signing step's body and sign sheet,
 * the full-screen handwriting pad, and merging the units' feedback into a new draft.
 */
@RunWith(RobolectricTestRunner.class)
public class GongWenViewersTest {
    private OaServer server;
    private Application app;
    /**
     * Controllers launched by the tests; some of their screens may already be destroyed by the
     * time tearDown runs.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantStorage();
        server = TestHost.startServer();
        PathUtil.getInstance().initDirs(app);
    }

    @After
    public void tearDown() {
        // The screens leave the app's event bus, which outlives the test, as the app leaves them.
        for (ActivityController<?> c : started) {
            // Screens that are already destroyed are skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        server.stop();
    }

    private <T extends Activity> T launch(Class<T> type, Bundle bundle) {
        Intent intent = new Intent(app, type).putExtra("bundle_info", bundle);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Every viewer fragment used here holds a document view with this id.
     */
    private static DJContentView engine(Fragment fragment) {
        return fragment.getView().findViewById(R.id.djContentView_gongwen_look_aip);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The document's aip file as the detail screen has it downloaded. */
    private File downloaded(String dutiesid, String type, String name) throws Exception {
        File file = new File(PathUtil.getInstance().getAipPath(), name);
        // Writes the server's aip for that document and type under the given name, replacing any
        // earlier file with that name.
        try (InputStream in = new URL(server.getRootUrl() + "api/downloadAip.api?id=" + dutiesid + "&type=" + type).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    private static void click(View view) {
        view.performClick();
        TestHost.idle(0);
    }

    @Test
    public void lookAipShowsTheFileReadOnlyAndAnswersOnBack() throws Exception {
        TestHost.signIn("lina", "Li#na2024");
        File file = downloaded("2001", "f_content", "正文_2001.pdf.aip");
        Bundle bundle = new Bundle();
        bundle.putString("fileName", "关于做好年度工作总结的通知");
        bundle.putString("filePath", file.getPath());
        LookAipActivity activity = launch(LookAipActivity.class, bundle);
        GongWenLookAipFragment viewer = (GongWenLookAipFragment) activity.getSupportFragmentManager().findFragmentByTag("lookaip");
        // The file loads asynchronously, so the test waits until one page is shown.
        TestHost.await(() -> engine(viewer).getPageCount() == 1);
        assertEquals("关于做好年度工作总结的通知", ((TextView) activity.findViewById(R.id.topTextView)).getText().toString());
        assertEquals(0, engine(viewer).getCurrAction());

        click(activity.findViewById(R.id.relativeLayout_actionbar_back));
        // Going back answers RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStepShowsItsBodyAndSignSheet() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        Bundle bundle = new Bundle();
        // as the step list (api/stepslist.api) names step s20012's files
        bundle.putString("sepfilecontent", "s20012_f_content");
        bundle.putString("sepfilebiaodan", "s20012_f_biaodan");
        GongWenQianPiBuZhouDetailActivity activity = launch(GongWenQianPiBuZhouDetailActivity.class, bundle);
        List<Fragment> viewers = activity.getSupportFragmentManager().getFragments();
        // The step screen holds two viewer fragments, and each is awaited until it shows a page.
        TestHost.await(() -> viewers.size() == 2 && engine(viewers.get(0)).getPageCount() == 1 && engine(viewers.get(1)).getPageCount() == 1);
        File aip = PathUtil.getInstance().getAipPath();
        // Each step file is saved under its own name with .aip added.
        assertEquals("2001 正文：关于做好年度工作总结的通知\n", read(new File(aip, "s20012_f_content.aip")));
        assertEquals("2001 发文稿纸\n", read(new File(aip, "s20012_f_biaodan.aip")));
    }

    /**
     * Bundle for the merge screen: the document's body aip name, its duties id and the flow of the
     * new draft.
     */
    private Bundle report(String dutiesid, String aipName) {
        Bundle bundle = new Bundle();
        bundle.putString("aipName", aipName);
        bundle.putString("dutiesId", dutiesid);
        bundle.putParcelable("liuchengEntity", JSON.parseObject("{\"id\":\"f2\",\"name\":\"收文流程\"}", NiGaoLiuChengEntity.class));
        return bundle;
    }

    @Test
    public void theUnitsFeedbackIsMergedIntoTheBodyOfANewDraft() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        downloaded("2002", "f_content", "2002_content.aip");
        GongWenCombileFankuiAipActivity activity = launch(GongWenCombileFankuiAipActivity.class, report("2002", "2002_content.aip"));
        // The merge runs asynchronously; once it is done, the screen starts the drafting screen
        // and finishes itself.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent drafting = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        Bundle bundle = drafting.getBundleExtra("bundle_info");
        // The new draft is opened with action type 35 and the merged file's name.
        assertEquals(35, bundle.getInt("action_type"));
        String merged = bundle.getString("aipname");
        // The merged file holds document 2002's body followed by document 2001's body.
        assertEquals("2002 正文：关于预算执行情况的报告\n2001 正文：关于做好年度工作总结的通知\n",
                read(new File(PathUtil.getInstance().getAipPath(), merged)));

        // The drafting screen is started from that intent to check that its body page opens the
        // merged file.
        ActivityController<GongWenNiGaoActivity> controller = Robolectric.buildActivity(GongWenNiGaoActivity.class, drafting).setup();
        started.add(controller);
        GongWenNiGaoZhengWenFragment body = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GongWenNiGaoZhengWenFragment) {
                body = (GongWenNiGaoZhengWenFragment) f;
            }
        }
        assertEquals(merged, body.getAipName());
    }

    @Test
    public void aDocumentWithoutFeedbackHasNothingToMerge() throws Exception {
        TestHost.signIn("zhaomin", "Zhao#min66");
        downloaded("2004", "f_content", "2004_content.aip");
        GongWenCombileFankuiAipActivity activity = launch(GongWenCombileFankuiAipActivity.class, report("2004", "2004_content.aip"));
        // With no feedback, the screen finishes without starting any other screen.
        TestHost.await(activity::isFinishing);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
