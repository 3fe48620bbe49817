/*
 * Hosts the main tab screen, which switches four fragments under one radio group and restyles the
 * toolbar and status bar strip for each tab. Fragments are created once, added to the content
 * frame the first time their tab is chosen, and after that only hidden or shown. A center
 * assistant button blurs a screenshot into an overlay, fades it in and opens the voice assistant;
 * the overlay fades out again when a result comes back as cancelled. A QR scan started from the
 * menu or a bus event returns through onActivityResult, is decrypted and parsed as JSON, and leads
 * to a server login call. Back presses need a second press within three seconds to send the task
 * to the background.
 */
package com.solraren.art.commonmodule.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bamboy.bamboyblur.util.UtilBitmap;
import com.bamboy.bamboyblur.util.UtilScreenCapture;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.qrcode.ScannerActivity;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.fragment.FaQiFragment;
import com.solraren.art.commonmodule.fragment.MeH5Fragment;
import com.solraren.art.commonmodule.manager.MainTabGuideManager;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.commonmodule.service.PollingService;
import com.solraren.art.tongxunlu.view.fragment.LianXiRenH5Fragment;
import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;
import com.solraren.art.work.fragement.WorkH5Fragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseGuideManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.CommonPopMenu;
import com.solraren.util.DesUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.widget.NestRadioGroup;
import com.lib.saitronlib.utils.ABTextUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainTabActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.main_radiogroup)
    NestRadioGroup mainRadiogroup;
    @BindView(R.id.tab_rbo_tongxunlu)
    RadioButton tabRboTongxunlu;
    @BindView(R.id.tab_rbo_work)
    RadioButton tabRboWork;
    @BindView(R.id.tab_rbo_me)
    RadioButton tabRboMe;
    @BindView(R.id.topTextView)
    TextView topTextView;
    private Context mContext;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_maintab_title)
    TextView tvActionbarMaintabTitle;
    @BindView(R.id.imageView_actionbar_search)
    ImageView imageViewActionbarSearch;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.toolbar_content)
    View toolBarContent;
    @BindView(R.id.v_actionbar_bg)
    View vActionbarBg;
    @BindView(R.id.iv_tab_zhushou)
    ImageView ivTabZhushou;
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.rl_actionbar_content)
    RelativeLayout rlActionbarContent;
    @BindView(R.id.iv_Mohu_Bg)
    ImageView ivMohuBg;
    @BindView(R.id.view_maintab_mask)
    View viewMask;
    /**
     * The four tab fragments are built in initializeBefore, and every tab switch hides the three
     * not selected, so all four must be non-null before the first switch.
     */
    private LianXiRenH5Fragment tongXunLuFragment;
    private WorkH5Fragment workFragment;
    private FaQiFragment faQiFragment;
    private FragmentManager fragmentManager;
    /**
     * Static, so the pending-exit flag is shared by every instance of this activity; a timer
     * thread clears it, not the UI thread.
     */
    private static Boolean isExit = false;
    private MeH5Fragment meFragment;

    public MainTabActivity() {
        String simpleName = this.getClass().getName();
    }

    /**
     * 二维码扫描界面
     *
     * 申请相机权限后拉起 `ScannerActivity` 扫描二维码，扫描结果在 onActivityResult 中处理。
     *
     * @param activity 当前的Activity对象，用于启动二维码扫描界面
     */
    public void requestQrCodeScan(Activity activity) {
        // Posted to the UI thread because bus subscribers such as showGuide can call this; a
        // denied permission does nothing, and any exception while requesting it is printed and
        // ignored.
        runOnUiThread(() -> {
            try {
                RxPermissions rxPermission = new RxPermissions(activity);
                rxPermission.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(activity, ScannerActivity.class);
                                // 扫码框宽度高度
                                intent.putExtra("scan_frame_width", ABTextUtil.dip2px(activity, 200f));
                                intent.putExtra("scan_frame_height", ABTextUtil.dip2px(activity, 200f));
                                intent.putExtra("scan_frame_top_padding", ABTextUtil.dip2px(activity, 100f));
                                // 不允许从相册选照片
                                intent.putExtra("is_enable_scan_from_pic", false);
                                // Request code 888 is the one onActivityResult checks before
                                // reading "result_content".
                                activity.startActivityForResult(intent, 888);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initializeBefore() {
        // Keeps the activity as a context for later intents and dialogs; fragmentManager is not
        // assigned here but in createViews, before the first tab switch.
        mContext = this;
        tongXunLuFragment = new LianXiRenH5Fragment();
        workFragment = new WorkH5Fragment();
        faQiFragment = new FaQiFragment();
        meFragment = new MeH5Fragment();

        //启动消息长时间轮询服务
        if (!com.solraren.util.Utils.checkServiceStart(PollingService.class.getPackage().toString(), this)) {
            Intent intent1 = new Intent(this, PollingService.class);
            startService(intent1);
        }
    }

    @Override
    public int setLayout() {
        // Registers for bus events here; onDestroy unregisters, so showGuide can receive events
        // only between these two calls.
        BusProvider.getInstance().register(this);
        return R.layout.activity_main;
    }


    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = findViewById(android.R.id.content);
            // Content is laid out under the status bar, which is why vStatusbar is given the
            // status bar's height below so the toolbar starts beneath it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //使用glide加载中间助手按钮的gif
        loadCenterZhushouGif();
        //设置状态栏高度
        ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
        // Sizes the placeholder strip to the real status bar height; each tab switch then colors
        // this strip itself.
        layoutParams.height = com.solraren.util.Utils.getStatusBarHeight(this);
        vStatusbar.setLayoutParams(layoutParams);
        if (sysVersion >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //默认显示标题样式
        imageViewActionbarSearch.setVisibility(View.VISIBLE);
        ivActionbarLeft.setVisibility(View.INVISIBLE);
        tvActionbarMaintabTitle.setVisibility(View.INVISIBLE);
        checkUpdate();
        fragmentManager = getSupportFragmentManager();
        // The work tab is checked before the listener is attached, so no callback fires;
        // changeWork is called directly to show the first fragment.
        tabRboWork.setChecked(true);
        changeWork();
        // Maps each radio id to its switch method; ids outside these four cases are ignored.
        mainRadiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.tab_rbo_work:
                    changeWork();
                    break;
                case R.id.tab_rbo_tongxunlu:
                    changeTongXunLu();
                    break;
                case R.id.tab_rbo_faqi:
                    changeFaqi();
                    break;

                case R.id.tab_rbo_me:
                    changeMe();
                    break;

            }
        });
        //中间助手按钮点击
        Utils.viewClicks(ivTabZhushou, view -> startZhushou());
    }

    private void loadCenterZhushouGif(){
        Glide.with(this)
                .load(R.drawable.gif_zhushou)
                .asGif()
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                        // 通过反射把每一帧的延时改为40
                        try {
                            GifDecoder decoder = resource.getDecoder();
                            // Reads Glide's private decoder header and its frame list through
                            // reflection, so the code depends on those field names; if they are
                            // missing, the catch prints the error and the GIF still plays with its
                            // own delays.
                            Field header = GifDecoder.class.getDeclaredField("header");
                            header.setAccessible(true);
                            GifHeader mHeader = (GifHeader) header.get(decoder);
                            Field framesPro = GifHeader.class.getDeclaredField("frames");
                            framesPro.setAccessible(true);
                            List frames = (List) framesPro.get(mHeader);
                            // An empty frame list skips the change, since the delay field is
                            // looked up from the class of the first frame.
                            if (frames.size() > 0) {
                                Object frame = frames.get(0);
                                Field delayField = frame.getClass().getDeclaredField("delay");
                                delayField.setAccessible(true);
                                for (Object gifFrame : frames) {
                                    // Each frame gets a delay of 40, the value named in the
                                    // comment above; with 25 frames, one loop would take 25 × 40 =
                                    // 1000.
                                    delayField.set(gifFrame, 40);
                                }
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the drawable is set and started whether or not
                        // the delays were changed.
                        ivTabZhushou.setImageDrawable(resource);
                        // A loop count of Integer.MAX_VALUE keeps the assistant button animating
                        // for as long as the screen is shown.
                        resource.setLoopCount(Integer.MAX_VALUE);
                        resource.start();
                    }
                });
    }
    /**
     * 检查是否有新版本
     */
    private void checkUpdate() {
        String fileId = SpUtil.getinstance(this).getString("UPDATE_APK_FILE_ID", "");
        // An update dialog opens only when a file id was saved earlier under "UPDATE_APK_FILE_ID";
        // the id and the stored description go in a bundle under "bundle_info".
        if (!TextUtils.isEmpty(fileId)) {
            String versionDes = SpUtil.getinstance(this).getString("UPDATE_APK_VERSION_DES", "");
            Intent intent = new Intent();
            intent.setClass(this, com.solraren.art.commonmodule.activity.UpdateInfoDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileId", fileId);
            bundle.putString("updateinfo", versionDes);
            intent.putExtra("bundle_info", bundle);
            startActivity(intent);
        }
    }

    private void changeFaqi() {
        // This tab has no toolbar and a transparent status strip, so the fragment draws behind
        // both.
        toolBarContent.setVisibility(View.GONE);
        vActionbarBg.setAlpha(0);
        vStatusbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Shared tab pattern: the first visit adds the fragment to fragment_content, later visits
        // only show it again, so each fragment's state is kept across switches; the other three
        // are always hidden in the same transaction.
        if (faQiFragment.isAdded()) {
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.show(faQiFragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.add(R.id.fragment_content, faQiFragment);
            fragmentTransaction.show(faQiFragment);
            fragmentTransaction.commit();
        }
    }

    private void changeWork() {
        // Checking the work button here keeps the radio group in step when this method is called
        // directly, as createViews does.
        tabRboWork.setChecked(true);
        toolBarContent.setVisibility(View.VISIBLE);
        // The toolbar stays visible for this tab but its content row is hidden, leaving only the
        // primary-colored status strip and an empty bar.
        rlActionbarContent.setVisibility(View.INVISIBLE);
        imageViewActionbarSearch.setVisibility(View.INVISIBLE);
        ivActionbarRightMenu.setVisibility(View.INVISIBLE);
        vActionbarBg.setAlpha(0);
        vStatusbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (workFragment.isAdded()) {
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.show(workFragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.add(R.id.fragment_content, workFragment);
            fragmentTransaction.show(workFragment);
            fragmentTransaction.commit();
        }
    }


    private void changeTongXunLu() {
        imageViewActionbarSearch.setVisibility(View.INVISIBLE);
        ivActionbarRightMenu.setVisibility(View.INVISIBLE);
        // The contacts tab hides the toolbar entirely and clears the status strip, like the FaQi
        // tab.
        toolBarContent.setVisibility(View.GONE);
        vActionbarBg.setAlpha(0);
        vStatusbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tongXunLuFragment.isAdded()) {
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.show(tongXunLuFragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(meFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.add(R.id.fragment_content, tongXunLuFragment);
            fragmentTransaction.show(tongXunLuFragment);
            fragmentTransaction.commit();
        }
    }

    private void changeMe() {
        imageViewActionbarSearch.setVisibility(View.INVISIBLE);
        ivActionbarRightMenu.setVisibility(View.GONE);
        // Sets the toolbar title text but does not change toolbar visibility, so the title shows
        // only if an earlier tab left the toolbar visible.
        tvActionbarMaintabTitle.setText(R.string.text_main_tab_me);
        vActionbarBg.setAlpha(0);
        vStatusbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();//获取fragment管理对象
        if (meFragment.isAdded()) {
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.show(meFragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(tongXunLuFragment);
            fragmentTransaction.hide(workFragment);
            fragmentTransaction.hide(faQiFragment);
            fragmentTransaction.add(R.id.fragment_content, meFragment);
            fragmentTransaction.show(meFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void initializeAfter() {
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog_style);
    }

    @OnClick({R.id.imageView_actionbar_search, R.id.iv_actionbar_right_menu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_actionbar_search:
                Intent intent = new Intent();
                startActivity(intent);
                break;
            case R.id.iv_actionbar_right_menu:
                showOptionPopUpWin();
                break;

        }
    }

    private void startZhushou() {
        //模糊当前界面作为背景，再跳转语音助手
        Bitmap finalDrawBitmap = UtilScreenCapture.getDrawing(this);
        // If the screen capture returns null, the overlay falls back to a flat color instead of a
        // blurred image.
        if (finalDrawBitmap != null) {
            ivMohuBg.setImageBitmap(finalDrawBitmap);
            // Blurs the screenshot with radius 25 and the same color used in the fallback branch,
            // so both paths look alike behind the assistant.
            UtilBitmap.blurImageView(this, ivMohuBg, 25, 0xB3001D55);
        } else {
            ivMohuBg.setBackgroundColor(0xB3001D55);
        }
        // The overlay fades from fully transparent to opaque over 250 ms; it is set to alpha 0
        // before becoming visible so it does not flash at full opacity.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivMohuBg, "Alpha", 0, 1);
        alphaAnimator.setDuration(250);
        if (Build.VERSION.SDK_INT >= 21) {
            ivMohuBg.setAlpha(0f);
            ivMohuBg.setVisibility(View.VISIBLE);
            alphaAnimator.start();
        } else {
            alphaAnimator.setDuration(250);
            ivMohuBg.setAlpha(0);
            ivMohuBg.setVisibility(View.VISIBLE);
            alphaAnimator.start();
        }
        Intent intent = new Intent();
        intent.setClass(mContext, XiaoAiMainActivity.class);
        // Request code 22 marks the assistant launch; the overlay is faded out again in
        // onActivityResult when the result code is 0.
        startActivityForResult(intent, 22);
        // Passing 0 for both animations opens the assistant with no transition, so the overlay
        // that is already fading in stays the visible background.
        overridePendingTransition(0, 0);
    }

    @Subscribe
    public void showGuide(EventConstant eventConstant) {
        // Code 133 shows the assistant guide only once, tracked by the guide manager under
        // YUYIN_ZHUSHOU, and hides the mask while it shows.
        if (eventConstant.getEventcode() == 133) {
            runOnUiThread(() -> {
                MainTabGuideManager guideManager = MainTabGuideManager.getInstance(MainTabActivity.this);
                if (!guideManager.hasShow(BaseGuideManager.GuideConstant.YUYIN_ZHUSHOU.name())) {
                    viewMask.setVisibility(View.INVISIBLE);
                    guideManager.showGuideZhushou(ivTabZhushou);
                }
            });

        } else if (eventConstant.getEventcode() == 136) {
            runOnUiThread(() -> {
                viewMask.setVisibility(View.VISIBLE);
            });

        } else if (eventConstant.getEventcode() == 152) {
            requestQrCodeScan(this);
        }
    }


    private void showOptionPopUpWin() {
        CommonPopMenu.MenuItemClickListener listener = (popupWindow, parent, view, position, id) -> {
            // The popup is dismissed before acting, so the scanner opens over a closed menu.
            popupWindow.dismiss();
            // Position 0 is the scan entry because it is the only item added to the list below.
            if (position == 0) {
                requestQrCodeScan(this);
            }
        };
        ArrayList<BaseEntity> entities = new ArrayList<>();
        MenuEntity menuCreateGroupChat = new MenuEntity();
        menuCreateGroupChat.setIcon(R.drawable.icon_main_manu_item_create_groupchat);
        menuCreateGroupChat.setName("创建群聊");
        MenuEntity menuCreateConfirm = new MenuEntity();
        menuCreateConfirm.setIcon(R.drawable.icon_main_manu_item_create_groupchat);
        menuCreateConfirm.setName("视频会议");
        MenuEntity menuQrcode = new MenuEntity();
        menuQrcode.setIcon(R.drawable.icon_main_manu_item_create_groupchat);
        menuQrcode.setName("扫一扫");

        // Only the scan entry goes into the list; the group chat and video meeting entities are
        // built but not added, so the menu shows one row.
        entities.add(menuQrcode);
        MenuListAppDataAdapter menuListAppDataAdapter = new MenuListAppDataAdapter(this, R.layout.list_item_actionbar_menu, new int[]{R.id.tv_menu_name, R.id.iv_menu_icon});
        menuListAppDataAdapter.setItems(entities);
        CommonPopMenu.getInstance().showActionBarRightMenu(this, menuListAppDataAdapter, ivActionbarRightMenu, listener);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void qrcodeLogin(String url, ProgressDialog dialog) {
        SpUtil spUtil = SpUtil.getinstance(MainTabActivity.this);
        String userId = spUtil.getUserId();
        // The scanned url and the stored user id go to the login endpoint; handleResult and
        // applySchedulers are applied before subscribing, so the callbacks get processed results
        // on the scheduler those helpers choose.
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).qrCodeLogin(url, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(textMessageEntities -> {
                    // The progress dialog is dismissed in both the success and the error callback,
                    // so it never stays on screen after the request ends.
                    dialog.dismiss();
                    showToast(getString(R.string.qrcode_login_success));
                }, throwable -> {
                    dialog.dismiss();
                    // Server errors wrapped as ApiException show their display message; anything
                    // else shows the throwable's string form.
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(throwable.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 equals RESULT_CANCELED and is checked for every request code, so a
        // cancelled scan also runs the fade on the overlay.
        if (resultCode == 0) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivMohuBg, "Alpha", 1, 0);
            alphaAnimator.setDuration(250);
            alphaAnimator.start();

        }
        if (requestCode == 888) {
            // Needs RESULT_OK and non-null extras; an empty "result_content" returns with no
            // message.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result_content");
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // Decrypt and parse failures, and a null JSON object, all end in the catch, which
                // shows the unknown-type message. Only code 100 goes on to log in with the "url" value.
                try {
                    String des = DesUtil.decryptor(result);
                    JSONObject jsonObject = JSON.parseObject(des);
                    int code = jsonObject.getIntValue("code");
                    if (code == 100) {
                        // The progress dialog is created here and handed to qrcodeLogin, which
                        // owns dismissing it.
                        ProgressDialog progressDialog = showSquareDialog(mContext, getString(R.string.please_wait));
                        qrcodeLogin(jsonObject.getString("url"), progressDialog);
                    } else {
                        showToast(getString(R.string.unknow_yewu_type));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.unknow_yewu_type));
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With fragments on the back stack, back pops one entry instead of starting the exit
            // sequence.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (!isExit) {
                    // First press sets the flag and shows a hint; the timer clears it after 3000
                    // ms. Example: presses at 0 s and 1 s send the task back, while presses at 0 s
                    // and 4 s just show the hint twice.
                    isExit = true;
                    showToast("再按一次返回桌面");
                    Timer tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    }, 3000);
                } else {
                    //不杀进程，而是回到home桌面
                    boolean isfinish = true;
                    // moveTaskToBack keeps the activity and process alive and returns the user to
                    // the home screen.
                    moveTaskToBack(isfinish);
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
            // Back is always consumed here, so the default finish never runs for this key.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown so no bus event reaches a destroyed activity.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
