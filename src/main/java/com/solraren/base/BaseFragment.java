package com.solraren.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solraren.util.RomUtils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.utils.SoftInputUtil;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.saitron.art.R;

/**
 * Base for fragments. Subclasses supply the layout and setup hooks. The ViewPager and
 * global-layout callbacks have empty bodies, so a subclass overrides only the ones it needs.
 */
public abstract class BaseFragment extends Fragment implements
        ViewPager.OnPageChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    {
        getClass().getName();
    }

    public abstract void initialize(Bundle savedInstanceState);

    public abstract int initLayout();

    public abstract void createView(View view, ViewGroup container,
                                    Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize runs in onCreate, before any view exists, so it must not touch views.
        this.initialize(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        // createView binds views before initData runs, so initData can rely on them. Both run
        // again each time the view is recreated, e.g. when returning from the back stack.
        createView(view, container, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onGlobalLayout() {

    }

    // --- 提示 ---
    public void showToast(String content) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
        handleEmuiToast();// 处理华为手机toast会收起弹出盘
    }


    // 定制Toast
    public void showStyleToast(String content) {
        Context context = BaseApplication.getContext();
        StyleableToast.Builder builder = new StyleableToast.Builder(context, content);
        builder.withBackgroundColor(context.getResources().getColor(R.color.black_deep));
        builder.withDuration(Toast.LENGTH_SHORT);
        builder.withTextColor(context.getResources().getColor(R.color.white));
        builder.build().showLocation(Gravity.CENTER, 0, 0);
        handleEmuiToast();
    }

    /**
     * 华为系列手机  弹出Toast时  收起键盘
     * 具体现象 用户点击某个EditText 弹出了 小键盘，系统返回键退出小键盘使用 Toast.makeText()弹出提示才会出现掉虚拟按键 然后其他组件的布局也会随之调整
     * 处理方案 当前可获得焦点的是EditText 并且没获取到焦点  hideSoftKeyboard()强制隐藏小键盘，否则会弹出小键盘 再次弹出Toast才会导致界面重新布局
     */
    private void handleEmuiToast() {
        // Acts only on EMUI, and does nothing while the fragment is detached from its activity.
        if (RomUtils.isEmUi()) {
            Activity act = getActivity();
            if (act != null) {
                View currentFocus = act.getWindow().getDecorView().findFocus();
                // Only an EditText whose input type equals exactly 129 is handled. A field with
                // any extra input-type flag is left alone.
                if (currentFocus instanceof EditText &&
                        ((EditText) currentFocus).getInputType() == 129) {
                    //使用密码键盘时才进行针对性处理
                    SoftInputUtil.hideKeyboard(currentFocus);
                }
            }
        }
    }

    public ProgressDialog showSquareDialog(Context context, String title) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.style_login_dialog);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_square_progress_login, null);
        TextView tv = (TextView) v.findViewById(R.id.textView_dialog_progress_title);
        tv.setText(title);
        progressDialog.show();
        // The dialog's own onCreate installs its default layout during show(), so the custom view
        // must be set after show() or it would be replaced.
        progressDialog.setContentView(v);

        Window window = progressDialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = window.getAttributes();
        progressDialog.onWindowAttributesChanged(params);

        // Touching outside does not dismiss it, but the back key still cancels it because
        // setCancelable is never called here.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }


    /**
     * leftOrRight is a string resource id for the button text. A width of 0 means three quarters
     * of the screen width, computed with integer division first: 1080 / 4 * 3 = 810. Any other
     * width is used as given, in pixels.
     */
    public static AlertDialog showDialog(final Context context, String msg, int leftOrRight, int width, final View.OnClickListener oncl, boolean isCan) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_common_layout, null);
        TextView tvRight = (TextView) v.findViewById(R.id.textView_common_dialog_button_ok);
        TextView tvInfo = (TextView) v.findViewById(R.id.textView_common_dialog_notice_info);
        tvInfo.setText(msg);
        tvRight.setText(context.getString(leftOrRight));
        // The dialog is dismissed before the callback runs. oncl must be non-null, or the click
        // throws.
        tvRight.setOnClickListener(view -> {
            dialog.dismiss();
            oncl.onClick(view);
        });
        dialog.show();
        // Must follow show(), for the same reason as in showSquareDialog.
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = window.getAttributes();
        if (width == 0) {
            params.width = screenWidth / 4 * 3;
        } else {
            params.width = width;
        }
        // The final cancelable state comes from isCan, overriding the earlier false.
        dialog.setCancelable(isCan);
        // Pushes the changed width to the already-shown window.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * An empty cancelText or okText keeps the label from the layout. The cancel button only
     * dismisses and never calls oncl.
     */
    public static AlertDialog showCancelAndOkDialog(Context context, String msg, int left, String cancelText, String okText, final View.OnClickListener oncl) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView tvRight = (TextView) v.findViewById(R.id.textView_common_dialog_button_ok);
        TextView tvLeft = (TextView) v.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView tvInfo = (TextView) v.findViewById(R.id.textView_common_dialog_notice_info);
        tvInfo.setText(msg);
        if (!TextUtils.isEmpty(cancelText)) {
            tvLeft.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvRight.setText(okText);
        }
        // The dialog is dismissed before oncl runs. oncl must be non-null.
        tvRight.setOnClickListener(view -> {
            dialog.dismiss();
            oncl.onClick(view);
        });
        tvLeft.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = screenWidth / 4 * 3;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Every activity started from these fragments slides in from the right while the old one
     * fades. The transition has to follow super so it applies to this start.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.activity_slide_right_enter_anim,
                R.anim.activity_alpha_exit_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(
                R.anim.activity_slide_right_enter_anim,
                R.anim.activity_alpha_exit_anim);
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
