/*
 * Keeps a single checked RadioButton among all buttons anywhere below this layout, not only its
 * direct children. A hierarchy listener is installed on the group and copied onto each nested
 * ViewGroup as it is added; it gives every RadioButton an id and the shared checked-state tracker.
 * When a button turns on, the tracker turns the previous one off and records the new id.
 * mCheckedId holds the selection, mProtectFromCheckedChange mutes the tracker around programmatic
 * setChecked calls, and the change listener hears of every change through setCheckedId.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的RadioGroup：RadioButton 可以放在子布局里（任意层级），组内仍然只有一个被选中。
 * Works like android.widget.RadioGroup, but looks for RadioButtons in the whole subtree.
 */
public class NestRadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or View.NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();
    /**
     * True while this class itself changes a button's state, so CheckedStateTracker skips the
     * callbacks this causes instead of re-entering.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final PassThroughHierarchyChangeListener mPassThroughListener = new PassThroughHierarchyChangeListener();

    public NestRadioGroup(Context context) {
        // Only this code constructor forces vertical; the XML constructor keeps whatever
        // orientation the attributes give.
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The pass-through listener is set through super so it cannot be replaced. The override
        // below stores a caller's listener inside it, and that listener still receives every add
        // and remove.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        mPassThroughListener.mOnHierarchyChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A button checked in the layout becomes the group's checked one.
        if (mCheckedId != View.NO_ID) {
            // mCheckedId was recorded by addView while the children were inflated. The button is
            // checked again with the tracker muted, then listeners are told.
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            setCheckedId(mCheckedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A checked button in the incoming child, direct or nested, takes over the selection
        // before the child is attached. The old button is unchecked with the tracker muted, then
        // the new id is recorded.
        RadioButton button = findFirstRadioButton(child);
        if (button != null && button.isChecked()) {
            mProtectFromCheckedChange = true;
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            setCheckedId(button.getId());
        }
        super.addView(child, index, params);
    }

    /**
     * Returns the child itself when it is a RadioButton, checked or not. Inside a ViewGroup it
     * returns only a checked button, searching depth-first, or null.
     */
    private RadioButton findFirstRadioButton(View child) {
        if (child instanceof RadioButton) {
            return (RadioButton) child;
        }
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton found = findFirstRadioButton(group.getChildAt(i));
                if (found != null && found.isChecked()) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 选中指定id的按钮，-1 清除选中
     */
    public void check(int id) {
        // Checking the id that is already checked returns early. NO_ID unchecks the current button
        // and leaves none checked.
        if (id != View.NO_ID && (id == mCheckedId)) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    /**
     * Every selection change ends here, and this is the only place the listener is notified; the
     * id may be NO_ID.
     */
    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are reached. An id that is
        // missing or does not belong to a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 选中项变化的回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calls caused by this class's own setChecked are ignored.
            if (mProtectFromCheckedChange) {
                return;
            }
            // Only a button becoming checked moves the selection; the old one is unchecked here.
            if (!isChecked) {
                return;
            }
            // The previous button is unchecked with the tracker muted, so its off-callback does
            // not come back here.
            mProtectFromCheckedChange = true;
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * Hooks every RadioButton added anywhere below the group, including the ones inside nested
     * layouts, which the platform RadioGroup would miss.
     */
    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            track(child, true);
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            track(child, false);
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }

        private void track(View child, boolean add) {
            if (child instanceof RadioButton) {
                // Buttons without an id get a generated one, because the group tracks the
                // selection by id and finds buttons with findViewById.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(add ? mChildOnCheckedChangeListener : null);
            } else if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int i = 0; i < group.getChildCount(); i++) {
                    track(group.getChildAt(i), add);
                }
                // Nested layouts get this same listener, so buttons added to them later are hooked
                // too; on removal only the buttons are unhooked.
                if (add) {
                    group.setOnHierarchyChangeListener(this);
                }
            }
        }
    }
}
