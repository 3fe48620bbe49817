/*
 * A side dialog for writing a text comment: it opens against the right edge at three quarters of
 * the screen width, is prefilled from the "content" argument, and lists tappable label chips that
 * copy their text into the editor. Chips come from the "GONGWEN_LABEL" preference, split on "|".
 * If that value is empty, a link to the label settings screen is shown instead. The buttons report
 * back over the event bus: OK posts event 115 with the text, and close posts event 116. Event 154
 * rebuilds the chip row. The fragment registers with the bus in onCreate and unregisters in
 * onDestroyView.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.GongWenLabelConfigActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.StringUtil;
import com.solraren.util.Utils;
import com.solraren.widget.FlowLayout;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

public class GongWenWenziQianpiFragment extends DialogFragment {

    /**
     * Holds the "common opinions" heading first, then either one chip per saved label or the
     * settings link.
     */
    @BindView(R.id.flowl_gongwen_wenzi_qianpi_biaoqian)
    FlowLayout flowLayoutBiaoqian;

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    @BindView(R.id.et_wenzi_qianpi_content)
    EditText etWenziQianpiContent;

    Unbinder unbinder;

    /**
     * Set in onCreate, so it is available to onCreateView and to every view built here.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets refreshLabels receive events 154 while the dialog exists.
        BusProvider.getInstance().register(this);
        mContext = getActivity();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Relies on the dialog already existing, which is the case when this fragment is shown as
        // a dialog; the window changes below must happen before the view is returned.
        Dialog dialog = getDialog();
        // Must run before the inflated view becomes the dialog's content, or the feature request
        // fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        // Integer math divides before multiplying, so a width of 1081 gives 1081 / 4 = 270, then
        // 270 * 3 = 810, dropping the remainder.
        int schermWidth = ScreenUtil.getScreenWidth(mContext);
        ScreenUtil.getScreenHeight(mContext);
        WindowManager.LayoutParams params = window.getAttributes();
        //宽度为屏幕宽度的3/4
        params.width = schermWidth / 4 * 3;
        params.windowAnimations = R.style.RightDialogAnimation;
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);//可设置dialog的位置
        View root = inflater.inflate(R.layout.fragment_gongwen_wenzi_qianpi, container, false);
        // Binding and filling the views happens before the root is handed back to the dialog.
        createView(root, container, savedInstanceState);
        return root;
    }

    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // Must precede every access to the bound fields below; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvDialogTitle.setText(R.string.title_dialog_wenzi_qianpi);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to "", so an absent or blank argument leaves the editor
            // empty.
            String content = bundle.getString("content", "").trim();
            if (!TextUtils.isEmpty(content)) {
                etWenziQianpiContent.setText(content);
                // Puts the cursor after the prefilled text so typing continues at the end.
                etWenziQianpiContent.setSelection(content.length());
            }
        }
        //添加常用意见
        TextView tvCommon = createTv(getString(R.string.text_changyong_yijian), true);
        // The heading is added before the labels; refreshLabels repeats this same order after
        // clearing.
        flowLayoutBiaoqian.addView(tvCommon);

        initBiaoqianData();
    }

    private void initBiaoqianData() {
        String defaultLabel = getString(R.string.default_gongwen_label);
        // The resource default applies only when the key was never stored; a stored empty string
        // leads to the settings link instead.
        String labels = SpUtil.getinstance(mContext).getString("GONGWEN_LABEL", defaultLabel);
        if (!TextUtils.isEmpty(labels)) {
            // The pipe is escaped because split takes a regex. "A|B|C" gives three chips, trailing
            // empty parts are dropped, and "A||B" yields an empty chip in the middle.
            String[] arrayLabels = labels.split("\\|");
            for (String spstr : arrayLabels) {
                TextView text1 = createTv(spstr, false);
                flowLayoutBiaoqian.addView(text1);
            }
        } else {
            TextView setuptv = createSetupTv();
            flowLayoutBiaoqian.addView(setuptv);
        }
    }

    /**
     * Otto delivers on the posting thread, so the rebuild is moved to the UI thread; it clears
     * every child and re-adds the heading, then the labels.
     */
    @Subscribe
    public void refreshLabels(EventConstant eventConstant) {
        int eventCode = eventConstant.getEventcode();
        if (eventCode == 154) {
            final Activity activity = getActivity();
            // A detached fragment has no activity, and the event is then ignored.
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    flowLayoutBiaoqian.removeAllViews();
                    //添加常用意见
                    TextView tvCommon = createTv(getString(R.string.text_changyong_yijian), true);
                    flowLayoutBiaoqian.addView(tvCommon);
                    initBiaoqianData();
                });
            }
        }
    }

    private TextView createSetupTv() {
        // Margins and padding are raw pixels, not dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置margin
        params.topMargin = 8;
        params.bottomMargin = 8;
        params.leftMargin = 8;
        params.rightMargin = 8;
        TextView tv = new TextView(mContext);
        String string = getString(R.string.label_config);
        Spannable spannableString = StringUtil.getSpannableString(string, getString(R.string.text_qushezhi), mContext.getResources().getColor(R.color.colorPrimary));

        // Without this movement method the ClickableSpan below would never receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the last three characters of the label_config text are clickable; for a
        // 10-character string that is the range 7 to 10.
        final int endIndex = string.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(mContext, GongWenLabelConfigActivity.class);
                GongWenWenziQianpiFragment.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Forces the primary colour and removes the default link underline and shadow.
                ds.setColor(GongWenWenziQianpiFragment.this.getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, endIndex - 3, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        //设置padding
        tv.setPadding(16, 6, 16, 6);
        tv.setTextColor(getResources().getColor(R.color.app_text_color));

        //设置layout
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * With isCommon true the view is a plain, non-clickable heading. With false it becomes a
     * white-on-background chip whose tap replaces the editor text.
     */
    private TextView createTv(String texts, boolean isCommon) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置margin
        params.topMargin = 8;
        params.bottomMargin = 8;
        params.leftMargin = 8;
        params.rightMargin = 8;
        TextView test = new TextView(mContext);
        test.setText(texts);
        //设置padding
        test.setPadding(16, 6, 16, 6);
        if (isCommon) {
            test.setTextColor(getResources().getColor(R.color.app_text_color));
        } else {
            test.setTextColor(getResources().getColor(R.color.white));
            //设置边框
            test.setBackgroundResource(R.drawable.shape_gongwen_detail_wenzi_biaoqian);
        }

        //设置layout
        test.setLayoutParams(params);
        //点击事件
        if (!isCommon) {
            Utils.viewClicks(test, o -> {
                // Replaces the whole editor content rather than appending, and leaves the cursor
                // where setText puts it.
                etWenziQianpiContent.setText(texts);
            });
        }
        return test;
    }

    /**
     * Dispatches the three bound buttons by view id.
     */
    @OnClick({R.id.iv_dialog_close, R.id.tv_filter_reset, R.id.tv_filter_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_reset:
                etWenziQianpiContent.setText("");
                break;
            case R.id.tv_filter_ok:
                // Sends the raw text untrimmed, even when empty; the "content" key matches the one
                // read in createView.
                String editcontent = etWenziQianpiContent.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("content", editcontent);
                BusProvider.getInstance().post(new EventConstant(115, bundle));
                break;
            case R.id.iv_dialog_close:
                // Posts the close event without calling dismiss here.
                BusProvider.getInstance().post(new EventConstant(116));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps refreshLabels from touching views after they are unbound.
        BusProvider.getInstance().unregister(this);
        unbinder.unbind();
    }
}
