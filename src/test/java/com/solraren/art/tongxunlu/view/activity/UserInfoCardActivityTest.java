/*
 * Builds a UserInfoCardActivity from a contact made in the test and checks that it shows the
 * contact's name, department and mobile, and that its call, message and copy buttons each act on
 * that same number. The open helper puts the contact under "personEntity" in a Bundle and puts
 * that Bundle under "bundle_info", so the activity finds it when it is created. The test then taps
 * each button in turn and reads what Robolectric recorded: the started intents and the clipboard.
 */
package com.solraren.art.tongxunlu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.TestHost;
import com.solraren.art.tongxunlu.model.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A person's card, opened from a person tap in the contacts lists: call, message, copy. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCardActivityTest {

    private UserInfoCardActivity open() {
        // Storage permission is granted before the activity is built, because setup() runs
        // onCreate at once.
        TestHost.grantStorage();
        ContactEntity person = new ContactEntity();
        person.setType("user");
        person.setUserid("1002");
        person.setName("李娜");
        person.setEntername("示例市人民政府办公室");
        person.setOrgname("综合科");
        person.setMobile("13800000002");
        Bundle bundle = new Bundle();
        // These key names must match the ones the activity reads, or the card fields stay empty.
        bundle.putParcelable("personEntity", person);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoCardActivity.class)
                .putExtra("bundle_info", bundle);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before get() returns it.
        return Robolectric.buildActivity(UserInfoCardActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePersonAndCallsMessagesAndCopiesTheNumber() {
        UserInfoCardActivity card = open();
        assertEquals("李娜", ((TextView) card.findViewById(R.id.tv_user_card_name)).getText().toString());
        assertEquals("综合科", ((TextView) card.findViewById(R.id.tv_user_card_org)).getText().toString());
        assertEquals("13800000002", ((TextView) card.findViewById(R.id.tv_user_card_mobile)).getText().toString());

        card.findViewById(R.id.tv_user_card_call).performClick();
        // getNextStartedActivity removes the intent it returns, so the SMS check below sees only
        // the SMS intent and not the dial intent.
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only opens the dialler with the number filled in, so this test grants no
        // call permission.
        assertEquals("tel:13800000002", call.getDataString());

        card.findViewById(R.id.tv_user_card_sms).performClick();
        Intent sms = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());

        card.findViewById(R.id.tv_user_card_copy).performClick();
        // The copy button writes to the activity's clipboard service, so the first item of the
        // primary clip must hold the bare number.
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
