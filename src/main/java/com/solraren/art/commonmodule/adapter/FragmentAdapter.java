/*
 * Pager adapter that serves fragments from a list given by the caller, with optional page titles
 * from a parallel list. It reports every item as changed and derives item ids from each fragment's
 * hash code, so after notifyDataSetChanged the pager rebuilds its pages from the list's current
 * contents.
 */
package com.solraren.art.commonmodule.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> mFragmentTitles=new ArrayList<>();

    public FragmentAdapter(FragmentManager fragmentManager,
                           ArrayList<Fragment> list) {
        super(fragmentManager);
        this.fragmentList = list;
    }

    /**
     * Only this constructor supplies titles; the titles list needs an entry for every position
     * getPageTitle is asked about.
     */
    public FragmentAdapter(FragmentManager fragmentManager,
                           ArrayList<Fragment> list, List<String> mFragmentsTitles) {
        super(fragmentManager);
        this.fragmentList = list;
        this.mFragmentTitles=mFragmentsTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and reuses fragments by this id, so a different fragment
        // object at the same position gets a new tag instead of the previously cached fragment.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

        super.restoreState(state, loader);
    }

    // 标题取自 mFragmentTitles
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }


    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager drop and re-add every page on each data change rather than
        // keeping existing ones.
        return PagerAdapter.POSITION_NONE;
    }
}
