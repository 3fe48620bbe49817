/*
 * Drives the contact picker under Robolectric against a local stub server, with one test for each
 * way its callers start it. Each test signs in during setUp, then starts the picker through pick
 * with a choice mode and an optional action type. It finds the deepest open level through level,
 * taps rows by their displayed name with tap, and reads the returned entities through result.
 * RxJava's computation scheduler is replaced by a TestScheduler, so the row-tap throttle runs on a
 * clock that tap advances by hand. Every started controller is kept so that tearDown can destroy
 * it.
 */
package com.solraren.art.commonmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.tongxunlu.view.fragment.ContactListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.oaserver.OaServer;

/** The person and unit picker in the modes its callers start it with. */
@RunWith(RobolectricTestRunner.class)
public class CommonSelectContactActivityTest {
    /**
     * Stub server started fresh for each test and stopped in tearDown.
     */
    private OaServer server;
    /** The clock of the taps' throttle (one tap per list in each 100 ms). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // Must run before any picker is built, so that its throttle is created on the test clock
        // rather than on a real computation thread; RxJavaPlugins.reset in tearDown undoes it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TestHost.grantStorage();
        server = TestHost.startServer();
        // The picker loads the signed-in user's contacts from the server, so a session must exist
        // before pick runs.
        TestHost.signIn("zhangwei", "Oa@2024pass");
    }

    /** Started screens, destroyed after each test so none stays on the app's event bus. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so each screen leaves the event bus
        // before the next test posts to it.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // Puts back the default schedulers so later test classes do not run on this clock.
        RxJavaPlugins.reset();
    }

    /** Starts the picker as its callers do, and waits for the first level. */
    CommonSelectContactActivity pick(int choiceMode, int actionType) {
        Bundle bundle = new Bundle();
        bundle.putString("member_userid", "1001");
        bundle.putInt("actionbar_title", R.string.text_back);
        bundle.putInt("choice_mode", choiceMode);
        // An action type of 0 leaves the key out entirely, so the picker reads its own default
        // rather than an explicit 0.
        if (actionType != 0) {
            bundle.putInt("common_action_type", actionType);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSelectContactActivity.class)
                .putExtra("bundle_info", bundle);
        // setup runs create, start, resume and visible, so the fragments are attached before the
        // wait below starts polling them.
        ActivityController<CommonSelectContactActivity> controller = Robolectric.buildActivity(CommonSelectContactActivity.class, intent).setup();
        started.add(controller);
        CommonSelectContactActivity picker = controller.get();
        // The first level arrives from the server asynchronously; waiting for at least one row
        // keeps tests from reading an empty list.
        TestHost.await(() -> level(picker) != null && level(picker).getAdapter().getCount() > 0);
        return picker;
    }

    /**
     * Returns the list of the last ContactListFragment in the fragment manager, which is the
     * deepest level opened. It returns null while no such fragment has a view, and the await
     * conditions rely on that null.
     */
    static ListView level(CommonSelectContactActivity picker) {
        ContactListFragment top = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactListFragment) {
                top = (ContactListFragment) f;
            }
        }
        return top == null || top.getView() == null ? null
                : top.getView().findViewById(R.id.listView_tongxunlu_lianxiren_select_person);
    }

    /**
     * Collects each row's display name in adapter order; tests compare whole levels with it and
     * use indexOf on it to find a row's position.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(name((ContactEntity) list.getAdapter().getItem(i)));
        }
        return names;
    }

    /**
     * Person rows (type "user") are named by getName, and unit or department rows by getEntername,
     * so one name works both for tapping rows and for reading returned entities.
     */
    private static String name(ContactEntity e) {
        return "user".equals(e.getType()) ? e.getName() : e.getEntername();
    }

    void tap(ListView list, String name) {
        // Moving the clock one second puts this tap well past the 100 ms throttle window of the
        // previous one, so consecutive taps on the same list all get through.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(name((ContactEntity) list.getAdapter().getItem(i)))) {
                // Clicks the first matching row by position, with no row view and the position as
                // id.
                list.performItemClick(null, i, i);
                // Runs the main-thread work the click posted, so the selection text and button
                // state are updated before the caller asserts.
                TestHost.idle(0);
                return;
            }
        }
        // An absent row fails here by name, instead of surfacing later as a wrong count.
        throw new AssertionError("no row " + name);
    }

    /**
     * A tap on a view bound by ButterKnife, then the main thread runs: ButterKnife takes no other
     * tap (in any screen) until its re-enabling message has run.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestHost.idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the picker to finish and checks RESULT_OK. It then maps the parcelable list stored
     * under key in the result's "bundle_info" bundle to display names, keeping the returned order.
     */
    private static List<String> result(Activity picker, String key) {
        TestHost.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ContactEntity> list = shadowOf(picker).getResultIntent().getBundleExtra("bundle_info").getParcelableArrayList(key);
        List<String> names = new ArrayList<>();
        for (ContactEntity e : list) {
            names.add(name(e));
        }
        return names;
    }

    @Test
    public void aSinglePersonPickReturnsThatPersonAtOnce() {
        // Choice mode 1 with action type 11 finishes on the first tap, with no confirm step.
        CommonSelectContactActivity picker = pick(1, 11);
        tap(level(picker), "周强");
        assertEquals(List.of("周强"), result(picker, "userList"));
    }

    @Test
    public void peopleAndADepartmentReturnEveryPersonOnce() {
        CommonSelectContactActivity picker = pick(2, 0);
        ListView list = level(picker);
        // With nothing picked yet, the confirm button shows its bare label with no count.
        assertEquals("确定", text(picker, R.id.tv_select_ok));
        tap(list, "周强");
        tap(list, "秘书科");
        // One person plus one department holding one person counts as 2 people, and the button
        // shows them against a limit of 200.
        assertEquals("已选择：2人", text(picker, R.id.tv_selected_data));
        assertEquals("确定(2/200)", text(picker, R.id.tv_select_ok));
        assertTrue(picker.findViewById(R.id.tv_select_ok).isEnabled());

        click(picker, R.id.tv_select_ok);
        // 秘书科 holds 张伟 (1001); the server's people and the picked ones come back by userid.
        assertEquals(List.of("张伟", "周强"), result(picker, "userList"));
    }

    @Test
    public void unitsAreChosenFromTheChildUnitsAndReturnedAsUnitList() {
        CommonSelectContactActivity picker = pick(2, 9);
        ListView list = level(picker);
        // With action type 9, the first level lists only the one child unit row.
        assertEquals(List.of("示例市机关事务管理局"), names(list));
        tap(list, "示例市机关事务管理局");
        assertEquals("已选择：1个单位", text(picker, R.id.tv_selected_data));
        click(picker, R.id.tv_select_ok);
        assertEquals(List.of("示例市机关事务管理局"), result(picker, "unitList"));
    }

    @Test
    public void departmentsIgnoreUnitRowsAndReturnAsUnitList() {
        CommonSelectContactActivity picker = pick(2, 10);
        ListView list = level(picker);
        // Action type 10 lists two departments and a unit row on the same level.
        assertEquals(List.of("秘书科", "综合科", "示例市机关事务管理局"), names(list));
        tap(list, "示例市机关事务管理局");
        // A tapped unit row selects nothing in this mode, so confirm stays disabled.
        assertFalse(picker.findViewById(R.id.tv_select_ok).isEnabled());
        tap(list, "综合科");
        assertEquals("已选择：1个部门", text(picker, R.id.tv_selected_data));
        click(picker, R.id.tv_select_ok);
        assertEquals(List.of("综合科"), result(picker, "unitList"));
    }

    @Test
    public void modesSevenAndEightReturnWithoutASelection() {
        CommonSelectContactActivity picker = pick(2, 8);
        tap(level(picker), "周强");
        click(picker, R.id.tv_select_ok);
        TestHost.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Action type 8 still finishes with RESULT_OK, but the returned bundle carries no list
        // even though a person was tapped.
        assertTrue(shadowOf(picker).getResultIntent().getBundleExtra("bundle_info").isEmpty());
    }

    @Test
    public void aUnitFoundBySearchIsPicked() {
        CommonSelectContactActivity picker = pick(2, 9);
        // Opens the search panel; the query below is set without submitting, and the results fill
        // asynchronously.
        click(picker, R.id.rl_common_search);
        android.widget.SearchView searchView = picker.findViewById(R.id.searchView_common_search);
        searchView.setQuery("guoku", false);
        ListView results = picker.findViewById(R.id.listView_contact_search_result);
        TestHost.await(() -> results.getAdapter().getCount() > 0);
        // Search results are ContactEntity rows too, so names and tap work on this list just as on
        // a level.
        assertEquals(List.of("示例市财政局国库支付中心"), names(results));
        tap(results, "示例市财政局国库支付中心");
        assertEquals("已选择：1个单位", text(picker, R.id.tv_selected_data));
    }

    @Test
    public void untickingSelectAllInADepartmentLeavesTheUnitLevelCountAsItWas() {
        CommonSelectContactActivity picker = pick(2, 11);
        ListView unit = level(picker);
        // Ticks select-all on the unit level; its count includes the people inside the
        // departments.
        click(picker, R.id.cb_select_all);
        // 周强, 秘书科 and 综合科 hold one person each, 示例市机关事务管理局 none.
        assertEquals("已选择：3人", text(picker, R.id.tv_selected_data));

        // Opens the next level through the row's own button, reached through the row's position
        // among the list's children, so that row must currently be laid out.
        unit.getChildAt(names(unit).indexOf("秘书科")).findViewById(R.id.tv_danwei_select_xiayiji).performClick();
        // Waits until a new fragment's list has replaced the unit level and has rows.
        TestHost.await(() -> level(picker) != unit && level(picker).getAdapter().getCount() > 0);
        // Searching from the new list's parent finds this level's own select-all box, not the unit
        // level's box found first from the activity.
        CheckBox selectAll = ((View) level(picker).getParent()).findViewById(R.id.cb_select_all);
        selectAll.performClick();
        // 秘书科's 张伟 is added as a person of his own.
        assertEquals("已选择：4人", text(picker, R.id.tv_selected_data));
        // Unticking removes only what this level added, so the total returns to the unit level's 3
        // and the button to 3 of 200.
        selectAll.performClick();
        assertEquals("已选择：3人", text(picker, R.id.tv_selected_data));
        assertEquals("确定(3/200)", text(picker, R.id.tv_select_ok));
    }
}
