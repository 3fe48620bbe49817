/*
 * Shows a ViewPager of chat images, opening from and closing back to the on-screen thumbnail that
 * was tapped. instantiateItem inflates each page, starts a Glide bitmap load through loadRemoteImg
 * and attaches a click listener. On the first display of the initial page, runEnterAnim grows the
 * image from its thumbnail rectangle. A tap recomputes the shared scale and translation bundles
 * with getZoomOutBundleInfo and then runs either the shrink-to-thumbnail exit or the generic fade
 * exit, both of which finish the hosting Activity. The caller controls whether the entry animation
 * can replay by calling setHasScrolled.
 */
package com.solraren.art.commonmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solraren.art.chatxiaoxi.model.ImageEntity;
import com.solraren.art.commonmodule.activity.LookImgActivity;
import com.solraren.download.ProgressModelLoader;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ScreenUtil;
import com.bradazo.utils.AndroidLifecycleUtils;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

public class ImgMessagePhotoPagerAdapter extends PagerAdapter {
    // animation interpolator used in zoom-in/zoom-out animations.
    private static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR =
            new AccelerateDecelerateInterpolator();

    /**
     * Replaced by the constructor argument, so the list is shared with the caller rather than
     * copied; getCount and instantiateItem read it directly.
     */
    private List<ImageEntity> imgMsgs = new ArrayList<>();

    private final Context mContext;
    private final RequestManager mGlide;
    private final LookImgActivity.ProgressHandler handler;
    /**
     * Thumbnail rectangles in screen coordinates, indexed relative to visiable_rect_index rather
     * than by pager position.
     */
    private final ArrayList<Rect> mRectList;

    //缩放系数
    private final Bundle mScaleBundle;
    //位移
    private final Bundle mTransitionBundle;
    //activity扩展参数
    private final Bundle mArgsBundle;

    //起始图片在viewpager的位置索引
    private final int initPhotoItemPosition;
    //入场图片在动画中显示小图位置索引
    private final int visiable_rect_index;

    //屏幕宽高
    private final int mScreenWidth;
    /**
     * mScreenWidth and mScreenHeight are read once at construction, so later size changes are not
     * reflected in the zoom factors.
     */
    private final int mScreenHeight;
    /**
     * Once the caller sets this to true, returning to the initial page no longer replays the entry
     * animation.
     */
    private boolean hasScrolled=false;

    public ImgMessagePhotoPagerAdapter(Context context,
                                       RequestManager glide,
                                       List<ImageEntity> msgs, LookImgActivity.ProgressHandler handler,
                                       ArrayList<Rect> rectList, Bundle scaleBundle, Bundle transitionBundle,
                                       int initPhotoItemPosition, int visiable_rect_index,
                                       Bundle argsBundle) {
        super();
        this.mContext = context;
        this.imgMsgs = msgs;
        this.mGlide = glide;
        this.handler = handler;
        this.mRectList = rectList;
        this.mScaleBundle = scaleBundle;
        this.mArgsBundle = argsBundle;
        this.mTransitionBundle = transitionBundle;
        this.initPhotoItemPosition = initPhotoItemPosition;
        this.visiable_rect_index = visiable_rect_index;

        //初始化屏幕参数
        mScreenWidth = ScreenUtil.getScreenWidth(context);
        mScreenHeight = ScreenUtil.getScreenHeight(context);
    }

    /**
     * view pager 中的Item被滑动到视图时调用的，这里的view其实是点击的item对应的imageview
     * 笔记：这里如果要缓存的话，可以参考理解ListView的将view和适配器中的item对应起来
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The container's context is kept separately because the click listener checks it, while
        // the exit animations cast mContext instead.
        final Context context = container.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View itemView = layoutInflater.inflate(R.layout.__picker_picker_item_pager, container,
                false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pager);
        final ProgressBar pb_img_loading = (ProgressBar) itemView.findViewById(R.id.pb_img_loading);




        ImageEntity item = imgMsgs.get(position);



        //加载本地大图

        //判断上下文是否满足下载条件
        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(context);
        // When the lifecycle check fails, no request is started and the page keeps whatever image
        // the layout provides.
        if (item != null && canLoadImage) {

            //查看本地图片是否是存在的
            if (item.getNative_img_path() != null) {
                String uri = item.getNative_img_path();
                final DrawableTypeRequest<String> fileLoadRequest = mGlide.load(uri);
                //开启加载动画
                pb_img_loading.setVisibility(View.VISIBLE);

                // The local path goes through the same bitmap pipeline as remote URLs, so it uses
                // the same placeholders and hides the progress bar the same way.
                loadRemoteImg(imageView, fileLoadRequest, pb_img_loading);

            }

            //加载聊天图片大图
            if(item.getRemoteUrl()!=null){
                // The position and handler are passed to ProgressModelLoader. If an entity has
                // both a local path and a remote URL, this request is issued second on the same
                // ImageView.
                loadRemoteImg(imageView,mGlide.using(new ProgressModelLoader(position, handler)).load(item.getRemoteUrl()),pb_img_loading);
            }
        }


        //设置图片点击监听
        imageView.setOnClickListener(view -> {
            //如果当前页面是LookImgActivity而且处于未关闭状态，才能关闭图片
            if (context instanceof LookImgActivity) {
                if (!((Activity) context).isFinishing()) {
                    //这个值得变化跟当前viewpager图片的索引相关(current-init+visi_index)
                    int fixed_position = position - initPhotoItemPosition + visiable_rect_index;
                    if (fixed_position >= 0 && fixed_position < mRectList.size()) {
                        Logger.d("ImgMessagePhotoPagerAdapter", "visiable_rect_index=====");
                        Rect rect = mRectList.get(fixed_position);
                        // Overwrites the shared scale and translation bundles so that runExitAnim
                        // shrinks the image toward this page's own thumbnail instead of the one it
                        // opened from.
                        getZoomOutBundleInfo(rect, (rect.right - rect.left), (rect.bottom - rect.top));
                    }

                    if (fixed_position >= 0 && fixed_position < mRectList.size()) {
                        if (mArgsBundle.getBoolean("animEnable", false)) {
                            runExitAnim(imageView,position);
                        } else {
                            runOtherExitAnim(imageView,position);
                        }

                    } else {
                        // Pages that have no matching thumbnail rectangle always fall back to the
                        // fade-and-grow exit.
                        runOtherExitAnim(imageView,position);
                    }
                }
            }

        });


        container.addView(itemView);

        //当current=init+vi_index的时候两个index值相等，不会进行移动
        //第一次加载到imageview的时候进行展开动画
        if (position==initPhotoItemPosition&&!hasScrolled){
            Rect rect = mRectList.get(visiable_rect_index);
            int left = rect.left;
            int top = rect.top;
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            //线性布局参数需改成框布局参数，对应父控件
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            // The view starts at the thumbnail's size and offset, so the scale and translation in
            // runEnterAnim animate it from there.
            layoutParams.setMargins(left, top, rect.right, rect.bottom);

            // Marks the initially shown image with true under its own id as the key.
            imageView.setTag(imageView.getId(), true);

            //第一次进入启动动画
            if (mArgsBundle.getBoolean("animEnable", false)) {
                // The layout parameters are applied only when animation is enabled. Otherwise the
                // page keeps the size it was inflated with.
                imageView.setLayoutParams(layoutParams);
                runEnterAnim(imageView);
            }
        }

        return itemView;
    }

    /**
     * 以位图方式加载图片，加载完成后隐藏进度条
     */
    private void loadRemoteImg(final ImageView imageView, DrawableTypeRequest<String> fileLoadRequest, final ProgressBar pbImgLoading) {
        // skipMemoryCache keeps full-size bitmaps out of Glide's memory cache. dontTransform stops
        // Glide from resizing or cropping the bitmap, and dontAnimate removes the crossfade.
        BitmapTypeRequest<String> bitmapRequest = fileLoadRequest.asBitmap();
        bitmapRequest.skipMemoryCache(true);
        bitmapRequest.dontAnimate();
        bitmapRequest.dontTransform();
        //占位符
        bitmapRequest.placeholder(R.drawable.__picker_ic_photo_black_48dp);
        //加载失败占位符
        bitmapRequest.error(R.drawable.image_placeholder);

        bitmapRequest.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // onLoadFailed is not overridden, so after an error the error drawable is shown
                // and the progress bar's visibility is left unchanged.
                super.onResourceReady(resource, glideAnimation);
                //隐藏进度条
                pbImgLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 普遍退出动画
     */
    private void runOtherExitAnim(final ImageView imageView,final int position) {

        // Scales the image to 1.2x while fading it out, then finishes mContext, which must be an
        // Activity or the cast throws.
        imageView.animate().setInterpolator(DEFAULT_INTERPOLATOR)
                .setDuration(250)
                .scaleX(1.2f).scaleY(1.2f).alpha(0f)
                .translationX(0).translationY(0).withEndAction(() -> {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(0, R.anim.activity_alpha_exit_anim);

        }).start();

    }

    @Override
    public int getCount() {
        return imgMsgs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        // Clears the Glide request on the page's ImageView so that a load still running does not
        // deliver into a removed view.
        Glide.clear((ImageView) view.findViewById(R.id.iv_pager));
    }

    /**
     * Animates to the scale and translation values held in the bundles, which start as the values
     * passed in at construction.
     */
    private void runEnterAnim(final ImageView imagePhotoDV) {
        imagePhotoDV.animate()
                .setInterpolator(DEFAULT_INTERPOLATOR)
                .setDuration(250)
                .scaleX(mScaleBundle.getFloat("SCALE_WIDTH"))
                .scaleY(mScaleBundle.getFloat("SCALE_HEIGHT"))
                .translationX(mTransitionBundle.getFloat("TRANSITION_X"))
                .translationY(mTransitionBundle.getFloat("TRANSITION_Y"))
                .withEndAction(() -> {
                    // After the animation, the view is reset to fill its parent and its scale and
                    // translation are cleared, so later gestures start from the plain full-screen
                    // state.
                    FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    linearLayoutParams.leftMargin = 0;
                    linearLayoutParams.topMargin = 0;
                    linearLayoutParams.rightMargin = 0;
                    linearLayoutParams.bottomMargin = 0;

                    imagePhotoDV.setScaleX(1.0f);
                    imagePhotoDV.setScaleY(1.0f);
                    imagePhotoDV.setTranslationX(0f);
                    imagePhotoDV.setTranslationY(0f);

                    imagePhotoDV.setLayoutParams(linearLayoutParams);
                }).start();

    }

    /**
     * Unlike the entry animation, there is no reset at the end because the Activity is finishing.
     * The bundle values here come from the preceding getZoomOutBundleInfo call.
     */
    private void runExitAnim(final ImageView imagePhotoDV, final int position) {
        imagePhotoDV.animate().setInterpolator(DEFAULT_INTERPOLATOR)
                .setDuration(250)
                .scaleX(mScaleBundle.getFloat("SCALE_WIDTH"))
                .scaleY(mScaleBundle.getFloat("SCALE_HEIGHT"))
                .translationX(mTransitionBundle.getFloat("TRANSITION_X"))
                .translationY(mTransitionBundle.getFloat("TRANSITION_Y"))
                .withEndAction(() -> {
                    ((Activity) mContext).finish();
                    ((Activity) mContext).overridePendingTransition(0,
                            R.anim.activity_alpha_exit_anim);

                }).start();


    }

    /**
     * 计算位移动画相应移动数值
     */
    private void getZoomOutBundleInfo(Rect rect, int width, int height) {
        // Landscape and square thumbnails scale both axes from the screen width, while portrait
        // thumbnails scale height against the screen height. On a 1080x1920 screen, a 400x200
        // rectangle gives 0.370 for both axes.
        if (width > height) {
            mScaleBundle.putFloat("SCALE_WIDTH",
                    (float) width / mScreenWidth);
            mScaleBundle.putFloat("SCALE_HEIGHT",
                    (float) width / mScreenWidth);
        } else if (width == height) {
            mScaleBundle.putFloat("SCALE_WIDTH",
                    (float) width / mScreenWidth);
            mScaleBundle.putFloat("SCALE_HEIGHT",
                    (float) height / mScreenWidth);
        } else {
            mScaleBundle.putFloat("SCALE_WIDTH",
                    (float) width / mScreenWidth);
            mScaleBundle.putFloat("SCALE_HEIGHT",
                    (float) height / mScreenHeight);
        }

        // Integer offset from the screen centre to the thumbnail centre. On a 1080x1920 screen,
        // the rectangle (100,200,400,500) gives X = 250-540 = -290 and Y = 350-960 = -610.
        mTransitionBundle.putFloat("TRANSITION_X",
                (rect.left + (rect.right - rect.left) / 2) - mScreenWidth / 2);
        mTransitionBundle.putFloat("TRANSITION_Y",
                (rect.top + (rect.bottom - rect.top) / 2) - mScreenHeight / 2);
    }
    public void setHasScrolled(boolean hasScrolled){
        this.hasScrolled=hasScrolled;
    }
}
