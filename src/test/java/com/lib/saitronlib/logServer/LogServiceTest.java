/*
 * Starts LogService and takes the ListView it adds as the newest window through the shadow window
 * manager. Lines are pushed into the service's private handler by reflection, the way its reader
 * thread hands them over. The test then checks the row count, the text kept after the prefix, the
 * colour by level and the time format, and that destroying the service removes the window.
 */
package com.lib.saitronlib.logServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.saitronlib.R$id;
import com.solraren.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/** The log window: an overlay listing the device's log lines, coloured by their level. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    /** A line as the device's logcat gives it to the reader thread. */
    private static void logcat(LogService service, String line) throws Exception {
        // The handler comes from a private field, so renaming that field breaks this helper; each
        // line goes as the message's obj with what 0, and idle(0) lets the main thread handle it
        // before returning.
        Field field = LogService.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(service);
        handler.sendMessage(Message.obtain(handler, 0, line));
        TestHost.idle(0);
    }

    @Test
    public void logLinesAreShownInAnOverlayUntilTheServiceStops() throws Exception {
        ServiceController<LogService> controller = Robolectric.buildService(LogService.class).create().startCommand(0, 1);
        LogService service = controller.get();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        // The overlay is taken as the last view added to the window manager, so it must be the
        // newest window right after the service starts.
        ListView window = (ListView) windows.get(windows.size() - 1);

        logcat(service, "E/GongWen( 1234): 下载失败");
        logcat(service, "W/GongWen( 1234): 重试");
        // ListView creates its row views only during layout, so getChildAt needs this measure and
        // layout first.
        window.measure(0, 0);
        window.layout(0, 0, 1000, 1000);
        assertEquals(2, window.getAdapter().getCount());
        TextView content = window.getChildAt(0).findViewById(R$id.tv_log_content);
        // Everything up to the closing parenthesis of the pid is dropped from the content, leaving
        // the colon and the message.
        assertEquals(": 下载失败", content.getText().toString());
        // The E line is coloured #fe2b00, while the W line below stays white.
        assertEquals(Color.parseColor("#fe2b00"), content.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) window.getChildAt(1).findViewById(R$id.tv_log_content)).getCurrentTextColor());
        // The time view holds hours, minutes, seconds and milliseconds followed by a colon and a
        // space, e.g. "09:05:03.127: ".
        assertTrue(((TextView) window.getChildAt(0).findViewById(R$id.tv_log_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}: "));

        controller.destroy();
        assertTrue(!((ShadowWindowManagerImpl) shadowOf(wm)).getViews().contains(window));
    }
}
