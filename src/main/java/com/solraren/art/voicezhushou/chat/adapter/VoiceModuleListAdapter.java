/*
 * Lists the voice modules, each with an icon picked from its type string. bind() gives the layout
 * the module and this adapter as its handler. When the layout reports a tap through
 * onSuggestionTypeClick, the module's QuestionSuggestion goes to the chat fragment, which switches
 * to showing that suggestion. The message callbacks do nothing here apart from reporting long
 * presses as consumed.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.solraren.art.databinding.ListItemVoiceModuleBinding;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.solraren.art.voicezhushou.model.VoiceModule;
import com.saitron.art.R;

public class VoiceModuleListAdapter extends BaseDataBoundListAdapter<VoiceModule, ListItemVoiceModuleBinding>
        implements ItemListener{

    private final XiaoAiChatFragment mFragment;

    public VoiceModuleListAdapter(XiaoAiChatFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    protected ListItemVoiceModuleBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_voice_module, parent, false);
    }

    @Override
    protected void bind(final ListItemVoiceModuleBinding binding, VoiceModule item) {
        binding.setVoice(item);
        binding.setBinding(binding);
        binding.setHandler(this);
        String type = item.getType();
        // The eight listed type strings each map to one icon; any other type sets no image in this
        // method, so the ImageView keeps whatever it last showed.
        switch (type){
            case "kaoqin":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_kaoqin);
                break;
            case "leave":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_qingjia);
                break;
            case "phonecall":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_phonecall);
                break;
            case "searchdaiban":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_search_daiban);
                break;
            case "searchgongwen":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_search_gongwen);
                break;
            case "createricheng":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_create_richeng);
                break;
            case "openapp":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_openapp);
                break;
            case "writerizhi":
                binding.ivVoiceType.setImageResource(R.drawable.icon_voice_write_rizhi);
                break;
        }
    }


    @Override
    protected boolean areItemsTheSame(VoiceModule oldItem, VoiceModule item) {
        // Both diff checks return false, so no old module ever counts as the same as a new one.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(VoiceModule oldItem, VoiceModule item) {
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
        // Hands the tapped module's suggestion to the fragment, which changes the view; nothing is
        // done here beyond that call.
        QuestionSuggestion suggestion =  voiceModule.getQuestionSuggestion();
        mFragment.switchToSuggestion(suggestion);
    }
}
