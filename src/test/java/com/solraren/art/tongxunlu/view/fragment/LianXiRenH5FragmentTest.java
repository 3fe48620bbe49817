/*
 * Drives the contacts tab of MainTabActivity against a local OA server and checks the URL its
 * WebView loads and the effect of each call on the page's "Android" JavaScript bridge. setUp signs
 * in, builds the main screen and taps the contacts tab, so every test starts with
 * LianXiRenH5Fragment on screen; tab() and page() find it again by type. bridge() calls a bridge
 * method by reflection, as the page's script would, then runs the main looper. Each result comes
 * back either as a started activity or as JavaScript evaluated in the page.
 */
package com.solraren.art.tongxunlu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.activity.MainTabActivity;
import com.solraren.art.tongxunlu.model.ContactEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import stubs.oaserver.OaServer;

/** The contacts tab: its page, and the bridge calls the page makes. */
@RunWith(RobolectricTestRunner.class)
public class LianXiRenH5FragmentTest {
    /**
     * A server is started in setUp and stopped in tearDown, so each test has its own.
     */
    private OaServer server;
    private ActivityController<MainTabActivity> main;

    @Before
    public void setUp() throws Exception {
        TestHost.grantStorage();
        server = TestHost.startServer();
        Intent toMain = TestHost.signIn("zhangwei", "Oa@2024pass");
        main = Robolectric.buildActivity(MainTabActivity.class, toMain).setup();
        // The tab is opened by clicking its radio button, as a user would; idle(0) then runs the
        // queued main-thread work so the fragment is attached before any test looks for it.
        main.get().findViewById(R.id.tab_rbo_tongxunlu).performClick();
        TestHost.idle(0);
    }

    @After
    public void tearDown() {
        // The activity is wound down before the server stops, so nothing it still runs talks to a
        // stopped server.
        main.pause().stop().destroy();
        server.stop();
    }

    private LianXiRenH5Fragment tab() {
        // Only fragments added directly to the activity's support fragment manager are searched;
        // if the tab is not among them, the AssertionError below is thrown.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LianXiRenH5Fragment) {
                return (LianXiRenH5Fragment) f;
            }
        }
        throw new AssertionError("contacts tab not shown");
    }

    private WebView page() {
        return tab().getView().findViewById(R.id.webView_contact);
    }

    /** Calls a method of the page's "Android" bridge as the page's script does. */
    private void bridge(String method, String... args) throws Exception {
        // Robolectric's WebView shadow keeps each object passed to addJavascriptInterface under
        // its name, and "Android" must match the name the fragment used.
        Object android = shadowOf(page()).getJavascriptInterface("Android");
        // Each bridge method is looked up with one String parameter per argument:
        // bridge("selectUser", "onUsersPicked") resolves selectUser(String), and the two-argument
        // download call resolves (String, String). Any other signature throws
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = android.getClass().getMethod(method, types);
        // setAccessible lets invoke succeed even when the bridge object's class is not public.
        m.setAccessible(true);
        m.invoke(android, (Object[]) args);
        TestHost.idle(0);
    }

    @Test
    public void loadsTheContactsPageForTheSignedInUser() {
        // Only the part up to "margintop=" is checked, so the margin value itself can vary; 1001
        // is the signed-in user's id.
        String url = shadowOf(page()).getLastLoadedUrl();
        assertTrue(url, url.contains("index.html#/contacts?userid=1001&margintop="));
    }

    @Test
    public void selectUserSendsThePickedPeopleToThePage() throws Exception {
        bridge("selectUser", "onUsersPicked");
        // The contact picker is started for a result from the main activity, so the request is
        // read from that activity's shadow.
        ShadowActivity.IntentForResult picker = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CommonSelectContactActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.intent.getBundleExtra("bundle_info").getInt("choice_mode"));

        ArrayList<ContactEntity> users = new ArrayList<>();
        users.add(person("1001", "张伟"));
        users.add(person("1007", "周强"));
        Bundle result = new Bundle();
        result.putParcelableArrayList("userList", users);
        // receiveResult delivers the result as if the picker had finished with RESULT_OK, wrapped
        // under "bundle_info" with the list under "userList".
        shadowOf(main.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("bundle_info", result));
        TestHost.idle(0);
        // Ids and names are each joined with commas in list order and passed as two quoted strings
        // to the callback named in selectUser: two users 1001 and 1007 give "1001,1007".
        assertEquals("onUsersPicked(\"1001,1007\",\"张伟,周强\")", shadowOf(page()).getLastEvaluatedJavascript());
    }

    @Test
    public void mailCardAndAttachmentCallsOpenTheirScreens() throws Exception {
        bridge("pushNewMail", "1007");
        Intent mail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), mail.getComponent().getClassName());
        // The mail-create route carries both the signed-in user and the person id passed to the
        // bridge.
        assertTrue(mail.getBundleExtra("bundle_info").getString("rootURL").endsWith("#/mail/create?userid=1001&person=1007"));

        bridge("openUserInfoCard", "index.html#/contacts/card", "1007");
        Intent card = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getBundleExtra("bundle_info").getString("rootURL").contains("index.html#/contacts/card?user=1007&margintop="));
        // Besides the route with the user id, the card page must be opened with fullScreen set.
        assertTrue(card.getBundleExtra("bundle_info").getBoolean("fullScreen"));

        // Of the two arguments, only the file id is checked on the preview intent.
        bridge("android_DownloadFuJian", "100501", "年度工作总结模板.txt");
        Intent file = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("100501", file.getBundleExtra("bundle_info").getString("fileId"));
    }

    @Test
    public void uploadFileUploadsThePickedFilesAndSendsTheirRecords() throws Exception {
        // The file sits in the app's external files folder, so the path returned as the picker's
        // result can be read during the upload.
        java.io.File doc = new java.io.File(main.get().getExternalFilesDir(null), "邮件附件.txt");
        java.nio.file.Files.write(doc.toPath(), "附件内容".getBytes("UTF-8"));
        bridge("uploadFile", "onUploaded");
        ShadowActivity.IntentForResult filePicker = shadowOf(main.get()).getNextStartedActivityForResult();
        // The picker is matched by its class name only; it is never actually launched.
        assertEquals("com.quabetor.FilePickerActivity", filePicker.intent.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<>();
        paths.add(doc.getPath());
        // The picked paths come back as a string list under "SELECTED_DOCS", the key the fragment
        // reads.
        shadowOf(main.get()).receiveResult(filePicker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", paths));
        // The upload finishes outside this looper turn, so the test polls until the callback has
        // been evaluated instead of idling once.
        TestHost.await(() -> String.valueOf(shadowOf(page()).getLastEvaluatedJavascript()).startsWith("onUploaded("));
        String js = shadowOf(page()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("邮件附件.txt"));
        // One argument: the records as a JSON array in a string.
        String records = (String) com.alibaba.fastjson.JSON.parse(js.substring("onUploaded(".length(), js.length() - 1));
        com.alibaba.fastjson.JSONObject record = com.alibaba.fastjson.JSON.parseArray(records).getJSONObject(0);
        // The server took the file (it checks the bytes against the MD5 the app sent) and keeps it.
        assertEquals("邮件附件.txt", record.getString("attachmentName"));
        // The size reported must equal the file's byte length: four CJK characters in UTF-8 make
        // 12 bytes.
        assertEquals(doc.length(), record.getLongValue("size"));
        assertEquals("email", record.getString("type"));
    }

    /**
     * Only type, id and name are set, which are the fields the picked-users callback reads.
     */
    private static ContactEntity person(String userid, String name) {
        ContactEntity e = new ContactEntity();
        e.setType("user");
        e.setUserid(userid);
        e.setName(name);
        return e;
    }
}
