/*
 * Keeps a fixed two-item list of CustomRawEntity, marks the one whose raw resource entry name
 * equals the stored CUSTOM_RAW, and shows the list through the inner RawAdapter. A tap runs
 * select, which moves the mark, stores the new name, refreshes the list and plays the sound. At
 * most one MediaPlayer lives in mediaPlayer; it is released before each new play, when playback
 * completes and in onDestroy.
 */
package com.solraren.art.commonmodule.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.saitron.art.R;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.CustomRawEntity;
import com.solraren.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示音设置：列出内置的提示音（raw资源），点击试听并选中，选中的资源名保存在 CUSTOM_RAW
 */
public class CustomRawActivity extends BaseActivity {
    private final List<CustomRawEntity> rawList = new ArrayList<>();
    private RawAdapter adapter;
    private MediaPlayer mediaPlayer;

    @Override
    public void initializeBefore() {
        // Each entry pairs a display title with a raw resource id; the stored choice is the
        // resource entry name, not the id, so it still matches when ids change between builds.
        rawList.add(new CustomRawEntity(getString(R.string.text_custom_raw_dingdong), R.raw.raw_tip_dingdong));
        rawList.add(new CustomRawEntity(getString(R.string.text_custom_raw_didi), R.raw.raw_tip_didi));
        String selected = SpUtil.getinstance(this).getString("CUSTOM_RAW", "");
        for (CustomRawEntity entity : rawList) {
            // A missing or unknown stored name leaves every item unselected.
            entity.setSelected(getResources().getResourceEntryName(entity.getRawId()).equals(selected));
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_custom_raw;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        TextView topTextView = findViewById(R.id.topTextView);
        topTextView.setText(R.string.title_activity_custom_raw);
        findViewById(R.id.relativeLayout_actionbar_back).setOnClickListener(v -> windowBack());
        ListView listView = findViewById(R.id.lv_custom_raw);
        adapter = new RawAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(position));
    }

    @Override
    public void initializeAfter() {
    }

    private void select(int position) {
        // After a tap exactly one item is marked: the one at position, with all others cleared.
        for (int i = 0; i < rawList.size(); i++) {
            rawList.get(i).setSelected(i == position);
        }
        CustomRawEntity entity = rawList.get(position);
        // The entry name is saved before playback, so the choice is kept even if the sound cannot
        // play.
        SpUtil.getinstance(this).putString("CUSTOM_RAW", getResources().getResourceEntryName(entity.getRawId()));
        adapter.notifyDataSetChanged();
        play(entity.getRawId());
    }

    private void play(int rawId) {
        // Releasing first stops any clip still playing, so quick taps never leave two players
        // sounding together.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared; then nothing plays
        // and the field stays null.
        if (mediaPlayer != null) {
            // Releasing on completion frees the player as soon as the clip ends instead of waiting
            // for the next tap.
            mediaPlayer.setOnCompletionListener(mp -> releasePlayer());
            mediaPlayer.start();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy stops a clip that is still playing when the screen
        // closes.
        releasePlayer();
        super.onDestroy();
    }

    private class RawAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rawList.size();
        }

        @Override
        public Object getItem(int position) {
            return rawList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given, so only the title and the selection icon
            // are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomRawActivity.this).inflate(R.layout.list_item_custom_raw, parent, false);
            }
            // INVISIBLE rather than GONE keeps every row laid out the same whether selected or
            // not.
            CustomRawEntity entity = rawList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_custom_raw_title)).setText(entity.getRawTitle());
            ((ImageView) convertView.findViewById(R.id.iv_custom_raw_selected)).setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
