package com.solraren.art.work.gongwen.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solraren.base.BaseGuideManager;
import com.solraren.util.AllScreenUtil;
import com.solraren.util.RomUtils;
import com.solraren.util.Utils;
import com.solraren.widget.FrameLayoutWithHole;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;

/**
 * 公文详情引导管理类
 */
public class GongWenDetailGuideManager extends BaseGuideManager {

    /**
     * The constructor is private, so callers go through newInstance, which returns a new manager
     * bound to the given activity on each call.
     */
    private GongWenDetailGuideManager(Activity activity) {
        super(activity);
    }

    /**
     * 创建新实例
     */
    public static GongWenDetailGuideManager newInstance(Activity activity) {
        return new GongWenDetailGuideManager(activity);
    }

    /**
     * 底部菜单朗读引导
     *
     * @param RlDetailBottomLangdu 底部菜单
     * @param ivDetailLangduIcon   朗读按钮
     */
    public void showBottomLangduGuide(View RlDetailBottomLangdu, View ivDetailLangduIcon) {
        // mdecorView and inflater come from BaseGuideManager. The FrameLayout casts below depend
        // on this check, and if either test fails the guide is skipped with no error.
        if (!(mdecorView instanceof FrameLayout)) {
            return;
        }
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            return;
        }
        final FrameLayoutWithHole guideLanguDuMenu = (FrameLayoutWithHole) inflater.inflate(R.layout.layout_guide_bottom_langdu_menu, null);
        guideLanguDuMenu.setmDrawCircle(true);

        int[] location = new int[2];
        // The circle centre is the icon's screen position plus half its locally visible size. For
        // example, an icon at x=500 whose visible rect has right=80 gives mRx=540.
        ivDetailLangduIcon.getLocationOnScreen(location);
        Rect rect = new Rect();
        ivDetailLangduIcon.getLocalVisibleRect(rect);
        guideLanguDuMenu.setmRx(location[0] + rect.right / 2);
        guideLanguDuMenu.setmRy(location[1] + rect.bottom / 2);
        Rect rect1 = new Rect();
        // The bar's global visible bounds become the highlighted rectangle, and the same height
        // (bottom minus top) is reused later for the panel margin.
        RlDetailBottomLangdu.getGlobalVisibleRect(rect1);
        RectF rectF = new RectF(rect1.left, rect1.top, rect1.right, rect1.bottom);
        guideLanguDuMenu.setmRectF(rectF);

        ((FrameLayout) mdecorView).addView(guideLanguDuMenu);
        // The overlay is attached before its children are looked up. The margin is changed after
        // attaching, and setLayoutParams asks for a new layout so the change still shows.
        showAnim(guideLanguDuMenu);
        final View llGuideLangduMenu = guideLanguDuMenu.findViewById(R.id.ll_guide_langdu_menu);
        final TextView tvGuideLangduMenuIKnow = (TextView) guideLanguDuMenu.findViewById(R.id.tv_guide_langdu_menu_iknow); //我知道了
        // The guide is marked as shown only in this tap handler, after the overlay is removed.
        Utils.viewClicks(tvGuideLangduMenuIKnow, obj -> {
            ((FrameLayout) mdecorView).removeView(guideLanguDuMenu);
            setShow(GuideConstant.GONGWEN_DETAIL_LANGDU.name());
        });


        // The cast assumes the panel's parent in the layout is a FrameLayout. The panel sits just
        // above the highlighted bar, raised by the navigation bar height when a bar is detected.
        // For example, a 150 px bar plus a 126 px navigation bar gives bottomMargin 276.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llGuideLangduMenu.getLayoutParams();
        boolean deviceHasNavigationBar = AllScreenUtil.checkDeviceHasNavigationBar(mactivity);
        boolean navigationBarExist = AllScreenUtil.isNavigationBarExist(mactivity);
        if (deviceHasNavigationBar || navigationBarExist) {//判断是否存在底部导航栏
            layoutParams1.bottomMargin = AllScreenUtil.getNavigationBarHeight(mactivity) + (rect1.bottom - rect1.top);
        } else {
            layoutParams1.bottomMargin = rect1.bottom - rect1.top;
        }
        llGuideLangduMenu.setLayoutParams(layoutParams1);
    }


    /**
     * 语音签批引导
     *
     * @param ivVoice 语音按钮
     */
    public void showYuyinGuide(View ivVoice) {
        if (!(mdecorView instanceof FrameLayout)) {
            return;
        }
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            return;
        }

        final FrameLayoutWithHole guideLanguduBottomManu = (FrameLayoutWithHole) inflater.inflate(R.layout.layout_guide_yuyin_qianpi, null);
        guideLanguduBottomManu.setmDrawCircle(true);

        int[] location = new int[2];
        ivVoice.getLocationOnScreen(location);
        Rect rect = new Rect();
        ivVoice.getLocalVisibleRect(rect);
        // This uses the same centre calculation as the reading guide, but only the circle is set
        // here and there is no highlight rectangle.
        guideLanguduBottomManu.setmRx(location[0] + rect.right / 2);
        guideLanguduBottomManu.setmRy(location[1] + rect.bottom / 2);


        ((FrameLayout) mdecorView).addView(guideLanguduBottomManu);
        showAnim(guideLanguduBottomManu);
        final View llGuideLanguduBottomManu = guideLanguduBottomManu.findViewById(R.id.ll_guide_yuyin);
        final TextView tvGuide = (TextView) guideLanguduBottomManu.findViewById(R.id.tv_guide_yuyin_iknow); //我知道了
        final TextView tvGuideContent = (TextView) guideLanguduBottomManu.findViewById(R.id.tv_guide_content);
        tvGuideContent.setText(R.string.text_guide_yuyin_qianpi);

        Utils.viewClicks(tvGuide, obj -> {
            ((FrameLayout) mdecorView).removeView(guideLanguduBottomManu);
            setShow(GuideConstant.GONGWEN_DETAIL_YUYIN_QIANPI.name());
        });
        // The margin puts the panel's bottom edge at the button's top: usable height minus the
        // button's screen y. For example, a height of 2340 with the button top at 2100 gives
        // bottomMargin 240. The height comes from getHasVirtualKey when a navigation bar is
        // detected and from ScreenUtil otherwise.
        final FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llGuideLanguduBottomManu.getLayoutParams();
        boolean deviceHasNavigationBar = AllScreenUtil.checkDeviceHasNavigationBar(mactivity);
        boolean navigationBarExist = AllScreenUtil.isNavigationBarExist(mactivity);
        if (deviceHasNavigationBar || navigationBarExist) {//判断是否存在底部导航栏
            int hasVirtualKey = AllScreenUtil.getHasVirtualKey(mactivity);
            layoutParams1.bottomMargin = hasVirtualKey - location[1];
        } else {
            int screenHeight = ScreenUtil.getScreenHeight(mactivity);
            layoutParams1.bottomMargin = screenHeight - location[1];
        }
        llGuideLanguduBottomManu.setLayoutParams(layoutParams1);
    }

    /**
     * 底部功能菜单引导
     */
    public void showBottomQianPiMenuGuide(GridView gridView, ImageButton ib_qian_pi_more) {
        if (!(mdecorView instanceof FrameLayout)) {
            return;
        }
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            return;
        }

        final FrameLayoutWithHole guideBottomMenu = (FrameLayoutWithHole) inflater.inflate(R.layout.layout_guide_bottom_qianpi_menu, null);
        guideBottomMenu.setmDrawCircle(true);

        int[] location = new int[2];
        ib_qian_pi_more.getLocationOnScreen(location);
        Rect rect = new Rect();
        ib_qian_pi_more.getLocalVisibleRect(rect);
        guideBottomMenu.setmRx(location[0] + rect.right / 2);
        guideBottomMenu.setmRy(location[1] + rect.bottom / 2);
        Rect rect1 = new Rect();
        gridView.getGlobalVisibleRect(rect1);
        RectF rectF = new RectF(rect1.left, rect1.top, rect1.right, rect1.bottom);
        guideBottomMenu.setmRectF(rectF);

        ((FrameLayout) mdecorView).addView(guideBottomMenu);
        showAnim(guideBottomMenu);
        final View llGuideMenu = guideBottomMenu.findViewById(R.id.ll_guide_qianpi_menu);
        final TextView tvGuideMenuIKnow = (TextView) guideBottomMenu.findViewById(R.id.tv_guide_qianpi_menu_iknow); //我知道了
        final FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llGuideMenu.getLayoutParams();
        boolean b = false;
        // Navigation-bar detection depends on the ROM here. When RomUtils.isEmUi is true only
        // isNavigationBarExist counts; otherwise only checkDeviceHasNavigationBar counts. The
        // other two guides accept either check.
        if (RomUtils.isEmUi()) {
            b = AllScreenUtil.isNavigationBarExist(mactivity);
        } else {
            b = AllScreenUtil.checkDeviceHasNavigationBar(mactivity);
        }
        if (b) {//判断是否存在底部导航栏
            layoutParams1.bottomMargin = AllScreenUtil.getNavigationBarHeight(mactivity) + (rect1.bottom - rect1.top);
        } else {
            layoutParams1.bottomMargin = rect1.bottom - rect1.top;
        }
        llGuideMenu.setLayoutParams(layoutParams1);
        // The click handler is attached after the margin is set, which is the reverse of the
        // reading guide's order, but dismissal behaves the same.
        Utils.viewClicks(tvGuideMenuIKnow, obj -> {
            ((FrameLayout) mdecorView).removeView(guideBottomMenu);
            setShow(GuideConstant.GONGWEN_DETAIL_BOTTOM_MENU.name());
        });
    }

}
