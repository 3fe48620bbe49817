/*
 * Implements each synthesizer callback as a log line through sendMessage: errors go to error level
 * and the rest to info. The data-arrival and progress callbacks are empty. Subclasses can override
 * sendMessage to send the same text elsewhere.
 */
package com.solraren.art.work.gongwen.baiduspeech;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.lib.saitronlib.log.Logger;

/**
 * 合成与播放回调的基础监听器：只把每个回调写进日志，子类按需转发。
 */
public class MessageListener implements SpeechSynthesizerListener {

    private static final String TAG = "MessageListener";

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId, false);
    }

    /**
     * 合成数据和进度的回调，分多次回调
     *
     * @param data     合成的音频数据
     * @param progress 文本按字符划分的进度
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId, false);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId, false);
    }

    /**
     * 播放进度回调，progress 为文本中已播放到的字符位置
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId, false);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The only callback that passes isError true; the line holds description, code and
        // utterance id.
        sendMessage("错误发生：" + error.description + "，错误编码：" + error.code + "，序列号:" + utteranceId, true);
    }

    /**
     * Single funnel for all callback text; overriding it changes where every message goes.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Logger.e(TAG, message);
        } else {
            Logger.i(TAG, message);
        }
    }
}
