/*
 * Runs the app's launch screen. On first run it shows a privacy dialog. It then asks for storage
 * access, initialises several SDKs and prepares directories. After that it either shows a welcome
 * pager (first run) or animates the title and routes onward. Routing opens the login screen when
 * no login is recorded; otherwise it logs in again with the stored credentials through loginOa and
 * moves on to the main tab or the unlock-password check. The activity stays registered on the
 * event bus for its lifetime, so loginOa and loginfailedgotoLogin also react to events with codes
 * 104 and 105 posted elsewhere.
 */
package com.solraren.art.commonmodule.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.anquan.view.activity.VerifyAppUnLockPwdActivity;
import com.solraren.art.commonmodule.action.LoginAction;
import com.solraren.art.commonmodule.adapter.WelcomePagerAdapter;
import com.solraren.art.commonmodule.model.UserEntity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.StringUtil;
import com.solraren.util.Utils;
import com.lib.saitronlib.AppUtil;
import com.lib.saitronlib.utils.ScreenUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.okhttp.RetrofitManager;
import com.okhttp.SaitronThreadFactory;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {


    /**
     * These four view fields are assigned by SplashActivity_ViewBinding when ButterKnife.bind
     * runs. onCreate reads them right after super.onCreate, so they must already be bound by that
     * point.
     */
    @BindView(R.id.viewpager_welcome)
    ViewPager viewpagerWelcome;
    @BindView(R.id.imageView_splash_title)
    ImageView imageViewSplashTitle;
    @BindView(R.id.et_username_hidden)
    EditText etUsernameHidden;
    @BindView(R.id.et_password_hidden)
    EditText etPasswordHidden;
    private Context mContext;
    private ArrayList<View> viewList;
    /**
     * Holds the auto-login request so onDestroy can cancel it if the activity goes away before the
     * server answers.
     */
    private Disposable loginDisposable;

    @Override
    public void initializeBefore() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_splash;
    }


    public SplashActivity() {
        String className = getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the early-exit check because finish still leads to onDestroy,
        // which unregisters. Otto's unregister throws for an object that was never registered.
        BusProvider.getInstance().register(this);

        // This flag is set when the task already exists and is only brought to the front.
        // Finishing here returns the user to that task instead of repeating the whole startup
        // flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        mContext = this;
        clearAllNotification();
        // Prefills the two hidden fields with the stored login name and password.
        etUsernameHidden.setText(SpUtil.getinstance(mContext).getLoginUserName());
        etPasswordHidden.setText(SpUtil.getinstance(mContext).getLoginPwd());


        // The first-run flag is only cleared in gotoNextPage, after the permission step. A user
        // who quits from the privacy dialog, or whose storage request fails, sees the dialog again
        // on the next launch.
        if (SpUtil.getinstance(this).isFirstRun()) {
            showPrivacyDialog();
        } else {
            applyPermissionAndInit();
        }

    }

    private void applyPermissionAndInit() {
        // SDK setup and the rest of startup run only in the success callback. On failure the flow
        // ends at a toast and nothing navigates onward.
        applyExternalStorage(new ApplyExternalStorageListener() {
            @Override
            public void onApplySuccess() {
                BaseApplication.initX5(SplashActivity.this.getApplication());
                BaseApplication.initBaiduLocation(SplashActivity.this.getApplication());
                BaseApplication.initBaiduMtj(SplashActivity.this.getApplication());
                BaseApplication.initTinkerPatch(SplashActivity.this.getApplication());

                requestPermissions();
            }

            @Override
            public void onApplyFailed() {
                showStyleToast(getString(R.string.all_file_manage_permission_filed));
            }
        });

    }


    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per requested permission, so this body runs once. It does
        // not check whether the permission was granted and proceeds either way.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {

                    // Directories are created before gotoNextPage because the first-run path
                    // copies fonts into PathUtil's fonts directory.
                    PathUtil.getInstance().initDirs(SplashActivity.this);
                    gotoNextPage();
                    // Cleanup starts after navigation is under way and runs on a background
                    // thread, so it does not hold up the splash.
                    clearAip();
                });
    }

    private void clearAip() {
        SaitronThreadFactory.getInstance().execute(() -> {
            try {
                // Any exception from the cleanup is printed and dropped, so a failure here never
                // affects startup.
                FileUtil.cleanAip(PathUtil.getInstance().getAipPath().getPath(), 15);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private void gotoNextPage() {
        // On first run, fonts are copied and the welcome pager is shown; the flag is cleared only
        // afterwards, so the next launch takes the animated path. On every other launch the title
        // animation starts after 280 ms.
        if (SpUtil.getinstance(SplashActivity.this).isFirstRun()) {
            copyFontsToDisk();
            showWelcome();
            SpUtil.getinstance(SplashActivity.this).setFirstRun(false);
        } else {
            new Handler().postDelayed(this::gotoAfter, 280);
        }
    }

    private void showPrivacyDialog() {
        // The dialog links the bracketed title to PrivacyActivity. OK continues startup, and Quit
        // closes the splash.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_set_biji_style);
        AlertDialog alertDialog = builder.create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_privacy, null);
        TextView tvPrivacyContent = (TextView) v.findViewById(R.id.tv_privacy_content);
        TextView tvButtonOk = (TextView) v.findViewById(R.id.tv_button_ok);
        TextView tvButtonQuit = (TextView) v.findViewById(R.id.tv_button_quit);

        // The transparent highlight hides the default tap background on the link.
        // LinkMovementMethod is what lets the ClickableSpan receive clicks.
        tvPrivacyContent.setHighlightColor(getResources().getColor(R.color.transparent));
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.privacy_content);
        Spannable serviceDeskContent = StringUtil.getSpannableString(content, getString(R.string.privacy_key), mContext.getResources().getColor(R.color.colorPrimary));
        // The link runs from the first 《 through the first 》 inclusive, hence index2 + 1. The
        // string must contain both brackets, with 《 first, or setSpan gets an invalid range.
        final int index = content.indexOf("《");
        final int index2 = content.indexOf("》");
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, PrivacyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        serviceDeskContent.setSpan(clickable, index, index2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacyContent.setText(serviceDeskContent);

        tvButtonOk.setOnClickListener((v1) -> {
            alertDialog.dismiss();
            applyPermissionAndInit();
        });

        tvButtonQuit.setOnClickListener((v1) -> {
            alertDialog.dismiss();
            finish();
        });

        alertDialog.show();
        // The custom view is set after show(), replacing the dialog's content with dialog_privacy.
        alertDialog.setContentView(v);
        Window dialogWindow = alertDialog.getWindow();
        int screenWidth = (ScreenUtil.getScreenWidth(this));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division happens first. A 1080 px screen gives 1080 / 4 = 270, times 3 = 810 px.
        // A 1082 px screen also gives 810 because the remainder is dropped.
        lp.width = (int) (screenWidth / 4 * 3);
        // Neither back nor an outside touch can dismiss the dialog, so the two buttons are the
        // only way out.
        alertDialog.setCancelable(false);

        // Passes the edited attributes back to the dialog so the new width takes effect on its
        // window.
        alertDialog.onWindowAttributesChanged(lp);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void showWelcome() {
        // The pager takes over the screen. The title is made INVISIBLE rather than GONE, so it
        // still keeps its space in the layout.
        viewpagerWelcome.setVisibility(View.VISIBLE);
        imageViewSplashTitle.setVisibility(View.INVISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View view1 = layoutInflater.inflate(R.layout.layout_welcome_1, null);
            View view2 = layoutInflater.inflate(R.layout.layout_welcome_2, null);
            View view3 = layoutInflater.inflate(R.layout.layout_welcome_3, null);
            View view4 = layoutInflater.inflate(R.layout.layout_welcome_4, null);
            // The pages appear in this list's order, welcome_1 to welcome_4.
            viewList = new ArrayList<>();
            viewList.add(view1);
            viewList.add(view2);
            viewList.add(view3);
            viewList.add(view4);
        }

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, viewList);
        viewpagerWelcome.setAdapter(adapter);
    }

    private void copyFontsToDisk() {
        try {
            AssetManager assetManager = getResources().getAssets();
            //字体
            String[] fontsList = assetManager.list("fonts");
            // Each asset under fonts is copied under the same name into the fonts directory. An
            // IOException inside the try ends the loop, so later fonts are not copied.
            if (fontsList != null) {
                for (String font : fontsList) {
                    File file = new File(PathUtil.getInstance().getFontsPath(), font);
                    String srcPath = file.getPath();
                    FileUtil.copyFromAssets(assetManager, "fonts/" + font, srcPath, true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearAllNotification() {
        try {
            // cancelAll removes every notification this app has posted, and any error is only
            // printed.
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initializeAfter() {
        // Fills the @BindView fields through SplashActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // From API 19 the status bar is made translucent so the splash layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void gotoAfter() {
        int height = ScreenUtil.getScreenHeight(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewSplashTitle.getLayoutParams();

        // The slide distance uses integer division: a screen height of 1920, a bottomMargin of 100
        // and a view height of 200 give -(960 - 100 - 100) = -760 px.
        ObjectAnimator translation = ObjectAnimator.ofFloat(imageViewSplashTitle, "translationY", 0, -(height / 2 - layoutParams.bottomMargin - imageViewSplashTitle.getHeight() / 2));
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 1200 ms slide ends, the screen holds another 1500 ms before
                // LoadMainTabTask decides where to go.
                new Handler().postDelayed(new LoadMainTabTask(), 1500);
            }
        });

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(imageViewSplashTitle);
        animatorSet.play(translation);
        animatorSet.setDuration(1200);
        animatorSet.start();
    }


    /**
     * Used after a successful auto-login when an unlock number password is set. It opens the
     * verification screen and closes the splash.
     */
    private class LoadVerifyNumberPwdTask implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, VerifyAppUnLockPwdActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }

    /**
     * Either the in-memory login state or the stored IS_LOGIN flag is enough to try auto-login.
     * Only when both are false does it open LoginActivity with the fade transition.
     */
    private class LoadMainTabTask implements Runnable {
        @Override
        public void run() {

            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            boolean isLogin = BaseApplication.appRuntime.isLogin();
            SpUtil spUtil = SpUtil.getinstance(mContext);
            boolean isLogin2 = spUtil.getBoolean("IS_LOGIN", Boolean.FALSE);
            if (!isLogin && !isLogin2) {
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_scale_exit_anim);

            } else {
                Bundle bundle = new Bundle();
                String account = spUtil.getLoginUserName();
                String password = spUtil.getLoginPwd();
                String pushToken = spUtil.getString("token", "");
                bundle.putString("username", account);
                bundle.putString("password", password);
                bundle.putString("pushToken", pushToken);
                // This calls the handler directly rather than posting on the bus, so it runs at
                // once on the current thread.
                loginOa(new EventConstant(104));

            }

        }

    }

    /**
     * True only when both stored values are exactly "1". Missing keys default to "0", so a fresh
     * install reports no number password.
     */
    private boolean hasNumberPwd() {
        String _type = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_TYPE", "0");
        String _pwd = SpUtil.getinstance(mContext).getString("ANQUAN_PWD_ENABLE", "0");
        return TextUtils.equals("1", _type) && TextUtils.equals("1", _pwd);
    }

    @Subscribe
    public void loginOa(EventConstant loginOa) {
        if (loginOa.getEventcode() == 104) {

            SpUtil spUtil = SpUtil.getinstance(mContext);
            String account = spUtil.getLoginUserName();
            String password = spUtil.getLoginPwd();

            ServerApi ServerApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            String deviceId = LoginAction.getDeviceId(this);
            builder.addFormDataPart("username", account);
            builder.addFormDataPart("password", password);
            builder.addFormDataPart("versionName", AppUtil.getVersionName(SplashActivity.this));
            builder.addFormDataPart("versioncode", AppUtil.getVersionCode(SplashActivity.this) + "");
            builder.addFormDataPart("deviceid", deviceId);
            builder.addFormDataPart("deviceInfo", Utils.getDeviceInfo(this));
            MultipartBody body = builder.build();

            // The outcome is handled in the two lambdas below. The disposable is kept so onDestroy
            // can cancel a request that has not finished.
            loginDisposable = ServerApi.login(body).compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(jsonobject -> {

                        int code = jsonobject.getIntValue("code");
                        // On code 200 the data object is mapped to UserEntity and the stored
                        // password is set on it. The user info and its system config are then
                        // saved before the next screen is chosen.
                        if (code == 200) {
                            JSONObject userObj = jsonobject.getJSONObject("data");
                            UserEntity userEntity = JSON.parseObject(userObj.toJSONString(), UserEntity.class);
                            userEntity.setPassword(password);
                            LoginAction.saveUserinfo(this, userEntity);                 // 保存用户信息
                            LoginAction.saveSystemConfig(this, userEntity.getSystemConfig());   // 保存配置信息

                            // If a number password is enabled, the verification screen opens after
                            // 1500 ms. Otherwise the login is finalised and the main tab opens at
                            // once.
                            if (hasNumberPwd()) {
                                new Handler().postDelayed(new LoadVerifyNumberPwdTask(), 1500);
                            } else {
                                loginSuccessAndGoToMainTab();
                            }

                        } else {
                            // A non-200 reply shows the server's msg, and a request or parsing
                            // error shows a fixed text. Both then go to the login screen through
                            // the 105 handler.
                            showToast(jsonobject.getString("msg"));
                            loginfailedgotoLogin(new EventConstant(105));
                        }

                    }, (Throwable throwable) -> {
                        showToast("登录失败");
                        loginfailedgotoLogin(new EventConstant(105));
                    });
        }
    }

    @Subscribe
    public void loginfailedgotoLogin(EventConstant loginfailed) {
        if (loginfailed.getEventcode() == 105) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_slide_right_enter_anim, R.anim.activity_alpha_exit_anim);
        }
    }

    /**
     * Marks the session as logged in and copies the password to "PASSWORD" only when
     * remember_password is set. It also stores IS_LOGIN = true, so the next launch tries
     * auto-login again.
     */
    private void loginSuccessAndGoToMainTab() {
        BaseApplication.setLogin();
        SpUtil spUtil = SpUtil.getinstance(this);
        boolean rememberPwd = spUtil.getBoolean("remember_password", Boolean.FALSE);
        if (rememberPwd) {
            spUtil.putString("PASSWORD", spUtil.getLoginPwd());
        }
        spUtil.putBoolean("IS_LOGIN", Boolean.TRUE);

        Intent intent = new Intent(this, MainTabActivity.class);
        intent.setAction("");
        intent.putExtra("account", spUtil.getLoginUserName());
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_scale_exit_anim);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps bus events from reaching a destroyed activity. Disposing cancels a
        // login still in flight, so its callbacks cannot start screens afterwards.
        BusProvider.getInstance().unregister(this);
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }
}
