// Stand-in for the app's Baidu Mobile Statistics (Mtj) event helper, which is not in the first
// commit: each method records one custom event through com.baidu.mobstat.StatService (itself a
// stand-in that logs the event instead of sending it to Baidu's servers).
package com.baidumtj;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class MtjEventManager {

  /** 公文派发 */
  public static void gongwenPaifaEvent(Context context) {
    StatService.onEvent(context, "gongwen_paifa", "公文派发");
  }

  /** 公文语音批示发送 */
  public static void sendGongWenAudioEvent(Context context) {
    StatService.onEvent(context, "gongwen_audio", "公文语音批示");
  }

  /** 语音助手 */
  public static void yuYinZhuShouEvent(Context context) {
    StatService.onEvent(context, "yuyin_zhushou", "语音助手");
  }

  /** 督查督办 */
  public static void duChaDubanEvent(Context context) {
    StatService.onEvent(context, "ducha_duban", "督查督办");
  }

  /** 通知公告 */
  public static void tongzhiGonggaoEvent(Context context) {
    StatService.onEvent(context, "tongzhi_gonggao", "通知公告");
  }

  /** 事项审批 */
  public static void shixiangShenpiEvent(Context context) {
    StatService.onEvent(context, "shixiang_shenpi", "事项审批");
  }
}
