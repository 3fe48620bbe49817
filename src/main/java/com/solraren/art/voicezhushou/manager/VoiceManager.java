/*
 * Runs one round of interaction: typed text or recorded speech goes into AIUI, and the wrapper's
 * events come back through onEvent. Results are split by their "sub" param. "iat" text becomes a
 * user voice message. "nlp" intent becomes an AIUI message: its answer text is spoken, and its
 * media list, if any, goes to the player. Errors other than no-speech become a synthetic answer,
 * and wake, sleep and volume events feed LiveData. Two timing fields link the calls: startSpeak
 * and the stop-record event give the record length, and sendText or stop-record start the clock
 * used for response time.
 */
package com.solraren.art.voicezhushou.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 交互的主线：把文字和录音交给 AIUI，把识别出的话和理解结果存进 ChatRepo，
 * 有回答时播报，结果里带媒体时交给播放器；唤醒、音量和是否说了话通过 LiveData 给界面。
 */
@Singleton
public class VoiceManager {
    /** 16k 采样 16 位单声道，每毫秒 32 字节 */
    private static final int AUDIO_BYTES_PER_MS = 32;

    private final AiUiWrapper mWrapper;
    private final ChatRepo mChatRepo;
    private final AiUiConfigCenter mConfigCenter;
    private final TtsManager mTtsManager;
    private final AiUiPlayerWrapper mPlayer;

    /**
     * Changes only while wake-up is enabled in the config.
     */
    private final MutableLiveData<Boolean> mWakeUp = new MutableLiveData<>();
    /**
     * Set true when the user types or a non-empty speech result arrives; set false only on a
     * no-speech error.
     */
    private final MutableLiveData<Boolean> mActiveInteract = new MutableLiveData<>();
    private final MutableLiveData<Integer> mVolume = new MutableLiveData<>();

    /**
     * Start of the current wait for a reply, in elapsedRealtime milliseconds.
     */
    private long mRequestTime;
    private long mRecordStart;
    /**
     * Recording duration in milliseconds; turned into an audio byte estimate for voice messages.
     */
    private long mRecordLength;

    @Inject
    public VoiceManager(AiUiWrapper wrapper, ChatRepo chatRepo, AiUiConfigCenter configCenter,
                        TtsManager ttsManager, AiUiPlayerWrapper player) {
        mWrapper = wrapper;
        mChatRepo = chatRepo;
        mConfigCenter = configCenter;
        mTtsManager = ttsManager;
        mPlayer = player;
        mWrapper.addListener(this::onEvent);
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mConfigCenter.isWakeUpEnable();
    }

    public LiveData<Boolean> wakeUp() {
        return mWakeUp;
    }

    public LiveData<Boolean> isActiveInteract() {
        return mActiveInteract;
    }

    public LiveData<Integer> volume() {
        return mVolume;
    }

    public void sendText(String text) {
        // Any answer still being spoken is cut off first, so it does not talk over the new
        // request.
        mTtsManager.stopTTS();
        RawMessage msg = new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT,
                text.getBytes(StandardCharsets.UTF_8));
        // The user's text is stored before the request goes out, so it appears in the chat ahead
        // of the reply.
        mChatRepo.addMessage(msg);
        mActiveInteract.setValue(true);
        mRequestTime = SystemClock.elapsedRealtime();
        mWrapper.writeText(text);
    }

    public void startSpeak() {
        mTtsManager.stopTTS();
        mRecordStart = SystemClock.elapsedRealtime();
        // Reset so that a speech result arriving before the stop-record event gets length 0, not
        // the previous recording's length.
        mRecordLength = 0;
        mWrapper.startRecordAudio();
    }

    public void endSpeak() {
        mWrapper.stopRecordAudio();
    }

    private void onEvent(AIUIEvent event) {
        switch (event.eventType) {
            case AIUIConstant.EVENT_RESULT:
                onResult(event);
                break;
            case AIUIConstant.EVENT_ERROR:
                // No speech ends the interaction quietly, with no chat message.
                if (event.arg1 == AIUIConstant.ERROR_NO_SPEECH) {
                    mActiveInteract.setValue(false);
                } else {
                    // For example, arg1 42 with info "busy" produces "出错了：42 busy"; with empty
                    // info only the code follows the colon.
                    fakeAnswer("出错了：" + event.arg1 + (TextUtils.isEmpty(event.info) ? "" : " " + event.info));
                }
                break;
            case AIUIConstant.EVENT_WAKEUP:
                if (mConfigCenter.isWakeUpEnabled()) {
                    mWakeUp.setValue(true);
                }
                break;
            case AIUIConstant.EVENT_SLEEP:
                if (mConfigCenter.isWakeUpEnabled()) {
                    mWakeUp.setValue(false);
                }
                break;
            case AIUIConstant.EVENT_VAD:
                if (event.arg1 == AIUIConstant.VAD_VOL) {
                    // arg2 carries the level, which is passed through unchanged.
                    mVolume.setValue(event.arg2);
                }
                break;
            case AIUIConstant.EVENT_STOP_RECORD:
                // Recognition starts once recording stops, so the reply clock restarts here as
                // well.
                mRecordLength = SystemClock.elapsedRealtime() - mRecordStart;
                mRequestTime = SystemClock.elapsedRealtime();
                break;
        }
    }

    private void onResult(AIUIEvent event) {
        try {
            // Expected shape: info.data[0] holds params.sub and content[0].cnt_id, the key of the
            // result bytes in the event's data bundle. Any missing array or key throws
            // JSONException, which is caught at the end.
            JSONObject info = new JSONObject(event.info);
            JSONObject data = info.getJSONArray("data").getJSONObject(0);
            String sub = data.getJSONObject("params").optString("sub");
            String cntId = data.getJSONArray("content").getJSONObject(0).getString("cnt_id");
            byte[] bytes = event.data == null ? null : event.data.getByteArray(cntId);
            // A result whose bytes are absent under that key is ignored without a message.
            if (bytes == null) {
                return;
            }
            JSONObject content = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            if ("iat".equals(sub)) {
                String text = content.optString("text");
                if (!TextUtils.isEmpty(text)) {
                    RawMessage msg = new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.Voice,
                            text.getBytes(StandardCharsets.UTF_8));
                    // For example, a 1500 ms recording gives 1500 × 32 = 48000 bytes.
                    msg.audioLength = (int) (mRecordLength * AUDIO_BYTES_PER_MS);
                    mChatRepo.addMessage(msg);
                    mActiveInteract.setValue(true);
                }
            } else if ("nlp".equals(sub)) {
                JSONObject intent = content.optJSONObject("intent");
                if (intent == null) {
                    return;
                }
                RawMessage msg = new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT,
                        intent.toString().getBytes(StandardCharsets.UTF_8));
                // Measured from the last sendText or stop-record event, whichever happened later.
                msg.responseTime = SystemClock.elapsedRealtime() - mRequestTime;
                mChatRepo.addMessage(msg);

                JSONObject answer = intent.optJSONObject("answer");
                if (answer != null) {
                    // TtsManager drops empty text, so an answer object without "text" speaks
                    // nothing.
                    mTtsManager.startTTS(answer.optString("text"));
                }
                JSONObject resultData = intent.optJSONObject("data");
                JSONArray media = resultData == null ? null : resultData.optJSONArray("result");
                // An empty array is not passed on; the intent's service tells the player which
                // skill the list belongs to.
                if (media != null && media.length() > 0) {
                    mPlayer.play(media, intent.optString("service"));
                }
            }
        } catch (JSONException e) {
            // A malformed result is only logged; no message is stored and the LiveData values stay
            // as they were.
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON shape ChatMessage.parse reads: rc 0 and service "fake.error", which has no
     * handler, so the display falls back to answer.text and shows the error sentence as an AIUI
     * reply.
     */
    private void fakeAnswer(String text) {
        try {
            JSONObject result = new JSONObject();
            result.put("rc", 0);
            result.put("service", "fake.error");
            result.put("answer", new JSONObject().put("text", text));
            mChatRepo.addMessage(new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT,
                    result.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
