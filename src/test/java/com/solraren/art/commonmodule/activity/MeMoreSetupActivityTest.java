/*
 * Drives the settings screen under Robolectric for a signed-in user against the test OA server.
 * Setup runs in a fixed order: storage and app folders first, then the server and the sign-in,
 * then the three switch keys are cleared, and only then is the screen built. Because of that
 * order, each test starts from the switch defaults. The tests check three things: that toggling
 * writes the preferences and a freshly built screen reads them back, that the download row leaves
 * a readable TrueType font in the fonts folder and no archive behind, and that the authorisation
 * label goes from unauthorised to pending and stays pending across a new sign-in.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.app.SpUtil;
import com.solraren.util.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.oaserver.OaServer;

/** The settings screen: its switches, the font library download and the device authorisation. */
@RunWith(RobolectricTestRunner.class)
public class MeMoreSetupActivityTest {
    private OaServer server;
    private MeMoreSetupActivity settings;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        // the app's folders on this storage, as the start (SplashActivity) makes them
        PathUtil.getInstance().initDirs(RuntimeEnvironment.getApplication());
        server = TestHost.startServer();
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        // Clearing the keys before the screen is built makes it show its defaults, not values an
        // earlier test saved.
        SpUtil sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        sp.removeKey("AIP_FULLSCREEN_ENABLE");
        sp.removeKey("GONGWEN_CHUPING_QIANPI");
        sp.removeKey("SINGLE_LINE_FAST_PAIFA");
        // setup() takes the activity through create, start and resume, so its views exist and hold
        // their initial values.
        settings = Robolectric.buildActivity(MeMoreSetupActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // a tapped view's click debounce is lifted by a post to the main thread: let it run
        // before the next test resets the thread
        TestHost.idle(0);
        server.stop();
    }

    private SpUtil sp() {
        return SpUtil.getinstance(settings);
    }

    @Test
    public void theSwitchesAreSaved() {
        ToggleButton fullScreen = settings.findViewById(R.id.switch_gongwen_fullscreen_set);
        ToggleButton chuping = settings.findViewById(R.id.switch_gongwen_chuping_qianpi);
        ToggleButton fastPaifa = settings.findViewById(R.id.switch_gongwen_fastpaifa_set);
        // With the keys removed, full screen starts off and fast dispatch starts on, so each click
        // below flips a known value.
        assertFalse(fullScreen.isChecked());
        assertTrue(fastPaifa.isChecked());
        fullScreen.performClick();
        chuping.performClick();
        fastPaifa.performClick();
        // Each read uses the opposite of the expected value as its default, so the check fails if
        // the click never wrote the key.
        assertTrue(sp().getBoolean("AIP_FULLSCREEN_ENABLE", false));
        assertTrue(sp().getBoolean("GONGWEN_CHUPING_QIANPI", false));
        assertFalse(sp().getBoolean("SINGLE_LINE_FAST_PAIFA", true));

        // A second instance reads the saved preferences on creation, which shows the values
        // persist beyond the first screen's views.
        MeMoreSetupActivity again = Robolectric.buildActivity(MeMoreSetupActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.switch_gongwen_fullscreen_set)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.switch_gongwen_fastpaifa_set)).isChecked());
    }

    @Test
    public void theFontLibraryIsDownloadedAndUnzippedIntoTheFontsFolder() throws Exception {
        settings.findViewById(R.id.textView_download).performClick();
        // Completion is visible only as this toast, so the test waits for its text.
        TestHost.await(() -> "字体库安装完成".equals(ShadowToast.getTextOfLatestToast()));
        File font = new File(PathUtil.getInstance().getFontsPath(), "fangsong.ttf");
        // createFont parses the file as TrueType, and a positive glyph count shows it was unzipped
        // whole, not just created.
        assertTrue(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, font).getNumGlyphs() > 0);
        // The downloaded archive is expected to be gone once it has been unpacked.
        assertFalse(new File(PathUtil.getInstance().getDownloadPath(), "fonts.zip").exists());
    }

    @Test
    public void theDeviceAuthorisationIsRequestedOnceAndThenPending() {
        TextView label = settings.findViewById(R.id.tv_shenqing_device_shouquan);
        assertEquals("设备签章授权（未授权）", label.getText().toString());
        label.performClick();
        TestHost.await(() -> "设备签章授权（待审核）".equals(label.getText().toString()));
        // The request stores "0" under this key, and that is the value the pending state is read
        // from.
        assertEquals("0", sp().getString("CALTEMEX_SIGNSET", ""));
        assertEquals(settings.getString(R.string.device_shouquan_success), toastText());

        // Running the main thread's posted work lifts the click debounce, so the second tap below
        // is handled rather than ignored.
        TestHost.idle(0);
        label.performClick();
        // While pending, a second tap shows a notice instead of sending another request.
        assertEquals(settings.getString(R.string.text_shouquan_notice), toastText());

        // the next sign-in still finds the application pending
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        // Built after the new sign-in, so the label reflects what that sign-in loaded.
        MeMoreSetupActivity again = Robolectric.buildActivity(MeMoreSetupActivity.class).setup().get();
        assertEquals("设备签章授权（待审核）", ((TextView) again.findViewById(R.id.tv_shenqing_device_shouquan)).getText().toString());
    }

    /** The latest (styled) toast's text. */
    private static String toastText() {
        // A styled toast carries its own TextView. When the toast's view is one, its text is used;
        // otherwise ShadowToast's recorded text is used.
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
