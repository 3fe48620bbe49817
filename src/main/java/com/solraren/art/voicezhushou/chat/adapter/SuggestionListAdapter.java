/*
 * Shows each QuestionSuggestion as a row holding a nested list of example questions. bind() turns
 * the suggestion strings into one-key maps, wrapping each in curly quotes, and a SimpleAdapter
 * writes the "content" value into tv_question_content. Tapping an example posts an EventConstant
 * with code 111 on the shared bus, carrying the unquoted question under "suggestion_question". The
 * ItemListener callbacks do nothing here apart from reporting long presses as consumed.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;

import com.solraren.action.EventConstant;
import com.solraren.art.databinding.ListItemQuestionSuggestionBinding;
import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.solraren.art.voicezhushou.model.VoiceModule;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionListAdapter extends BaseDataBoundListAdapter<QuestionSuggestion, ListItemQuestionSuggestionBinding> implements ItemListener {
    private final QuestionSuggestionFragment mFragment;

    public SuggestionListAdapter(QuestionSuggestionFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected ListItemQuestionSuggestionBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_question_suggestion, parent, false);
    }

    @Override
    protected void bind(final ListItemQuestionSuggestionBinding binding, QuestionSuggestion item) {
        binding.setSuggestion(item);
        binding.setHandler(this);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        final List<String> questionSuggestion  = item.getSuggestion();
        // An empty suggestion list gives an empty nested list; each string becomes one map, so
        // positions in the nested list match indexes in questionSuggestion.
        for (int i = 0; i < questionSuggestion.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("content", "“" + questionSuggestion.get(i) + "”");
            list.add(map);
        }
        // Keys and view ids pair by index, so the "content" value is written into
        // tv_question_content.
        String[] ItemTitle = {"content"};
        int[] ImageId = {R.id.tv_question_content};
        SimpleAdapter adapter = new SimpleAdapter(mFragment.getContext(), list, R.layout.list_item_question_content, ItemTitle, ImageId);
        // The divider is cleared each bind, so the example rows show no separator lines.
        binding.nslvQuestionSuggestion.setDivider(null);
        binding.nslvQuestionSuggestion.setAdapter(adapter);
        binding.nslvQuestionSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // Sends the original string without the added quotes, looked up by the tapped
                // position.
                args.putString("suggestion_question", questionSuggestion.get(position));
                BusProvider.getInstance().post(new EventConstant(111, args));
            }
        });
    }


    @Override
    protected boolean areItemsTheSame(QuestionSuggestion oldItem, QuestionSuggestion item) {
        // Both diff checks return false, so no old item ever counts as the same as a new one.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(QuestionSuggestion oldItem, QuestionSuggestion item) {
        return false;
    }

    @Override
    public void onMessageClick(ChatMessage msg) {

    }


    @Override
    public boolean onMessageLongClick(View view, ChatMessage msg) {
        return true;
    }

    @Override
    public void onSuggestionTypeClick(VoiceModule voiceModule) {

    }
}
