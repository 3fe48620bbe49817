/*
 * Reads the device address book through the content resolver and flattens it into strings that
 * pair each contact's display name with its phone numbers. It runs one query for all contacts,
 * then one phone query per contact, and collects the results in query order.
 */
package com.solraren.art.voicezhushou.repository;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Contacts {
    private final Context mContext;

    public Contacts(Context context) {
        mContext = context;
    }

    /**
     * Returns one "name$$number" entry per distinct number of each contact,
     * or "name$$" for a contact without numbers.
     */
    public List<String> getContacts() {
        List<String> contacts = new ArrayList<>();

        int permissionCheckContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        // If READ_CONTACTS is not granted, no query runs and an empty list is returned, which the
        // caller cannot tell apart from an empty address book.
        if (permissionCheckContact == PackageManager.PERMISSION_GRANTED) {
            ContentResolver cr = mContext.getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            // This list is reused and cleared for each contact, so duplicates are only detected
            // within one contact's numbers; two contacts sharing a number each get their own
            // entry.
            List<String> numbers = new ArrayList<>();
            if (cur != null) {
                while (cur.moveToNext()) {
                    String name = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    numbers.clear();
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(
                                pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Dashes and spaces are stripped before the duplicate check, so "555-12
                        // 34" and "5551234" collapse into a single entry.
                        phoneNo = phoneNo.replace("-", "");
                        phoneNo = phoneNo.replace(" ", "");
                        if (numbers.contains(phoneNo)) continue;
                        numbers.add(phoneNo);
                        contacts.add(name + "$$" + phoneNo);
                    }
                    // Empty here means the phone query returned no rows, so a contact such as Ann
                    // still appears, as "Ann$$" with nothing after the separator.
                    if (numbers.isEmpty()) {
                        contacts.add(name + "$$");
                    }
                    pCur.close();
                }
                cur.close();
            }
        }

        return contacts;
    }
}
