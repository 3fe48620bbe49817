/*
 * Drives ScannerActivity under Robolectric through its picture path. scan() builds the screen with
 * the frame and picture-scan extras and a calling activity. pick() opens the menu's picture entry
 * and feeds a file back as the gallery's answer. picture() writes a PNG that holds a QR code or is
 * all white. One test expects the decoded text back as result_content with RESULT_OK and the
 * screen finishing, and the other expects a toast with the screen left open.
 */
package com.example.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.saitron.art.R;
import com.solraren.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The QR scanner reading a code from a picture picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() {
        TestHost.grantStorage();
    }

    @After
    public void tearDown() {
        // Only scan() sets controller, so every test here must call it; tearDown destroys the
        // screen unless it is already destroyed.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** As the main screen opens it: for a result, with scanning from a picture allowed. */
    private ScannerActivity scan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)
                .putExtra("scan_frame_width", 600)
                .putExtra("scan_frame_height", 600)
                .putExtra("scan_frame_top_padding", 200)
                .putExtra("is_enable_scan_from_pic", true);
        controller = Robolectric.buildActivity(ScannerActivity.class, intent);
        // Robolectric leaves the calling activity null unless one is set; giving one makes the
        // screen look as if it was opened for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), "com.solraren.art.commonmodule.activity.MainTabActivity"));
        controller.setup();
        return controller.get();
    }

    /** Picks the picture through the menu's "from picture" entry. */
    private void pick(ScannerActivity activity, File picture) {
        // Lets the main thread run what setup posted, so the toolbar's menu is in place before it
        // is looked up.
        TestHost.idle(0);
        Menu menu = ((Toolbar) activity.findViewById(R$id.tool_bar)).getMenu();
        assertTrue(menu.findItem(R$id.scan_from_picture).isVisible());
        menu.performIdentifierAction(R$id.scan_from_picture, 0);
        // The menu action must start a content pick for a result; that recorded intent is answered
        // with RESULT_OK and the file's Uri as data, as a gallery would answer.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File picture(String name, String code) throws Exception {
        int size = 300;
        // QRCodeWriter is asked for the full 300 by 300 size, so the matrix is at least that large
        // and get(x, y) stays in range. Pixels are black where the matrix is set and white
        // elsewhere; with a null code the matrix is null and the image stays all white.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // UTF-8 is given as the character set so non-ASCII text survives encoding and can be
        // compared character for character after decoding.
        BitMatrix matrix = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void aCodeInAPickedPictureIsReturnedAsTheResult() throws Exception {
        ScannerActivity activity = scan();
        // The text carries non-ASCII characters, so the result check also covers the scanner
        // decoding UTF-8 content unchanged.
        pick(activity, picture("code.png", "https://oa.example.cn/login?code=扫码登录"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://oa.example.cn/login?code=扫码登录", shadowOf(activity).getResultIntent().getStringExtra("result_content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureWithNoCodeIsReportedAndScanningGoesOn() throws Exception {
        ScannerActivity activity = scan();
        pick(activity, picture("blank.png", null));
        assertEquals(activity.getString(R.string.scanner_no_code), ShadowToast.getTextOfLatestToast());
        // Not finishing means the screen stays open for another scan after the toast.
        assertFalse(activity.isFinishing());
    }
}
