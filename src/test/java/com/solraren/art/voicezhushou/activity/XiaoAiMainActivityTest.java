/*
 * Tests the assistant screen XiaoAiMainActivity through ZhushouScreen. It covers opening the
 * screen from the main screen's centre button, the module list and its suggested questions, a
 * spoken sentence fed through a fake microphone, copying an answer, and refusing a blank sentence.
 * setUp grants permissions and starts a local server; each test signs in before opening the
 * screen. tearDown closes any screen that was opened, clears the audio source and stops the
 * server. Answers that open other screens do so after a delay, so the tests idle the looper for
 * fixed times before reading the started intent.
 */
package com.solraren.art.voicezhushou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.art.voicezhushou.ZhushouScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.oaserver.OaServer;

/** The assistant's screen: how it opens, its module list and suggestions, speech in, copying. */
@RunWith(RobolectricTestRunner.class)
public class XiaoAiMainActivityTest {
    private Application app;
    private OaServer server;
    /**
     * Stays null until a test opens the screen, which is why tearDown checks it before closing.
     */
    private ZhushouScreen screen;

    @Before
    public void setUp() throws Exception {
        app = ZhushouScreen.grantPermissions();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // ShadowAudioRecord keeps its source statically, so the source is cleared here so it
        // cannot feed later tests.
        ShadowAudioRecord.clearSource();
        if (screen != null) {
            screen.close();
        }
        server.stop();
    }

    @Test
    public void theCentreButtonOpensTheAssistantWithItsModules() {
        Intent main = TestHost.signIn("zhangwei", "Oa@2024pass");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        tabs.findViewById(R.id.iv_tab_zhushou).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        // The assistant is started for a result with request code 22, and the test opens it with
        // that same intent, as the centre button would.
        assertEquals(22, started.requestCode);
        assertEquals(XiaoAiMainActivity.class.getName(), started.intent.getComponent().getClassName());

        screen = ZhushouScreen.open(started.intent);
        RecyclerView modules = screen.activity.findViewById(R.id.lv_question_suggestion);
        assertEquals(View.VISIBLE, modules.getVisibility());
        // The module list must be shown with its eight modules once open() has seen it filled.
        assertEquals(8, modules.getAdapter().getItemCount());
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
        // Back finishes the screen without setting a result, so the caller gets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void aSuggestedQuestionIsAskedInTheChat() {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        screen = ZhushouScreen.open();
        RecyclerView modules = screen.activity.findViewById(R.id.lv_question_suggestion);
        // the fifth module: 打开应用
        modules.scrollToPosition(4);
        // Scrolling and laying out first matters, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        TestHost.idle(20);
        modules.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The pause lets the screen switch to the module's suggested questions, which shows the
        // back button.
        TestHost.idle(500);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.tv_xiaoai_back).getVisibility());
        RecyclerView suggestions = screen.activity.findViewById(R.id.rv_question_suggestion);
        // The first child of the suggestions list holds the question ListView; this module offers
        // four questions.
        ListView questions = suggestions.getChildAt(0).findViewById(R.id.nslv_question_suggestion);
        assertEquals(4, questions.getAdapter().getCount());
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        // The idle lets the asked question be sent before the test waits for its answer.
        TestHost.idle(700);
        screen.awaitText("正在为您打开通知公告");
        // Row 0 holds the question as sent, and the answer follows it.
        assertEquals("打开通知公告", screen.texts().get(0));
        // Opening the module's page happens after a delay, so the looper runs two seconds before
        // the started intent is read from the application.
        TestHost.idle(2000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solraren.art.commonmodule.activity.CommonH5Activity", opened.getAction());
    }

    @Test
    public void aSpokenSentenceIsRecognisedAndAnswered() {
        byte[] speech = "我要打卡".getBytes(StandardCharsets.UTF_8);
        AtomicBoolean heard = new AtomicBoolean();
        // The fake microphone copies the sentence's UTF-8 bytes on the first read only and returns
        // 0 on every later read; heard turns true on that first read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                if (heard.getAndSet(true)) {
                    return 0;
                }
                // The sentence's 12 bytes are copied at the given offset, so the recorder's buffer
                // must have room for them.
                System.arraycopy(speech, 0, audioData, offsetInBytes, speech.length);
                return speech.length;
            }
        });
        TestHost.signIn("zhangwei", "Oa@2024pass");
        screen = ZhushouScreen.open();
        View record = screen.activity.findViewById(R.id.iv_voice_record);
        long down = SystemClock.uptimeMillis();
        // A down event followed by an up event 700 ms later acts as holding the record button. The
        // idle and the await on heard make sure the recording has read the bytes before the button
        // is released.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestHost.idle(600);
        TestHost.await(heard::get);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 0, 0, 0));
        screen.awaitText("正在为您打开考勤打卡");
        View question = screen.row(0);
        assertEquals("我要打卡", ((android.widget.TextView) question.findViewById(R.id.chat_item_content_text)).getText().toString());
        // The voice-time label is visible only on a spoken question, which tells this row apart
        // from a typed one.
        assertEquals(View.VISIBLE, question.findViewById(R.id.chat_item_voice_time).getVisibility());
        TestHost.idle(2000);
        assertEquals("com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aLongPressCopiesAnAnswer() {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        screen = ZhushouScreen.open();
        screen.say("今天天气怎么样");
        screen.awaitText("我还在学习中，换个说法试试吧");
        // Row 1 is the answer; a long press on its content opens the copy popup.
        screen.row(1).findViewById(R.id.chat_item_layout_content).performLongClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我还在学习中，换个说法试试吧", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is compared with the string resource rather than a literal, so the check
        // follows the resource's text.
        assertEquals(app.getString(R.string.text_copy_text_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptySentenceIsNotSent() {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        screen = ZhushouScreen.open();
        // A sentence of spaces only counts as empty: a toast is shown and no chat row is added.
        screen.say("   ");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.rowCount());
    }
}
