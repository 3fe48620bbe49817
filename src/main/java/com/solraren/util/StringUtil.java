/*
 * Keyword highlighting: getSpannableString colours every occurrence of a keyword in a text, first
 * passing the keyword through escapeExprSpecialWord so that regex metacharacters in it are matched
 * literally.
 */
package com.solraren.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	/***
	 * 关键词高亮
	 * 
	 * @param str
	 *            文本
	 * @param key
	 *            关键词
	 * @param color
	 *            关键词显示颜色
	 */
	public static Spannable getSpannableString(String str, String key, int color) {
		if (str != null) {
			Spannable spannableString = new SpannableString(str);
			// Escaping makes a key such as "a+b" match that exact text instead of one or more a's
			// followed by b.
			Matcher m = Pattern.compile(escapeExprSpecialWord(key))
					.matcher(spannableString);
			while (m.find()) {
				int a = m.start();
				int b = m.end();
				// 每个匹配需要独立的 span 对象，否则只会保留最后一次设置
				spannableString.setSpan(new ForegroundColorSpan(color), a, b, 1);
			}
			return spannableString;
		} else {
			// Null text yields an empty spannable instead of null.
			return new SpannableString("");
		}
	}
	
	/**
	 * 转义正则特殊字符 （$()*+.[]?\^{}|）
	 */
	public static String escapeExprSpecialWord(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			// The backslash comes first so that backslashes inserted for later characters are not
			// escaped again: "a.b" becomes "a\.b", not "a\\.b".
			String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]",
					"?", "^", "{", "}", "|" };
			for (String s : fbsArr) {
				if (keyword.contains(s)) {
					keyword = keyword.replace(s, "\\" + s);
				}
			}
		}
		return keyword;
	}
}
