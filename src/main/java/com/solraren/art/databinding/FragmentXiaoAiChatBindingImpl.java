/*
 * Binds the chat layout's visibility to the state variable. A change to state, or a full rebind,
 * recomputes the single test state == 2 and sets five views to VISIBLE or GONE in opposite groups.
 * player and playState are only stored. The setters record dirty bits under the object lock, and
 * executeBindings consumes them in one pass.
 */
package com.solraren.art.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.saitron.art.BR;
import com.saitron.art.R;

/**
 * state 2 is text input: the edit box, send and voice-switch buttons show. Any other state is
 * voice input: the keyboard-switch button and the hold-to-talk button in its ripple show. Dirty
 * bits are 0x1 for state, 0x2 for player, 0x4 for playState and 0x8 for a full rebind.
 */
public class FragmentXiaoAiChatBindingImpl extends FragmentXiaoAiChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five id-only views take slots 6 to 10. Slots 1 to 5 are the tagged views whose
        // visibility is bound, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_question_suggestion, 6);
        sViewsWithIds.put(R.id.chat_list, 7);
        sViewsWithIds.put(R.id.lv_question_suggestion, 8);
        sViewsWithIds.put(R.id.iv_xiaoai_help, 9);
        sViewsWithIds.put(R.id.iv_voice_record, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentXiaoAiChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 11 covering the root, the five bound views and the five
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentXiaoAiChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: bindings[1] is the keyboard button, 2 the edit box, 3 the send view, 4 the
        // voice button and 5 the ripple layout.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.skyfishjy.library.RippleBackground) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the views that carry bound expressions, once they have been
        // located.
        this.cetXiaoaiMsg.setTag(null);
        this.ivXiaoaiKeyboard.setTag(null);
        this.ivXiaoaiVoice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rippleLayout.setTag(null);
        this.tvXiaoaiSend.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which executeBindings tests together with the
                // state bit through the 0x9 mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case BR.state:
                // The value is cast to Integer and unboxed, so passing null for state throws a
                // NullPointerException.
                setState((java.lang.Integer) variable);
                break;
            case BR.player:
                setPlayer((com.solraren.art.voicezhushou.chat.PlayerViewModel) variable);
                break;
            case BR.playState:
                setPlayState((com.solraren.art.voicezhushou.player.PlayerState) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            // The dirty bit is set before requestRebind so that the scheduled pass sees the
            // change; notifyPropertyChanged tells observers of this binding about BR.state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setPlayer(@Nullable com.solraren.art.voicezhushou.chat.PlayerViewModel Player) {
        // Stores the reference only: no dirty bit, notification or rebind follows, and
        // executeBindings reads neither player nor playState.
        this.mPlayer = Player;
    }
    public void setPlayState(@Nullable com.solraren.art.voicezhushou.player.PlayerState PlayState) {
        this.mPlayState = PlayState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are snapshotted and cleared under the lock, a setState arriving
            // during this pass sets its bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mState is read after the snapshot, so the pass uses the newest value even if it changed
        // after the flags were taken.
        int state = mState;
        boolean stateInt2 = false;
        int stateInt2ViewVISIBLEViewGONE = 0;
        int stateInt2ViewGONEViewVISIBLE = 0;

        // Example: setState(2) leaves flags 0x1, and 0x1 & 0x9 is nonzero, so stateInt2 is true
        // and the first visibility value is VISIBLE. After setState(0), stateInt2 is false and
        // that value is GONE.
        if ((dirtyFlags & 0x9L) != 0) {
                // read state == 2
                stateInt2 = (state) == (2);
            if((dirtyFlags & 0x9L) != 0) {
                if(stateInt2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read state == 2 ? View.VISIBLE : View.GONE
                stateInt2ViewVISIBLEViewGONE = ((stateInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read state == 2 ? View.GONE : View.VISIBLE
                stateInt2ViewGONEViewVISIBLE = ((stateInt2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1
            this.cetXiaoaiMsg.setVisibility(stateInt2ViewVISIBLEViewGONE);
            // The keyboard button and the ripple layout take the inverse value, so the two groups
            // are never visible together.
            this.ivXiaoaiKeyboard.setVisibility(stateInt2ViewGONEViewVISIBLE);
            this.ivXiaoaiVoice.setVisibility(stateInt2ViewVISIBLEViewGONE);
            this.rippleLayout.setVisibility(stateInt2ViewGONEViewVISIBLE);
            this.tvXiaoaiSend.setVisibility(stateInt2ViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    //end
}
