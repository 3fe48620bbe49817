// Stand-in for the Baidu TTS SDK's engine mode (online, offline, or mixed). The synthesizer
// stand-in (SpeechSynthesizer) always speaks through the device's own text-to-speech engine.
package com.baidu.tts.client;

public enum TtsMode {
  ONLINE, OFFLINE, MIX
}
