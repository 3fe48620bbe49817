/*
 * Opens a finger-writing canvas and returns what was written to the calling activity. The
 * DJContentView is built lazily in a pre-draw pass, once flContent has a measured size. Its pen
 * width and color come from SpUtil, and its height from calculateScale. Cancel finishes with
 * result 0, clean erases all strokes, and OK returns getNodes() as the writeData extra with
 * RESULT_OK. onDestroy unbinds the views and, if the canvas was created, saves and disposes it.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltemex.showpdf.DJContentView;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.CaltemexUtils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;

/**
 * 签批窗口
 */
public class GongWenWriterActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView tvActionbarLeft;
    @BindView(R.id.fl_writer_content)
    FrameLayout flContent;
    /**
     * Not bound by ButterKnife; stays null until the first pre-draw pass of flContent creates it.
     */
    DJContentView djWriterContent;

    Unbinder unbinder;
    /**
     * True until the pre-draw listener has run once; after that it turns every later pre-draw pass
     * into a no-op.
     */
    private boolean isListener = true;

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_writer;
    }

    @Override
    public void initializeBefore() {
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);
        tvActionbarLeft.setText(R.string.text_back);
        createDjView();
    }

    @Override
    public void initializeAfter() {

    }

    private void djLicOnLine() {
        CaltemexUtils.licOnline(this, new CaltemexUtils.AuthSuccessCallBack() {
            @Override
            public void authSuccess() {
            }

            @Override
            public void skipAuth(boolean skipAuth) {

            }

            @Override
            public void authFailed(String s) {
            }
        });
    }

    private void createDjView() {
        ViewTreeObserver viewTreeObserver = flContent.getViewTreeObserver();
        // The listener stays registered, so every later frame still calls it. Returning true from
        // each pass lets that frame draw.
        viewTreeObserver.addOnPreDrawListener(() -> {
            // build the writing view only once, after the container has been measured
            if (!isListener) {
                return true;
            }
            isListener = false;
            int scale = calculateScale(flContent.getHeight());
            // The canvas takes the container's full width and the height from calculateScale,
            // which never exceeds the container's own height.
            djWriterContent = new DJContentView(GongWenWriterActivity.this,
                    true, flContent.getWidth(), scale,
                    0, false, null);
            int color = SpUtil.getinstance(GongWenWriterActivity.this).getBiJiColor();
            int width = SpUtil.getinstance(GongWenWriterActivity.this).getBiJiWidth();
            djWriterContent.setPenAttr(width, color);
            djWriterContent.setUseFingerWrite(true);
            flContent.addView(djWriterContent);
            djLicOnLine();
            return true;
        });
    }

    /**
     * 计算页面缩放比例
     *
     * @return 页面高度
     */
    private int calculateScale(int oldScale) {
        // Without bundle_info, the container height is returned unchanged.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            return oldScale;
        }
        int nodeWidth = bundle.getInt("nodeWidth");
        int nodeHeight = bundle.getInt("nodeHeight");
        int screenWidth = ScreenUtil.getScreenWidth(GongWenWriterActivity.this);
        // Keeps the node's aspect ratio at screen width, using integer division. For example, a
        // 400x200 node on a 1080 px wide screen gives 200 * 1080 / 400 = 540, and a 480 px tall
        // container then caps it at 480.
        int currentHeight = nodeHeight * screenWidth / nodeWidth;
        if (currentHeight > oldScale) {
            currentHeight = oldScale;
        }
        return currentHeight;
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.btn_dj_writer_cancel, R.id.btn_dj_writer_clean, R.id.btn_dj_writer_ok})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.relativeLayout_actionbar_back) {
            windowBack();
        } else if (i == R.id.btn_dj_writer_cancel) {
            // 0 equals RESULT_CANCELED, so the caller sees a cancel with no data.
            setResult(0);
            finish();
        } else if (i == R.id.btn_dj_writer_clean) {
            // Clears every stroke, then redraws so the empty canvas shows at once.
            djWriterContent.undoAll(true);
            djWriterContent.freshPDF();
        } else if (i == R.id.btn_dj_writer_ok) {
            Intent intent = new Intent();
            intent.putExtra("writeData", djWriterContent.getNodes());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The null check covers an activity closed before the first pre-draw pass created the
        // canvas.
        if (djWriterContent != null) {
            djWriterContent.saveFile("");
            djWriterContent.disposeResource();
        }
    }
}
