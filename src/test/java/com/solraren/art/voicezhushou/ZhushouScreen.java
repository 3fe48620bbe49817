package com.solraren.art.voicezhushou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice assistant's screen as a person uses it in the tests: opened, a sentence typed and
 * sent, the chat rows read as they are shown.
 */
public final class ZhushouScreen {
    public final ActivityController<XiaoAiMainActivity> controller;
    public final XiaoAiMainActivity activity;

    private ZhushouScreen(ActivityController<XiaoAiMainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** The permissions the person grants when the assistant asks (and the phone call one). */
    public static Application grantPermissions() {
        Application app = TestHost.grantStorage();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
        return app;
    }

    /** Opens the assistant with the Intent the main screen's centre button starts. */
    public static ZhushouScreen open(Intent intent) {
        ZhushouScreen screen = new ZhushouScreen(
                Robolectric.buildActivity(XiaoAiMainActivity.class, intent).setup());
        RecyclerView modules = screen.activity.findViewById(R.id.lv_question_suggestion);
        TestHost.await(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 0);
        // the chat's view models are made 100 ms after the module list is shown
        TestHost.idle(200);
        return screen;
    }

    public static ZhushouScreen open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), XiaoAiMainActivity.class));
    }

    /** Closes the screen (its fragments leave the event bus). */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Types the sentence and taps send. */
    public void say(String sentence) {
        ((EditText) activity.findViewById(R.id.cet_xiaoai_msg)).setText(sentence);
        activity.findViewById(R.id.tv_xiaoai_send).performClick();
        TestHost.idle(0);
    }

    public RecyclerView chatList() {
        return activity.findViewById(R.id.chat_list);
    }

    public int rowCount() {
        RecyclerView.Adapter<?> adapter = chatList().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The chat row at the position, scrolled into view and laid out. */
    public View row(int position) {
        View row = shown(position);
        if (row == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return row;
    }

    private View shown(int position) {
        RecyclerView list = chatList();
        list.scrollToPosition(position);
        TestHost.idle(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public View lastRow() {
        return row(rowCount() - 1);
    }

    /** The text of each bubble shown (cards give ""). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rowCount(); i++) {
            View row = shown(i);
            if (row == null) {
                texts.add(null);
                continue;
            }
            boolean bubble = row.findViewById(R.id.ll_message_content).getVisibility() == View.VISIBLE;
            texts.add(bubble ? ((TextView) row.findViewById(R.id.chat_item_content_text)).getText().toString() : "");
        }
        return texts;
    }

    /** Waits until some bubble shows this text. */
    public void awaitText(String text) {
        TestHost.await(() -> texts().contains(text));
    }

    /** Waits until the last row is a card (form, contact list, to-do or incoming summary). */
    public View awaitCard() {
        TestHost.await(() -> {
            View last = rowCount() == 0 ? null : shown(rowCount() - 1);
            return last != null && last.findViewById(R.id.fl_form_content).getVisibility() == View.VISIBLE;
        });
        return lastRow();
    }
}
