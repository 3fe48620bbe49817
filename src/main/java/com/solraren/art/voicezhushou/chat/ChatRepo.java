/*
 * Keeps the conversation as one in-memory list and republishes a copy of it through LiveData after
 * each add, update, remove or clear. Writers may call from any thread: the list is guarded by its
 * own monitor, and publish moves to the main thread before setting the value. Observers get a new
 * list object each time, never the list that is being mutated.
 */
package com.solraren.art.voicezhushou.chat;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 对话消息仓库，全局一份（Dagger 单例）。VoiceManager 存入用户和 AIUI 的消息，
 * ChatViewModel 读取并增删改。
 */
@Singleton
public class ChatRepo {
    private final List<RawMessage> mMessages = new ArrayList<>();
    private final MutableLiveData<List<RawMessage>> mInteractMessages = new MutableLiveData<>();

    @Inject
    public ChatRepo() {
    }

    /**
     * Each call wraps the same source in a new mapped LiveData whose mapping returns the list
     * unchanged.
     */
    public LiveData<List<RawMessage>> getInteractMessages() {
        return Transformations.map(mInteractMessages, InteractMessagesMapping.INSTANCE);
    }

    static List<RawMessage> mapInteractMessages(List<RawMessage> list) {
        return list;
    }

    public void addMessage(RawMessage msg) {
        synchronized (mMessages) {
            mMessages.add(msg);
        }
        publish();
    }

    /**
     * 消息内容改了以后调用：版本号加一并通知界面。按对象找，找不到再按 msgID 找并替换。
     */
    public void updateMessage(RawMessage msg) {
        synchronized (mMessages) {
            int index = mMessages.indexOf(msg);
            if (index < 0) {
                // Searching from the end finds the newest message with that id first. Example: a
                // different object carrying msgID 42 misses indexOf, then matches at the stored
                // message's slot and replaces it there.
                for (int i = mMessages.size() - 1; i >= 0; i--) {
                    if (mMessages.get(i).msgID == msg.msgID) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                return;
            }
            msg.version++;
            mMessages.set(index, msg);
        }
        publish();
    }

    public void removeMessage(RawMessage msg) {
        synchronized (mMessages) {
            if (!mMessages.remove(msg)) {
                return;
            }
        }
        publish();
    }

    public void clearMessage() {
        synchronized (mMessages) {
            mMessages.clear();
        }
        publish();
    }

    private void publish() {
        List<RawMessage> snapshot;
        synchronized (mMessages) {
            snapshot = new ArrayList<>(mMessages);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mInteractMessages.setValue(snapshot);
        } else {
            // setValue must run on the main thread; the posted call takes a fresh snapshot when it
            // runs, so it delivers the latest state.
            new Handler(Looper.getMainLooper()).post(this::publish);
        }
    }
}
