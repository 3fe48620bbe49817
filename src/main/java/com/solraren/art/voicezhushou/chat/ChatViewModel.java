/*
 * Gives the chat screen the message list from ChatRepo, plus actions that intent handlers call:
 * adding a synthetic AIUI reply, starting activities and placing calls. Reads and edits of the
 * list pass straight to the repository. On construction it queues one background task that sends
 * the device contacts to personalRepo, if there are any, and then uploads the location.
 */
package com.solraren.art.voicezhushou.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.repository.Contacts;
import com.solraren.art.voicezhushou.repository.Location;
import com.solraren.art.voicezhushou.repository.Personnality;
import com.solraren.art.voicezhushou.util.SemanticUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * 对话界面的数据：消息列表，以及处理器要用的界面动作（打开页面、打电话、伪造 AIUI 回复）。
 * 创建时在后台把本机通讯录同步给 AIUI，并上报一次位置。
 */
public class ChatViewModel extends ViewModel {
    private final Context mContext;
    private final ChatRepo mRepository;
    private final AiUiConfigCenter mConfigManager;
    private final Storage mStorage;

    @Inject
    public ChatViewModel(Context context, ScheduledExecutorService executorService, ChatRepo chatRepo,
                         AiUiConfigCenter configManager, Storage storage, Contacts contactRepository,
                         Location locationRepo, Personnality personalRepo) {
        mContext = context;
        mRepository = chatRepo;
        mConfigManager = configManager;
        mStorage = storage;

        // Runs on the injected executor, so reading contacts and uploading do not block the thread
        // that creates the view model; the location upload happens even when the contact list is
        // empty.
        executorService.execute(() -> {
            List<String> contacts = contactRepository.getContacts();
            if (!contacts.isEmpty()) {
                personalRepo.syncContacts(contacts);
            }
            locationRepo.uploadLocation();
        });
    }

    public LiveData<List<RawMessage>> getInteractMessages() {
        return mRepository.getInteractMessages();
    }

    public void clearMessage() {
        mRepository.clearMessage();
    }

    public void removeMessage(RawMessage msg) {
        mRepository.removeMessage(msg);
    }

    public void updateMessage(RawMessage msg) {
        mRepository.updateMessage(msg);
    }

    /**
     * 构造一条和 AIUI 返回格式相同的回复并加入对话，返回这条消息以便调用方再改它的内容。
     */
    public RawMessage fakeAiUiResult(int rc, String service, String text) {
        // A null result from SemanticUtil becomes an empty byte array, so the message counts as
        // empty content until cacheContent or msgData is set.
        String result = SemanticUtil.fakeSemanticResult(rc, service, text, null, null);
        RawMessage msg = new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT,
                result == null ? new byte[0] : result.getBytes(StandardCharsets.UTF_8));
        mRepository.addMessage(msg);
        return msg;
    }

    public void startActivity(Intent intent) {
        // Needed because the call goes through the injected Context, which need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void phoneCall(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; an empty number has
        // already returned silently above.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
