/*
 * Holds attribute id arrays for custom views, each paired with index constants that name a slot
 * within its array. A view reads its XML attributes by passing the array to obtainStyledAttributes
 * and then indexing the returned TypedArray with these constants.
 */
package com.lib.saitronlib;

public final class R$styleable {
    public static final int[] CircleTextView = new int[]{2130968729, 2130968730, 2130968731};
    /**
     * Indices follow array order, so CircleTextView_circleText = 1 reads the second id in
     * CircleTextView.
     */
    public static final int CircleTextView_circleColor = 0;
    public static final int CircleTextView_circleText = 1;
    public static final int CircleTextView_circleTextColor = 2;
    public static final int[] horizontalListView = new int[]{2130969137};
    public static final int horizontalListView_scrollable = 0;
    public static final int[] refresh_PullRefreshLayout = new int[]{2130969115, 2130969116, 2130969117};
    public static final int refresh_PullRefreshLayout_refreshColor = 0;
    public static final int refresh_PullRefreshLayout_refreshColors = 1;
    public static final int refresh_PullRefreshLayout_refreshType = 2;
    public static final int[] roundedimageview = new int[]{2130968660, 2130968661, 2130968662, 2130968910};
    public static final int roundedimageview_border_inside_color = 0;
    public static final int roundedimageview_border_outside_color = 1;
    public static final int roundedimageview_border_thickness = 2;
    public static final int roundedimageview_internal_circle_color = 3;
    /**
     * This array has thirteen attribute slots; the named indices address slots 2, 5 through 9, and
     * 12, with voiceView_voiceRectColor = 12 being the last slot.
     */
    public static final int[] voiceView = new int[]{2130968855, 2130969000, 2130969027, 2130969034, 2130969035, 2130969111, 2130969112, 2130969113, 2130969114, 2130969156, 2130969332, 2130969334, 2130969335};
    public static final int voiceView_maxVolume = 2;
    public static final int voiceView_rectDirection = 5;
    public static final int voiceView_rectInitHeight = 6;
    public static final int voiceView_rectSpace = 7;
    public static final int voiceView_rectWidth = 8;
    public static final int voiceView_sensibility = 9;
    public static final int voiceView_voiceRectColor = 12;
}
