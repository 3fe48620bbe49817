/*
 * Robolectric tests that drive the document detail screen's tools against a stub server, checking
 * both what the screen shows and what the server's stored document record ends up holding. Each
 * test signs a user in, opens a list item through the host, waits for the detail to load, then
 * taps buttons, menus and dialogs. Tapping is followed by idling the main looper, since the next
 * dialog, popup or fragment only exists after that. The private helpers at the end open the
 * attachment menu, the upload sources, the pen tools and the voice panel. A later reader often
 * re-reads the same live JSON arrays that an earlier step wrote.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.solraren.widget.MyDjContentView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/** The detail's tools: voice notes, reading aloud, pen and text opinions, attachments, guides. */
@RunWith(RobolectricTestRunner.class)
public class GongWenDetailToolsTest {
    /**
     * Created fresh for each test; it opens detail screens, and its server field exposes the stub
     * server's data, which the tests read and also seed directly.
     */
    private DetailHost host;

    @Before
    public void setUp() throws Exception {
        host = new DetailHost();
    }

    @After
    public void tearDown() {
        // Runs after every test, including one whose assertion failed, so each test's host is
        // always closed.
        host.close();
    }

    @Test
    // the recorder times a recording by the clock (System.currentTimeMillis): the device's, which
    // the test moves on
    @Config(instrumentedPackages = "com.solraren.util.VoiceRecorder")
    public void aVoiceNoteIsRecordedSentAndHeardByTheNextReader() throws Exception {
        // The microphone permission is granted on the shadow application before the press that
        // starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // User 1001 (the signed-in zhangwei) opens document 2001 from the unsettled list; 2001 is
        // the same duties_id the server lookup below uses.
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        View panel = voicePanel(detail);
        AudioRecordLayout recorder = panel.findViewById(R.id.record_layout);
        View button = panel.findViewById(R.id.iv_voice_record);
        // Touch at the button's centre, e.g. a button at x 100 that is 60 wide gives x = 100 + 30
        // = 130.
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;
        // The same down time goes on both events so the later ACTION_UP belongs to this gesture.
        long down = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        TestHost.await(() -> recorder.getVoiceRecorder().isRecording);
        // what the microphone takes in
        Files.write(Paths.get(recorder.getVoiceRecorder().getVoiceFilePath()), "请尽快办理".getBytes(StandardCharsets.UTF_8));
        // Moves the clock 3000 ms while recording, which is why the stored length checked below is
        // 3.
        TestHost.idle(3000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        panel.findViewById(R.id.textView_voice_record_send).performClick();
        // The array is taken from the server data before waiting, because it is the live array
        // that the send appends to.
        JsonArray voices = host.server.getData().find("documents", "duties_id", "2001").getAsJsonArray("voices");
        TestHost.await(() -> voices.size() == 1);
        assertEquals(3, voices.get(0).getAsJsonObject().get("length").getAsInt());

        // A second user, 1007, opens the same document from the processed list.
        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity reader = host.open("gongwen", host.item("1007", "processedDutiesListApi", "2001"));
        DetailHost.loaded(reader);
        TextView unread = reader.findViewById(R.id.tv_gongwen_detail_voice_unread_count);
        // The count is 1 because 1007 is not yet among the note's readers.
        assertEquals("1", unread.getText().toString());
        // the device's player knows the recording: three seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListView notes = voicePanel(reader).findViewById(R.id.lv_gongwen_detail_voice_record);
        View note = notes.getChildAt(0);
        // The row shows the length in seconds followed by a double quote.
        assertEquals("3\"", ((TextView) note.findViewById(R.id.tv_voice_record_length)).getText().toString());
        // Playing the note makes the server record 1007 as a reader.
        note.findViewById(R.id.rl_voice_content_bg).performClick();
        JsonArray heardBy = voices.get(0).getAsJsonObject().getAsJsonArray("readers");
        TestHost.await(() -> heardBy.size() == 1);
        assertEquals("1007", heardBy.get(0).getAsString());
        assertEquals(View.GONE, unread.getVisibility());
        // A fresh screen also hides the count, so the heard state comes from the server and not
        // only from the first screen.
        GongWenDetailActivity again = host.open("gongwen", host.item("1007", "processedDutiesListApi", "2001"));
        DetailHost.loaded(again);
        assertEquals(View.GONE, again.findViewById(R.id.tv_gongwen_detail_voice_unread_count).getVisibility());

        // A long press opens a popup whose convert entry fills the row's result text; the await
        // expects exactly the text written into the recording file earlier.
        note.findViewById(R.id.rl_voice_content_bg).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gongwen_detail_voice_convert_text).performClick();
        TestHost.await(() -> "请尽快办理".contentEquals(((TextView) notes.getChildAt(0)
                .findViewById(R.id.tv_gongwen_detail_voice_convert_text_result)).getText()));
    }

    @Test
    public void aNoteAnotherReaderHeardIsMarkedHeardForTheNextReader() throws Exception {
        // a note zhangwei left on the document, which zhaomin (1005) has heard already
        JsonObject file = new JsonObject();
        // The file id matches the note's id, so the note's audio can be fetched by the screen.
        file.addProperty("id", "100901");
        file.addProperty("type", "voice");
        host.server.getData().storeFile(file, "请尽快办理".getBytes(StandardCharsets.UTF_8));
        JsonObject note = JsonParser.parseString("{\"id\":\"100901\",\"userid\":\"1001\",\"userName\":\"张伟\","
                + "\"name\":\"100901.amr\",\"length\":3,\"pageNum\":1,\"voiceType\":\"content\","
                + "\"datetime\":\"03/06 09:00\",\"readers\":[\"1005\"]}").getAsJsonObject();
        // The note is appended straight into document 2001's stored voices, bypassing the
        // recorder.
        host.server.getData().find("documents", "duties_id", "2001").getAsJsonArray("voices").add(note);

        TestHost.signIn("zhouqiang", "Zhou@qiang99");
        GongWenDetailActivity reader = host.open("gongwen", host.item("1007", "processedDutiesListApi", "2001"));
        DetailHost.loaded(reader);
        TextView unread = reader.findViewById(R.id.tv_gongwen_detail_voice_unread_count);
        // The count is still 1 for 1007, because another reader (1005) having heard the note does
        // not count for this user.
        assertEquals("1", unread.getText().toString());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListView notes = voicePanel(reader).findViewById(R.id.lv_gongwen_detail_voice_record);
        notes.getChildAt(0).findViewById(R.id.rl_voice_content_bg).performClick();
        // The readers list grows from 1 to 2: 1005 stays and 1007 is added.
        TestHost.await(() -> note.getAsJsonArray("readers").size() == 2);
        // Lets the screen apply the heard state before the visibility checks.
        TestHost.idle(0);
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(View.GONE, notes.getChildAt(0).findViewById(R.id.tv_voice_record_state).getVisibility());
    }

    @Test
    public void theBodyIsReadAloud() throws Exception {
        // the shared speech client an earlier test's screen left (leaving the screen releases it)
        BaiDuSpeechManager.getInstance().release();
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        // Opens the reading panel; the 500 ms idle lets it appear before play is tapped.
        detail.findViewById(R.id.ib_gongwen_detail_yuyin_langdu).performClick();
        TestHost.idle(500);
        detail.findViewById(R.id.ll_gongwen_langdu_play).performClick();
        TextView play = detail.findViewById(R.id.tv_gongwen_langdu_bofang);
        // The label switches to the pause text as soon as play is tapped, before the engine has
        // started.
        assertEquals("暂停", play.getText().toString());
        // the device's speech engine has started
        TestHost.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test completes the engine's start itself by calling its init listener with SUCCESS,
        // which lets the screen speak.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // After speaking, the label returns to the play text.
        TestHost.await(() -> "播放".contentEquals(play.getText()));
        // Exactly one utterance was spoken, and it is the whole body text.
        assertEquals(Collections.singletonList("各科室：为做好年度工作总结，请于三月十五日前报送本科室年度工作总结。"),
                shadowOf(engine).getSpokenTextList());
    }

    @Test
    public void onADeviceNotAuthorisedThePenIsRefused() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        // On this device the pen entry's code is -1, and tapping it raises the common notice
        // dialog.
        assertEquals(-1, tool(detail, "手写").getCode());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_notice_info);
        assertEquals(detail.getString(R.string.device_weishouquan), notice.getText().toString());
    }

    @Test
    public void aTextOpinionIsTakenFromTheLabels() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        // The stored labels string holds two labels joined by '|'; the test picks the second.
        SpUtil.getinstance(RuntimeEnvironment.getApplication()).putString("GONGWEN_LABEL", "同意|请阅办");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        DetailHost.loaded(detail);
        tool(detail, "文字签批");
        // what the form page posts on a tap on a text field (a tap on the engine stand-in picks no field)
        Bundle field = new Bundle();
        field.putString("content", "");
        BusProvider.getInstance().post(new EventConstant(101, field));
        TestHost.idle(0);
        // The text opinion form is found by its fragment tag; it exists only after the event above
        // has been handled.
        View form = detail.getSupportFragmentManager().findFragmentByTag("wenziqianpidialog").getView();
        ViewGroup labels = form.findViewById(R.id.flowl_gongwen_wenzi_qianpi_biaoqian);
        // Clicks every label whose text matches, which with the labels above is one.
        for (int i = 0; i < labels.getChildCount(); i++) {
            if ("请阅办".contentEquals(((TextView) labels.getChildAt(i)).getText())) {
                labels.getChildAt(i).performClick();
            }
        }
        assertEquals("请阅办", ((TextView) form.findViewById(R.id.et_wenzi_qianpi_content)).getText().toString());
        form.findViewById(R.id.tv_filter_ok).performClick();
        TestHost.idle(0);
        MyDjContentView sheet = detail.findViewById(R.id.djContentView_gongwen_detail_qianpijian_content);
        // The chosen text lands in the sheet at its current node, and the form fragment is then
        // gone.
        assertEquals("请阅办", sheet.getValue(sheet.currNodeName));
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("wenziqianpidialog"));
    }

    @Test
    public void eachGuideIsShownOnce() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        SpUtil sp = SpUtil.getinstance(RuntimeEnvironment.getApplication());
        // Both guide flags are cleared so the guides show on the first visit.
        sp.putBoolean("GONGWEN_DETAIL_YUYIN_QIANPI", false);
        sp.putBoolean("GONGWEN_DETAIL_BOTTOM_MENU", false);
        // The first visit dismisses both guides; the second expects neither to appear, which
        // proves the first visit's taps were stored.
        for (int visit = 0; visit < 2; visit++) {
            GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
            DetailHost.loaded(detail);
            View screen = detail.getWindow().getDecorView();
            detail.findViewById(R.id.ib_gongwen_detail_shoushi_shouxie).performClick();
            TestHost.idle(500);
            // Both guide views are looked up before any tap, so on the first visit both are
            // already in the window together.
            View voiceGuide = screen.findViewById(R.id.tv_guide_yuyin_iknow);
            View menuGuide = screen.findViewById(R.id.tv_guide_qianpi_menu_iknow);
            if (visit == 0) {
                voiceGuide.performClick();
                // Idles 1100 ms after the first dismissal before the second guide is tapped.
                TestHost.idle(1100);
                menuGuide.performClick();
                TestHost.idle(0);
                assertNull(screen.findViewById(R.id.tv_guide_yuyin_iknow));
                assertNull(screen.findViewById(R.id.tv_guide_qianpi_menu_iknow));
            } else {
                assertNull(voiceGuide);
                assertNull(menuGuide);
            }
        }
    }

    @Test
    public void anAttachmentIsDownloadedAndOpened() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        // Position 0 is the document's existing attachment, id 100501.
        attachmentMenu(detail, 0, R.id.tv_download_fujian);
        // The saved name joins the attachment name and its id before the extension.
        File saved = new File(PathUtil.getInstance().getFujianPath(), "年度工作总结模板_100501.txt");
        TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_button_ok) != null);
        assertEquals("年度工作总结模板\n一、主要工作\n二、存在问题\n三、下一步打算\n",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // Confirming the finished download opens the saved file with ACTION_VIEW.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_button_ok).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString(), open.getData().getPath().endsWith("年度工作总结模板_100501.txt"));
    }

    @Test
    public void anAttachmentIsPreviewedOrSavedToTheNetDisk() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        // The preview entry passes the attachment's id to the preview screen.
        attachmentMenu(detail, 0, R.id.tv_wenjian_yulan);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("100501", preview.getBundleExtra("bundle_info").getString("fileId"));
        // Saving to the net disk opens the web page at fileSave with the user id and the file id.
        attachmentMenu(detail, 0, R.id.tv_zhuancun_yunpan);
        Intent save = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), save.getComponent().getClassName());
        assertTrue(save.getBundleExtra("bundle_info").getString("rootURL").endsWith("#/fileSave?userid=1001&fileId=100501"));
    }

    @Test
    public void attachmentsUploadedAndDeletedGoWithTheDispatch() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        // A local file under the user files path, which the picker result below returns under
        // SELECTED_DOCS.
        File minutes = new File(PathUtil.getInstance().getUserFilesPath(), "会议记录.txt");
        Files.write(minutes.toPath(), "三月会议记录\n".getBytes(StandardCharsets.UTF_8));
        upload(detail, R.id.tv_select_file_disk);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(minutes.getPath()));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", picked));
        RecyclerView files = DetailHost.tab(detail, "附件").findViewById(R.id.rv_gongwen_detail_fujian);
        // Two rows: the existing attachment plus the upload.
        TestHost.await(() -> files.getAdapter().getItemCount() == 2);
        // Deleting position 0 removes the existing attachment, so the one left is the upload; the
        // final assertions check this.
        attachmentMenu(detail, 0, R.id.tv_delete_fujian);
        assertEquals(1, files.getAdapter().getItemCount());

        // Dispatching by the finish row and confirming closes the screen; only then is the
        // server's fujianIds checked.
        detail.findViewById(R.id.tv_actionbar_paifa).performClick();
        TestHost.idle(0);
        DetailHost.tapSheetRow("办结");
        TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_notice_info) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_button_ok).performClick();
        TestHost.await(detail::isFinishing);
        JsonArray attached = host.server.getData().find("documents", "duties_id", "2001").getAsJsonArray("fujianIds");
        assertEquals(1, attached.size());
        // The single id left resolves to a stored file record whose attachmentName is the uploaded
        // file's name.
        assertEquals("会议记录.txt", host.server.getData().files.get(attached.get(0).getAsString()).record.get("attachmentName").getAsString());
    }

    @Test
    public void anAttachmentIsTakenFromTheNetDisk() throws Exception {
        TestHost.signIn("zhangwei", "Oa@2024pass");
        GongWenDetailActivity detail = host.open("gongwen", host.item("1001", "unsettledDutiesListApi", "2001"));
        upload(detail, R.id.tv_select_file_netdisk);
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The chooser page gets the signed-in user's id in its URL.
        assertTrue(choose.getBundleExtra("bundle_info").getString("rootURL").endsWith("#/fileChoose?userid=1001"));
        CommonH5Activity page = host.start(CommonH5Activity.class, choose);
        FrameLayout content = page.findViewById(R.id.fl_web_content);
        // The last child of the page's content frame is taken as its WebView; the script's
        // chooseFiles call hands back one net disk file.
        TestHost.callBridge((WebView) content.getChildAt(content.getChildCount() - 1), "chooseFiles",
                "[{\"id\":\"100601\",\"name\":\"我的网盘文档.txt\"}]");
        // The detail is brought back to the foreground before the page's result is delivered to
        // it.
        DetailHost.foreground(detail);
        shadowOf(detail).receiveResult(choose, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        RecyclerView files = DetailHost.tab(detail, "附件").findViewById(R.id.rv_gongwen_detail_fujian);
        TestHost.await(() -> files.getAdapter().getItemCount() == 2);
        // The chosen file appears at position 1, after the existing attachment.
        TextView name = files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_fujian_name);
        assertEquals("我的网盘文档.txt", name.getText().toString());
    }

    /** Opens an attachment's menu on the attachments tab and taps its entry. */
    private static void attachmentMenu(GongWenDetailActivity detail, int position, int entry) {
        RecyclerView files = DetailHost.tab(detail, "附件").findViewById(R.id.rv_gongwen_detail_fujian);
        // A RecyclerView binds rows only after layout; without measure and layout the holder
        // lookup below would return null.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        files.layout(0, 0, 1080, 1920);
        files.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_fujian_menu).performClick();
        TestHost.idle(0);
        // The latest dialog is the attachment menu just opened.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        TestHost.idle(0);
    }

    /** The more menu's "upload attachment", then the source. */
    private static void upload(GongWenDetailActivity detail, int source) {
        // Waits for the load first, because the more menu is tapped straight away.
        DetailHost.loaded(detail);
        detail.findViewById(R.id.iv_actionbar_right_menu).performClick();
        TestHost.idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gongwen_detail_uploadfujian).performClick();
        TestHost.idle(0);
        // The latest dialog is now the source chooser opened by the upload entry.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        TestHost.idle(0);
    }

    /** Opens the pen tools from their button and taps the tool of that name, which it returns. */
    private static MenuEntity tool(GongWenDetailActivity detail, String name) {
        detail.findViewById(R.id.ib_gongwen_detail_shoushi_shouxie).performClick();
        TestHost.idle(500);
        GridView tools = detail.findViewById(R.id.gv_gongwen_detail_bottom_button);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            MenuEntity entry = (MenuEntity) tools.getAdapter().getItem(i);
            if (name.equals(entry.getName())) {
                // Builds a row view from the adapter and clicks it with position and id both set
                // to i.
                tools.performItemClick(tools.getAdapter().getView(i, null, tools), i, i);
                TestHost.idle(0);
                return entry;
            }
        }
        // Reached only when no tool has the name, so a missing tool fails the test.
        throw new AssertionError("no tool " + name);
    }

    /** Opens the voice notes panel from its button and returns its view. */
    private static View voicePanel(GongWenDetailActivity detail) {
        detail.findViewById(R.id.ib_gongwen_detail_yuyin_qianpi).performClick();
        TestHost.idle(0);
        // The panel is found by its fragment tag after the button tap has been handled.
        return detail.getSupportFragmentManager().findFragmentByTag("yuyinqianpidialog").getView();
    }
}
