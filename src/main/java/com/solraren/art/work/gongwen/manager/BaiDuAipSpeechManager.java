/*
 * Builds a Baidu AipSpeech client and runs speech recognition with it. getAipSpeech sets the app
 * id and key pair, connect and socket timeouts and a log config path, and detect passes its four
 * arguments straight to asr and returns the JSON reply.
 */
package com.solraren.art.work.gongwen.manager;

import com.baidu.aip.speech.AipSpeech;

import java.util.HashMap;

import org.json.JSONObject;

public class BaiDuAipSpeechManager {


    //设置APPID/AK/SK
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";


    public static AipSpeech getAipSpeech() {
        AipSpeech client = new AipSpeech(APP_ID, API_KEY, SECRET_KEY);
        client.setConnectionTimeoutInMillis(2000);  // 可选：设置网络连接超时时间
        client.setSocketTimeoutInMillis(60000);  // 可选：设置套接字超时时间

        // 可选：设置log4j日志配置文件
        System.setProperty("aip.log4j.conf", "path/to/your/log4j.properties");

        return client;
    }

    /**
     * A new client is built on every call and none is kept between calls, so the timeouts and the
     * log property are applied again each time.
     */
    public static JSONObject detect(String phoneUrl, String urlVoiceType, int voicRate, HashMap<String, Object> option) {
        AipSpeech client = getAipSpeech();
        return client.asr(phoneUrl, urlVoiceType, voicRate, option);
    }


}
