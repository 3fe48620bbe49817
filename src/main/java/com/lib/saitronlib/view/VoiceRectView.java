/*
 * Draws a row of centred vertical bars whose heights follow the recent volume readings. setVolume
 * scales and clamps each reading, pushes it to the front of mVolumes and trims the list to the
 * bars that fit the current width; onDraw then draws that many bars, newest first, with missing
 * readings drawn as bars of the minimum height. Sizes default from the display density and can be
 * overridden by XML attributes.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lib.saitronlib.R$styleable;

import java.util.LinkedList;

/**
 * 录音音量条：每次setVolume把新的音量作为一根竖条加入，旧的竖条依次移开。
 * rectDirection为left时新竖条出现在左端并向右移动，为right时出现在右端并向左移动。
 */
public class VoiceRectView extends View {

    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;

    private int mRectColor = Color.parseColor("#3F8CF2");
    private float mRectWidth;
    private float mRectSpace;
    private float mRectInitHeight;
    private float mMaxVolume = 100;
    /**
     * Readings are multiplied by sensibility / 4, so 4 leaves them unchanged and 8 doubles them.
     */
    private int mSensibility = 4;
    /**
     * Attribute values 0 and 1 match DIRECTION_LEFT and DIRECTION_RIGHT; any other value places
     * bars as for left.
     */
    private int mDirection = DIRECTION_LEFT;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * 各竖条的音量，第0个是最新的
     */
    private final LinkedList<Float> mVolumes = new LinkedList<>();

    public VoiceRectView(Context context) {
        this(context, null);
    }

    public VoiceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRectWidth = 3 * density;
        mRectSpace = 2 * density;
        mRectInitHeight = 2 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.voiceView);
            mRectColor = a.getColor(R$styleable.voiceView_voiceRectColor, mRectColor);
            mRectWidth = a.getDimension(R$styleable.voiceView_rectWidth, mRectWidth);
            mRectSpace = a.getDimension(R$styleable.voiceView_rectSpace, mRectSpace);
            mRectInitHeight = a.getDimension(R$styleable.voiceView_rectInitHeight, mRectInitHeight);
            mMaxVolume = a.getFloat(R$styleable.voiceView_maxVolume, mMaxVolume);
            mSensibility = a.getInt(R$styleable.voiceView_sensibility, mSensibility);
            mDirection = a.getInt(R$styleable.voiceView_rectDirection, mDirection);
            a.recycle();
        }
        mPaint.setColor(mRectColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置当前音量（分贝），超过maxVolume按maxVolume计
     */
    public void setVolume(int volume) {
        // Example: volume 30 with sensibility 6 gives 45; results are kept between 0 and
        // mMaxVolume.
        float v = Math.max(0, Math.min(volume * mSensibility / 4f, mMaxVolume));
        mVolumes.addFirst(v);
        int max = getMaxRectCount();
        // At least one reading is kept, so before layout, when the width is 0, only the newest
        // survives.
        while (mVolumes.size() > Math.max(max, 1)) {
            mVolumes.removeLast();
        }
        invalidate();
    }

    private int getMaxRectCount() {
        float step = mRectWidth + mRectSpace;
        // One bar per step plus one for a partly visible bar: width 100 px with step 5 gives 21.
        return step <= 0 ? 0 : (int) (getWidth() / step) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;
        int count = getMaxRectCount();
        float step = mRectWidth + mRectSpace;
        for (int i = 0; i < count; i++) {
            // Slots beyond the stored readings count as silence and show the minimum bar height.
            float volume = i < mVolumes.size() ? mVolumes.get(i) : 0;
            // Height grows from the minimum up to the full view height; with height 40, a minimum
            // of 2, a reading of 45 and a maximum of 100 it is 2 + 38 * 0.45 = 19.1.
            float rectHeight = mRectInitHeight + (height - mRectInitHeight) * (mMaxVolume <= 0 ? 0 : volume / mMaxVolume);
            // For right, bar 0 spans width - step + space to width, so with step 5 and space 2 it
            // covers width - 3 to width; for left, bar i starts at i * step.
            float left = mDirection == DIRECTION_RIGHT ? width - (i + 1) * step + mRectSpace : i * step;
            mRect.set(left, centerY - rectHeight / 2, left + mRectWidth, centerY + rectHeight / 2);
            canvas.drawRect(mRect, mPaint);
        }
    }
}
