/*
 * Collects the options for the date and time dialog and shows it through a FragmentManager under
 * the fixed TAG. Options are set either with the setters or through Builder, whose build copies
 * them onto a new picker. show checks the listener, defaults the initial date to now, and hands
 * everything to SlideDateTimeDialogFragment.newInstance. Creating a picker removes any dialog
 * still registered under TAG, so an earlier dialog does not remain alongside the new one.
 */
package com.lib.saitronlib.slidedatetimepicker;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * 日期时间选择对话框：日期和时间各占一页，可左右滑动或点标签切换。
 * 用法：new SlideDateTimePicker.Builder(fm).setListener(...).setInitialDate(...).build().show()
 */
public class SlideDateTimePicker {

    /**
     * The tag is used both to find a leftover dialog and to show the new one.
     */
    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    /**
     * True only once a 24-hour choice has been made; otherwise the dialog follows the device
     * setting.
     */
    private boolean mIsClientSpecified24HourTime;
    private boolean mIs24HourTime;
    /**
     * The time page is shown unless it is turned off.
     */
    private boolean mTimeVisible = true;
    private int mTheme;

    public SlideDateTimePicker(FragmentManager fm) {
        // 关闭之前可能残留的对话框
        androidx.fragment.app.Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            // commitAllowingStateLoss lets the removal go ahead even after the state has been
            // saved.
            fm.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        mFragmentManager = fm;
    }

    public void setListener(SlideDateTimeListener listener) {
        mListener = listener;
    }

    public void setInitialDate(Date initialDate) {
        mInitialDate = initialDate;
    }

    public void setMinDate(Date minDate) {
        mMinDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        mMaxDate = maxDate;
    }

    public void setIs24HourTime(boolean is24HourTime) {
        // Calling this at all, with true or false, marks the 24-hour choice as made.
        mIsClientSpecified24HourTime = true;
        mIs24HourTime = is24HourTime;
    }

    public void setTimeVisible(boolean timeVisible) {
        mTimeVisible = timeVisible;
    }

    /**
     * 对话框使用的主题（style资源），0为默认
     */
    public void setTheme(int theme) {
        mTheme = theme;
    }

    public void show() {
        // A listener is required; without one, show throws before creating the dialog.
        if (mListener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        // An unset initial date becomes the current time at the moment the dialog is shown, not
        // when the picker was built.
        if (mInitialDate == null) {
            mInitialDate = new Date();
        }
        SlideDateTimeDialogFragment dialogFragment = SlideDateTimeDialogFragment.newInstance(
                mListener, mInitialDate, mMinDate, mMaxDate,
                mIsClientSpecified24HourTime, mIs24HourTime, mTimeVisible, mTheme);
        dialogFragment.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fm;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        private boolean isClientSpecified24HourTime;
        private boolean is24HourTime;
        /**
         * Same defaults as the picker's own fields.
         */
        private boolean timeVisible = true;
        private int theme;

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.isClientSpecified24HourTime = true;
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setTimeVisible(boolean timeVisible) {
            this.timeVisible = timeVisible;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SlideDateTimePicker build() {
            // The picker constructor runs here, so the leftover-dialog removal happens at build
            // time.
            SlideDateTimePicker picker = new SlideDateTimePicker(fm);
            picker.setListener(listener);
            picker.setInitialDate(initialDate);
            picker.setMinDate(minDate);
            picker.setMaxDate(maxDate);
            // These fields are copied directly rather than through setIs24HourTime, which would
            // always mark the choice as made even when the builder had none.
            picker.mIsClientSpecified24HourTime = isClientSpecified24HourTime;
            picker.mIs24HourTime = is24HourTime;
            picker.setTimeVisible(timeVisible);
            picker.setTheme(theme);
            return picker;
        }
    }
}
