/*
 * Draws up to four bitmaps around the centre of a white canvas. Each bitmap's src region is
 * stretched into a rectangle that generateDestRect picks from its index and the group size. The
 * rectangles are placed relative to width/2 and height/2, with a 3-pixel gap between neighbours.
 */
package com.solraren.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * 九宫格拼接工具类
 *
 */

public class JoinSectorBitmaps {


    public static void join(Canvas canvas, int groupSize, ArrayList<Bitmap> bitmaps, Rect src, int width, int height, int size, Paint paint) {
        if (bitmaps == null) {
            return;
        }
        // Clears the whole canvas to white before drawing, so earlier content does not show
        // through.
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < bitmaps.size(); i++) {
            Rect dstRect = generateDestRect(i, groupSize, width, height, size);
            canvas.save();
            canvas.drawBitmap(bitmaps.get(i), src, dstRect, paint);
            canvas.restore();
        }
    }

    /**
     * Rectangles for groups of two or three are 2*size wide and 2*size+3 tall. Other rectangles
     * are size square, and left or top edges that would go below 0 are clamped to 0.
     */
    private static Rect generateDestRect(int index, int groupSize, int width, int height, int size) {
        Rect rect = new Rect();
        switch (index) {
            case 0:
                if (groupSize == 1) { //1个拼接
                    // A lone bitmap is centred. For example, width 200, height 200 and size 50
                    // give (75,75,125,125).
                    rect.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
                } else if (groupSize == 2) {  //2个拼接  3 为上下间隙
                    int left = width / 2;
                    int top = height / 2;
                    // With two bitmaps, the first sits right of centre and spans from 3+size above
                    // the middle to size below it.
                    rect.set(left, top - 3 - size, left + size * 2, top + size);
                } else {
                    int left = width / 2;
                    int top = height / 2;
                    rect.set(left, top, left + size, top + size);
                }
                break;
            case 1:
                if (groupSize == 2) { //2个拼接
                    int right = width / 2 - 3;
                    int bottom = height / 2;
                    rect.set(right - size * 2, bottom - 3 - size, right, bottom + size);
                } else {
                    int left = width / 2;
                    int bottom = height / 2 - 3;
                    // This is the top-right cell, ending 3 pixels above the centre line.
                    rect.set(left, bottom - size >= 0 ? bottom - size : 0, left + size, bottom);
                }
                break;
            case 2:
                if (groupSize == 3) {
                    int right = width / 2  - 3;
                    int top = height / 2;
                    rect.set(right - size * 2, top - 3 - size, right, top + size);
                    break;
                } else if (groupSize == 4) {
                    int right = width / 2 - 3;
                    int bottom = height / 2 - 3;
                    // For four bitmaps, index 2 is the top-left cell, ending 3 pixels left of and
                    // above the centre.
                    rect.set(right - size >= 0 ? right - size : 0, bottom - size >= 0 ? bottom - size : 0, right, bottom);
                    break;
                }
                // 其他数量时按第4个位置处理
            case 3:
                int right = width / 2 - 3;
                int top = height / 2;
                rect.set(right - size >= 0 ? right - size : 0, top, right, top + size);
                break;
            default:
                // Index 4 and above get an empty rect, so nothing visible is drawn for them.
                break;
        }
        return rect;
    }


}
