/*
 * Layout math for a combined avatar of up to five thumbnails: size gives the thumbnail ratio for a
 * count, rotation spreads angles evenly, and offset places each thumbnail's top-left corner on a
 * circle around the centre.
 */
package com.solraren.widget;

/**
 * 组合头像（最多5张）中每张小图的大小、旋转角度和位置，比例相对于整体大小
 */
public class JoinLayout {
    private static final int MAX = 5;

    public static int max() {
        return MAX;
    }

    /**
     * {小图边长比例, 间距比例}
     */
    public static float[] size(int count) {
        switch (count) {
            case 1:
                return new float[]{0.6f, 0.6f};
            case 2:
                return new float[]{0.5f, 0.5f};
            case 3:
            case 4:
                return new float[]{0.45f, 0.45f};
            // A count of 0 and counts of 5 or more share the smallest ratio.
            default:
                return new float[]{0.38f, 0.38f};
        }
    }

    /**
     * 每张小图的旋转角度（度）
     */
    public static float[] rotation(int count) {
        float[] result = new float[count];
        float step = count <= 1 ? 0 : 360f / count;
        for (int i = 0; i < count; i++) {
            result[i] = step * i;
        }
        return result;
    }

    /**
     * 第index张小图左上角的位置（像素），小图在以整体中心为圆心的圆周上均匀分布
     *
     * @param size  整体边长
     * @param sizes size(count) 的结果
     */
    public static float[] offset(int count, int index, float size, float[] sizes) {
        float thumb = size * sizes[0];
        if (count <= 1) {
            return new float[]{(size - thumb) / 2, (size - thumb) / 2};
        }
        float radius = (size - thumb) / 2;
        // Angles start at the top (-90°) and step clockwise on screen: with size 100 and count 2,
        // thumb is 50 and radius 25, so index 0 lands at (25, 0) and index 1 at (25, 50).
        double angle = Math.toRadians(-90 + 360.0 / count * index);
        float cx = size / 2 + (float) (radius * Math.cos(angle));
        float cy = size / 2 + (float) (radius * Math.sin(angle));
        return new float[]{cx - thumb / 2, cy - thumb / 2};
    }
}
