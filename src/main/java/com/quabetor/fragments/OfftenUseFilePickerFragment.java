/*
 * Shows four SaitronFilePickerFragment pages in a tabbed ViewPager. Each page gets a different
 * FilePickerConst directory array under the "action_file_picker_type" key, and its tab title comes
 * at the same index in titleList. When a page is selected its refresh() is called, so it redraws
 * its rows against the current selection. Views are bound with ButterKnife in createView and
 * unbound in onDestroyView.
 */
package com.quabetor.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabetor.FilePickerConst;
import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.base.BaseFragment;
import com.saitron.art.R;

import java.util.ArrayList;

public class OfftenUseFilePickerFragment extends BaseFragment {
    @BindView(R.id.tabs_file_picker_type)
    TabLayout tabsFilePickerType;
    @BindView(R.id.viewPager_file_picker_type_content)
    ViewPager viewPagerFilePickerTypeContent;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    private FragmentManager fragmentManager;
    private Unbinder unbinder;


    public static OfftenUseFilePickerFragment newInstance(Bundle bundle) {
        OfftenUseFilePickerFragment fragment = new OfftenUseFilePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because the tab and pager fields stay null until bound.
        unbinder = ButterKnife.bind(this, view);
        // Child manager, so the pages live inside this fragment's lifecycle rather than the
        // activity's.
        fragmentManager = getChildFragmentManager();
        Bundle args = new Bundle();
        args.putStringArray("action_file_picker_type", FilePickerConst.APP_ALL_FILEDIR);
        Bundle args1 = new Bundle();
        args1.putStringArray("action_file_picker_type", FilePickerConst.APP_WEICHAT_FILEDIR);
        Bundle args2 = new Bundle();
        args2.putStringArray("action_file_picker_type", FilePickerConst.APP_QQ_FILEDIR);
        Bundle args3 = new Bundle();
        args3.putStringArray("action_file_picker_type", FilePickerConst.APP_ART_FILEDIR);
        SaitronFilePickerFragment allFilePickerFragment = SaitronFilePickerFragment.newInstance(args);
        SaitronFilePickerFragment wechatFilePickerFragment = SaitronFilePickerFragment.newInstance(args1);
        SaitronFilePickerFragment qqFilePickerFragment = SaitronFilePickerFragment.newInstance(args2);
        SaitronFilePickerFragment ArtFilePickerFragment = SaitronFilePickerFragment.newInstance(args3);
        ArrayList<String> titleList = new ArrayList<>();
        // Cleared so that a recreated view does not append a second set of pages. The titles are
        // added in the same order as the pages.
        mFragmentList.clear();
        mFragmentList.add(allFilePickerFragment);
        mFragmentList.add(wechatFilePickerFragment);
        mFragmentList.add(qqFilePickerFragment);
        mFragmentList.add(ArtFilePickerFragment);
        titleList.add("所有");
        titleList.add("微信");
        titleList.add("QQ");
        titleList.add("艾瑞通");
        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, titleList);
        viewPagerFilePickerTypeContent.setAdapter(mFragmentAdapter);
        viewPagerFilePickerTypeContent.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every page alive once created, so each page's scan
        // result and adapter survive swiping.
        viewPagerFilePickerTypeContent.setOffscreenPageLimit(4);
        viewPagerFilePickerTypeContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The cast holds because every entry added above is a SaitronFilePickerFragment.
                // refresh does nothing until that page has received its scan result.
                SaitronFilePickerFragment fragment = (SaitronFilePickerFragment) mFragmentList.get(position);
                fragment.refresh();

            }
        });
        tabsFilePickerType.setTabGravity(TabLayout.GRAVITY_FILL);
        tabsFilePickerType.setupWithViewPager(viewPagerFilePickerTypeContent);
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(tabsFilePickerType, viewPagerFilePickerTypeContent);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
    }

    @Override
    public void initData() {
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_often_use_file_picker;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once and drops the reference, so a second destroy of the view does not unbind
        // again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
