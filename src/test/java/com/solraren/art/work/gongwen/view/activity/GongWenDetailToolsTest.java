package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.widget.AudioRecordLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/** The detail's tools: voice notes, reading aloud, pen and text opinions, attachments, guides. */
@RunWith(RobolectricTestRunner.class)
public class GongWenDetailToolsTest {
    private DetailHost host;

    @Before
    public void setUp() throws Exception {
        host = new DetailHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    // the recorder times a recording by the clock (System.currentTimeMillis): the device's, which
    // the test moves on
    @Config(instrumentedPackages = "com.solraren.util.VoiceRecorder")
    public void aVoiceNoteIsRecordedSentAndHeardByTheNextReader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        View panel = voicePanel(detail);
        AudioRecordLayout recorder = panel.findViewById(R.id.record_layout);
        View button = panel.findViewById(R.id.iv_voice_record);
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        TestHost.await(() -> recorder.getVoiceRecorder().isRecording);
        // what the microphone takes in
        Files.write(Paths.get(recorder.getVoiceRecorder().getVoiceFilePath()), "请尽快办理".getBytes(StandardCharsets.UTF_8));
        TestHost.idle(3000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        panel.findViewById(R.id.textView_voice_record_send).performClick();
        JsonArray voices = host.server.getData().find("documents", "duties_id", "2001").getAsJsonArray("voices");
        TestHost.await(() -> voices.size() == 1);
        assertEquals(3, voices.get(0).getAsJsonObject().get("length").getAsInt());

        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity reader = host.open("gongwen", host.item("1007", "processedDutiesListApi", "2001"));
        DetailHost.loaded(reader);
        TextView unread = reader.findViewById(R.id.tv_gongwen_detail_voice_unread_count);
        assertEquals("1", unread.getText().toString());
        // the device's player knows the recording: three seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListView notes = voicePanel(reader).findViewById(R.id.lv_gongwen_detail_voice_record);
        View note = notes.getChildAt(0);
        assertEquals("3\"", ((TextView) note.findViewById(R.id.tv_voice_record_length)).getText().toString());
        note.findViewById(R.id.rl_voice_content_bg).performClick();
        JsonArray heardBy = voices.get(0).getAsJsonObject().getAsJsonArray("readers");
        TestHost.await(() -> heardBy.size() == 1);
        assertEquals("1007", heardBy.get(0).getAsString());
        assertEquals(View.GONE, unread.getVisibility());
        GongWenDetailActivity again = host.open("gongwen", host.item("1007", "processedDutiesListApi", "2001"));
        DetailHost.loaded(again);
        assertEquals(View.GONE, again.findViewById(R.id.tv_gongwen_detail_voice_unread_count).getVisibility());

        note.findViewById(R.id.rl_voice_content_bg).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gongwen_detail_voice_convert_text).performClick();
        TestHost.await(() -> "请尽快办理".contentEquals(((TextView) notes.getChildAt(0)
                .findViewById(R.id.tv_gongwen_detail_voice_convert_text_result)).getText()));
    }

    @Test
    public void theBodyIsReadAloud() throws Exception {
        // the shared speech client an earlier test's screen left (leaving the screen releases it)
        BaiDuSpeechManager.getInstance().release();
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        detail.findViewById(R.id.ib_gongwen_detail_yuyin_langdu).performClick();
        TestHost.idle(500);
        detail.findViewById(R.id.ll_gongwen_langdu_play).performClick();
        TextView play = detail.findViewById(R.id.tv_gongwen_langdu_bofang);
        assertEquals("暂停", play.getText().toString());
        // the device's speech engine has started
        TestHost.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestHost.await(() -> "播放".contentEquals(play.getText()));
        assertEquals(Collections.singletonList("各科室：为做好年度工作总结，请于三月十五日前报送本科室年度工作总结。"),
                shadowOf(engine).getSpokenTextList());
    }

    /** Opens the voice notes panel from its button and returns its view. */
    private static View voicePanel(GongWenDetailActivity detail) {
        detail.findViewById(R.id.ib_gongwen_detail_yuyin_qianpi).performClick();
        TestHost.idle(0);
        return detail.getSupportFragmentManager().findFragmentByTag("yuyinqianpidialog").getView();
    }
}
