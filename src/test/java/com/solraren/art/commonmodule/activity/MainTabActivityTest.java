/*
 * Tests the main tab screen reached after signing in, against the stub server. open signs in
 * through TestHost.signIn and builds MainTabActivity from the returned intent. It keeps the
 * controller so tearDown can destroy it. setUp grants storage and creates the app's folders, which
 * the update download writes into. Tests switch tabs through their radio buttons, post
 * EventConstant events on the shared bus, return scanner results with receiveResult, or drive the
 * started PollingService. They read the outcome from WebView shadows, toasts and started intents.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.fragment.FaQiFragment;
import com.solraren.art.commonmodule.fragment.MeH5Fragment;
import com.solraren.art.tongxunlu.view.fragment.LianXiRenH5Fragment;
import com.solraren.art.work.fragement.WorkH5Fragment;
import com.solraren.art.commonmodule.service.PollingService;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.example.qrcode.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubs.oaserver.OaServer;

/** The main screen after sign-in: its tabs, the Otto events from the tabs, the menu and back. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private OaServer server;
    /**
     * Set only once open runs, so it stays null in a test that fails earlier; tearDown checks for
     * that.
     */
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        // the app's folders on this storage, as the start (SplashActivity) makes them
        PathUtil.getInstance().initDirs(RuntimeEnvironment.getApplication());
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        // The screen is destroyed before the server stops, so its own requests do not outlive the
        // server.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainTabActivity open(String account, String password) {
        Intent main = TestHost.signIn(account, password);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        TestHost.idle(0);
        return controller.get();
    }

    /**
     * Reads the last URL the tab's WebView loaded; the tab must already have a view.
     */
    private static String loadedUrl(Fragment tab, int webViewId) {
        WebView web = tab.getView().findViewById(webViewId);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Returns the one visible fragment, fails if a second is visible, and returns null if none is.
     */
    private static Fragment shown(MainTabActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("only one tab is shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsAreAddedOnceThenShownAndEachLoadsItsPageForTheUser() {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        // The pages come from the stub server's /h5 path on its local port.
        String h5 = "http://127.0.0.1:" + server.getPort() + "/h5/index.html#/";
        Fragment work = shown(main);
        assertTrue(work instanceof WorkH5Fragment);
        String workUrl = loadedUrl(work, R.id.webView_work);
        // Only the start and end of the work URL are pinned; parameters between them are not
        // checked.
        assertTrue(workUrl, workUrl.startsWith(h5 + "?userid=1001&username=张伟"));
        assertTrue(workUrl, workUrl.endsWith("&enterid=1&enterName=示例市人民政府办公室"));

        main.findViewById(R.id.tab_rbo_tongxunlu).performClick();
        TestHost.idle(0);
        assertTrue(shown(main) instanceof LianXiRenH5Fragment);
        assertTrue(loadedUrl(shown(main), R.id.webView_contact).startsWith(h5 + "contacts"));

        main.findViewById(R.id.tab_rbo_faqi).performClick();
        TestHost.idle(0);
        assertTrue(shown(main) instanceof FaQiFragment);
        // The margintop value depends on the device, so only the part before it is compared.
        assertTrue(loadedUrl(shown(main), R.id.webView_faqi).startsWith(h5 + "launch?userid=1001&margintop="));

        main.findViewById(R.id.tab_rbo_me).performClick();
        TestHost.idle(0);
        assertTrue(shown(main) instanceof MeH5Fragment);
        assertTrue(loadedUrl(shown(main), R.id.webView_me).startsWith(h5 + "mine?userid=1001&margintop="));

        main.findViewById(R.id.tab_rbo_work).performClick();
        TestHost.idle(0);
        // Returning to the work tab shows the same instance, and exactly four fragments prove each
        // tab was added once and afterwards only shown or hidden.
        assertTrue(shown(main) == work);
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pageEventsShowTheMaskAndTheVoiceGuideAndOpenTheScanner() {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        // Camera permission is granted up front, so the scanner start checked below does not hinge
        // on a permission prompt.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Event 136 makes the mask visible, 133 makes it INVISIBLE rather than GONE, and 152
        // starts ScannerActivity.
        BusProvider.getInstance().post(new EventConstant(136));
        TestHost.idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_maintab_mask).getVisibility());

        BusProvider.getInstance().post(new EventConstant(133));
        TestHost.idle(0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_maintab_mask).getVisibility());

        BusProvider.getInstance().post(new EventConstant(152));
        TestHost.idle(0);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void theMenusScanEntrySignsTheWebClientInOnce() throws Exception {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A code with a success code and a login URL carrying a web session id, encrypted as
        // webClientQrCode builds it.
        String qr = webClientQrCode("{\"code\":100,\"url\":\"" + server.getRootUrl()
                + "api/qrCodeLogin.api?uuid=web-7f3a\"}");

        main.findViewById(R.id.iv_actionbar_right_menu).performClick();
        // The right menu icon opens a popup, taken here as the application's latest one.
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // getView builds a fresh row for position 0, so the label is read without waiting for
        // layout.
        assertEquals("扫一扫", ((TextView) items.getAdapter().getView(0, null, items)
                .findViewById(R.id.tv_menu_name)).getText().toString());
        items.performItemClick(items.getChildAt(0), 0, 0);
        TestHost.idle(0);
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());

        // The scanner's text goes back under "result_content"; the screen then calls the URL
        // inside it, and success shows as a toast.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_content", qr));
        TestHost.await(() -> main.getString(R.string.qrcode_login_success).equals(ShadowToast.getTextOfLatestToast()));

        // the same code again: the server has the web session signed in already
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_content", qr));
        TestHost.await(() -> "二维码已使用，请刷新网页后重新扫描".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The web client's QR code: its JSON, DES-encrypted and in Base64. */
    private static String webClientQrCode(String json) throws Exception {
        // A DES key built from a fixed 8-byte text, with ECB mode, PKCS5 padding and standard
        // Base64, so the code can only be read with that same key.
        SecretKey key = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("saitron8".getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aPendingUpdateIsOfferedDownloadedAndHandedToTheInstaller() {
        // This account has a pending update on the stub server, so the update prompt is the first
        // activity the main screen starts.
        MainTabActivity main = open("chenjing", "Chen@jing77");
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateInfoDialogActivity.class.getName(), prompt.getComponent().getClassName());
        UpdateInfoDialogActivity update = Robolectric.buildActivity(UpdateInfoDialogActivity.class, prompt).setup().get();
        assertEquals("新版本1.1：修复已知问题",
                ((TextView) update.findViewById(R.id.tv_download_infos)).getText().toString());

        // Tapping update downloads art.apk into the download folder that setUp created.
        update.findViewById(R.id.tv_button_update).performClick();
        File apk = new File(PathUtil.getInstance().getDownloadPath(), "art.apk");
        // The installer is started through the application, not the activity, so the test waits on
        // the application's shadow.
        TestHost.await(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The saved file holds exactly the bytes the stub server serves as the package.
        assertEquals("新版本安装包", new String(readAll(apk), StandardCharsets.UTF_8));
    }

    @Test
    public void withNoUpdatePendingNothingIsOffered() {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        // With no update pending, no activity starts, and the next started service is
        // PollingService.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(PollingService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theStartedPollingServiceHasTheWorkPageReloadOnNewItems() {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        WebView work = main.findViewById(R.id.webView_work);
        // Builds the service from the intent the main screen used to start it, then runs create
        // and startCommand with flags 0 and start id 1.
        ServiceController<PollingService> polling = Robolectric.buildService(PollingService.class,
                shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            // New items found by polling make the work page's WebView evaluate autoLoad(); finally
            // destroys the service even when the wait fails.
            TestHost.await(() -> "autoLoad()".equals(shadowOf(work).getLastEvaluatedJavascript()));
        } finally {
            polling.destroy();
        }
    }

    /**
     * Turns an IOException into an AssertionError, so the test methods need no throws clause.
     */
    private static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void backTwiceMovesTheTaskToTheBack() {
        MainTabActivity main = open("zhangwei", "Oa@2024pass");
        // The first back press only shows a hint toast; the second moves the task to the back
        // without finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
