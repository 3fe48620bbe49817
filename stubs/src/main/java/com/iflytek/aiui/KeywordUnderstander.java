/*
 * Stand-in for the understanding (NLP) side of the iFlytek AIUI service, which runs on the
 * vendor's servers: a small keyword parser that turns a sentence into the result JSON the
 * project's handlers read: {rc, text, service, semantic:{intent, slots:[{name,value,normValue}]},
 * answer:{text}}. It knows the intents of the assistant's own skill; anything else gets rc 4.
 */
package com.iflytek.aiui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class KeywordUnderstander {
    /** The service name of the assistant's own skill. */
    static final String SERVICE = "xiaoaizhushou";
    static final int RC_OK = 0;
    static final int RC_NOT_UNDERSTOOD = 4;

    private static final List<String> LEAVE_TYPES = Arrays.asList(
            "事假", "病假", "年假", "婚假", "产假", "丧假", "调休", "陪产假", "探亲假");
    private static final List<String> DAIBAN_TYPES = Arrays.asList("公文", "审批", "事项", "督查");
    private static final List<String> RIZHI_TYPES = Arrays.asList("日报", "周报", "月报");

    private static final Pattern[] CALL_PATTERNS = {
            Pattern.compile("给(.+?)打(个)?电话"),
            Pattern.compile("打电话给(.+)"),
            Pattern.compile("(?:呼叫|拨打|联系)(.+?)(?:的电话|的手机)?$"),
    };
    private static final Pattern OPEN_PATTERN = Pattern.compile("(?:打开|进入|启动|开启)(.+)");
    private static final Pattern LAIWEN_UNIT = Pattern.compile("来文单位(?:是|为)?(.+?)(?:的)?(?:公文|来文|文件)?$");
    private static final Pattern GONGWEN_ABOUT = Pattern.compile("(?:关于|标题(?:是|为|包含|含有)?)(.+?)(?:的)?(?:公文|来文|文件)$");
    private static final Pattern GONGWEN_PLAIN = Pattern.compile("(?:搜索|查找|查询|搜|找|查)(?:一下)?(.*?)(?:的)?(?:公文|来文|文件)$");
    private static final Pattern RICHENG_DESC = Pattern.compile("(?:提醒我|日程[:：]?|安排)(.+)$");
    private static final Pattern HOUR = Pattern.compile("(上午|早上|中午|下午|晚上)?(\\d{1,2}|[一二两三四五六七八九十]{1,3})[点:：时](半|\\d{1,2}分?)?");
    private static final Pattern PART_OF_DAY = Pattern.compile("上午|早上|中午|下午|晚上");
    private static final Pattern MONTH_DAY = Pattern.compile("(\\d{1,2})月(\\d{1,2})[日号]");

    private final List<String> mContacts = new ArrayList<>();

    void setContacts(List<String> names) {
        mContacts.clear();
        mContacts.addAll(names);
    }

    /** Understands one sentence and returns the result JSON. */
    String understand(String text) {
        String sentence = text == null ? "" : text.trim().replaceAll("[。！？!?，,\\s]+$", "");
        try {
            JSONObject result = parse(sentence);
            result.put("text", text);
            return result.toString();
        } catch (JSONException e) {
            // A JSON failure is answered with rc 4, like any sentence that matches no pattern, so
            // this class only ever gives rc 0 or 4; the AIUI service also has codes 1 to 3 for
            // input, system and business errors, and those never come from here.
            return "{\"rc\":" + RC_NOT_UNDERSTOOD + "}";
        }
    }

    private JSONObject parse(String s) throws JSONException {
        if (s.isEmpty()) {
            return notUnderstood();
        }
        if (s.contains("电话") || s.startsWith("呼叫") || s.startsWith("拨打")) {
            String name = matchFirst(CALL_PATTERNS, s);
            if (name == null) {
                // 通讯录里同步过的名字
                for (String contact : mContacts) {
                    if (!contact.isEmpty() && s.contains(contact)) {
                        name = contact;
                        break;
                    }
                }
            }
            if (name != null) {
                name = name.replaceAll("^(一下|下)", "");
                return skill("phoneCall", "正在为您查找" + name,
                        slot("name", name, name));
            }
        }
        if (s.contains("请假") || s.contains("休假") || containsAny(s, LEAVE_TYPES) != null) {
            return leave(s);
        }
        if (s.contains("待办")) {
            String type = containsAny(s, DAIBAN_TYPES);
            JSONArray slots = new JSONArray();
            if (type != null) {
                slots.put(slot("daibanleixing", type, type));
            }
            return skill("searchdaiban", "正在为您查询" + (type == null ? "" : type) + "待办", slots);
        }
        if ((s.contains("公文") || s.contains("来文")) && !s.matches("^(打开|进入|启动|开启).*")) {
            return searchGongwen(s);
        }
        Matcher open = OPEN_PATTERN.matcher(s);
        if (open.find()) {
            String value = open.group(1).trim();
            String name = "nativefunction";
            if (value.equalsIgnoreCase("qq")) {
                value = "qq";
                name = "app";
            } else if (value.equals("微信")) {
                name = "app";
            } else if (value.equals("公文")) {
                name = "gongwen";
            }
            return skill("openapp", "正在为您打开" + value, slot(name, value, value));
        }
        if (s.contains("打卡") || s.contains("考勤") || s.contains("签到")) {
            return skill("kaoqin", "正在为您打开考勤打卡", new JSONArray());
        }
        String rizhi = containsAny(s, RIZHI_TYPES);
        if (rizhi != null || s.contains("日志")) {
            JSONArray slots = new JSONArray();
            if (rizhi != null) {
                slots.put(slot("rizhitype", rizhi, rizhi));
            }
            return skill("writerizhi", "正在为您打开" + (rizhi == null ? "工作日志" : rizhi), slots);
        }
        if (s.contains("邮件")) {
            return skill("sendEmail", "正在为您打开写邮件", new JSONArray());
        }
        if (s.contains("日程") || s.contains("提醒我") || s.contains("安排")) {
            JSONArray slots = new JSONArray();
            String when = dateTime(s);
            if (when != null) {
                slots.put(slot("datetime", when, new JSONObject().put("suggestDatetime", when).toString()));
            }
            Matcher desc = RICHENG_DESC.matcher(s);
            if (desc.find()) {
                String d = stripDateWords(desc.group(1));
                if (!d.isEmpty()) {
                    slots.put(slot("wildcard", d, d));
                }
            }
            return skill("richeng", "正在为您创建日程", slots);
        }
        return notUnderstood();
    }

    private JSONObject leave(String s) throws JSONException {
        JSONArray slots = new JSONArray();
        String type = containsAny(s, LEAVE_TYPES);
        if (type != null) {
            slots.put(slot("leav_type", type, type));
        }
        String when = dateTime(s);
        if (when != null) {
            slots.put(slot("datetime", when, new JSONObject().put("suggestDatetime", when).toString()));
        }
        String answer = type == null ? "请选择请假类型" : "请确认您的请假信息";
        return skill("qingjia", answer, slots);
    }

    private JSONObject searchGongwen(String s) throws JSONException {
        JSONArray slots = new JSONArray();
        String keyword = null;
        Matcher unit = LAIWEN_UNIT.matcher(s);
        if (unit.find()) {
            slots.put(slot("searchtype", "来文单位", "来文单位"));
            keyword = unit.group(1);
        } else {
            Matcher about = GONGWEN_ABOUT.matcher(s);
            if (about.find()) {
                keyword = about.group(1);
            } else {
                Matcher plain = GONGWEN_PLAIN.matcher(s);
                if (plain.find()) {
                    keyword = plain.group(1);
                }
            }
        }
        keyword = keyword == null ? "" : keyword.replaceAll("^(一下|关于)", "").trim();
        slots.put(slot("wildcard", keyword, keyword));
        return skill("searchgongwen", "正在为您搜索" + keyword + "相关的公文", slots);
    }

    // ---- 时间 ----

    /**
     * The sentence's date and time as "yyyy-MM-dd", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-ddTAM"/"TPM",
     * or two of these joined by "/" for a range ("到" or "至"). Null when it names no day.
     */
    String dateTime(String s) {
        String[] parts = s.split("到|至", 2);
        Calendar first = day(parts[0], null);
        if (first == null) {
            return null;
        }
        String start = point(parts[0], first);
        if (parts.length == 2) {
            String endPart = parts[1];
            Matcher partOfDay = PART_OF_DAY.matcher(parts[0]);
            if (!PART_OF_DAY.matcher(endPart).find() && partOfDay.find()) {
                // “下午两点到五点”：后半段沿用前半段的上午/下午
                endPart = partOfDay.group() + endPart;
            }
            Calendar second = day(endPart, first);
            String end = point(endPart, second);
            if (!end.equals(start)) {
                // 只有日期的区间按上班时间算：开始 8 点，结束 18 点
                if (!start.contains("T")) {
                    start += "T08:00:00";
                }
                if (!end.contains("T")) {
                    end += "T18:00:00";
                }
                return start + "/" + end;
            }
        }
        return start;
    }

    private Calendar day(String s, Calendar fallback) {
        Calendar c = Calendar.getInstance();
        if (s.contains("大后天")) {
            c.add(Calendar.DAY_OF_MONTH, 3);
        } else if (s.contains("后天")) {
            c.add(Calendar.DAY_OF_MONTH, 2);
        } else if (s.contains("明天")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } else if (s.contains("今天")) {
            // today
        } else {
            Matcher md = MONTH_DAY.matcher(s);
            if (md.find()) {
                c.set(Calendar.MONTH, Integer.parseInt(md.group(1)) - 1);
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(md.group(2)));
            } else if (fallback != null) {
                c = (Calendar) fallback.clone();
            } else if (HOUR.matcher(s).find() || s.contains("上午") || s.contains("下午")) {
                // 只说了钟点，按今天算
            } else {
                return null;
            }
        }
        return c;
    }

    private String point(String s, Calendar day) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        Matcher h = HOUR.matcher(s);
        if (h.find()) {
            int hour = number(h.group(2));
            String part = h.group(1) == null ? "" : h.group(1);
            if ((part.equals("下午") || part.equals("晚上")) && hour < 12) {
                hour += 12;
            }
            int minute = 0;
            if (h.group(3) != null) {
                minute = h.group(3).equals("半") ? 30 : Integer.parseInt(h.group(3).replace("分", ""));
            }
            return date + String.format(Locale.US, "T%02d:%02d:00", hour, minute);
        }
        if (s.contains("上午") || s.contains("早上")) {
            return date + "TAM";
        }
        if (s.contains("下午")) {
            return date + "TPM";
        }
        return date;
    }

    private static int number(String n) {
        if (n.matches("\\d+")) {
            return Integer.parseInt(n);
        }
        String digits = "零一二三四五六七八九";
        n = n.replace('两', '二');
        if (n.startsWith("十")) {
            n = "一" + n;
        }
        int tenAt = n.indexOf('十');
        if (tenAt < 0) {
            return digits.indexOf(n.charAt(0));
        }
        int value = digits.indexOf(n.charAt(0)) * 10;
        if (tenAt + 1 < n.length()) {
            value += digits.indexOf(n.charAt(tenAt + 1));
        }
        return value;
    }

    private String stripDateWords(String s) {
        return HOUR.matcher(s.replaceAll("大后天|后天|明天|今天|\\d{1,2}月\\d{1,2}[日号]", ""))
                .replaceAll("").replaceAll("^(上午|下午|早上|晚上|中午)", "").trim();
    }

    // ---- JSON ----

    private static JSONObject skill(String intent, String answer, JSONObject slot) throws JSONException {
        return skill(intent, answer, new JSONArray().put(slot));
    }

    private static JSONObject skill(String intent, String answer, JSONArray slots) throws JSONException {
        JSONObject semantic = new JSONObject();
        semantic.put("intent", intent);
        semantic.put("slots", slots);
        JSONObject result = new JSONObject();
        result.put("rc", RC_OK);
        result.put("service", SERVICE);
        result.put("semantic", semantic);
        result.put("answer", new JSONObject().put("text", answer));
        return result;
    }

    private static JSONObject notUnderstood() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("rc", RC_NOT_UNDERSTOOD);
        result.put("service", "");
        return result;
    }

    private static JSONObject slot(String name, String value, String normValue) throws JSONException {
        return new JSONObject().put("name", name).put("value", value).put("normValue", normValue);
    }

    private static String matchFirst(Pattern[] patterns, String s) {
        for (Pattern p : patterns) {
            Matcher m = p.matcher(s);
            if (m.find()) {
                String v = m.group(1).trim();
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String containsAny(String s, List<String> words) {
        // 长的词先比，“陪产假”不会被当成“产假”
        String found = null;
        for (String w : words) {
            if (s.contains(w) && (found == null || w.length() > found.length())) {
                found = w;
            }
        }
        return found;
    }

}
