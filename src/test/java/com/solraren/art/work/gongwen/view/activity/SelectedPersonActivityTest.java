/*
 * Drives the contact picker and its selected-person review screen together under Robolectric. The
 * test stands in for the system: it passes each intent through a Parcel and feeds results back by
 * hand. RxJava's computation scheduler is replaced by a TestScheduler, so a throttled tap only
 * goes through after the test moves the clock on. One test follows a person and a group through
 * review, removal and confirmation. The other checks that a closed review screen can be
 * garbage-collected.
 */
package com.solraren.art.work.gongwen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.oaserver.OaServer;

/** Reviewing the people picked in the picker, and removing some before confirming. */
@RunWith(RobolectricTestRunner.class)
public class SelectedPersonActivityTest {
    private OaServer server;
    /** The clock of the taps' throttle. */
    private final TestScheduler clock = new TestScheduler();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every request for the computation scheduler gets the test clock. This is set before any
        // screen starts, so throttles built during setup use it, and tearDown's reset restores the
        // defaults.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TestHost.grantStorage();
        server = TestHost.startServer();
        TestHost.signIn("zhangwei", "Oa@2024pass");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static ListView level(CommonSelectContactActivity picker) {
        // Returns the list of the first ContactListFragment, in the fragment manager's order, that
        // already has a view. It returns null until one exists, so callers poll with it.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.listView_tongxunlu_lianxiren_select_person);
            }
        }
        return null;
    }

    private void tapRow(ListView list, String name) {
        // Moving the clock one second first lets the throttle accept this tap even right after an
        // earlier one.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ContactEntity e = (ContactEntity) list.getAdapter().getItem(i);
            // A row of type "user" is matched by its person name; any other row is matched by
            // getEntername, so a group row such as "秘书科" matches its unit name.
            if (name.equals("user".equals(e.getType()) ? e.getName() : e.getEntername())) {
                // No row view is passed and the id equals the position, which is enough for the
                // item-click listener to find the entity.
                list.performItemClick(null, i, i);
                TestHost.idle(0);
                return;
            }
        }
        // An unknown name fails the test at once rather than tapping nothing.
        throw new AssertionError("no row " + name);
    }

    /**
     * The Intent as the other screen gets it on a device: written to a parcel and read back, so
     * the two screens hold separate lists (here extras would otherwise pass the same objects).
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The parcel is rewound to position 0 before reading, or createFromParcel would start
            // after the written data.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Without this class loader the ContactEntity extras could not be read back from the
            // copy; the parcel is recycled in every case.
            copy.setExtrasClassLoader(ContactEntity.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestHost.idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRemovedPersonLeavesTheSelection() {
        Bundle bundle = new Bundle();
        bundle.putInt("actionbar_title", R.string.text_back);
        bundle.putInt("choice_mode", 2);
        CommonSelectContactActivity picker = start(CommonSelectContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonSelectContactActivity.class).putExtra("bundle_info", bundle));
        // Rows load from the server, so the test waits until the shown level has at least one.
        TestHost.await(() -> level(picker) != null && level(picker).getAdapter().getCount() > 0);
        tapRow(level(picker), "周强");
        tapRow(level(picker), "秘书科");
        assertEquals("已选择：2人", text(picker, R.id.tv_selected_data));

        click(picker, R.id.tv_selected_data);
        ShadowActivity.IntentForResult review = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectedPersonActivity.class.getName(), review.intent.getComponent().getClassName());
        // The review gets a parcelled copy, so removing a row there cannot change the picker's own
        // list.
        SelectedPersonActivity selected = start(SelectedPersonActivity.class, parcelled(review.intent));
        ListView list = selected.findViewById(R.id.lv_selected_person);
        assertEquals(2, list.getAdapter().getCount());
        // The review list is not laid out, so row views are built straight from the adapter.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("周强", ((TextView) first.findViewById(R.id.tv_selected_person_name)).getText().toString());
        // The clock moves before the remove tap so the throttle lets it through; the count then
        // drops from 2 to 1, leaving the group row with its member count.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        first.findViewById(R.id.tv_selected_person_remove).performClick();
        TestHost.idle(0);
        assertEquals(1, list.getAdapter().getCount());
        View left = list.getAdapter().getView(0, null, list);
        assertEquals("秘书科(1人)", ((TextView) left.findViewById(R.id.tv_selected_person_name)).getText().toString());

        click(selected, R.id.btn_selected_person_ok);
        TestHost.await(selected::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(selected).getResultCode());
        // The review's result is parcelled back too, and the picker's label must drop to one.
        shadowOf(picker).receiveResult(review.intent, Activity.RESULT_OK, parcelled(shadowOf(selected).getResultIntent()));
        TestHost.idle(0);
        assertEquals("已选择：1人", text(picker, R.id.tv_selected_data));

        click(picker, R.id.tv_select_ok);
        TestHost.await(picker::isFinishing);
        // Confirming returns one user, the group's single member, under "userList" in the result's
        // "bundle_info".
        ArrayList<ContactEntity> users = shadowOf(picker).getResultIntent().getBundleExtra("bundle_info").getParcelableArrayList("userList");
        assertEquals(1, users.size());
        assertEquals("张伟", users.get(0).getName());
    }

    @Test
    public void aClosedReviewIsNotKeptAlive() throws InterruptedException {
        WeakReference<SelectedPersonActivity> closed = new WeakReference<>(openAndCloseReview());
        // Requests garbage collection up to 50 times with 20 ms pauses, about one second at most,
        // stopping early once the reference is cleared.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    private static SelectedPersonActivity openAndCloseReview() {
        Bundle bundle = new Bundle();
        // An empty selection list is enough for the review to open.
        bundle.putParcelableArrayList("selectedPersonList", new ArrayList<ContactEntity>());
        ActivityController<SelectedPersonActivity> review = Robolectric.buildActivity(SelectedPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPersonActivity.class).putExtra("bundle_info", bundle)).setup();
        click(review.get(), R.id.relativeLayout_actionbar_back);
        // The controller stays local and is never added to a list, so once this returns only the
        // weak reference points at the destroyed activity.
        return review.pause().stop().destroy().get();
    }
}
