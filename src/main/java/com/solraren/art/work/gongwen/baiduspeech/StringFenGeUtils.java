/*
 * Splits text into consecutive pieces whose estimated byte weight stays within a limit. A
 * character whose value needs more than 8 bits counts as 3 and any other as 1.
 */
package com.solraren.art.work.gongwen.baiduspeech;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringFenGeUtils {

	public static ArrayList<String> cutString(String msg,int fenGeZhi) throws Exception{

		ArrayList<String> stringer = new ArrayList<String>();

		// Null or empty input throws instead of returning an empty list.
		if(TextUtils.isEmpty(msg)){
			throw new Exception( "cut string is empty");
	}
		// 开始字符串位置
		int start = 0;
		//当前片段累计的字节数
		int index = 0;
		int length = msg.length();
		for (int i = 0; i < length; i++) {
			char c = msg.charAt(i);
			String s = Integer.toBinaryString(c);
			int s1 = s.length();
			// 编码超过8位的字符按3字节计，否则按1字节计
			if (s1 > 8) {
				index=index+3;
			} else {
				index=index+1;
			}

			// A piece closes when the weight hits the limit exactly, and on overshoot the current
			// character starts the next piece. For example, with limit 4, "ab中文" gives "ab", "中"
			// and then "文".
			if (index == fenGeZhi) {
				stringer.add(msg.substring(start, i+1));
				start=i+1;
				index=0;
			}else if(index > fenGeZhi){
				int index1 = i - 1;
				if (s1 > 8) {
					index=3;
				} else {
					index=1;
				}
				stringer.add(msg.substring(start,index1+1));
				start=index1+1;
				if(i==length-1){
					stringer.add(msg.substring(start,i+1));
				}
			}else{
				if(i==length-1){
					stringer.add(msg.substring(start,i+1));
				}
			}
		}
		return stringer;
	}

}
