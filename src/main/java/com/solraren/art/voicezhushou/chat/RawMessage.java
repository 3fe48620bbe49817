/*
 * One chat entry, either user input or an AIUI result, with its raw bytes, optional precomputed
 * display text and typed card payloads. Each new instance gets a process-wide id larger than the
 * one before it, and version is the counter that ChatRepo raises on update.
 */
package com.solraren.art.voicezhushou.chat;

import android.text.TextUtils;

import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.voicezhushou.model.LeaveFormEntity;
import com.solraren.art.voicezhushou.model.SearchDaibanModule;
import com.solraren.art.voicezhushou.model.SearchLaiWenModule;

import java.util.List;

/**
 * 对话里的一条原始消息：用户说的话（文本或语音），或 AIUI 返回的结果 JSON。
 * 卡片类消息（表单、联系人列表、待办、来文）的内容放在对应字段里。
 */
public class RawMessage {
    /** 16k 采样、16 位单声道的录音，每秒 32000 字节 */
    private static final int AUDIO_BYTES_PER_SECOND = 16000 * 2;

    /**
     * Seeded from the clock, so the first id is that time plus one; only nextId changes it.
     */
    private static long sIdGenerator = System.currentTimeMillis();

    public enum FromType {
        USER, AIUI
    }

    public enum MsgType {
        TEXT, Voice, Form, USERLIST, DaiBanModule, LaiWenModule
    }

    public long msgID;
    /** 从提问到收到结果的毫秒数 */
    public long responseTime;
    public FromType fromType;
    public MsgType msgType;
    /** 用户文本或 AIUI 结果 JSON 的 UTF-8 字节 */
    public byte[] msgData;
    /** 录音的字节数（语音消息） */
    public int audioLength;
    /** 已算好的显示文字，有值时不再解析 msgData */
    public String cacheContent;
    public List<ContactEntity> userList;
    public SearchDaibanModule daibanModule;
    public SearchLaiWenModule laiwenModule;
    public List<LeaveFormEntity> form;
    /** 每次 updateMessage 加一，列表据此判断内容是否变了 */
    public int version;

    public RawMessage(FromType fromType, MsgType msgType, byte[] msgData) {
        this.msgID = nextId();
        this.fromType = fromType;
        this.msgType = msgType;
        this.msgData = msgData;
    }

    private static synchronized long nextId() {
        return ++sIdGenerator;
    }

    public boolean isFromUser() {
        return fromType == FromType.USER;
    }

    /**
     * True for every type except Voice, card types included.
     */
    public boolean isText() {
        return msgType != MsgType.Voice;
    }

    /**
     * Empty only when there are no bytes and no cached text either.
     */
    public boolean isEmptyContent() {
        return (msgData == null || msgData.length == 0) && TextUtils.isEmpty(cacheContent);
    }

    /** 语音消息的秒数，至少 1 秒；其他消息为 0 */
    public int getAudioLen() {
        // Example: 48000 bytes is 1.5 s and rounds to 2; 8000 bytes is 0.25 s, rounds to 0 and is
        // raised to 1.
        if (msgType != MsgType.Voice || audioLength <= 0) {
            return 0;
        }
        return Math.max(1, Math.round(audioLength / (float) AUDIO_BYTES_PER_SECOND));
    }
}
