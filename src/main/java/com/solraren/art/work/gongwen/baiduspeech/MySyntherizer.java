/*
 * Wraps the engine's shared SpeechSynthesizer. The public constructor claims the static isInited
 * flag and then runs init, which sets context, listener, credentials and params before initTts.
 * release stops and frees the engine and clears the flag, so a new client can be created.
 * batchSpeak turns (text, id) pairs into bags, and pause, resume and stop return the engine's
 * codes. Progress and failures go to the main handler as messages.
 */
package com.solraren.art.work.gongwen.baiduspeech;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音合成客户端：封装 SpeechSynthesizer 的初始化、批量朗读、暂停、继续、停止和释放。
 * <p>
 * Messages for the screen go to the main handler: what 0 is a log line, what 7 a failure the
 * screen shows to the user. The engine is a single shared instance, so only one client may hold
 * it until release().
 */
public class MySyntherizer {

    /** 日志信息 */
    protected static final int PRINT = 0;
    /** 需要提示给用户的错误信息 */
    protected static final int SHOW_ERROR = 7;

    /**
     * Static, so all instances share it; it is set in the constructor and cleared only in
     * release().
     */
    private static boolean isInited = false;

    protected final Context context;
    protected Handler mainHandler;
    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this(context, mainHandler);
        // A failed init still leaves the flag set and is reported only by a SHOW_ERROR message, so
        // release() is needed before building another client.
        init(initConfig);
    }

    /**
     * Claims the flag without initializing, so a subclass can call init later with its own config.
     */
    protected MySyntherizer(Context context, Handler mainHandler) {
        if (isInited) {
            // SpeechSynthesizer is shared; a second client would take it over from the first.
            throw new IllegalStateException("SpeechSynthesizer 还未释放，请先调用 release()");
        }
        this.context = context;
        this.mainHandler = mainHandler;
        isInited = true;
    }

    /**
     * 初始化合成引擎，成功返回 true
     */
    protected boolean init(InitConfig config) {
        sendToUiThread(PRINT, "初始化开始");
        // getInstance hands back the engine's single shared instance, which is why only one client
        // may hold it.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        // Params are applied here, after the engine field is assigned, since setParams
        // dereferences it.
        setParams(config.getParams());
        // A non-zero result is reported with its raw code, for example "语音合成引擎初始化失败:-1".
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        if (result != 0) {
            sendToUiThread(SHOW_ERROR, "语音合成引擎初始化失败:" + result);
            return false;
        }
        sendToUiThread(PRINT, "合成引擎初始化成功");
        return true;
    }

    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * 批量朗读，每一项的 first 为文本，second 为序列号（utteranceId）
     */
    public int batchSpeak(List<Pair<String, String>> texts) {
        // For example, [("你好","0"), ("再见", null)] gives two bags, and the second has no utterance
        // id. Requires init to have run and release not yet called.
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        for (Pair<String, String> pair : texts) {
            SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
            bag.setText(pair.first);
            if (pair.second != null) {
                bag.setUtteranceId(pair.second);
            }
            bags.add(bag);
        }
        return mSpeechSynthesizer.batchSpeak(bags);
    }

    /**
     * 设置合成参数，可在初始化后、合成前调用
     */
    public void setParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mSpeechSynthesizer.setParam(entry.getKey(), entry.getValue());
        }
    }

    public int pause() {
        return mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer.resume();
    }

    public int stop() {
        return mSpeechSynthesizer.stop();
    }

    /**
     * 释放引擎，之后可以重新创建客户端
     */
    public void release() {
        // The null check lets release() be called more than once.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
        // Cleared even when the engine field was already null, so the slot is freed after a failed
        // setup.
        isInited = false;
    }

    protected void sendToUiThread(int what, String message) {
        Handler handler = mainHandler;
        // Without a handler the message is dropped silently.
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        // Each text gets a trailing newline, for example "初始化开始" is sent as "初始化开始\n".
        msg.obj = message + "\n";
        handler.sendMessage(msg);
    }
}
