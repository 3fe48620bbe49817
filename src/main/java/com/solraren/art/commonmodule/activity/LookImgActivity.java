/*
 * Shows chat images full screen in a ViewPager, starting at the image the caller passed in through
 * the "bundle_info" extra. From the on-screen rect of the tapped thumbnail it works out a scale
 * and a shift that move that rect to the centre of the screen at full screen width. It hands these
 * to ImgMessagePhotoPagerAdapter together with the image list and the rects. It also passes a
 * ProgressHandler, which receives load-progress messages and drives the round progress bar on the
 * main thread. The pager's page changes update scrollItemPosition, which the handler reads to
 * decide whether a progress message concerns the page in view.
 */
package com.solraren.art.commonmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solraren.art.chatxiaoxi.model.ImageEntity;
import com.solraren.art.commonmodule.adapter.ImgMessagePhotoPagerAdapter;
import com.solraren.base.BaseActivity;
import com.solraren.widget.RoundProgressBar;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 查看大图
 */
public class LookImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_photo_view)//查看大图ViewPager
            ViewPager vpPhotoView;
    @BindView(R.id.progressBar_img_loader)//加载图片进度条
            RoundProgressBar progressBarImgLoader;
    private ImgMessagePhotoPagerAdapter mPagerAdapter;
    private Rect mRect;
    private int mOriginWidth;
    private int mScreenWidth;
    private int mScreenHeight;
    private ArrayList<ImageEntity> mObjectList;
    private LookImgActivity mContext;
    private final Bundle mScaleBundle = new Bundle();
    private final Bundle mTransitionBundle = new Bundle();
    public int scrollItemPosition, initPhotoItemPosition;
    private ArrayList<Rect> mRectList;
    private RequestManager requestGlideManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content view is set, so both window
        // changes come before super.onCreate.
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setLayout() {
        return R.layout.activity_look_chatimg;
    }

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mScreenWidth = ScreenUtil.getScreenWidth(this);
        mScreenHeight = ScreenUtil.getScreenHeight(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        // Both fields start at the passed index; scrollItemPosition then follows page selection,
        // while initPhotoItemPosition keeps the starting page for the adapter.
        initPhotoItemPosition = scrollItemPosition = bundle.getInt("currentItemIndex", 0);//初始默认选中显示位置
        mObjectList = (ArrayList<ImageEntity>) bundle.getSerializable("imgMsgs");
        // Order matters: initial sets mRect and mOriginWidth, getZoomInBundleInfo computes from
        // them, and initViewPager passes the filled bundles on.
        initial();
        getZoomInBundleInfo();
        initViewPager();
    }

    @Override
    public void initializeAfter() {

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        int visibleRectIndex = bundle.getInt("visiable_rect_index", 0);
        requestGlideManager = Glide.with(this);
        bundle = getIntent().getBundleExtra("bundle_info");
        mRectList = bundle.getParcelableArrayList("rects");
        mPagerAdapter = new ImgMessagePhotoPagerAdapter(mContext, requestGlideManager, mObjectList, new ProgressHandler(this, progressBarImgLoader), mRectList, mScaleBundle, mTransitionBundle, initPhotoItemPosition, visibleRectIndex, bundle);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still built.
        vpPhotoView.setOffscreenPageLimit(0);
        vpPhotoView.setAdapter(mPagerAdapter);
        vpPhotoView.addOnPageChangeListener(this);
        // Passing false jumps straight to the starting image instead of animating through the
        // earlier pages.
        vpPhotoView.setCurrentItem(initPhotoItemPosition, false);
    }

    /**
     * 初始化参数
     */
    private void initial() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        mRectList = bundle.getParcelableArrayList("rects");
        int visibleRectIndex = bundle.getInt("visiable_rect_index", 0);
        // The rect chosen by "visiable_rect_index" (default 0) is the source for all scale and
        // shift values.
        mRect = mRectList.get(visibleRectIndex);
        mOriginWidth = mRect.right - mRect.left;//图片原始宽度
        int mOringinHeight = mRect.bottom - mRect.top;//图片原始高度
    }

    /**
     * 计算缩放Rect的Bundle
     */
    private void getZoomInBundleInfo() {
        // Both keys get the same width ratio, so the image keeps its aspect; e.g. a screen 1080
        // wide and a rect 270 wide give 4.0.
        mScaleBundle.putFloat("SCALE_WIDTH", (float) mScreenWidth / mOriginWidth);
        mScaleBundle.putFloat("SCALE_HEIGHT", (float) mScreenWidth / mOriginWidth);
        // The shift moves the rect's centre onto the screen centre, using integer division; e.g.
        // with a width of 1080 and left/right 100/300, the result is 540 - 200 = 340.
        mTransitionBundle.putFloat("TRANSITION_X", (mScreenWidth / 2 - (mRect.left + (mRect.right - mRect.left) / 2)));//X轴位移
        mTransitionBundle.putFloat("TRANSITION_Y", (mScreenHeight / 2 - (mRect.top + (mRect.bottom - mRect.top) / 2)));//Y轴位移
    }

    @Override
    public void onBackPressed() {
        windowBack();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept so ProgressHandler can tell whether a progress message belongs to the visible page.
        scrollItemPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Every scroll state change, including the start of a drag, marks the adapter as scrolled.
        mPagerAdapter.setHasScrolled(true);
    }

    /**
     * An inner class, so it reads the activity's scrollItemPosition directly; it is tied to the
     * main looper, so its view updates run on the UI thread.
     */
    public class ProgressHandler extends Handler {
        private static final String TAG = "ProgressHandler";
        /**
         * handleMessage ignores every message once this activity has been collected.
         */
        private final WeakReference<Activity> mActivity;
        private final RoundProgressBar mProgressImageView;
        /**
         * The highest percent shown since the last reset; the bar never moves backwards.
         */
        private int mPercent = 0;

        public ProgressHandler(Activity activity, RoundProgressBar progressBar) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
            mProgressImageView = progressBar;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: {
                        // obj carries the page position; arg1 and arg2 carry the done and total
                        // counts.
                        int position = (int) msg.obj;
                        if (scrollItemPosition == position) {
                            mProgressImageView.setVisibility(View.VISIBLE);
                        }
                        int curIndex = msg.arg1;
                        int totalNum = msg.arg2;
                        // e.g. 3 of 8 gives 300 / 8 = 37 in integer math.
                        int percent = (curIndex * 100) / totalNum;
                        if (percent > mPercent) {
                            Logger.d(TAG, "percent=====" + percent);
                            mProgressImageView.setProgress(percent);
                            mPercent = percent;
                        }
                        break;
                    }
                    case 2: {
                        Logger.d(TAG, "mProgressImageView.setVisibility(View.GONE)");
                        mProgressImageView.setVisibility(View.GONE);
                        break;
                    }
                    // Resetting mPercent lets the next load start again from zero.
                    case 3: {
                        Logger.d(TAG, "mProgressImageView.setVisibility(View.VISIBLE)");
                        mProgressImageView.setVisibility(View.VISIBLE);
                        mProgressImageView.setProgress(0);
                        mPercent = 0;
                        break;
                    }
                }
            }
        }
    }
}
