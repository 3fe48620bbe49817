/*
 * Turns synthesizer callbacks into messages on the main-thread Handler, each marked by its what
 * code. Code 1 is playback progress with the utterance id, 2 is synthesis progress, 4 is finish, 5
 * is the timeout text and 0 is other text. The Handler's owner must handle these codes, and
 * progress numbers travel in arg1.
 */
package com.solraren.art.work.gongwen.baiduspeech;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechError;
import com.lib.saitronlib.log.Logger;

/**
 * 把合成与播放回调转发到主线程 Handler 的消息监听器。
 */
public class UiMessageListener extends MessageListener {

    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        super();
        this.mainHandler = mainHandler;
    }


    /**
     * 合成数据和进度的回调接口，分多次回调
     *
     * @param utteranceId
     * @param data        合成的音频数据
     * @param progress    文本按字符划分的进度，比如:你好啊 进度是0-3
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        // The audio bytes are not forwarded; only the character progress goes in arg1.
        mainHandler.sendMessage(mainHandler.obtainMessage(2, progress, 0));
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        mainHandler.sendMessage(mainHandler.obtainMessage(1, progress, 0, utteranceId));
    }

    /**
     * 播放结束时回调
     *
     * @param utteranceId
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        mainHandler.sendMessage(mainHandler.obtainMessage(4));
    }


    /**
     * 当合成或者播放过程中出错时回调此接口
     *
     * @param utteranceId
     * @param error
     */
    @Override
    public void onError(String utteranceId, SpeechError error) {
        super.onError(utteranceId, error);
        Logger.d("UiMessageListener","speechError:" + error.code +":description:"+ error.description);
        // Only code -15 reaches the Handler; other errors are just passed to the superclass and
        // logged.
        if(error.code==-15){//超时
            sendMessage("语音播放超时，请稍后重试", true, 5);
        }
    }

    @Override
    protected void sendMessage(String message, boolean isError) {
        // Routes the inherited two-argument form to what code 0.
        sendMessage(message, isError, 0);
    }

    protected void sendMessage(String message, boolean isError, int what) {
        // The superclass handling runs first. The Handler copy gets a trailing newline and is
        // skipped when no Handler was given.
        super.sendMessage(message, isError);
        if (mainHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message + "\n";
            mainHandler.sendMessage(msg);
        }
    }

}
