/*
 * Exercises the file picker from end to end. setUp writes one file into each of two app folders.
 * pick() has FilePickerBuilder start the picker from a plain caller and then builds the picker
 * from the started intent. tab() finds the common-folders fragment, switches its pager and waits
 * for the page's list adapter, and row() finds a row by its file name. Tests tap rows and the
 * count view and read SELECTED_DOCS from the picker's result; tearDown destroys the picker if a
 * test left it alive.
 */
package com.quabetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabetor.fragments.OfftenUseFilePickerFragment;
import com.quabetor.fragments.SaitronFilePickerFragment;
import com.saitron.art.R;
import com.solraren.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The file picker: FilePickerBuilder opens FilePickerActivity (request 234) with the limit and the
 * files already chosen; files are picked from the common folders, sorted by app, and go back as
 * SELECTED_DOCS.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
    private File qqFile;
    private File artFile;
    private ActivityController<FilePickerActivity> picker;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        // The files are written before any picker opens, so its folder scan sees them; the
        // returned File objects are kept to compare against the result paths.
        qqFile = write(FilePickerConst.APP_QQ_FILE_DIR, "会议纪要.docx");
        artFile = write(FilePickerConst.APP_ART_FILE_DIR, "通知.pdf");
    }

    @After
    public void tearDown() {
        // picker stays null when pick() fails before building the screen, hence the null check.
        if (picker != null && !picker.get().isDestroyed()) {
            picker.pause().stop().destroy();
        }
    }

    private static File write(String dir, String name) throws Exception {
        File file = new File(dir, name);
        // mkdirs creates the folder chain under the storage granted above; each file's content is
        // just its own name in UTF-8.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        return file;
    }

    /** A caller asks for files; the picker the builder starts is opened. */
    private FilePickerActivity pick(int max, ArrayList<String> selected) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder only records a start on the caller; the picker is then built from that
        // recorded intent, so it gets exactly the extras the builder put in.
        FilePickerBuilder.getInstance().setMaxCount(max).setSelectedFiles(selected).pickFile(caller);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // 234 is the request code the builder must use for the picker.
        assertEquals(234, started.requestCode);
        assertEquals(FilePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(FilePickerActivity.class, started.intent).setup();
        return picker.get();
    }

    /** The list of one tab of the common folders page (0 all, 1 WeChat, 2 QQ, 3 the app's own). */
    private static RecyclerView tab(FilePickerActivity activity, int index) {
        OfftenUseFilePickerFragment often = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfftenUseFilePickerFragment) {
                often = (OfftenUseFilePickerFragment) f;
            }
        }
        // Switching the pager and idling lets the chosen page attach its view before its child
        // fragment is read.
        ViewPager pager = often.getView().findViewById(R.id.viewPager_file_picker_type_content);
        pager.setCurrentItem(index);
        TestHost.idle(0);
        // The page is looked up among the child fragments at the tab's own index.
        Fragment page = often.getChildFragmentManager().getFragments().get(index);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview_picker_file_list);
        // The list's adapter appears only after the folder scan, so the main thread, delayed tasks
        // included, runs until it is set, for at most ten seconds.
        TestHost.await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            return list.getAdapter() != null;
        });
        // Measure and layout at 1000 by 2000 create the row views, since
        // findViewHolderForAdapterPosition only returns holders that are laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are matched by the text of their name view; when no row matches, the test ends
            // with an AssertionError.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (((TextView) holder.itemView.findViewById(R.id.file_name_tv)).getText().toString().equals(name)) {
                return holder;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void click(android.view.View view) {
        view.performClick();
        // idle(0) runs what the click posted before the test reads the screen again.
        TestHost.idle(0);
    }

    @Test
    public void filesPickedFromTheCommonFoldersGoBackAsSelectedDocs() {
        FilePickerActivity activity = pick(9, new ArrayList<>());
        RecyclerView all = tab(activity, 0);
        // The first tab lists both files written in setUp, one from each folder.
        assertEquals(2, all.getAdapter().getItemCount());
        click(row(all, "通知.pdf").itemView);
        click(row(all, "会议纪要.docx").itemView);
        TextView send = activity.findViewById(R.id.textView_file_picker_count);
        // The count view shows how many files are picked, so it must contain 2 after two taps;
        // tapping it sends the result.
        assertTrue(send.getText().toString(), send.getText().toString().contains("2"));
        click(send);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> docs = shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_DOCS");
        assertEquals(2, docs.size());
        // SELECTED_DOCS holds the full paths of the written files.
        assertTrue(docs.contains(artFile.getPath()));
        assertTrue(docs.contains(qqFile.getPath()));
    }

    @Test
    public void theTabsSortTheFilesByApp() {
        FilePickerActivity activity = pick(9, new ArrayList<>());
        RecyclerView qq = tab(activity, 2);
        assertEquals(1, qq.getAdapter().getItemCount());
        // Each app tab holds only its own folder's file, and the row's app label shows which app
        // it came from.
        assertEquals("QQ", ((TextView) row(qq, "会议纪要.docx").itemView.findViewById(R.id.file_app_name_tv)).getText().toString());
        RecyclerView own = tab(activity, 3);
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals("艾瑞通", ((TextView) row(own, "通知.pdf").itemView.findViewById(R.id.file_app_name_tv)).getText().toString());
    }

    @Test
    public void aPickPastTheLimitIsRefused() {
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(artFile.getPath());
        FilePickerActivity activity = pick(1, chosen);
        RecyclerView all = tab(activity, 0);
        // The file passed in as already selected appears checked when the picker opens.
        com.quabetor.widget.SmoothCheckBox box = row(all, "通知.pdf").itemView.findViewById(R.id.checkbox);
        assertTrue(box.isChecked());
        click(row(all, "会议纪要.docx").itemView);
        // With a limit of 1 and one file already chosen, the second tap is refused with the
        // max-selectable text formatted with 1, and the result keeps only the first file.
        assertEquals(activity.getString(R.string.file_picker_max_selectable, 1), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.textView_file_picker_count));
        List<String> docs = shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_DOCS");
        assertEquals(1, docs.size());
        assertEquals(artFile.getPath(), docs.get(0));
    }
}
