/*
 * Drives the voice assistant screen under Robolectric. Each test signs in, opens the screen,
 * speaks a sentence and then works with the card the assistant answers with. It checks the card's
 * fields, toasts and chat rows, the activities the card starts, and what the test server lists
 * afterwards. setUp grants permissions and starts the server before each test; tearDown closes the
 * screen if one was opened and stops the server. The contact picker is answered by hand through
 * the shadow activity, and a bus subscriber records form events for the one test that registers
 * it.
 */
package com.solraren.art.voicezhushou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.voicezhushou.ZhushouScreen;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenGuanliH5Activity;
import com.solraren.bus.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stubs.oaserver.OaServer;

/** The cards the assistant shows in the chat: the leave request form and the document summary. */
@RunWith(RobolectricTestRunner.class)
public class FormUtilTest {
    /**
     * Started fresh in setUp and stopped in tearDown; it holds the approvals that a submitted form
     * creates, which pendingApprovals reads back.
     */
    private OaServer server;
    /**
     * Set only by leaveForm, so it stays null in any test that fails before opening the screen;
     * tearDown checks for that before closing.
     */
    private ZhushouScreen screen;
    /** The chat events the forms post: 110 after a submit, 112 after a cancel. */
    private final List<Integer> formEvents = new ArrayList<>();

    /**
     * Receives each EventConstant posted on the bus while this object is registered, which only
     * aSubmittedFormAndACancelledOneEachAnswerOnce does. Every other code is dropped, so unrelated
     * chat events cannot change the list that test compares.
     */
    @Subscribe
    public void onFormEvent(EventConstant event) {
        if (event.getEventcode() == 110 || event.getEventcode() == 112) {
            formEvents.add(event.getEventcode());
        }
    }

    @Before
    public void setUp() throws Exception {
        ZhushouScreen.grantPermissions();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        server.stop();
    }

    /**
     * Signs in before opening the screen, because the card is filled for the signed-in user: the
     * approver field holds a name for one test user and is empty for the other. Blocks until a
     * card is shown and returns it. It is also used for the document search card, not only for
     * leave forms.
     */
    private View leaveForm(String account, String password, String sentence) {
        TestHost.signIn(account, password);
        screen = ZhushouScreen.open();
        screen.say(sentence);
        return screen.awaitCard();
    }

    /**
     * The id must name a TextView inside the card: a missing view gives a NullPointerException and
     * a view of another type gives a ClassCastException.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The general approvals pending for the user, as the server lists them. */
    private JsonArray pendingApprovals(String userid) throws Exception {
        // Asks the server for the user's pending general approvals, with the user id in the query
        // string, and returns data.list from the JSON answer.
        URL url = new URL(server.getRootUrl() + "api/approvalTaskUnsettledListApp.api?userid=" + userid);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // A POST with no body; all the input travels in the URL.
        connection.setRequestMethod("POST");
        // The \A delimiter makes next() return the whole response as a single token, so the full
        // JSON body is parsed at once.
        try (InputStream in = connection.getInputStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            JsonObject answer = JsonParser.parseString(scanner.next()).getAsJsonObject();
            return answer.getAsJsonObject("data").getAsJsonArray("list");
        }
    }

    /** Hands back the contact picker's answer: the chosen person. */
    private void pick(int requestCode, String userid, String name) {
        // Answers the contact picker the way the real screen would, so the form receives a result
        // it can read.
        ShadowActivity shadow = shadowOf(screen.activity);
        // Consumes the recorded request, so each click that opens the picker needs exactly one
        // pick; a second pick would see the next request or none.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(CommonSelectContactActivity.class.getName(), request.intent.getComponent().getClassName());
        // The request code tells the form which field the answer belongs to: the tests use 11 for
        // the approver field (tag 100) and 22 for the copy field (tag 101).
        assertEquals(requestCode, request.requestCode);
        ContactEntity person = new ContactEntity();
        person.setUserid(userid);
        person.setName(name);
        ArrayList<ContactEntity> userList = new ArrayList<>();
        userList.add(person);
        Bundle bundle = new Bundle();
        // The list goes under userList inside a bundle named bundle_info, the shape the form
        // unpacks from the picker's result.
        bundle.putParcelableArrayList("userList", userList);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("bundle_info", bundle));
        // Runs posted main-thread work so the chosen name is on screen before the caller reads it.
        TestHost.idle(0);
    }

    @Test
    public void aLeaveRequestIsFilledFromTheSentenceAndSubmittedToTheLeader() throws Exception {
        // The sentence names a kind of leave and a day. The card shows that type, the sentence
        // itself as the reason, a count of 1 and the signed-in user's default approver.
        View form = leaveForm("lina", "Li#na2024", "我明天请事假");
        assertEquals("事假", text(form, R.id.single_choice_box_content));
        assertEquals("我明天请事假", text(form, R.id.multi_line_input_box_content));
        assertEquals("1", text(form, R.id.num_input_box_content));
        assertEquals("张伟", text(form, R.id.person_input_value));
        form.findViewById(R.id.tv_form_submit).performClick();
        screen.awaitText("您的请假申请单已成功提交");
        // After the submit, no chat row may still show a form body, so the answered card is
        // collapsed as well.
        for (int i = 0; i < screen.rowCount(); i++) {
            assertEquals(View.GONE, screen.row(i).findViewById(R.id.fl_form_content).getVisibility());
        }
        // User 1001 should now have exactly one pending task, titled with the applicant's name and
        // showing the leave type as its second item.
        JsonArray pending = pendingApprovals("1001");
        assertEquals(1, pending.size());
        assertEquals("李娜的请假申请", pending.get(0).getAsJsonObject().get("task_title").getAsString());
        assertEquals("事假", pending.get(0).getAsJsonObject().get("list_show_item2").getAsString());
    }

    @Test
    public void theApproverAndCopyerArePickedFromContacts() throws Exception {
        View form = leaveForm("lina", "Li#na2024", "我明天请病假");
        // Each tagged field opens the contact picker when clicked, and pick answers it with that
        // field's request code.
        form.findViewWithTag(100).performClick();
        pick(11, "1004", "刘洋");
        form.findViewWithTag(101).performClick();
        pick(22, "1007", "周强");
        assertEquals("刘洋", ((TextView) form.findViewWithTag(100)).getText().toString());
        assertEquals("周强", ((TextView) form.findViewWithTag(101)).getText().toString());
        form.findViewById(R.id.tv_form_submit).performClick();
        screen.awaitText("您的请假申请单已成功提交");
        // The picked approver 1004 gets the task and the default approver 1001 gets none, so the
        // pick replaces the default rather than adding to it.
        assertEquals(1, pendingApprovals("1004").size());
        assertEquals(0, pendingApprovals("1001").size());
    }

    @Test
    public void aLeaveRequestWithoutAnApproverIsNotSent() throws Exception {
        // This user's card has no default approver, so the approver field starts empty and the
        // submit must be refused.
        View form = leaveForm("zhangwei", "Oa@2024pass", "我明天请年假");
        assertEquals("", text(form, R.id.person_input_value));
        form.findViewById(R.id.tv_form_submit).performClick();
        // Idles 500 ms of main-thread time so the refusal toast has been shown before it is read.
        TestHost.idle(500);
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        // The form stays open in the last row so an approver can still be chosen.
        assertEquals(View.VISIBLE, screen.lastRow().findViewById(R.id.fl_form_content).getVisibility());
        // No user checked receives a task, so nothing reached the server.
        for (String userid : new String[]{"1001", "1002", "1004"}) {
            assertEquals(0, pendingApprovals(userid).size());
        }
    }

    @Test
    public void aLeaveRequestWithoutATypeAsksForTheTypeFirst() {
        // Without a type in the sentence, the first step offers only the type choice: there is no
        // start time view and no submit, only a next button.
        View form = leaveForm("lina", "Li#na2024", "我要请假");
        assertEquals(View.VISIBLE, form.findViewById(R.id.single_choice_box_content).getVisibility());
        assertTrue(form.findViewById(R.id.tv_start_time) == null);
        assertEquals(View.GONE, form.findViewById(R.id.tv_form_submit).getVisibility());
        // Next is refused with a toast while no type has been chosen.
        form.findViewById(R.id.tv_form_xiayibu).performClick();
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingALeaveRequestRemovesTheForm() throws Exception {
        View form = leaveForm("lina", "Li#na2024", "我明天请事假");
        form.findViewById(R.id.tv_form_cancel).performClick();
        // A row with the cancel text shows the cancel went through. Every form body is then
        // hidden, and no approval reaches the default approver.
        screen.awaitText("已取消");
        for (int i = 0; i < screen.rowCount(); i++) {
            assertEquals(View.GONE, screen.row(i).findViewById(R.id.fl_form_content).getVisibility());
        }
        assertEquals(0, pendingApprovals("1001").size());
    }

    @Test
    public void aSubmittedFormAndACancelledOneEachAnswerOnce() {
        // Registers for bus events and unregisters in finally, so a failed assertion cannot leave
        // this object registered for later tests.
        BusProvider.getInstance().register(this);
        try {
            View form = leaveForm("lina", "Li#na2024", "我明天请事假");
            form.findViewById(R.id.tv_form_submit).performClick();
            screen.awaitText("您的请假申请单已成功提交");
            screen.say("我后天请病假");
            screen.awaitCard().findViewById(R.id.tv_form_cancel).performClick();
            screen.awaitText("已取消");
            // The third card is awaited so that any late or repeated event from the first two
            // would have arrived. Exactly one 110 followed by one 112 is expected: one event for
            // the submit and one for the cancel.
            screen.say("我后天请年假");
            screen.awaitCard();
            assertEquals(Arrays.asList(110, 112), formEvents);
        } finally {
            BusProvider.getInstance().unregister(this);
        }
    }

    @Test
    public void aLeaveOverSeveralDaysCountsItsHalfDays() {
        // The span runs from 14:30 on one day to 11:00 two days later, and the card shows 2 for
        // it.
        View form = leaveForm("lina", "Li#na2024", "我明天下午两点半到大后天上午十一点请事假");
        assertEquals("2", text(form, R.id.num_input_box_content));
        // the start time confirmed again in its picker counts the days anew
        form.findViewById(R.id.tv_start_time).performClick();
        // Gives the picker 300 ms to appear before its confirm button is looked up by its text.
        TestHost.idle(300);
        // The picker's confirm button is found by the library's submit label anywhere under the
        // content view, with the latest drawn views tried first.
        clickText(screen.activity.findViewById(android.R.id.content), screen.activity.getString(R.string.pickerview_submit));
        TestHost.idle(0);
        assertEquals("2", text(form, R.id.num_input_box_content));
    }

    @Test
    public void theTimesChosenAfterTheTypeCountTheirHalfDays() {
        View form = leaveForm("lina", "Li#na2024", "我要请假");
        ((TextView) form.findViewById(R.id.single_choice_box_content)).setText("事假");
        form.findViewById(R.id.tv_form_xiayibu).performClick();
        TestHost.idle(0);
        // The next step is a new row, so the form reference is taken again from the last row.
        form = screen.lastRow();
        ((TextView) form.findViewById(R.id.tv_start_time)).setText("2026-12-21 14:30");
        ((TextView) form.findViewById(R.id.tv_end_time)).setText("2026-12-23 11:00");
        form.findViewById(R.id.tv_form_xiayibu).performClick();
        TestHost.idle(0);
        assertEquals("2", text(screen.lastRow(), R.id.num_input_box_content));
    }

    @Test
    public void anApproverPickedAfterAnotherCardIsShownGoesIntoTheForm() {
        View form = leaveForm("lina", "Li#na2024", "我明天请事假");
        // A second card is shown between opening the form and picking, so the picker's answer must
        // still reach the earlier form rather than the latest card.
        screen.say("给李打电话");
        screen.awaitCard();
        form.findViewWithTag(100).performClick();
        pick(11, "1004", "刘洋");
        assertEquals("刘洋", ((TextView) form.findViewWithTag(100)).getText().toString());
    }

    @Test
    public void aTypePickedInAnEarlierCardGoesIntoThatCard() {
        // Two identical type-choice cards are opened. Confirming the type picker of the first card
        // fills only the first; the second stays empty.
        View first = leaveForm("lina", "Li#na2024", "我要请假");
        screen.say("我要请假");
        View second = screen.awaitCard();
        first.findViewById(R.id.single_choice_box_content).performClick();
        TestHost.idle(300);
        clickText(screen.activity.findViewById(android.R.id.content), screen.activity.getString(R.string.pickerview_submit));
        TestHost.idle(0);
        assertNotEquals("", text(first, R.id.single_choice_box_content));
        assertEquals("", text(second, R.id.single_choice_box_content));
    }

    /**
     * Depth-first search that visits children from last to first, so among views showing the same
     * text the one added last is clicked. It returns whether any view with that text was found and
     * clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aDocumentInTheSummaryOpensItsDetailAndTheCountItsList() {
        // leaveForm is reused only for sign-in and speaking: this sentence asks for a document
        // search, and the card shown is the document summary.
        View card = leaveForm("zhangwei", "Oa@2024pass", "查找关于年度工作总结的公文");
        card.findViewById(R.id.gongwen_content).performClick();
        // Tapping the document opens its detail, with the action type and the document entity
        // inside bundle_info.
        Intent detail = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(GongWenDetailActivity.class.getName(), detail.getComponent().getClassName());
        Bundle info = detail.getBundleExtra("bundle_info");
        assertEquals("gongwen", info.getString("action_type"));
        assertEquals("2001", ((GongWenEntity) info.getParcelable("gongwenentity")).getDuties_id());
        // Tapping the count opens the document list screen with the search words in searchData and
        // a non-empty type.
        card.findViewById(R.id.gongwen_count).performClick();
        Intent list = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(GongWenGuanliH5Activity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBundleExtra("bundle_info").getString("searchData").contains("年度工作总结"));
        assertFalse(list.getBundleExtra("bundle_info").getString("type").isEmpty());
    }
}
