/*
 * Dialog that shows a date page and, optionally, a time page in a CustomViewPager, with a
 * SlidingTabLayout whose tab texts show the current selection. newInstance stores everything
 * except the listener in the arguments, and onCreate reads them into mCalendar and the flags.
 * onCreateView builds the pages, then the adapter, then the tabs, in that order. Both pickers
 * write into the one mCalendar and refresh the tab texts. OK reads the pickers again and passes
 * the calendar's time to the listener, while Cancel, back or an outside touch call
 * onDateTimeCancel.
 */
package com.lib.saitronlib.slidedatetimepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;

import com.lib.saitronlib.R$id;
import com.lib.saitronlib.R$layout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * SlideDateTimePicker显示的对话框：第一页选日期，第二页选时间（setTimeVisible(false)时只有日期页）
 */
public class SlideDateTimeDialogFragment extends DialogFragment {

    private static final String KEY_INITIAL_DATE = "initialDate";
    private static final String KEY_MIN_DATE = "minDate";
    private static final String KEY_MAX_DATE = "maxDate";
    private static final String KEY_CLIENT_24H = "isClientSpecified24HourTime";
    private static final String KEY_24H = "is24HourTime";
    private static final String KEY_TIME_VISIBLE = "timeVisible";
    private static final String KEY_THEME = "theme";

    /**
     * The listener is held only in this field, not in the arguments, so it is null after the
     * fragment is recreated.
     */
    private SlideDateTimeListener mListener;
    /**
     * This calendar is shared by both pickers: the date listener keeps its hour and minute, and
     * the time listener keeps its date.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mIs24HourTime;
    private boolean mTimeVisible;

    private SlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mViewPager;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate,
                                                          Date minDate, Date maxDate,
                                                          boolean isClientSpecified24HourTime, boolean is24HourTime,
                                                          boolean timeVisible, int theme) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        // The listener cannot go in the Bundle, so it is set directly on the new instance.
        fragment.mListener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INITIAL_DATE, initialDate);
        bundle.putSerializable(KEY_MIN_DATE, minDate);
        bundle.putSerializable(KEY_MAX_DATE, maxDate);
        bundle.putBoolean(KEY_CLIENT_24H, isClientSpecified24HourTime);
        bundle.putBoolean(KEY_24H, is24HourTime);
        bundle.putBoolean(KEY_TIME_VISIBLE, timeVisible);
        bundle.putInt(KEY_THEME, theme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        int theme = args.getInt(KEY_THEME);
        // A theme of 0 leaves the default dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
        Date initialDate = (Date) args.getSerializable(KEY_INITIAL_DATE);
        // Falls back to the current time when no initial date was given.
        mCalendar.setTime(initialDate == null ? new Date() : initialDate);
        // The caller's 24-hour choice applies only when the caller set one; otherwise the device's
        // 24-hour setting is used.
        mIs24HourTime = args.getBoolean(KEY_CLIENT_24H)
                ? args.getBoolean(KEY_24H) : DateFormat.is24HourFormat(requireContext());
        // Defaults to true when the key is absent.
        mTimeVisible = args.getBoolean(KEY_TIME_VISIBLE, true);
        if (mListener == null) {
            // 重建后回调已丢失，无法回传结果
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.slide_date_time_picker, container, false);
        mSlidingTabLayout = view.findViewById(R$id.slidingTabLayout);
        mViewPager = view.findViewById(R$id.viewPager);
        Button okButton = view.findViewById(R$id.okButton);
        Button cancelButton = view.findViewById(R$id.cancelButton);

        // The pages must exist before the adapter is set, because instantiateItem hands out mPages
        // entries.
        initPages(inflater);
        mViewPager.setAdapter(new PickerPagerAdapter());
        // setViewPager builds the tabs from the adapter, so it must follow setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        updateTabTexts();

        okButton.setOnClickListener(v -> {
            // The pickers are read again so the result matches what they show, including values
            // not reported through their listeners.
            readPickers();
            if (mListener != null) {
                mListener.onDateTimeSet(new Date(mCalendar.getTimeInMillis()));
            }
            // dismiss does not go through onCancel, so OK and Cancel each report exactly once.
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDateTimeCancel();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // This runs for back or an outside touch, so those also reach onDateTimeCancel.
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onDateTimeCancel();
        }
    }

    @SuppressWarnings("deprecation")
    private void initPages(LayoutInflater inflater) {
        Bundle args = getArguments();
        // The page is inflated with the pager as parent for its layout params but is not attached;
        // the adapter adds it later.
        View dateView = inflater.inflate(R$layout.fragment_date, mViewPager, false);
        mDatePicker = dateView.findViewById(R$id.datePicker);
        Date minDate = (Date) args.getSerializable(KEY_MIN_DATE);
        Date maxDate = (Date) args.getSerializable(KEY_MAX_DATE);
        // Null bounds are skipped, leaving the picker's default range.
        if (minDate != null) {
            mDatePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            mDatePicker.setMaxDate(maxDate.getTime());
        }
        mDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), (picker, year, month, day) -> {
                    mCalendar.set(year, month, day);
                    updateTabTexts();
                });
        mPages[0] = dateView;

        // With the time page hidden, mTimePicker stays null and mPages[1] stays empty; the adapter
        // count is then 1.
        if (mTimeVisible) {
            View timeView = inflater.inflate(R$layout.fragment_time, mViewPager, false);
            mTimePicker = timeView.findViewById(R$id.timePicker);
            mTimePicker.setIs24HourView(mIs24HourTime);
            // setCurrentHour takes 0-23 whether or not the picker shows 24-hour time.
            mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
            // The listener is attached after the initial values are set, so those sets do not
            // reach it.
            mTimePicker.setOnTimeChangedListener((picker, hour, minute) -> {
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mCalendar.set(Calendar.MINUTE, minute);
                updateTabTexts();
            });
            mPages[1] = timeView;
        }
    }

    /**
     * Index 0 holds the date page and index 1 the time page.
     */
    private final View[] mPages = new View[2];

    @SuppressWarnings("deprecation")
    private void readPickers() {
        // Copies the date, and the time when shown, from the pickers into mCalendar; seconds and
        // milliseconds stay as they were in the initial date.
        mCalendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (mTimePicker != null) {
            mCalendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            mCalendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        }
    }

    private CharSequence getPageText(int position) {
        if (position == 0) {
            // The date tab shows year-month-day plus the short weekday name in the default locale.
            return new SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault()).format(mCalendar.getTime());
        }
        // Any position other than 0 is the time tab, shown as "14:05" in 24-hour mode or "02:05
        // PM" otherwise, with locale-dependent AM/PM text.
        String pattern = mIs24HourTime ? "HH:mm" : "hh:mm aa";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(mCalendar.getTime());
    }

    private void updateTabTexts() {
        // Returns until the tabs and the adapter both exist.
        if (mSlidingTabLayout == null || mViewPager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
            mSlidingTabLayout.setTabText(i, getPageText(i));
        }
    }

    private class PickerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two pages when the time page is shown, otherwise only the date page.
            return mTimeVisible ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same prebuilt View is returned each time, and it also serves as the key object
            // that isViewFromObject compares.
            View page = mPages[position];
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the page; the View stays in mPages for reuse.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives the initial tab titles; later changes come through updateTabTexts.
            return getPageText(position);
        }
    }
}
