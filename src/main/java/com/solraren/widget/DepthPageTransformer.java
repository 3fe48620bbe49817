/*
 * Per-page animation for ViewPager, where position is the page's offset from the current page
 * measured in page widths.
 */
package com.solraren.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 翻页动画：左移的页面正常滑出，右侧的页面淡入并从75%放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Translating by -position times the width cancels the normal slide, so the entering
            // page stays in place; at position 0.5 the alpha is 0.5 and the scale is 0.75 + 0.25 ×
            // 0.5 = 0.875.
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0f);
        }
    }
}
