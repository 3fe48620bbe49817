/*
 * Shows a one-time guide overlay on the main tab screen, keeping one manager per Activity and
 * using the Activity, decor view and inflater inherited from BaseGuideManager. showGuideZhushou
 * hands the overlay the visible bounds of a target view as its highlighted rectangle and adds it
 * over the decor view. It then lifts the overlay's text panel above that target. Tapping the
 * dismiss button removes the overlay and passes the YUYIN_ZHUSHOU key to setShow. The target must
 * already be laid out, because its bounds are read when the method is called.
 */
package com.solraren.art.commonmodule.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraren.base.BaseGuideManager;
import com.solraren.util.AllScreenUtil;
import com.solraren.util.Utils;
import com.solraren.widget.FrameLayoutWithHole;
import com.saitron.art.R;

/**
 * 首页引导页面管理类
 *
 */
public class MainTabGuideManager extends BaseGuideManager {
    /**
     * Single shared instance. It is created on the first getInstance call and replaced when a
     * different Activity is passed in.
     */
    private static MainTabGuideManager manager = null;

    private MainTabGuideManager(Activity context) {
        super(context);
    }

    /**
     * The instance is bound to the Activity passed in. Later calls with the same Activity return
     * that same instance; a different Activity gets a new instance bound to it.
     */
    public static MainTabGuideManager getInstance(Activity context) {
        // Compared by reference, so a recreated Activity is a different object and replaces the
        // stored instance.
        if (manager == null || manager.mactivity != context) {
            manager = new MainTabGuideManager(context);
        }
        return manager;
    }

    /**
     * 语音助手引导提示
     */
    public void showGuideZhushou(View tiShiZhushouView) {
        // Nothing is shown unless the decor view is a FrameLayout and the inflater exists;
        // otherwise the call returns without effect.
        if(mdecorView instanceof FrameLayout){
            if(inflater != null){
                FrameLayoutWithHole yuYinZhushou = (FrameLayoutWithHole) inflater.inflate(R.layout.layout_guide_yuyin_zhushou, null);

                int[] location = new int[2];
                tiShiZhushouView.getLocationOnScreen(location);

                Rect rect = new Rect();
                // Only the visible part of the target is measured, so a partly clipped view yields
                // a smaller highlight rectangle.
                tiShiZhushouView.getGlobalVisibleRect(rect);

                yuYinZhushou.setmRectF(new RectF(rect.left, rect.top, rect.right, rect.bottom));
                ((FrameLayout)mdecorView).addView(yuYinZhushou);

                TextView iKnow = yuYinZhushou.findViewById(R.id.tv_guide_zhushou_iknow);
                LinearLayout zhushouContainer = yuYinZhushou.findViewById(R.id.ll_guide_zhushou);

                TextView tvContent = yuYinZhushou.findViewById(R.id.tv_guide_content);
                tvContent.setText(R.string.text_guide_yuyin_zhushou);
                Utils.viewClicks(iKnow, (v) -> {
                    ((FrameLayout)mdecorView).removeView(yuYinZhushou);
                    setShow(BaseGuideManager.GuideConstant.YUYIN_ZHUSHOU.name());
                });

                // The cast requires the panel's parent in the inflated layout to be a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)zhushouContainer.getLayoutParams();
                boolean hasNavigationBar = AllScreenUtil.checkDeviceHasNavigationBar(mactivity);
                boolean isNavigationBarExist = AllScreenUtil.isNavigationBarExist(mactivity);

                // The margin lifts the panel above the target: a target 120 px tall with a 96 px
                // navigation bar gives bottomMargin 216, and without a bar it is 120.
                if (hasNavigationBar || isNavigationBarExist) {
                    lp.bottomMargin = AllScreenUtil.getNavigationBarHeight(mactivity) + (rect.bottom - rect.top);
                } else {
                    lp.bottomMargin = rect.bottom  - rect.top;
                }
                zhushouContainer.setLayoutParams(lp);
            }

        }
    }
}
