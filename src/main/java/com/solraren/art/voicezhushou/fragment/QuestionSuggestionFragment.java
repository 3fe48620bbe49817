/*
 * Shows a list of question suggestions passed in through the fragment arguments. onAttach injects
 * the fields and onCreateView inflates the binding. onActivityCreated then filters the
 * suggestions, sets up the RecyclerView with a vertical layout manager and a
 * SuggestionListAdapter, and hands the list to the adapter.
 */
package com.solraren.art.voicezhushou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solraren.art.databinding.FragmentQuestionSuggestionBinding;
import com.solraren.art.voicezhushou.chat.adapter.SuggestionListAdapter;
import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.saitron.art.R;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * 某个技能模块的示例问题。点一条问题由 SuggestionListAdapter 发出事件 111，
 * XiaoAiMainActivity 切回对话页并发送这句话。
 */
public class QuestionSuggestionFragment extends Fragment {

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    Storage storage;

    private FragmentQuestionSuggestionBinding mBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, so the fields are set before the view is created.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding is kept in mBinding for onActivityCreated, which runs after this.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_question_suggestion, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts empty, so missing arguments or a missing suggestionList key still give the
        // adapter a list, just an empty one.
        ArrayList<QuestionSuggestion> suggestionList = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<QuestionSuggestion> list = arguments.getParcelableArrayList("suggestionList");
            if (list != null) {
                for (QuestionSuggestion suggestion : list) {
                    // 模块没有示例问题时不显示空组
                    if (suggestion != null && suggestion.getSuggestion() != null) {
                        suggestionList.add(suggestion);
                    }
                }
            }
        }
        mBinding.rvQuestionSuggestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        SuggestionListAdapter adapter = new SuggestionListAdapter(this);
        mBinding.rvQuestionSuggestion.setAdapter(adapter);
        // The adapter's items are still null, so this stores the list and refreshes fully; passing
        // the RecyclerView defers the call if it is in layout.
        adapter.replace(suggestionList, mBinding.rvQuestionSuggestion);
        // Applies pending binding changes now instead of on the next frame.
        mBinding.executePendingBindings();
    }
}
