/*
 * Renders chat messages into data-bound rows. bind() gives the layout the message and this adapter
 * as its handler, then fills the text. Text with anchor or line-break tags is shown as rich text.
 * Four form-like message types swap the plain bubble for a form container that FormUtil fills,
 * using the ChatViewModel. bind() also loads the user or assistant avatar. A long press opens a
 * copy popup centred above the pressed view. Diffing matches rows by message ID and redraws a row
 * when its message version changes.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.solraren.app.SpUtil;
import com.solraren.art.databinding.ListItemXiaoaiChatBinding;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.LeaveFormEntity;
import com.solraren.art.voicezhushou.model.SearchDaibanModule;
import com.solraren.art.voicezhushou.model.SearchLaiWenModule;
import com.solraren.art.voicezhushou.model.VoiceModule;
import com.solraren.art.voicezhushou.util.FormUtil;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.saitron.art.R;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.ext.LongClickableLinkMovementMethod;

import java.util.List;

public class MessageListAdapter extends BaseDataBoundListAdapter<ChatMessage, ListItemXiaoaiChatBinding> implements ItemListener {
    private final XiaoAiChatFragment mFragment;
    private final ChatViewModel mMessageModel;


    public MessageListAdapter(XiaoAiChatFragment fragment, ChatViewModel messageModel) {
        mFragment = fragment;
        mMessageModel = messageModel;
    }

    @Override
    protected ListItemXiaoaiChatBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_xiaoai_chat, parent, false);
    }

    @Override
    protected void bind(final ListItemXiaoaiChatBinding binding, ChatMessage item) {
        binding.setMsg(item);
        binding.setBinding(binding);
        binding.setHandler(this);
        // Reset on every bind so a recycled row does not keep a colour it had for earlier content.
        binding.chatItemContentText.setTextColor(mFragment.getContext().getResources().getColor(R.color.white));
        String content = item.getDisplayText();
        //支持超链接的文本
        if (!TextUtils.isEmpty(content) && (content.contains("</a>")||content.contains("<br/>"))) {
            RichTextConfig.RichTextConfigBuild builder = RichText.from(content);
            builder.urlClick(item.getHandler());
            builder.into(binding.chatItemContentText);
            // Every touch passes through a link movement method, so taps on links in the rendered
            // text reach the click handler; its return value decides whether the touch is
            // consumed.
            binding.chatItemContentText.setOnTouchListener((v, event) -> {
                LongClickableLinkMovementMethod m = new LongClickableLinkMovementMethod();
                return  m.onTouchEvent(binding.chatItemContentText, (Spannable) binding.chatItemContentText.getText(),event);
            });
        } else {
            // Plain text, including null or empty content, is set directly.
            binding.chatItemContentText.setText(content);
        }
        //判断是否是表单  FORM
        if (item.getMessage().msgType == RawMessage.MsgType.Form||item.getMessage().msgType == RawMessage.MsgType.USERLIST||item.getMessage().msgType ==RawMessage.MsgType.LaiWenModule||item.getMessage().msgType ==RawMessage.MsgType.DaiBanModule) {
            binding.flFormContent.setVisibility(View.VISIBLE);
            binding.llMessageContent.setVisibility(View.GONE);
        } else {
            binding.flFormContent.setVisibility(View.GONE);
            binding.llMessageContent.setVisibility(View.VISIBLE);
        }

        // A message has one type, so at most one of these four handlers runs. Each handler reads a
        // different field of the raw message.
        if (item.getMessage().msgType == RawMessage.MsgType.Form) {
            handleFormMsg(content, item, binding);
        }
        if (item.getMessage().msgType == RawMessage.MsgType.DaiBanModule) {
            handleDaibanModuleMsg(content, item, binding);
        }
        if (item.getMessage().msgType == RawMessage.MsgType.LaiWenModule) {
            handleLaiwenModuleMsg(content, item, binding);
        }
        if (item.getMessage().msgType == RawMessage.MsgType.USERLIST) {
            handleUserListMsg(content, item, binding);
        }
        binding.chatItemLayoutContent.setOnLongClickListener(v -> {
            showPopMenu(v,item);
            return true;
        });
        // The user avatar URL is ROOT_URL joined with the stored face path, and the headimg
        // drawable is shown if loading fails; assistant messages always use the aiui drawable.
        if (item.getMessage().isFromUser()) {
            String facePath = SpUtil.getinstance(mFragment.getContext()).getfacePath();
            String userURL = ServerConfig.ROOT_URL + facePath;
            Glide.with(mFragment.getContext())
                    .load(userURL)
                    .asBitmap()
                    .error(R.drawable.headimg)
                    .into(binding.chatItemHeader);
        } else {
            Glide.with(mFragment.getContext())
                    .load(R.drawable.aiui)
                    .asBitmap()
                    .into(binding.chatItemHeader);
        }
    }

    //选择复制
    private void showPopMenu(final View view, final ChatMessage item) {
        Vibrator vibrator = (Vibrator) mFragment.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 80} starts at once and vibrates for 80 ms, and -1 means it does not repeat.
        vibrator.vibrate(new long[]{0, 80}, -1);
        /**
         * 当前View在窗口中的位置
         */
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        LayoutInflater mLayoutInflater = (LayoutInflater) mFragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup mParentView = (ViewGroup) mLayoutInflater.inflate(R.layout.popupwin_copy_text, null, false);
        // Unspecified specs let both views report their natural size before the popup is shown,
        // because the offsets below need those sizes.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mParentView.measure(w, h);
        view.measure(w, h);
        int window_width = mParentView.getMeasuredWidth();
        int height = mParentView.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();

        TextView tv_copy_text = mParentView.findViewById(R.id.tv_copy_text);

        final PopupWindow popupwindow = new PopupWindow(mParentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background is set so that touches outside the popup can dismiss it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setOutsideTouchable(true);
        // Centres the popup over the view and puts its bottom edge at the view's top. Example: a
        // view at x=100 that is 300 wide, with a popup 120 wide, gives 100 + (150 - 60) = 190.
        int start_x = x + (viewWidth / 2 - window_width / 2);
        int start_y = y - height;
        popupwindow.showAtLocation(view, Gravity.NO_GRAVITY, start_x, start_y);
        popupwindow.update();

        // Copies the message's display text, not the rendered rich text, and then closes the
        // popup.
        tv_copy_text.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) mFragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("simple text", item.getDisplayText()));
            Utils.showToast(mFragment.getContext(), R.string.text_copy_text_success);
            popupwindow.dismiss();
        });
    }

    /**
     * Each handle*Msg method passes the matching field of the raw message to FormUtil, which
     * builds the content into the row's binding.
     */
    private void handleUserListMsg(String content, ChatMessage item, ListItemXiaoaiChatBinding binding) {
        List<ContactEntity> userList = item.getMessage().userList;
        FormUtil.getInstance().generateUserList(mFragment.getContext(), mMessageModel, item, binding, userList);
    }

    private void handleDaibanModuleMsg(String content, ChatMessage item, ListItemXiaoaiChatBinding binding) {
        SearchDaibanModule daibanModule = item.getMessage().daibanModule;
        FormUtil.getInstance().generateDaibanModule(mFragment.getContext(), mMessageModel, item, binding, daibanModule);
    }

    private void handleLaiwenModuleMsg(String content, ChatMessage item, ListItemXiaoaiChatBinding binding) {
        SearchLaiWenModule laiWenModule = item.getMessage().laiwenModule;
        FormUtil.getInstance().generateLaiWenModule(mFragment.getContext(), mMessageModel, item, binding, laiWenModule);
    }

    private void handleFormMsg(String content, ChatMessage item, ListItemXiaoaiChatBinding binding) {
        List<LeaveFormEntity> jsonFormList = item.getMessage().form;
        FormUtil.getInstance().generateForm(mFragment.getContext(), mMessageModel, item, binding, jsonFormList);
    }

    @Override
    protected boolean areItemsTheSame(ChatMessage oldItem, ChatMessage item) {
        // Rows are the same item when their message IDs match.
        return oldItem.getMessage().msgID == item.getMessage().msgID;
    }

    @Override
    protected boolean areContentsTheSame(ChatMessage oldItem, ChatMessage item) {
        // The contents count as unchanged while the version numbers match, so a row is rebound
        // only after its message version changes.
        return oldItem.getMessageVersion() == item.getMessageVersion();
    }

    @Override
    public void onMessageClick(ChatMessage msg) {
        msg.getMessage().isFromUser();
    }


    @Override
    public boolean onMessageLongClick(View view, ChatMessage msg) {
        // A long press routed through the layout handler opens the same copy popup and consumes
        // the event.
        showPopMenu(view,msg);
        return true;
    }

    @Override
    public void onSuggestionTypeClick(VoiceModule voiceModule) {

    }
}
