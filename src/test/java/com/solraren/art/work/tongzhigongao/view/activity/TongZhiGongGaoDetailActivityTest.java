/*
 * Drives the notice detail screen under Robolectric against the local OA server stub. Each test
 * signs in as an account and opens a notice by id. It then waits with TestHost.await until the
 * asynchronous load has filled the views. It checks the tabs, the header and reader text, the
 * downloaded body file, the refusal toast, or the intents started from the attachment row. Every
 * controller that open builds goes into a shared list, so tearDown can end those activities before
 * the server stops. The helpers read tab titles and TextView text, lay out the attachment list,
 * and click an item in the latest dialog.
 */
package com.solraren.art.work.tongzhigongao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.showpdf.DJContentView;
import com.google.android.material.tabs.TabLayout;
import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.util.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.oaserver.OaServer;

/** A notice opened from the notice list (the page's openGongGaoDetail): body, readers, attachments. */
@RunWith(RobolectricTestRunner.class)
public class TongZhiGongGaoDetailActivityTest {
    /**
     * Started fresh for each test; serverFile reads expected file contents from its root URL.
     */
    private OaServer server;
    /**
     * Holds every controller opened during the test, so tearDown can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Storage is granted and the server started before the directories are set up, because
        // downloads land under PathUtil's folders.
        TestHost.grantStorage();
        server = TestHost.startServer();
        // The aip and attachment folders that the tests read back come from this initialisation
        // against the application context.
        PathUtil.getInstance().initDirs(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Every activity is destroyed before the server stops.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Signs in first, so the detail request is made for that account; the notice id travels as
     * "id" inside a Bundle under the extra "bundle_info".
     */
    private TongZhiGongGaoDetailActivity open(String account, String password, String noticeId) {
        TestHost.signIn(account, password);
        Bundle bundle = new Bundle();
        bundle.putString("id", noticeId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TongZhiGongGaoDetailActivity.class)
                .putExtra("bundle_info", bundle);
        ActivityController<TongZhiGongGaoDetailActivity> controller =
                Robolectric.buildActivity(TongZhiGongGaoDetailActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A file as the server hands it out. */
    private String serverFile(String path) throws Exception {
        // The exact bytes the stub serves at that path, decoded as UTF-8, become the expected
        // value for a file comparison; try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(server.getRootUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the tab titles in order; the tests treat a non-empty list as the sign that the
     * notice has loaded.
     */
    private static List<String> tabs(TongZhiGongGaoDetailActivity notice) {
        TabLayout tabs = notice.findViewById(R.id.tongzhigaonggao_detail_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * The id must exist under root and be a TextView; otherwise the cast or the null view fails
     * the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aTextNoticeShowsItsBodyAndCountsTheReaderAsRead() {
        TongZhiGongGaoDetailActivity notice = open("zhangwei", "Oa@2024pass", "3001");
        // The notice loads asynchronously, so the test waits for tabs before reading anything; a
        // notice with attachments gets three tabs.
        TestHost.await(() -> tabs(notice).size() > 0);
        assertEquals(List.of("公告", "阅读详情", "附件"), tabs(notice));
        assertEquals("关于清明节放假安排的通知", text(notice.getWindow().getDecorView(), R.id.tv_notifica_detail_title));
        assertEquals("李娜", text(notice.getWindow().getDecorView(), R.id.tv_notifica_detail_creator));
        assertEquals("2024-03-28", text(notice.getWindow().getDecorView(), R.id.tv_notifica_detail_time));
        // The body is compared after trim, so surrounding whitespace in the rendered text does not
        // matter.
        assertEquals("根据国家规定，清明节放假一天。", text(notice.getWindow().getDecorView(), R.id.tv_notifica_detail_neirong).trim());

        // 张伟 opened it, so the server now counts him among the readers.
        View root = notice.getWindow().getDecorView();
        assertEquals("接收人（7人）", text(root, R.id.tv_tongzhi_gonggao_sended_person_count));
        assertEquals("已读（3人）", text(root, R.id.tv_tongzhi_gonggao_readed_person_count));
        assertEquals("张伟,李娜,刘洋", text(root, R.id.tv_tongzhi_gonggao_readed_person));
        assertEquals("未读（4人）", text(root, R.id.tv_tongzhi_gonggao_unread_person_count));
        assertEquals("王芳,赵敏,陈静,周强", text(root, R.id.tv_tongzhi_gonggao_unread_person));
    }

    @Test
    public void aFileNoticeWithoutAttachmentsDownloadsItsBodyIntoTheViewer() throws Exception {
        TongZhiGongGaoDetailActivity notice = open("zhaomin", "Zhao#min66", "3002");
        // The body is expected in the aip folder, named after the notice id with the .aip
        // extension.
        File body = new File(PathUtil.getInstance().getAipPath(), "3002.aip");
        // Waiting for a viewer with at least one page means the file has been written and loaded,
        // not just requested.
        TestHost.await(() -> notice.findViewById(R.id.djContentView_gongwen_look_aip) != null
                && ((DJContentView) notice.findViewById(R.id.djContentView_gongwen_look_aip)).getPageCount() > 0);
        // Only two tabs here, because a notice without attachments gets no attachment tab.
        assertEquals(List.of("公告", "阅读详情"), tabs(notice));
        // The saved body must match, as UTF-8 text, what the server returns for this notice's
        // file.
        assertEquals(serverFile("jsp/notice/getNoticeFile.action?noticeid=3002"),
                new String(Files.readAllBytes(body.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aNoticeOutsideTheReadersRangeClosesWithTheServersMessage() {
        // Same notice as the file test, but a different account; the server refuses it, so the
        // activity finishes and shows the server's message as a toast.
        TongZhiGongGaoDetailActivity notice = open("zhangwei", "Oa@2024pass", "3002");
        TestHost.await(notice::isFinishing);
        assertEquals("您不在该通知公告的接收范围内", ShadowToast.getTextOfLatestToast());
    }

    private View attachmentRow(TongZhiGongGaoDetailActivity notice) {
        // Switches to page index 2 (the attachment tab) and idles so the page exists, then
        // measures and lays out the list by hand at 1080×1920 so it creates its rows; exactly one
        // row is expected.
        ViewPager pager = notice.findViewById(R.id.viewPager_tongzhigonggao_content_detail_content);
        pager.setCurrentItem(2);
        TestHost.idle(0);
        RecyclerView list = notice.findViewById(R.id.rv_gongwen_detail_fujian);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    private static void choose(int menuItem) {
        // Clicks the given item in the most recently shown dialog (the attachment menu sheet),
        // then runs the main looper so the click's work happens.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(menuItem).performClick();
        TestHost.idle(0);
    }

    @Test
    public void anAttachmentIsDownloadedAndOpened() throws Exception {
        TongZhiGongGaoDetailActivity notice = open("zhangwei", "Oa@2024pass", "3001");
        TestHost.await(() -> tabs(notice).size() > 0);
        View row = attachmentRow(notice);
        assertEquals("放假安排.txt", text(row, R.id.tv_fujian_name));
        // The menu icon opens the sheet, and the download item starts the download.
        row.findViewById(R.id.iv_fujian_menu).performClick();
        choose(R.id.tv_download_fujian);

        // Completion shows as a notice dialog; the test waits until its info text exists, and that
        // text must name the attachment folder.
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textView_common_dialog_notice_info) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        String where = text(done.getWindow().getDecorView(), R.id.textView_common_dialog_notice_info);
        assertTrue(where, where.contains(PathUtil.getInstance().getFujianPath().getPath()));
        // Saved files are matched by name prefix, so any suffix added on save still counts;
        // exactly one must exist.
        File[] saved = PathUtil.getInstance().getFujianPath().listFiles((dir, name) -> name.startsWith("放假安排"));
        assertEquals(1, saved.length);
        // The file's contents must equal what the server serves for attachment 100502.
        assertEquals(serverFile("api/downloadFile.api?attachmentId=100502"), new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

        // OK on the completion dialog opens the file with ACTION_VIEW, typed text/plain to match
        // the .txt name.
        done.findViewById(R.id.textView_common_dialog_button_ok).performClick();
        Intent open = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void anAttachmentIsPreviewedAndSavedToTheNetDisk() {
        TongZhiGongGaoDetailActivity notice = open("zhangwei", "Oa@2024pass", "3001");
        TestHost.await(() -> tabs(notice).size() > 0);
        View row = attachmentRow(notice);
        // Tapping the row itself starts the preview, with fileId and fileName in "bundle_info".
        row.performClick();
        Intent preview = shadowOf(notice).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("100502", preview.getBundleExtra("bundle_info").getString("fileId"));
        assertEquals("放假安排.txt", preview.getBundleExtra("bundle_info").getString("fileName"));

        row.findViewById(R.id.iv_fujian_menu).performClick();
        // The save-to-net-disk item opens the H5 screen at a fileSave route carrying userid 1001
        // and the attachment id.
        choose(R.id.tv_zhuancun_yunpan);
        Intent netDisk = shadowOf(notice).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), netDisk.getComponent().getClassName());
        assertTrue(netDisk.getBundleExtra("bundle_info").getString("rootURL").endsWith("#/fileSave?userid=1001&fileId=100502"));
    }
}
