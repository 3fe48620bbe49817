/*
 * Shared base for the app's screens. onCreate runs a fixed sequence: register in the application's
 * activity list, initializeBefore, set the layout from setLayout, createViews, then
 * initializeAfter. Every resumed screen except the VPN-reconnect, splash and login screens checks
 * a stored VPN failure flag and opens the reconnect screen after a delay that onPause cancels. The
 * class also supplies custom-layout alert, confirm and progress dialogs, toasts that hide the
 * password keyboard on EMUI, and an all-files-access request whose outcome reaches the stored
 * listener through onActivityResult with request code 1011. Back presses finish the screen and
 * drop it from the activity list.
 */
package com.solraren.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.SplashActivity;
import com.solraren.util.RomUtils;
import com.solraren.vpn.VpnReconnectActivity;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.utils.SoftInputUtil;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.saitron.art.R;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set by applyExternalStorage and read again in onActivityResult, so only the listener of the
     * most recent request is notified when the settings screen returns.
     */
    public ApplyExternalStorageListener listener;

    /**
     * Created along with the activity on the main thread, so posted runnables run there; onPause
     * clears everything it holds.
     */
    private final Handler vpnHandler = new Handler();


    /**
     * Runs before setContentView, so views from setLayout cannot be looked up yet.
     */
    public abstract void initializeBefore();

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    public abstract int setLayout();

    /**
     * Receives the same savedInstanceState as onCreate, after the layout is set, so views can be
     * found here.
     */
    public abstract void createViews(Bundle savedInstanceState);

    /**
     * Last step of onCreate, after createViews.
     */
    public abstract void initializeAfter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigation bar color can only be set from API 21; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }

        // Registered before any subclass hook runs, so the activity is in the list even if a later
        // hook throws.
        BaseApplication.addActivity(this);
        initializeBefore();
        setContentView(setLayout());
        createViews(savedInstanceState);
        initializeAfter();

    }

    //使用默认配置，忽略系统字体缩放
    @Override
    public Resources getResources() {
        // Runs on every resource lookup: a configuration filled with defaults (font scale 1.0) is
        // written into the Resources object each time, so sp sizes do not follow the user's
        // font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Excluding VpnReconnectActivity keeps the reconnect screen from reopening itself on
        // resume; splash and login are left out as well.
        boolean isVpnInterfaceActivity = true;
        if ((this instanceof VpnReconnectActivity) || (this instanceof SplashActivity) || this instanceof LoginActivity) {
            isVpnInterfaceActivity = false;
        }
        if (isVpnInterfaceActivity && SpUtil.getinstance(this).getBoolean("vpn_tryfix_failed", false)) {
            // Delayed 500 ms; if the screen pauses first, onPause removes this runnable and
            // nothing is launched. When it runs, the reconnect screen opens with a fade, and the
            // flag is not cleared here.
            vpnHandler.postDelayed(() -> {
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, VpnReconnectActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);


            }, 500);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every callback and message, which cancels the pending reconnect
        // launch from onResume.
        vpnHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * On API 30+ it succeeds at once if all-files access is already held; otherwise a
     * non-cancelable prompt's button opens the settings page with request code 1011, and the
     * result arrives in onActivityResult. Below API 30 it reports success without any check. Each
     * call replaces the earlier listener.
     */
    public void applyExternalStorage(ApplyExternalStorageListener listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (this.listener != null) this.listener.onApplySuccess();
            } else {
                showDialog(this, getString(R.string.apply_external_storage), R.string.text_qushezhi, 0, view -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    // The package: URI points the settings page at this app rather than the
                    // general app list.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1011);
                }, false);
            }
        } else {
            if (listener != null) listener.onApplySuccess();
        }
    }

    /**
     * Looks only at the top activity of the first task from getRunningTasks(1) and compares its
     * class name exactly with className, so a fully qualified name is needed. A null context or an
     * empty name gives false.
     */
    public boolean isForeground(Activity context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    public void showToast(String msg) {
        // Each call makes a new Toast, sets the text after creation, then runs the EMUI keyboard
        // check.
        Toast toast = Toast.makeText(BaseActivity.this, null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
        handleEmuiToast();
    }

    public void showStyleToast(String msg) {
        // Uses the application context and shows a centered toast with black_deep background and
        // white text, so it does not depend on this activity's window.
        Context context = BaseApplication.getContext();
        StyleableToast.Builder builder = new StyleableToast.Builder(context, msg);
        builder.withBackgroundColor(context.getResources().getColor(R.color.black_deep));
        builder.withDuration(Toast.LENGTH_SHORT);
        builder.withTextColor(context.getResources().getColor(R.color.white));
        StyleableToast toast = builder.build();
        toast.showLocation(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        handleEmuiToast();
    }

    /**
     * 华为EMUI上，若焦点在密码输入框，则隐藏键盘
     */
    private void handleEmuiToast() {
        // Only the focused view of this window is checked, and its input type must equal 129
        // exactly; a field with any extra input-type flag keeps its keyboard.
        if (RomUtils.isEmUi()) {
            View view = getWindow().getDecorView().findFocus();
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                int inputType = editText.getInputType();
                if (inputType == 129) {
                    com.lib.saitronlib.utils.SoftInputUtil.hideKeyboard(view);
                }
            }
        }
    }

    //无标题alertDialog
    public AlertDialog showDialog(Context context, String msg, @StringRes int string_id, int view_width, View.OnClickListener event_listener, boolean cancel) {
        // Single-button dialog: the button dismisses first and then calls event_listener, which
        // must be non-null. A view_width of 0 means three quarters of the screen width, divided
        // first, e.g. 1080 px gives 1080/4*3 = 810; any other value is used as pixels.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        dialog.setCancelable(false);//先去设置false，then setCancelable(cancel)
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_common_layout, null);
        TextView icon_title_bt_close = dialog_view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView val_icon_text_title = dialog_view.findViewById(R.id.textView_common_dialog_notice_info);
        val_icon_text_title.setText(msg);
        icon_title_bt_close.setText(context.getString(string_id));
        icon_title_bt_close.setOnClickListener(v -> {
            dialog.dismiss();
            event_listener.onClick(v);
        });
        dialog.show();//先show
        // show() has already run the dialog's onCreate, which installs the stock alert content;
        // setting the custom view after it keeps that view from being overwritten.
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        if (view_width == 0) {
            params.width = windowWidth / 4 * 3;
        } else {
            params.width = view_width;
        }
        dialog.setCancelable(cancel);//再赋予用户设置的初始值
        // The window is already showing, so the new width takes effect by pushing the params
        // through onWindowAttributesChanged.
        dialog.onWindowAttributesChanged(params);
        // Outside taps never dismiss regardless of the cancel flag, which therefore governs only
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //方角alertDialog
    public ProgressDialog showSquareDialog(Context context, String msg) {
        // Returned already shown; its width stays as the style and layout give it, because the
        // params are reapplied unchanged.
        ProgressDialog dialog = new ProgressDialog(context, R.style.style_login_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_square_progress_login, null);
        TextView t_msg = dialog_view.findViewById(R.id.textView_dialog_progress_title);
        t_msg.setText(msg);
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Two-button dialog: OK dismisses and then calls whatOkdone, while Cancel only dismisses. An
     * empty or null okText keeps the label from the layout.
     */
    public AlertDialog showCancelAndOkDialog(Context context, String msg, @StringRes int string_id, String okText, View.OnClickListener whatOkdone) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView ok = dialog_view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView cancel = dialog_view.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView info = dialog_view.findViewById(R.id.textView_common_dialog_notice_info);
        info.setText(msg);
        if (!TextUtils.isEmpty(okText)) ok.setText(okText);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            whatOkdone.onClick(v);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        params.width = windowWidth / 4 * 3;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Static form of the same dialog that also takes cancelText, so it can be used without a
     * BaseActivity instance; empty texts keep the layout's labels.
     */
    public static AlertDialog showCancelAndOkDialog(Context context, String msg, @StringRes int string_id, String cancelText, String okText, View.OnClickListener whatOkdone) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView ok = dialog_view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView cancel = dialog_view.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView info = dialog_view.findViewById(R.id.textView_common_dialog_notice_info);
        info.setText(msg);
        if (!TextUtils.isEmpty(cancelText)) cancel.setText(cancelText);
        if (!TextUtils.isEmpty(okText)) ok.setText(okText);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            whatOkdone.onClick(v);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        params.width = windowWidth / 4 * 3;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Same two-button dialog with both labels taken from the layout unchanged.
     */
    public AlertDialog showCancelAndOkDialog(Context context, String msg, @StringRes int string_id, View.OnClickListener whatOkdone) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView ok = dialog_view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView cancel = dialog_view.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView info = dialog_view.findViewById(R.id.textView_common_dialog_notice_info);
        info.setText(msg);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            whatOkdone.onClick(v);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        params.width = windowWidth / 4 * 3;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Here Cancel also calls whatCancelDone after dismissing, so both listeners must be non-null;
     * the cancel label is set even when empty, unlike okText.
     */
    public AlertDialog showCancelAndOkDialog(Context context, String cancel, String msg, @StringRes int string_id, String okText, View.OnClickListener whatCancelDone, View.OnClickListener whatOkdone) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView ok = dialog_view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView dialogcancel = dialog_view.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView info = dialog_view.findViewById(R.id.textView_common_dialog_notice_info);
        dialogcancel.setText(cancel);
        info.setText(msg);
        if (!TextUtils.isEmpty(okText)) ok.setText(okText);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            whatOkdone.onClick(v);
        });
        dialogcancel.setOnClickListener(v -> {
            dialog.dismiss();
            whatCancelDone.onClick(v);
        });
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window loginDialog = dialog.getWindow();
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = loginDialog.getAttributes();
        params.width = windowWidth / 4 * 3;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shown progress dialog; a view_width of 0 gives three quarters of the screen width, as in the
     * other dialogs. With dim true the window gets FLAG_DIM_BEHIND and a 0.6 dim amount; with
     * false the style's dim settings stay.
     */
    public ProgressDialog showDialog(Context context, String msg, int view_width, boolean dim) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.style_login_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.dialog_progress_login, null);
        TextView t_msg = dialog_view.findViewById(R.id.textView_dialog_progress_title);
        t_msg.setText(msg);
        dialog.show();//先show
        dialog.setContentView(dialog_view);
        Window login_loginEnterprise_loginUser_etc_dialog = dialog.getWindow();
        if (dim) {
            login_loginEnterprise_loginUser_etc_dialog.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        int windowWidth = ScreenUtil.getScreenWidth(context);
        int windowHeight = ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams params = login_loginEnterprise_loginUser_etc_dialog.getAttributes();
        if (view_width == 0) {
            params.width = windowWidth / 4 * 3;
        } else {
            params.width = view_width;
        }
        if (dim) {
            params.dimAmount = 0.6f;
        }
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 初始化屏幕方向
     */
    public void initScreenOrientation() {
        // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, and a missing setting also reads as
        // 0, which gives the user-preference branch.
        int ori = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if (ori == 0) {
            //未开启自动旋转，按用户偏好方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            //开启了自动旋转，跟随传感器方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * window中返回时的操作
     */
    public void windowBack() {
        // Finishes this activity and then drops it from the application's list; in this class this
        // is the only call that removes an entry there. Because onBackPressed routes here, an
        // override changes back behaviour.
        finish();
        BaseApplication.removeActivity(this);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling is entirely windowBack.
        windowBack();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same code as the request in applyExternalStorage; the grant is read directly from
        // Environment rather than from resultCode. Below API 30 nothing is reported.
        if (requestCode == 1011) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (this.listener != null) this.listener.onApplySuccess();
                } else {
                    if (this.listener != null) this.listener.onApplyFailed();
                }
            }
        }
    }

    /**
     * 申请外部存储权限
     */
    public interface ApplyExternalStorageListener {
        /**
         * Called by applyExternalStorage or onActivityResult when all-files access is held, and
         * below API 30 without any check.
         */
        void onApplySuccess();

        /**
         * Called only from onActivityResult, when the user comes back from settings without
         * granting access.
         */
        void onApplyFailed();
    }
}
