/*
 * Wraps one shared speech synthesizer. initialTts builds parameters from the saved voice
 * preference, connects a UiMessageListener to the given Handler and creates the synthesizer. The
 * other methods then forward playback calls to it while keeping the isSpeaking and paused flags.
 * setHandler, batchSpeak, resume and setParams use the synthesizer without a null check, so
 * initialTts must run first. After release the field is null again, and initialTts must run once
 * more before further use.
 */
package com.solraren.art.work.gongwen.baiduspeech;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.solraren.app.SpUtil;
import com.lib.saitronlib.log.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiDuSpeechManager {

    /**
     * Created on the first getInstance call and then handed to every later caller.
     */
    private static BaiDuSpeechManager manager;

    protected MySyntherizer synthesizer; // 语音合成客户端
    /**
     * Set by pause, cleared by resume and stop, and read through isPause.
     */
    private boolean speechPause=false; //语音播放暂停

    protected String appId = "YOUR_APP_ID"; // 填写新建应用的 APP ID
    protected String appKey = "YOUR_API_KEY"; //填写新建应用的 API Key
    protected String secretKey = "YOUR_SECRET_KEY";//填写新建应用的 Secret Key
    protected TtsMode ttsMode = TtsMode.MIX; //版本mix支持在线离线

    // 离线发音选择，M：离线男声，F：离线女声
    protected String offlineVoice = "M";

    /**
     * Set by batchSpeak and resume, and cleared by pause and stop.
     */
    public boolean isSpeaking = false; //语音是否正在朗读

    public static BaiDuSpeechManager getInstance() {
        if (manager == null) {
            manager = new BaiDuSpeechManager();
        }
        return manager;
    }
    public void initialTts(Context context, Handler mainHandler) {
        // 设置初始化参数
        // 此处可以改为 含有您业务逻辑的SpeechSynthesizerListener的实现类
        LoggerProxy.printable(true); // 日志打印在logcat中
        UiMessageListener listener = new UiMessageListener(mainHandler);
        // Parameters are built before InitConfig because they carry the chosen voice and the
        // offline model paths.
        Map<String, String> params = getParams(context);
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        synthesizer = new NonBlockSyntherizer(context, initConfig, mainHandler);
    }

    /**
     * 合成的参数，可以初始化时填写，也可以在合成前设置。
     */
    protected Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();

        //当保存设置信息中没有设置值的情况下取默认自然语音
        boolean isBoyVoice= SpUtil.getinstance(context).getBoolean("BAIDU_SPEECH_VOICE", false);
        String bId=isBoyVoice?"1":"0";
        // 以下参数均为选填
        // 设置在线发声音人： 0 普通女声 1 普通男声
        params.put(SpeechSynthesizer.PARAM_SPEAKER, bId);
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        // 设置混合模式下在线与离线合成的切换策略
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        // 设置离线语音合成音人：按保存的设置选择男声或女声
        offlineVoice=isBoyVoice?"M":"F";
        OfflineResource offlineResource = createOfflineResource(context, offlineVoice);
        // 声学模型文件路径 (离线引擎使用), 请确认下面两个文件存在
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    offlineResource.getModelFilename());
        }
        return params;
    }

    /**
     * Returns null instead of throwing when the IOException occurs, so callers must check for
     * null.
     */
    protected OfflineResource createOfflineResource(Context context,String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(context, voiceType);
        } catch (IOException e) {
            // IO 错误自行处理
            e.printStackTrace();
            Logger.e("BaiDuSpeechManager","【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 重置handle
     *
     */
    public void setHandler(Handler handler) {
        // Forwards the new handler to the existing synthesizer, so initialTts must have run.
        synthesizer.setMainHandler(handler);
    }
    /**
     * 批量播放
     * OnetextArr 播放文本数组
     * */
    public int batchSpeak(List<Pair<String, String>> OnetextArr) {
        // The flag is set before the call and stays true whatever code the synthesizer returns.
        isSpeaking=true;
        return synthesizer.batchSpeak(OnetextArr);
    }
    /**
     * 暂停播放。仅调用speak后生效
     */
    public void pause() {
        // isSpeaking is cleared even when there is no synthesizer, but speechPause is set only
        // when one exists.
        isSpeaking=false;
        if(synthesizer!=null) {
            speechPause=true;
            synthesizer.pause();
        }
    }

    /**
     * 继续播放。仅调用speak后生效，调用pause生效
     */
    public void resume() {
        isSpeaking=true;
        speechPause=false;
        synthesizer.resume();
    }
    /**
     * 停止合成引擎。即停止播放，合成，后面操作将不会调用回调。。
     * */
    public void stop() {
        if(synthesizer!=null) {
            isSpeaking=false;
            speechPause=false;
            synthesizer.stop();
        }
    }
    public void release() {
        if (synthesizer != null) {
            Logger.d("tag-release", "release1");
            synthesizer.release();
            // Nulling the field turns pause and stop into flag-only or no-op calls until
            // initialTts creates a new synthesizer.
            synthesizer = null;
        }
    }

    public boolean isPause(){
        return speechPause;
    }

    public MySyntherizer getSynthesizer() {
        return synthesizer;
    }
    /**
     * 设置合成参数
     * */
    public void setParams(Map<String, String> params) {
        // Forwards straight to the synthesizer and needs initialTts to have run.
        synthesizer.setParams(params);
    }
}
