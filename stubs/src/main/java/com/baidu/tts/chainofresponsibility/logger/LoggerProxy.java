// Stand-in for the Baidu TTS SDK's log switch: whether the synthesizer stand-in
// (com.baidu.tts.client.SpeechSynthesizer) writes its log lines to logcat.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
  private static boolean printable;

  public static void printable(boolean on) {
    printable = on;
  }

  public static boolean isPrintable() {
    return printable;
  }
}
