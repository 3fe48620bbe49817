/*
 * Horizontal tab bar for a ViewPager. setViewPager inflates one custom_tab per adapter page into
 * an inner LinearLayout, and tapping a tab selects its page. A page change listener, together with
 * an initial call, keeps the selected state, text colour and divider drawable on the current tab.
 * setTabText lets the owner replace a tab's text by position later.
 */
package com.lib.saitronlib.slidedatetimepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lib.saitronlib.R$drawable;
import com.lib.saitronlib.R$id;
import com.lib.saitronlib.R$layout;

/**
 * ViewPager的页签栏：每页一个custom_tab标签（文字为页标题），点击切换页面，当前页标签下方显示选中条（selection_divider）
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the view's width so the weighted tabs can share it.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so calling this again rebuilds the bar.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        // Without a pager or an adapter the bar stays empty, so this must be called after
        // setAdapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(R$layout.custom_tab, mTabStrip, false);
            TextView tabText = tab.findViewById(R$id.tabText);
            tabText.setText(adapter.getPageTitle(i));
            // A width of 0 with weight 1 gives every tab an equal share of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tab, lp);
        }
        // Marks the starting page, since onPageSelected fires only on changes.
        updateSelection(viewPager.getCurrentItem());
    }

    /**
     * 修改第position个标签的文字
     */
    public void setTabText(int position, CharSequence text) {
        // Positions outside the existing tabs are ignored.
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        TextView tabText = mTabStrip.getChildAt(position).findViewById(R$id.tabText);
        tabText.setText(text);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tabText = mTabStrip.getChildAt(i).findViewById(R$id.tabText);
            boolean selected = i == position;
            tabText.setSelected(selected);
            // 选中的标签文字下方显示选中条
            tabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, selected ? R$drawable.selection_divider : 0);
            tabText.setTextColor(selected ? Color.parseColor("#FF33B5E5") : Color.parseColor("#FF666666"));
        }
    }
}
