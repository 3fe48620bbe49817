/*
 * All three TabLayout callbacks are empty, so a subclass or anonymous class overrides only the
 * ones it needs.
 */
package com.solraren.widget;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout 选中监听的空实现，调用方只重写需要的方法
 */
public class BaseTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
