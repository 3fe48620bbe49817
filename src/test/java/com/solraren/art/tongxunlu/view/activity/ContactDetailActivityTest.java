/*
 * Browses the contact screen against the test OA server as a signed-in user. Each organisation
 * level is a ContactListFragment, and topList takes the last one the fragment manager holds.
 * Because levels load from the server, tests wait after each tap for a new, non-empty list. Rows
 * are named by the person's name for type "user" and by the unit's name otherwise, and names() and
 * tap() both use that rule. Crumbs in a horizontal list track the path, and tapping one drops the
 * crumbs after it and shows that level again. Search opens from the search row, takes a keyword
 * and then either opens a person's card or shows the empty notice.
 */
package com.solraren.art.tongxunlu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lib.saitronlib.view.HorizontalListView;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.oaserver.OaServer;

/** The contacts browser: the organisation tree level by level, search, and a person's card. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {
    private OaServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("zhangwei", "Oa@2024pass");
    }

    /** Started screens, destroyed after each test so none stays on the app's event bus. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroys every screen built in the test before the server stops.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private ContactDetailActivity open() {
        // With no extras the screen starts at the top of the tree.
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContactDetailActivity.class));
    }

    private ContactDetailActivity open(Intent intent) {
        ActivityController<ContactDetailActivity> controller = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The list of the level on top (the last list fragment added). */
    private static ListView topList(ContactDetailActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        ContactListFragment top = null;
        for (Fragment f : fragments) {
            if (f instanceof ContactListFragment) {
                top = (ContactListFragment) f;
            }
        }
        // Returns null until a list fragment has been added, so callers wait for non-null before
        // using it.
        return top == null ? null : top.getView().findViewById(R.id.listView_tongxunlu_lianxiren_select_person);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ContactEntity e = (ContactEntity) list.getAdapter().getItem(i);
            // Type "user" rows are people and use getName. Every other row is a unit and uses
            // getEntername.
            names.add("user".equals(e.getType()) ? e.getName() : e.getEntername());
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ContactEntity e = (ContactEntity) list.getAdapter().getItem(i);
            if (name.equals("user".equals(e.getType()) ? e.getName() : e.getEntername())) {
                // Passing null for the view is enough to run the list's item-click listener with
                // position and id i. The idle runs the work it posts.
                list.performItemClick(null, i, i);
                TestHost.idle(0);
                return;
            }
        }
        // A missing row fails the test instead of silently tapping nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void browsesTheTreeLevelByLevelAndBackByTheCrumbs() {
        ContactDetailActivity activity = open();
        // The first level arrives from the server asynchronously, so the test waits for a list
        // that exists and has rows.
        TestHost.await(() -> topList(activity) != null && topList(activity).getAdapter().getCount() > 0);
        ListView level1 = topList(activity);
        assertEquals(List.of("周强", "秘书科", "综合科", "示例市机关事务管理局"), names(level1));

        tap(level1, "综合科");
        // Comparing references tells a newly pushed level apart from the one just tapped.
        TestHost.await(() -> topList(activity) != level1 && topList(activity).getAdapter().getCount() > 0);
        assertEquals(List.of("李娜"), names(topList(activity)));
        HorizontalListView crumbs = activity.findViewById(R.id.horizontalListView_contact_address);
        // The newest crumb is the unit just opened.
        assertEquals("综合科", crumbs.getAdapter().getItem(crumbs.getAdapter().getCount() - 1));

        int last = crumbs.getAdapter().getCount() - 1;
        // last - 1 is the crumb before the opened unit. Example: with crumbs [top, 综合科], last is
        // 1, index 0 is tapped, and the count drops from 2 to 1.
        crumbs.performItemClick(null, last - 1, last - 1);
        TestHost.idle(0);
        assertEquals(last, crumbs.getAdapter().getCount());
        assertEquals(List.of("周强", "秘书科", "综合科", "示例市机关事务管理局"), names(topList(activity)));
    }

    @Test
    public void aCrumbSeveralLevelsUpShowsThatLevelAgain() {
        // A unit entity of type "enter" passed under "entity" in bundle_info starts browsing at
        // that unit instead of at the top.
        ContactEntity finance = new ContactEntity();
        finance.setEnterid(2);
        finance.setEntername("示例市财政局");
        finance.setType("enter");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("entity", finance);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("bundle_info", bundle);
        ContactDetailActivity activity = open(intent);
        TestHost.await(() -> topList(activity) != null && topList(activity).getAdapter().getCount() > 0);
        ListView level1 = topList(activity);
        assertEquals(List.of("办公室", "预算科", "示例市财政局国库支付中心"), names(level1));
        tap(level1, "示例市财政局国库支付中心");
        TestHost.await(() -> topList(activity) != level1 && topList(activity).getAdapter().getCount() > 0);
        ListView level2 = topList(activity);
        tap(level2, "支付科");
        TestHost.await(() -> topList(activity) != level2 && topList(activity).getAdapter().getCount() > 0);
        assertEquals(List.of("陈静"), names(topList(activity)));

        HorizontalListView crumbs = activity.findViewById(R.id.horizontalListView_contact_address);
        // After two taps the crumbs end in the finance bureau, the payment centre and 支付科, so
        // count - 3 is the finance bureau's crumb.
        int financeCrumb = crumbs.getAdapter().getCount() - 3;
        assertEquals("示例市财政局", crumbs.getAdapter().getItem(financeCrumb));
        crumbs.performItemClick(null, financeCrumb, financeCrumb);
        TestHost.idle(0);
        // Crumbs up to and including the tapped one remain. Example: three crumbs and index 0
        // tapped leaves one crumb.
        assertEquals(financeCrumb + 1, crumbs.getAdapter().getCount());
        assertEquals(List.of("办公室", "预算科", "示例市财政局国库支付中心"), names(topList(activity)));
    }

    private ListView search(ContactDetailActivity activity, String keyword) {
        activity.findViewById(R.id.rl_common_search).performClick();
        TestHost.idle(0);
        SearchView searchView = activity.findViewById(R.id.searchView_common_search);
        // Submit is false, so changing the query text alone is what starts the search.
        searchView.setQuery(keyword, false);
        TestHost.idle(0);
        return activity.findViewById(R.id.listView_contact_search_result);
    }

    @Test
    public void searchingByKeywordOpensThePersonsCard() {
        ContactDetailActivity activity = open();
        ListView results = search(activity, "lina");
        TestHost.await(() -> results.getAdapter().getCount() > 0);
        assertEquals(List.of("李娜"), names(results));
        // The search content frame becomes visible once results are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayout_contact_search_content).getVisibility());

        tap(results, "李娜");
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoCardActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the tapped person under "personEntity" in bundle_info, with the id and
        // mobile number the server returned.
        ContactEntity person = card.getBundleExtra("bundle_info").getParcelable("personEntity");
        assertEquals("1002", person.getUserid());
        assertEquals("13800000002", person.getMobile());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyNotice() {
        ContactDetailActivity activity = open();
        ListView results = search(activity, "xyz");
        View empty = activity.findViewById(R.id.ll_datalist_empty);
        // The empty notice appears only after the search reply arrives, so the test waits for it
        // to become visible.
        TestHost.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());
        android.widget.TextView text = activity.findViewById(R.id.textView_datalist_empty);
        assertEquals(activity.getString(R.string.text_search_contact_empty), text.getText().toString());
    }
}
