/*
 * Generated implementation that lays out one chat message. It turns the ChatMessage's RawMessage
 * into bubble side, colour, padding, layout direction, content visibility, voice-length text and
 * response-time text, and forwards click and long click on the content text to an ItemListener.
 * setHandler and setMsg store their variable, set dirty bits 0x2 and 0x4 and request a rebind;
 * invalidateAll sets 0x8. executeBindings recomputes every view value when 0x4 or 0x8 is set and
 * attaches both listeners only on 0x8. The callbacks read the current handler and message when the
 * event fires.
 */
package com.solraren.art.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.saitron.art.BR;
import com.saitron.art.R;

public class ListItemXiaoaiChatBindingImpl extends ListItemXiaoaiChatBinding implements com.solraren.art.generated.callback.OnClickListener.Listener, com.solraren.art.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without binding expressions are looked up by id here (slots 6 to 8); slots 1
        // to 5 are the expression views found by their tags and slot 0 is the root, making 9
        // slots.
        sViewsWithIds.put(R.id.chat_item_header, 6);
        sViewsWithIds.put(R.id.chat_item_voice, 7);
        sViewsWithIds.put(R.id.fl_form_content, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnLongClickListener mCallback3;

    public ListItemXiaoaiChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemXiaoaiChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.lib.saitronlib.view.RoundImageView) bindings[6]
            , (com.solraren.widget.ChatBubbleLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Tags on the mapped expression views are cleared once mapping is done.
        this.chatItemContentText.setTag(null);
        this.chatItemLayoutContent.setTag(null);
        this.chatItemVoiceTime.setTag(null);
        this.llMessageContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.responseTimeText.setTag(null);
        setRootTag(root);
        // Both wrappers exist before invalidateAll so the first executeBindings can attach them to
        // the content text.
        mCallback2 = new com.solraren.art.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.solraren.art.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case BR.binding:
                setBinding((ListItemXiaoaiChatBinding) variable);
                break;
            case BR.handler:
                setHandler((com.solraren.art.voicezhushou.chat.adapter.ItemListener) variable);
                break;
            case BR.msg:
                setMsg((com.solraren.art.voicezhushou.model.ChatMessage) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBinding(@Nullable ListItemXiaoaiChatBinding Binding) {
    }
    public void setHandler(@Nullable com.solraren.art.voicezhushou.chat.adapter.ItemListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setMsg(@Nullable com.solraren.art.voicezhushou.model.ChatMessage Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every derived value starts at its default, so a null msg or a null getMessage() lays the
        // item out as a non-user message: left arrow, LTR, the non-user colour and paddings,
        // response text "0ms", voice text "0s" but hidden, content text visible.
        com.solraren.art.voicezhushou.model.ChatMessage msg = mMsg;
        com.solraren.art.voicezhushou.chat.RawMessage msgMessage = null;
        boolean messageIsFromUser = false;
        long messageResponseTime = 0;
        boolean messageText = false;
        boolean messageIsEmptyContent = false;
        int messageAudioLen = 0;
        int messageIsFromUserBubbleColor = 0;
        com.daasuu.bl.ArrowDirection messageIsFromUserArrowDirection = null;
        float messageIsFromUserPaddingRight = 0f;
        float messageIsFromUserPaddingLeft = 0f;
        int messageIsFromUserLayoutDirection = 0;
        java.lang.String messageResponseTimeMs = null;
        int messageIsEmptyContentVisibility = 0;
        java.lang.String messageAudioLenS = null;
        boolean messageTextOrNoAudio = false;
        int chatItemVoiceTimeVisibility = 0;

        // 0xc is the message bit plus the full-refresh bit; a handler-only change (0x2) leaves all
        // views as they are.
        if ((dirtyFlags & 0xcL) != 0) {
                if (msg != null) {
                    // read msg.message
                    msgMessage = msg.getMessage();
                }

                if (msgMessage != null) {
                    messageIsFromUser = msgMessage.isFromUser();
                    messageResponseTime = msgMessage.responseTime;
                    messageText = msgMessage.isText();
                    messageIsEmptyContent = msgMessage.isEmptyContent();
                    messageAudioLen = msgMessage.getAudioLen();
                }
            if ((dirtyFlags & 0xcL) != 0) {
                // The bits from 0x10 upward are set only in the local copy to record which branch
                // each condition took; mDirtyFlags was already zeroed and is not touched.
                if(messageIsFromUser) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // 0x40000 marks a non-text message and is read again below to decide whether the
                // audio length matters.
                if(messageText) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(messageIsEmptyContent) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // User messages get the right arrow, the gongwen_state_weiqianshou colour and RTL
                // direction; others get the left arrow, voice_zhushou_edit and LTR.
                messageIsFromUserBubbleColor = getColorFromResource(chatItemLayoutContent, (messageIsFromUser) ? (R.color.gongwen_state_weiqianshou) : (R.color.voice_zhushou_edit));
                messageIsFromUserArrowDirection = (messageIsFromUser) ? (com.daasuu.bl.ArrowDirection.RIGHT) : (com.daasuu.bl.ArrowDirection.LEFT);
                Resources llMessageContentResources = llMessageContent.getResources();
                // The two dimensions swap sides: a user message has chat_item_padding on the right
                // and item_extra_padding on the left, a non-user message the reverse.
                messageIsFromUserPaddingRight = (messageIsFromUser) ? (llMessageContentResources.getDimension(R.dimen.chat_item_padding)) : (llMessageContentResources.getDimension(R.dimen.item_extra_padding));
                messageIsFromUserPaddingLeft = (messageIsFromUser) ? (llMessageContent.getResources().getDimension(R.dimen.item_extra_padding)) : (llMessageContent.getResources().getDimension(R.dimen.chat_item_padding));
                messageIsFromUserLayoutDirection = (messageIsFromUser) ? (View.LAYOUT_DIRECTION_RTL) : (View.LAYOUT_DIRECTION_LTR);
                // responseTime is concatenated as a plain number, e.g. 350 becomes "350ms"; the
                // audio length likewise becomes e.g. "5s".
                messageResponseTimeMs = (messageResponseTime) + ("ms");
                // An empty-content message hides the content text with GONE, removing it from
                // layout.
                messageIsEmptyContentVisibility = (messageIsEmptyContent) ? (View.GONE) : (View.VISIBLE);
                messageAudioLenS = (messageAudioLen) + ("s");
        }
        // the audio length only counts for messages that are not text
        boolean messageAudioLenZero = (dirtyFlags & 0x40000L) != 0 && messageAudioLen == 0;
        if ((dirtyFlags & 0xcL) != 0) {
                messageTextOrNoAudio = (messageText) || (messageAudioLenZero);
            if ((dirtyFlags & 0xcL) != 0) {
                if(messageTextOrNoAudio) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Worked cases: a text message gives GONE; a non-text message with audio length 0
                // gives GONE; a non-text message with length 5 gives VISIBLE showing "5s".
                chatItemVoiceTimeVisibility = (messageTextOrNoAudio) ? (View.GONE) : (View.VISIBLE);
        }
        // Listeners are attached only on a full refresh; later setMsg or setHandler calls do not
        // reattach them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.chatItemContentText.setOnClickListener(mCallback2);
            this.chatItemContentText.setOnLongClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.chatItemContentText.setVisibility(messageIsEmptyContentVisibility);
            this.chatItemLayoutContent.setChatArrowDirection(messageIsFromUserArrowDirection);
            this.chatItemLayoutContent.setChatBubbleColor(messageIsFromUserBubbleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemVoiceTime, messageAudioLenS);
            this.chatItemVoiceTime.setVisibility(chatItemVoiceTimeVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.llMessageContent, messageIsFromUserPaddingLeft);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.llMessageContent, messageIsFromUserPaddingRight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.responseTimeText, messageResponseTimeMs);
            // View.setLayoutDirection exists only from API 17, so older platforms keep their
            // default direction.
            if(getBuildSdkInt() >= 17) {
                this.llMessageContent.setLayoutDirection(messageIsFromUserLayoutDirection);
            }
        }
    }

    /**
     * Returns the handler's answer, so the handler decides whether the long press is consumed;
     * with no handler it returns false and the event is not consumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        com.solraren.art.voicezhushou.chat.adapter.ItemListener handler = mHandler;
        com.solraren.art.voicezhushou.model.ChatMessage msg = mMsg;
        boolean handlerNotNull = false;
        boolean handlerOnMessageLongClick = false;
        handlerNotNull = (handler) != (null);

        if (handlerNotNull) {
            handlerOnMessageLongClick = handler.onMessageLongClick(callbackArg_0, msg);
        }
        return handlerOnMessageLongClick;
    }
    /**
     * Clicks with no handler do nothing; the message passed on may be null if none was set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean handlerNotNull = false;
        com.solraren.art.voicezhushou.chat.adapter.ItemListener handler = mHandler;
        com.solraren.art.voicezhushou.model.ChatMessage msg = mMsg;
        handlerNotNull = (handler) != (null);

        if (handlerNotNull) {
            handler.onMessageClick(msg);
        }
    }

    /**
     * Field initialisers run after the super call, so this all-ones value is replaced by 0x8 when
     * the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
