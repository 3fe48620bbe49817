/*
 * Uploads the contact list to AIUI as dynamic entity data under RES_CONTACTS. Each "name$$number"
 * string becomes one JSON line, and the joined text is passed to syncSchemaData. An empty list
 * still sends an empty string.
 */
package com.solraren.art.voicezhushou.repository;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 个性化数据：把本机通讯录作为用户级动态实体上传给 AIUI，打电话时能听懂联系人的名字。
 */
@Singleton
public class Personnality {
    public static final String RES_CONTACTS = "IFLYTEK.telephone_contact";

    private final AiUiWrapper mWrapper;
    private final ChatRepo mChatRepo;

    @Inject
    public Personnality(AiUiWrapper wrapper, ChatRepo chatRepo) {
        mWrapper = wrapper;
        mChatRepo = chatRepo;
    }

    /** contacts 的每项是 Contacts.getContacts 给出的 "姓名$$号码" */
    public void syncContacts(List<String> contacts) {
        StringBuilder lines = new StringBuilder();
        try {
            for (String contact : contacts) {
                // Limit -1 keeps trailing empty parts: "A$$123" gives ["A","123"], "A$$" gives
                // ["A",""], and "A" gives ["A"], which gets an empty phone number.
                String[] parts = contact.split("\\$\\$", -1);
                JSONObject item = new JSONObject();
                item.put("name", parts[0]);
                item.put("phoneNumber", parts.length > 1 ? parts[1] : "");
                // Each line holds one JSON object, and the text ends with a newline after the last
                // contact.
                lines.append(item.toString()).append('\n');
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure on any contact cancels the whole upload.
            return;
        }
        mWrapper.syncSchemaData(RES_CONTACTS, lines.toString());
    }
}
