/*
 * Shows a dialog on the right side of the screen for choosing the pen colour and width stored
 * through SpUtil. The saved values pre-check the radio buttons, the two radio group listeners keep
 * the current choice in fields, and only the confirm button writes those fields back. Both confirm
 * and close dismiss the dialog and post an event with code 117 on the bus.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.bus.BusProvider;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;

/**
 * 设置笔记颜色和粗细
 */
public class GongWenSetbijiFragment extends DialogFragment {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.radioButton_set_biji_color_black)
    RadioButton radioButtonSetBijiColorBlack;
    @BindView(R.id.radioButton_set_biji_color_blue)
    RadioButton radioButtonSetBijiColorBlue;
    @BindView(R.id.radioButton_set_biji_color_red)
    RadioButton radioButtonSetBijiColorRed;
    @BindView(R.id.radioButton_set_biji_color_yellow)
    RadioButton radioButtonSetBijiColorYellow;
    @BindView(R.id.radioGroup_setbiji_color)
    RadioGroup radioGroupSetbijiColor;
    @BindView(R.id.radioButton_set_biji_cuxi_1)
    RadioButton radioButtonSetBijiCuxi1;
    @BindView(R.id.radioButton_set_biji_cuxi_2)
    RadioButton radioButtonSetBijiCuxi2;
    @BindView(R.id.radioButton_set_biji_cuxi_3)
    RadioButton radioButtonSetBijiCuxi3;
    @BindView(R.id.radioGroup_setbiji_cuxi)
    RadioGroup radioGroupSetbijiCuxi;

    private Context mContext;
    /**
     * Colour as an int; black is stored as 0, the other three as opaque values built with
     * Color.rgb.
     */
    private int penColors; //笔的颜色
    /**
     * Width as 5, 8 or 12 for the three buttons.
     */
    private int penWiths;//笔粗细

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();

        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is used here, so the fragment must be shown as a dialog; when it is embedded
        // as a plain fragment, getDialog returns null.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        ScreenUtil.getScreenHeight(mContext);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel screen gives 1080 / 4 * 3 = 810 pixels; the integer division
        // happens first, so 1081 also gives 810.
        lp.width = (screenWidth / 4) * 3;

        lp.windowAnimations = R.style.RightDialogAnimation;
        window.setAttributes(lp);
        window.setGravity(Gravity.RIGHT);
        View view = inflater.inflate(R.layout.fragment_gongwen_setbiji, container, false);
        createView(view, container, savedInstanceState);
        return view;
    }

    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        tvDialogTitle.setText(R.string.title_shezhi_biji);

        // If a saved value matches none of the values checked below, no button in that group is
        // checked, and the field keeps the saved value until the user picks one.
        penColors = SpUtil.getinstance(mContext).getBiJiColor();
        penWiths = SpUtil.getinstance(mContext).getBiJiWidth();

        if (penColors == Color.rgb(255, 0, 0)) {//红色
            radioButtonSetBijiColorRed.setChecked(true);
        }
        if (penColors == 0) {//黑色
            radioButtonSetBijiColorBlack.setChecked(true);
        }

        if (penColors == Color.rgb(255, 215, 0)) {//黄色
            radioButtonSetBijiColorYellow.setChecked(true);
        }

        if (penColors == Color.rgb(72, 134, 255)) {//蓝色
            radioButtonSetBijiColorBlue.setChecked(true);
        }


        if (penWiths == 5) {//细
            radioButtonSetBijiCuxi1.setChecked(true);
        }

        if (penWiths == 8) {//中
            radioButtonSetBijiCuxi2.setChecked(true);
        }

        if (penWiths == 12) {//粗
            radioButtonSetBijiCuxi3.setChecked(true);
        }

        // Set after the initial checks, so pre-checking does not run it. It only updates the
        // field; nothing is saved until confirm is pressed, so closing the dialog discards the
        // choice.
        radioGroupSetbijiColor.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.radioButton_set_biji_color_black://黑色
                    penColors = 0;
                    break;
                case R.id.radioButton_set_biji_color_blue://蓝色
                    penColors = Color.rgb(72, 134, 255);
                    break;
                case R.id.radioButton_set_biji_color_red://红色
                    penColors = Color.rgb(255, 0, 0);
                    break;
                case R.id.radioButton_set_biji_color_yellow://黄色
                    penColors = Color.rgb(255, 215, 0);
                    break;

                default:
                    break;
            }
        });

        // Same pattern for width: ids map to 5, 8 and 12, and any other id leaves penWiths
        // unchanged.
        radioGroupSetbijiCuxi.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.radioButton_set_biji_cuxi_1://细
                    penWiths = 5;
                    break;
                case R.id.radioButton_set_biji_cuxi_2://中
                    penWiths = 8;
                    break;
                case R.id.radioButton_set_biji_cuxi_3://粗
                    penWiths = 12;
                    break;
                default:
                    break;
            }

        });


    }

    @OnClick({R.id.iv_dialog_close, R.id.tv_filter_ok})
    public void onClick(View view) {
        // Both branches dismiss first and then post code 117, so subscribers receive the same
        // event whether or not anything was saved.
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                BusProvider.getInstance().post(new EventConstant(117));
                break;

            case R.id.tv_filter_ok:
                SpUtil.getinstance(mContext).setBiJiColor(penColors);//设置笔记颜色
                SpUtil.getinstance(mContext).setBiJiCuxi(penWiths);//设置笔记粗细
                dismiss();
                BusProvider.getInstance().post(new EventConstant(117));
                break;
            default:
                break;
        }
    }

}
