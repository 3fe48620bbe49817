/*
 * Once auto-adjust is enabled, the helper listens for TabLayout width changes and ViewPager
 * adapter swaps, and each one posts adjustTabMode to run later. That method measures every tab at
 * its natural width, adds the widths up and picks the mode. Disabling removes both listeners, and
 * a run that is already posted does nothing because it checks the flag. setIndicator is
 * independent and works on whatever TabLayout it is given.
 */
package com.quabetor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout辅助类：开启自动调整后，标签都放得下时平分宽度（MODE_FIXED），放不下时可横向滚动（MODE_SCROLLABLE）
 */
public class TabLayoutHelper {

    private final TabLayout mTabLayout;
    private final ViewPager mViewPager;
    /**
     * The early return in the setter relies on this flag, which also stops listeners from being
     * added twice.
     */
    private boolean mAutoAdjustTabMode = false;
    private final View.OnLayoutChangeListener mLayoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Only a change in width matters. For example, moving from left 0 and right 500 to
                // left 10 and right 510 keeps the width at 500 and is ignored.
                if (right - left != oldRight - oldLeft) {
                    adjustTabModeLater();
                }
            };
    /**
     * A new adapter can change how many tabs there are and their titles, so the mode is checked
     * again.
     */
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener =
            (viewPager, oldAdapter, newAdapter) -> adjustTabModeLater();

    public TabLayoutHelper(TabLayout tabLayout, ViewPager viewPager) {
        mTabLayout = tabLayout;
        mViewPager = viewPager;
    }

    public void setAutoAdjustTabModeEnabled(boolean enabled) {
        if (mAutoAdjustTabMode == enabled) {
            return;
        }
        mAutoAdjustTabMode = enabled;
        if (enabled) {
            mTabLayout.addOnLayoutChangeListener(mLayoutChangeListener);
            // The ViewPager is optional. Without it, only width changes trigger a check.
            if (mViewPager != null) {
                mViewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            }
            adjustTabModeLater();
        } else {
            mTabLayout.removeOnLayoutChangeListener(mLayoutChangeListener);
            if (mViewPager != null) {
                mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
            }
        }
    }

    private void adjustTabModeLater() {
        // Posting defers the check until after the current layout pass, so getWidth is valid and
        // the mode is not changed inside a layout callback.
        mTabLayout.post(this::adjustTabMode);
    }

    /**
     * 比较各标签需要的总宽度与TabLayout的宽度，选择模式
     */
    private void adjustTabMode() {
        if (!mAutoAdjustTabMode) {
            return;
        }
        int available = mTabLayout.getWidth() - mTabLayout.getPaddingLeft() - mTabLayout.getPaddingRight();
        // Before the first layout the width is 0. The method returns, and the layout listener
        // triggers a retry once a real width arrives.
        if (available <= 0) {
            return;
        }
        int needed = 0;
        // UNSPECIFIED lets each tab report the width it wants, without the parent's limit.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null || tab.view == null) {
                continue;
            }
            tab.view.measure(unspecified, unspecified);
            needed += tab.view.getMeasuredWidth();
        }
        // For example, with 1000 px available, three 300 px tabs (900) fit and give FIXED, while a
        // fourth makes 1200 and gives SCROLLABLE. An exact fit counts as fitting.
        int mode = needed <= available ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE;
        // The mode is only set when it differs, which avoids a needless relayout and another round
        // of the listener.
        if (mTabLayout.getTabMode() != mode) {
            mTabLayout.setTabMode(mode);
            if (mode == TabLayout.MODE_FIXED) {
                // FILL makes tabs in fixed mode share the width equally.
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
        }
    }

    /**
     * 给每个标签左右加外边距marginDip、内边距leftDip/rightDip（dp），使下方指示条随之变窄
     */
    public void setIndicator(TabLayout tabs, int marginDip, int leftDip, int rightDip) {
        float density = tabs.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest value; for example, 5 dp at density 2.75
        // is 13.75, which gives 14.
        int margin = (int) (marginDip * density + 0.5f);
        int left = (int) (leftDip * density + 0.5f);
        int right = (int) (rightDip * density + 0.5f);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab == null || tab.view == null) {
                continue;
            }
            View tabView = tab.view;
            tabView.setPadding(left, tabView.getPaddingTop(), right, tabView.getPaddingBottom());
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            // Margins are applied only when the tab sits in a LinearLayout. Otherwise only the
            // padding changes.
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
            }
        }
        tabs.invalidate();
    }
}
