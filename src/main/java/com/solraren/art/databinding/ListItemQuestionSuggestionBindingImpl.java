/*
 * Generated implementation of the question-suggestion item binding. The constructor maps three
 * view slots (root, type TextView, list), passes the list and text view to the base class in its
 * parameter order, and marks itself dirty with invalidateAll. setVariable accepts the handler and
 * suggestion variable ids and hands them to their setters. executeBindings only takes and clears
 * the dirty flags.
 */
package com.solraren.art.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.saitron.art.BR;
import com.saitron.art.R;

public class ListItemQuestionSuggestionBindingImpl extends ListItemQuestionSuggestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the type TextView and slot 2 the list; slot 0 is the root ConstraintLayout
        // kept as mboundView0.
        sViewsWithIds.put(R.id.tv_question_suggestion_type, 1);
        sViewsWithIds.put(R.id.nslv_question_suggestion, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemQuestionSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemQuestionSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] comes first because the base constructor takes the list before the TextView.
        super(bindingComponent, root, 0
            , (com.lib.saitronlib.view.NoScrollListView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to locate the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the single 0x4 bit rather than OR-ing, then
                // schedules a rebind; hasPendingBindings reports true until executeBindings zeroes
                // it.
                mDirtyFlags = 0x4L;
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
        // Returns true only for the two known variable ids; any other id leaves the binding
        // unchanged and returns false so the caller can tell it was not used.
        boolean variableSet = true;
        switch(variableId) {
            case BR.handler:
                setHandler((com.solraren.art.voicezhushou.chat.adapter.ItemListener) variable);
                break;
            case BR.suggestion:
                setSuggestion((com.solraren.art.voicezhushou.model.QuestionSuggestion) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.solraren.art.voicezhushou.chat.adapter.ItemListener Handler) {
    }
    @Override
    public void setSuggestion(@Nullable com.solraren.art.voicezhushou.model.QuestionSuggestion Suggestion) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
