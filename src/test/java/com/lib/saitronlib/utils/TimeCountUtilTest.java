package com.lib.saitronlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solraren.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The countdown behind a document's occupancy lease: it ticks, then reports the time is over. */
@RunWith(RobolectricTestRunner.class)
public class TimeCountUtilTest {

    private static List<String> listen(TimeCountUtil timer) {
        List<String> heard = new ArrayList<>();
        timer.setOnCountDownOverListener(new TimeCountUtil.OnCountDownOverListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                heard.add("tick");
            }

            @Override
            public void onOver() {
                heard.add("over");
            }
        });
        return heard;
    }

    @Test
    public void theLeaseTicksThenEnds() {
        TimeCountUtil timer = new TimeCountUtil(3000, 1000);
        List<String> heard = listen(timer);
        timer.start();
        TestHost.idle(1500);
        assertTrue(heard.contains("tick"));
        assertFalse(heard.contains("over"));
        TestHost.idle(2000);
        assertEquals("over", heard.get(heard.size() - 1));
    }

    @Test
    public void aLeaseWhoseListenerWasRemovedReportsNothing() {
        TimeCountUtil timer = new TimeCountUtil(1000, 500);
        List<String> heard = listen(timer);
        timer.start();
        timer.removeOnCountDownOverListener();
        TestHost.idle(2000);
        assertEquals(0, heard.size());
    }
}
