/*
 * Generated implementation that shows a VoiceModule's name and description in two TextViews and
 * forwards clicks on the root to an ItemListener. Setters store the variable, set a dirty bit (0x2
 * handler, 0x4 voice) and request a rebind; invalidateAll sets 0x8. executeBindings takes the
 * flags under the lock, re-reads the voice only when 0x4 or 0x8 is set, and attaches the click
 * listener only on 0x8. The click callback reads mHandler and mVoice at click time, not from the
 * last rebind.
 */
package com.solraren.art.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.saitron.art.BR;
import com.saitron.art.R;

public class ListItemVoiceModuleBindingImpl extends ListItemVoiceModuleBinding implements com.solraren.art.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image view needs an id lookup (slot 3); the two TextViews in slots 1 and 2 and
        // the root in slot 0 are found by their binding tags, giving 4 slots.
        sViewsWithIds.put(R.id.iv_voice_type, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;

    public ListItemVoiceModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemVoiceModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvVoiceDesc.setTag(null);
        this.tvVoiceName.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so it exists when the first executeBindings attaches it to
        // the root.
        mCallback1 = new com.solraren.art.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit: it drives both the text update (mask 0xc) and the
                // listener attachment.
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
                setBinding((ListItemVoiceModuleBinding) variable);
                break;
            case BR.handler:
                setHandler((com.solraren.art.voicezhushou.chat.adapter.ItemListener) variable);
                break;
            case BR.voice:
                setVoice((com.solraren.art.voicezhushou.model.VoiceModule) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBinding(@Nullable ListItemVoiceModuleBinding Binding) {
    }
    public void setHandler(@Nullable com.solraren.art.voicezhushou.chat.adapter.ItemListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setVoice(@Nullable com.solraren.art.voicezhushou.model.VoiceModule Voice) {
        this.mVoice = Voice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solraren.art.voicezhushou.model.VoiceModule voice = mVoice;
        java.lang.String tvVoiceDescGetDesc = null;
        java.lang.String tvVoiceNameGetName = null;

        // 0xc covers the voice bit 0x4 and the full-refresh bit 0x8, so a handler-only change
        // (0x2) skips this. A null voice leaves both strings null, and the texts are set from
        // null. For example, setVoice alone gives 0x4: 0x4 & 0xc is non-zero and 0x4 & 0x8 is
        // zero, so the texts update and the listener is not reattached.
        if ((dirtyFlags & 0xcL) != 0) {
                if (voice != null) {
                    // read voice.desc
                    tvVoiceDescGetDesc = voice.getDesc();
                    // read voice.name
                    tvVoiceNameGetName = voice.getName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVoiceDesc, tvVoiceDescGetDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVoiceName, tvVoiceNameGetName);
        }
    }

    /**
     * sourceId is not checked because this binding has a single click callback; a null handler
     * makes the click a no-op, while a null voice is passed on as is.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean handlerNotNull = false;
        com.solraren.art.voicezhushou.chat.adapter.ItemListener handler = mHandler;
        com.solraren.art.voicezhushou.model.VoiceModule voice = mVoice;
        handlerNotNull = (handler) != (null);

        if (handlerNotNull) {
            handler.onSuggestionTypeClick(voice);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
