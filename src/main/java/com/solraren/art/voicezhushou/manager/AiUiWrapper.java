/*
 * Owns a single lazily created AIUIAgent, turns each command into an AIUIMessage, and forwards
 * every agent event to the registered listeners. Before forwarding, the internal listener records
 * state changes. On each wake-up it also restarts a timer that sends a reset-wake-up command after
 * 60 seconds. destroy cancels that timer and releases the agent, and the next command creates a
 * new one.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 对 AIUIAgent 的封装：按配置创建 agent，把命令包装成 AIUIMessage 发出，
 * 并把 agent 的事件分发给注册的监听者（VoiceManager、TtsManager 等）。
 * 唤醒后一段时间自动休眠。
 */
@Singleton
public class AiUiWrapper {
    /** 唤醒后多久自动休眠 */
    private static final long INTERACT_TIMEOUT_SECONDS = 60;

    private final Context mContext;
    private final AiUiConfigCenter mConfigCenter;
    private final ScheduledExecutorService mExecutor;
    /**
     * Copy-on-write, so listeners may add or remove themselves while an event is being delivered.
     */
    private final List<AIUIListener> mListeners = new CopyOnWriteArrayList<>();
    private AIUIAgent mAgent;
    private ScheduledFuture<?> mSleepTask;
    /**
     * Starts idle and then follows the arg1 of the agent's state events.
     */
    private int mState = AIUIConstant.STATE_IDLE;

    private final AIUIListener mAgentListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {
            if (event.eventType == AIUIConstant.EVENT_STATE) {
                // Stored before fan-out, so listeners that call getState during this event already
                // see the new state.
                mState = event.arg1;
            } else if (event.eventType == AIUIConstant.EVENT_WAKEUP) {
                scheduleSleep();
            }
            for (AIUIListener listener : mListeners) {
                listener.onEvent(event);
            }
        }
    };

    @Inject
    public AiUiWrapper(Context context, AiUiConfigCenter configCenter, ScheduledExecutorService executorService) {
        mContext = context;
        mConfigCenter = configCenter;
        mExecutor = executorService;
    }

    /**
     * The config is read only when the agent is created, so later preference changes reach it only
     * after destroy and recreation.
     */
    private synchronized AIUIAgent agent() {
        if (mAgent == null) {
            mAgent = AIUIAgent.createAgent(mContext, mConfigCenter.getConfig(), mAgentListener);
        }
        return mAgent;
    }

    public void addListener(AIUIListener listener) {
        // A listener that is already registered is not added twice, so it receives each event
        // once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(AIUIListener listener) {
        mListeners.remove(listener);
    }

    public int getState() {
        return mState;
    }

    public void sendMessage(AIUIMessage message) {
        agent().sendMessage(message);
    }

    /** 文本交给语义理解 */
    public void writeText(String text) {
        // A null text throws before anything is sent; the bytes are UTF-8.
        sendMessage(new AIUIMessage(AIUIConstant.CMD_WRITE, 0, 0,
                "data_type=text,tag=text", text.getBytes(StandardCharsets.UTF_8)));
    }

    public void startRecordAudio() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_START_RECORD, 0, 0,
                "data_type=audio,sample_rate=16000", null));
    }

    public void stopRecordAudio() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_STOP_RECORD, 0, 0,
                "data_type=audio,sample_rate=16000", null));
    }

    public void wakeUp() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null));
    }

    public void resetWakeUp() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_RESET_WAKEUP, 0, 0, "", null));
    }

    public void startTTS(String text, String params) {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.START, 0, params,
                text.getBytes(StandardCharsets.UTF_8)));
    }

    public void pauseTTS() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.PAUSE, 0, "", null));
    }

    public void resumeTTS() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.RESUME, 0, "", null));
    }

    public void cancelTTS() {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_TTS, AIUIConstant.CANCEL, 0, "", null));
    }

    /** 上传动态实体，每行一个 JSON 对象 */
    public void syncSchemaData(String resName, String lines) {
        // resName goes into the message parameters, and the lines become the UTF-8 payload.
        sendMessage(new AIUIMessage(AIUIConstant.CMD_SYNC, AIUIConstant.SYNC_DATA_SCHEMA, 0,
                "res_name=" + resName, lines.getBytes(StandardCharsets.UTF_8)));
    }

    public void setParams(String params) {
        sendMessage(new AIUIMessage(AIUIConstant.CMD_SET_PARAMS, 0, 0, params, null));
    }

    private synchronized void scheduleSleep() {
        if (mSleepTask != null) {
            // Cancelling first means only the latest wake-up counts. Example: wake-ups at 0 s and
            // 40 s give one reset at 100 s. A reset that is already running is not interrupted.
            mSleepTask.cancel(false);
        }
        mSleepTask = mExecutor.schedule(this::resetWakeUp, INTERACT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void destroy() {
        if (mSleepTask != null) {
            mSleepTask.cancel(false);
        }
        // Clearing mAgent lets agent() build a fresh agent with the current config on the next
        // command.
        if (mAgent != null) {
            mAgent.destroy();
            mAgent = null;
        }
    }
}
