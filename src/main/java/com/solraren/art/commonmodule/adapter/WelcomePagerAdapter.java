/*
 * Pages through a fixed list of prebuilt welcome views. The page at index 3 gets a button that
 * opens LoginActivity and finishes the host, which must be an Activity.
 */
package com.solraren.art.commonmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import com.solraren.art.commonmodule.activity.LoginActivity;
import com.saitron.art.R;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {

    private final List<View> mListViews;
    private final Context context;

    public WelcomePagerAdapter(Context context, List<View> mListViews) {
        this.context = context;
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are reused and never recreated, so each one must be removed here before
        // instantiateItem can add it again.
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        container.addView(view, 0);
        // The entry button is looked up only on the page at index 3, so a list with fewer than
        // four views never shows it.
        if (position == 3) {
            Button button_accept_enter = (Button) view.findViewById(R.id.button_welcome_enter);
            button_accept_enter.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            });
        }
        return mListViews.get(position);
    }

    @Override
    public int getCount() { return mListViews.size(); }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
