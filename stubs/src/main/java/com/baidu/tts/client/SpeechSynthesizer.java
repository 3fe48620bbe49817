// Stand-in for the Baidu TTS SDK's speech synthesizer. The real engine needs Baidu's native
// libraries, offline model files and an online licence (app id and keys) from Baidu's servers; none
// can be had here. This one speaks through the device's own text-to-speech engine
// (android.speech.tts.TextToSpeech): it really reads the texts aloud in order, applies the speed,
// pitch and volume parameters (Baidu's 0-15 scale, 5 = normal), reports start, progress (character
// index), finish and errors to the listener, and pauses and resumes at the start of the utterance
// that was playing. Speaker, mix-mode and model-file parameters are kept but have no effect.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
  public static final String PARAM_SPEAKER = "spk";
  public static final String PARAM_VOLUME = "vol";
  public static final String PARAM_SPEED = "spd";
  public static final String PARAM_PITCH = "pit";
  public static final String PARAM_MIX_MODE = "mix_mode";
  public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "MIX_MODE_HIGH_SPEED_SYNTHESIZE";
  public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
  public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

  /** Error code reported when the device has no usable text-to-speech engine. */
  public static final int ERROR_ENGINE_INIT = -1;
  /** Error code reported when the engine fails on an utterance. */
  public static final int ERROR_SPEAK = -2;

  private static final String TAG = "SpeechSynthesizer";
  private static SpeechSynthesizer instance;

  private Context context;
  private SpeechSynthesizerListener listener;
  private final Map<String, String> params = new HashMap<>();
  private TextToSpeech tts;
  private boolean ready;
  private boolean paused;
  /** Utterances given and not yet finished, in order; the head is the one playing. */
  private final LinkedList<SpeechSynthesizeBag> queue = new LinkedList<>();
  private int nextId;

  public static synchronized SpeechSynthesizer getInstance() {
    if (instance == null) {
      instance = new SpeechSynthesizer();
    }
    return instance;
  }

  public void setContext(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
    this.listener = listener;
  }

  /** Kept only: no Baidu licence server is asked. */
  public int setAppId(String appId) {
    params.put("appid", appId);
    return 0;
  }

  /** Kept only: no Baidu licence server is asked. */
  public int setApiKey(String apiKey, String secretKey) {
    params.put("apikey", apiKey);
    return 0;
  }

  public synchronized int setParam(String key, String value) {
    params.put(key, value);
    applyParams();
    return 0;
  }

  /** Starts the device's engine; texts given before it is ready are spoken once it is. */
  public synchronized int initTts(TtsMode mode) {
    if (context == null) {
      return ERROR_ENGINE_INIT;
    }
    if (tts == null) {
      tts = new TextToSpeech(context, status -> onEngineInit(status == TextToSpeech.SUCCESS));
      tts.setOnUtteranceProgressListener(new Progress());
    }
    return 0;
  }

  public int speak(String text) {
    return speak(text, String.valueOf(nextId));
  }

  public synchronized int speak(String text, String utteranceId) {
    SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
    bag.setText(text);
    bag.setUtteranceId(utteranceId);
    List<SpeechSynthesizeBag> one = new ArrayList<>();
    one.add(bag);
    return batchSpeak(one);
  }

  public synchronized int batchSpeak(List<SpeechSynthesizeBag> bags) {
    if (tts == null) {
      return ERROR_ENGINE_INIT;
    }
    for (SpeechSynthesizeBag bag : bags) {
      if (bag.getUtteranceId() == null) {
        bag.setUtteranceId(String.valueOf(nextId));
      }
      nextId++;
      queue.add(bag);
      if (ready && !paused) {
        enqueue(bag);
      }
    }
    return 0;
  }

  public synchronized int pause() {
    if (tts == null) {
      return ERROR_ENGINE_INIT;
    }
    paused = true;
    tts.stop();
    return 0;
  }

  public synchronized int resume() {
    if (tts == null) {
      return ERROR_ENGINE_INIT;
    }
    paused = false;
    if (ready) {
      for (SpeechSynthesizeBag bag : queue) {
        enqueue(bag);
      }
    }
    return 0;
  }

  public synchronized int stop() {
    queue.clear();
    paused = false;
    if (tts != null) {
      tts.stop();
    }
    return 0;
  }

  public synchronized int release() {
    stop();
    if (tts != null) {
      tts.shutdown();
      tts = null;
    }
    ready = false;
    return 0;
  }

  private synchronized void onEngineInit(boolean success) {
    if (!success) {
      log("no text-to-speech engine on this device");
      List<SpeechSynthesizeBag> failed = new ArrayList<>(queue);
      queue.clear();
      for (SpeechSynthesizeBag bag : failed) {
        if (listener != null) {
          listener.onError(bag.getUtteranceId(),
              new SpeechError(ERROR_ENGINE_INIT, "no text-to-speech engine on this device"));
        }
      }
      return;
    }
    ready = true;
    applyParams();
    if (!paused) {
      for (SpeechSynthesizeBag bag : queue) {
        enqueue(bag);
      }
    }
  }

  private void enqueue(SpeechSynthesizeBag bag) {
    Bundle args = new Bundle();
    args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, scale(PARAM_VOLUME, 15f));
    tts.speak(bag.getText(), TextToSpeech.QUEUE_ADD, args, bag.getUtteranceId());
  }

  private void applyParams() {
    if (tts != null && ready) {
      tts.setSpeechRate(scale(PARAM_SPEED, 5f));
      tts.setPitch(scale(PARAM_PITCH, 5f));
    }
  }

  /** A 0-15 Baidu parameter (5 when unset) divided by the given base. */
  private float scale(String key, float base) {
    try {
      return Math.max(0f, Integer.parseInt(params.get(key)) / base);
    } catch (RuntimeException e) {
      return 5f / base;
    }
  }

  private synchronized SpeechSynthesizeBag find(String utteranceId) {
    for (SpeechSynthesizeBag bag : queue) {
      if (bag.getUtteranceId().equals(utteranceId)) {
        return bag;
      }
    }
    return null;
  }

  private void log(String msg) {
    if (LoggerProxy.isPrintable()) {
      Log.d(TAG, msg);
    }
  }

  private class Progress extends UtteranceProgressListener {
    @Override
    public void onStart(String utteranceId) {
      log("start " + utteranceId);
      if (listener != null) {
        listener.onSynthesizeStart(utteranceId);
        listener.onSpeechStart(utteranceId);
      }
    }

    @Override
    public void onRangeStart(String utteranceId, int start, int end, int frame) {
      if (listener != null) {
        listener.onSpeechProgressChanged(utteranceId, start);
      }
    }

    @Override
    public void onDone(String utteranceId) {
      SpeechSynthesizeBag bag = find(utteranceId);
      synchronized (SpeechSynthesizer.this) {
        queue.remove(bag);
      }
      log("finish " + utteranceId);
      if (listener != null) {
        int length = bag == null || bag.getText() == null ? 0 : bag.getText().length();
        listener.onSynthesizeFinish(utteranceId);
        listener.onSpeechProgressChanged(utteranceId, length);
        listener.onSpeechFinish(utteranceId);
      }
    }

    @Override
    public void onError(String utteranceId) {
      onError(utteranceId, TextToSpeech.ERROR);
    }

    @Override
    public void onError(String utteranceId, int errorCode) {
      SpeechSynthesizeBag bag = find(utteranceId);
      synchronized (SpeechSynthesizer.this) {
        queue.remove(bag);
      }
      log("error " + utteranceId + " " + errorCode);
      if (listener != null) {
        listener.onError(utteranceId,
            new SpeechError(ERROR_SPEAK, "text-to-speech engine error " + errorCode));
      }
    }
  }
}
