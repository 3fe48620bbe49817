/*
 * Stand-in for the iFlytek AIUI SDK (a vendor speech service that needs the device and the
 * vendor's servers): the constants the project's wrappers use. Values are this stand-in's own.
 */
package com.iflytek.aiui;

public class AIUIConstant {
    // 消息（发给 AIUIAgent）
    public static final int CMD_GET_STATE = 1;
    public static final int CMD_WRITE = 2;
    public static final int CMD_STOP_WRITE = 3;
    public static final int CMD_RESET = 4;
    public static final int CMD_START = 5;
    public static final int CMD_STOP = 6;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_RESET_WAKEUP = 8;
    public static final int CMD_SET_PARAMS = 10;
    public static final int CMD_SYNC = 13;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int CMD_TTS = 27;

    // 事件（AIUIListener 收到）
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_SLEEP = 5;
    public static final int EVENT_VAD = 6;
    public static final int EVENT_CMD_RETURN = 8;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_TTS = 15;

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;

    // EVENT_VAD 的 arg1
    public static final int VAD_BOS = 0;
    public static final int VAD_VOL = 1;
    public static final int VAD_EOS = 2;

    // EVENT_TTS 的 arg1
    public static final int TTS_SPEAK_BEGIN = 1;
    public static final int TTS_SPEAK_PAUSED = 2;
    public static final int TTS_SPEAK_RESUMED = 3;
    public static final int TTS_SPEAK_PROGRESS = 4;
    public static final int TTS_SPEAK_COMPLETED = 5;

    // CMD_TTS 的 arg1
    public static final int START = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    public static final int CANCEL = 4;

    // CMD_SYNC 的 arg1
    public static final int SYNC_DATA_SCHEMA = 3;

    // EVENT_ERROR 的 arg1: 录音里没有可识别的内容
    public static final int ERROR_NO_SPEECH = 10118;
}
