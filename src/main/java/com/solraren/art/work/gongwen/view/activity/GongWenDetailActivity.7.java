package com.solraren.art.work.gongwen.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.solraren.art.chatxiaoxi.manager.RecordVoiceManager;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.art.work.gongwen.manager.GongWenDetailGuideManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.GongWenVoiceClickListener;
import com.solraren.art.work.gongwen.view.fragment.GongWenAddPishiBeizhuFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailYuYinQianPiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseGuideManager;
import com.solraren.util.MySensorEventListener;
import com.solraren.util.PathUtil;
import com.solraren.util.SheetDialog;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ABTextUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.okhttp.SaitronThreadFactory;
import com.saitron.art.R;
import com.wechatshare.WeChatShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GongWenDetailActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private String mActionType;
    private BaiDuSpeechManager baiDuSpeechManager;
    /**
     * Each pair holds the paragraph text in first and its utterance id in second. The speed change
     * matches second against mUtteranceId and cuts first at mSpeechProgress.
     */
    private final List<Pair<String, String>> mTexts = new ArrayList<>();
    /**
     * Queue left over after a speed change. Empty means the next play reads mTexts from the start.
     */
    private List<Pair<String, String>> tempTexts = new ArrayList<>();
    private Object mUtteranceId;
    /**
     * Character offset already spoken inside the utterance named by mUtteranceId. It is used
     * directly as a substring index.
     */
    private int mSpeechProgress;
    private MySensorEventListener sensorEventListener;

    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenAddPishiBeizhuFragment addPishiBeizhuFragment;
    private GongWenDetailYuYinQianPiFragment yuYinQianPiFragment;
    @BindView
    GridView gvGongwenDetailBottomButton;
    @BindView
    AppCompatImageButton ibGongwenDetailYuyinLangdu;
    @BindView
    ImageButton ibGongwenDetailShoushiShouxie;
    /**
     * 签批笺菜单布局
     */
    @BindView
    LinearLayout llGongwenDetailBottomQianpiMenu;
    /**
     * 语音朗读按钮下面的菜单布局
     */
    @BindView
    LinearLayout llGongwenDetailBottomLangduMenu;
    /**
     * 播放
     */
    @BindView
    ImageView ivGongwenDetailBottomLangduPlay;
    /**
     * 朗读语速布局
     */
    @BindView
    LinearLayout llGongwenLangduYusu;
    /**
     * 正文和签批笺内容布局
     */
    @BindView
    LinearLayout llGongwenDetailLangduContent;
    /**
     * 播放按钮
     */
    @BindView
    TextView tvGongwenLangduBofang;
    /**
     * 语速名称
     */
    @BindView
    TextView tvGongwenLangduYusuName;
    /**
     * 语速
     */
    @BindView
    TextView tvGongwenLangduYusu;
    private GongWenDetailGuideManager guideManager;
    private Context mContext;
    private String mCurrentDoPerson;
    private final String TAG = getClass().getName();
    /**
     * 是否显示文件语音朗读图层
     */
    boolean yuYinLangDuShow = false;
    /**
     * 是否显示签批笺手势操作图层
     */
    boolean shouShiCaozuoShow = false;

    private void showAddPishiBeizhuFragment(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any earlier dialog with this tag is removed in the same transaction, so only one stays
        // shown. The back stack entry lets Back close it.
        Fragment fragment = fragmentManager.findFragmentByTag("pishibeizhu");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        addPishiBeizhuFragment = GongWenAddPishiBeizhuFragment.newInstance(bundle);
        addPishiBeizhuFragment.show(transaction, "pishibeizhu");
    }

    /**
     * 显示保存正文的对话框
     */
    private void showSaveContentAipDialog() {
        AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.dialog_set_biji_style).create();
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_save_contentaip_layout, null);
        TextView button = layout.findViewById(R.id.tv_save_content_aip);
        button.setOnClickListener(v -> {
            shareDialog.dismiss();
            saveZhengwen();
        });
        // The content view is set after show(). Setting it on an AlertDialog before show() would
        // be replaced by the dialog's own layout.
        shareDialog.show();
        // Any dismissal, by button or outside touch, clears the shake flag on sensorEventListener.
        shareDialog.setOnDismissListener(dialog -> sensorEventListener.setShake(false));
        shareDialog.setContentView(layout);
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        shareDialog.onWindowAttributesChanged(layoutParams);
        shareDialog.setCanceledOnTouchOutside(true);
    }

    private void saveZhengwen() {
        ProgressDialog progressDialog = showSquareDialog(this, "正在保存...");
        File file = PathUtil.getInstance().getUserFilesPath();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        String biaoti = gongWenEntity.getBiaoti();
        // Output is the user files directory plus the title and a suffix. The title "T" gives
        // ".../T-正文.pdf", so two documents with the same title write the same file.
        final String pathname = file.getPath() + File.separator + biaoti + "-正文.pdf";
        // Saving runs off the main thread. The dialog and sheet are touched only through
        // runOnUiThread, and only a return of 1 dismisses the dialog and offers the sheet.
        SaitronThreadFactory.getInstance().execute(() -> {
            if (gongWenDetailZhengWenFragment.saveAiptoFile(pathname, false) == 1) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showLookShareSheet(pathname);
                });
            }
        });
    }

    private void saveQianpijian() {
        ProgressDialog progressDialog = showSquareDialog(this, "正在保存...");
        File file = PathUtil.getInstance().getUserFilesPath();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        String biaoti = gongWenEntity.getBiaoti();
        // Same naming as the body file, with the suffix "-签批笺.pdf".
        final String pathname = file.getPath() + File.separator + biaoti + "-签批笺.pdf";
        SaitronThreadFactory.getInstance().execute(() -> {
            if (gongWenDetailQianPiJianFragment.saveAiptoFile(pathname, false) == 1) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showLookShareSheet(pathname);
                });
            }
        });
    }

    private void showLookShareSheet(String pathname) {
        int[] arrays = {R.id.tv_open_file, R.id.tv_share_wechat, R.id.tv_sheet_dialog_cancel};
        // which is the index into arrays: 0 opens the file, 1 shares it to WeChat, and 2 (cancel)
        // does nothing.
        SheetDialog.showSheet(mContext, R.layout.layout_gongwen_download_file_menu, arrays, which -> {
            switch (which) {
                case 0:
                    openFile(pathname);
                    break;
                case 1:
                    WeChatShareUtils.shareFileToWeChat(this, pathname);
                    break;
                default:
                    break;
            }
        }, null);
    }

    private void openFile(String pathname) {
        File file = new File(pathname);
        Intent intent = new Intent(this, LookAipActivity.class);
        Bundle bundle = new Bundle();
        // LookAipActivity gets the name and path inside "bundle_info", the same key this activity
        // reads its own data from.
        bundle.putString("fileName", file.getName());
        bundle.putString("filePath", pathname);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /**
     * Unlike stop, this keeps the queue and utterance id and leaves the speed controls as they
     * were.
     */
    private void pauseBaiDuLangdu() {
        ivGongwenDetailBottomLangduPlay.setSelected(false);
        baiDuSpeechManager.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
        } else {
            ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        }
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setEnabled(true);
    }

    private void stopBaiDuLangdu() {
        ivGongwenDetailBottomLangduPlay.setSelected(false);
        tvGongwenLangduBofang.setText(R.string.gongwen_langdu_bofang);
        tvGongwenLangduYusu.setEnabled(true);
        tvGongwenLangduYusuName.setEnabled(true);
        llGongwenLangduYusu.setEnabled(true);
        // Clearing the utterance id and tempTexts below makes the next play start from the first
        // paragraph. Pause keeps both, so it can resume.
        mUtteranceId = "";
        baiDuSpeechManager.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
        } else {
            ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        }
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setEnabled(true);
        tempTexts.clear();
    }

    /**
     * Cycles the speed label X1 → X1.5 → X2 → X1, sending PARAM_SPEED "5", "7" or "9". Any label
     * not matched falls back to X1 with "5". Speech is stopped first, and the queue is rebuilt so
     * the next play resumes where reading stopped.
     */
    private void setGongWenLangDuSuDu() {
        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.stop();
        }
        Map<String, String> params = new HashMap<>();
        String str1 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X1);
        String str2 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X1_5);
        String str3 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X2);
        if (TextUtils.equals(tvGongwenLangduYusu.getText().toString(), str1)) {
            tvGongwenLangduYusu.setText(str2);
            params.put(SpeechSynthesizer.PARAM_SPEED, "7");
        } else if (TextUtils.equals(tvGongwenLangduYusu.getText().toString(), str2)) {
            tvGongwenLangduYusu.setText(str3);
            params.put(SpeechSynthesizer.PARAM_SPEED, "9");
        } else {
            tvGongwenLangduYusu.setText(str1);
            params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        }
        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.setParams(params);
        }
        // An empty tempTexts means no resume queue exists yet, so it starts as a copy of the whole
        // text. A non-empty one is a queue left by an earlier speed change and is trimmed again.
        if (tempTexts.size() == 0) {
            tempTexts = new ArrayList<>(mTexts);
        }
        // 丢弃已朗读的文本，当前段落从朗读进度处截断后放回队首
        Iterator<Pair<String, String>> iterator = tempTexts.iterator();
        // Paragraphs before the current utterance are dropped and later ones are kept. If
        // mUtteranceId is null or matches nothing (stop sets it to ""), every entry is removed,
        // and the next play starts over from mTexts.
        while (iterator.hasNext()) {
            Pair<String, String> next = iterator.next();
            if (mUtteranceId != null && TextUtils.equals(next.second, mUtteranceId.toString())) {
                // Keeps the unread tail of the current paragraph. With ("abcdef", "0"), utterance
                // id "0" and progress 2, the new head is ("cdef", "0"). mSpeechProgress must stay
                // within 0 and the paragraph length, or substring throws.
                String str = next.first.substring(mSpeechProgress);
                Pair<String, String> pair = new Pair<>(str, mUtteranceId.toString());
                iterator.remove();
                tempTexts.add(0, pair);
                // Leaving the loop right away is required. The add above changed the list under
                // the iterator, so another next() would throw ConcurrentModificationException.
                break;
            } else {
                iterator.remove();
            }
        }
    }

    private void startBaiDuSpeech() {
        int SDK_VER = Build.VERSION.SDK_INT;
        AnimationDrawable animationDrawable = null;
        // The play button's selected state marks that reading is active, so this method toggles
        // between pause and play.
        if (ivGongwenDetailBottomLangduPlay.isSelected()) {
            ivGongwenDetailBottomLangduPlay.setSelected(false);
            tvGongwenLangduBofang.setText(R.string.gongwen_langdu_bofang);
            tvGongwenLangduYusu.setEnabled(true);
            tvGongwenLangduYusuName.setEnabled(true);
            llGongwenLangduYusu.setEnabled(true);
            if (SDK_VER >= Build.VERSION_CODES.M) {
                ibGongwenDetailYuyinLangdu.setForeground(null);
            } else {
                ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
            }
            ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
            ibGongwenDetailYuyinLangdu.setEnabled(true);
            baiDuSpeechManager.pause();
        } else {
            ivGongwenDetailBottomLangduPlay.setSelected(true);
            tvGongwenLangduBofang.setText(R.string.gongwen_langdu_zanting);
            // Speed controls are disabled while reading, so a speed change can only happen while
            // paused or stopped.
            tvGongwenLangduYusu.setEnabled(false);
            tvGongwenLangduYusuName.setEnabled(false);
            llGongwenLangduYusu.setEnabled(false);
            ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.icon_btn_langdu_bg);
            // setForeground exists only from API 23. Below that the animation is loaded but never
            // attached to the button.
            if (SDK_VER >= Build.VERSION_CODES.M) {
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gongwen_detail_langdu);
                ibGongwenDetailYuyinLangdu.setForeground(animationDrawable);
                ibGongwenDetailYuyinLangdu.setForegroundGravity(Gravity.CENTER);
            } else {
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gongwen_detail_langdu);
            }
            ibGongwenDetailYuyinLangdu.setEnabled(false);
            // A paused session is resumed in place. Otherwise the trimmed queue wins over the full
            // text, and nothing is spoken or animated when the synthesizer is null.
            if (baiDuSpeechManager.isPause()) {
                baiDuSpeechManager.resume();
                animationDrawable.start();
            } else {
                if (baiDuSpeechManager.getSynthesizer() != null) {
                    if (tempTexts.size() > 0) {
                        speechBaiDuTextList(tempTexts);
                    } else {
                        speechBaiDuTextList(mTexts);
                    }
                    animationDrawable.start();
                }
            }
        }
    }

    private void speechBaiDuTextList(List<Pair<String, String>> textList) {
        // An empty list is skipped. Any non-zero result from batchSpeak is treated as a failure
        // and shown with its code.
        if (textList.size() > 0) {
            int result = baiDuSpeechManager.batchSpeak(textList);
            if (result != 0) {
                showStyleToast("朗读失败:" + result);
                Logger.e(TAG, "error code :" + result + " method:speak, 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
            }
        }
    }

    public void switchYuyinQianPi() {
        View.OnClickListener listener = RecordVoiceManager.getInstance().getListener();
        // Voice playback from a GongWenVoiceClickListener is stopped before the voice dialog
        // opens, so the two don't play together.
        if (listener instanceof GongWenVoiceClickListener) {
            GongWenVoiceClickListener voiceListener = (GongWenVoiceClickListener) listener;
            if (voiceListener.isPlaying) {
                voiceListener.stopPlayVoice();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("yuyinqianpidialog");
        // An existing dialog is shown again rather than added a second time under the same tag.
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            transaction.addToBackStack(null);
            yuYinQianPiFragment.show(transaction, "yuyinqianpidialog");
        }
    }

    /**
     * 点击朗读公文按钮显示或隐藏朗读菜单
     */
    public void switchYuyinLangDu() {
        // Reading is paused whenever the menu is toggled, whether it opens or closes.
        if (baiDuSpeechManager.isSpeaking) {
            showToast("公文朗读已暂停");
            pauseBaiDuLangdu();
        }
        if (!yuYinLangDuShow) {
            showYuyinLangDu();
        } else {
            hideYuyinLangDu();
        }
    }

    private void showYuyinLangDu() {
        yuYinLangDuShow = true;
        // Slides the menu up by 64dp over 400 ms. The hide methods run the same distance in
        // reverse, so show and hide must stay paired through the boolean flags.
        ObjectAnimator bottomLangduAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomLangduMenu, "translationY",
                0, -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The guide appears only after the slide ends and only while hasShow reports it
                // unseen.
                if (!guideManager.hasShow(BaseGuideManager.GuideConstant.GONGWEN_DETAIL_LANGDU.name())) {
                    guideManager.showBottomLangduGuide(llGongwenDetailLangduContent, ibGongwenDetailYuyinLangdu);
                }
            }
        });
        animatorSet.play(bottomLangduAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void hideYuyinLangDu() {
        yuYinLangDuShow = false;
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
            ibGongwenDetailYuyinLangdu.setForegroundGravity(Gravity.CENTER);
        }
        ibGongwenDetailYuyinLangdu.setEnabled(true);
        ObjectAnimator bottomLangduAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomLangduMenu, "translationY",
                -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bottomLangduAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /**
     * 显示或隐藏签批笺菜单
     */
    private void switchShouXieAndSuofang() {
        if (shouShiCaozuoShow) {
            hideBottomQianpiMenu();
        } else {
            showBottomQianpiMenu();
        }
    }

    private void showBottomQianpiMenu() {
        shouShiCaozuoShow = true;
        ObjectAnimator bottomQianPiAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                0, -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gvGongwenDetailBottomButton.setVisibility(View.VISIBLE);
                gvGongwenDetailBottomButton.startLayoutAnimation();
                if (!guideManager.hasShow(BaseGuideManager.GuideConstant.GONGWEN_DETAIL_BOTTOM_MENU.name())) {
                    guideManager.showBottomQianPiMenuGuide(gvGongwenDetailBottomButton, ibGongwenDetailShoushiShouxie);
                }
            }
        });
        animatorSet.play(bottomQianPiAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void hideBottomQianpiMenu() {
        shouShiCaozuoShow = false;
        ObjectAnimator bottomQianPiAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE keeps the grid's space in the layout while the menu
                // is hidden.
                gvGongwenDetailBottomButton.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.play(bottomQianPiAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void quitGongWenQianPiOperate(Bundle bundle) {
        // A non-empty current handler other than "1" always leaves at once. The checks below apply
        // only when it is empty or "1".
        if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
            windowBack();
        } else {
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity == null) {
                showStyleToast(getString(R.string.data_error));
                return;
            }
            // Each listed type, a set leader id or a non-zero cid leaves without asking. Only when
            // none match is the quit notice shown.
            if (TextUtils.equals(mActionType, "shixiang") && TextUtils.equals("shenqing", gongWenEntity.getDutiestype())) {
                windowBack();
                return;
            }
            if (TextUtils.equals("yiban", gongWenEntity.getDutiestype()) || TextUtils.equals("focus", gongWenEntity.getDutiestype())
                    || TextUtils.equals("shenqing", gongWenEntity.getDutiestype())) {
                windowBack();
                return;
            }
            if (TextUtils.equals(gongWenEntity.getDutiestype(), "beiwang")) {
                windowBack();
                return;
            }
            if (!TextUtils.isEmpty(gongWenEntity.getLeaderid())) {
                windowBack();
                return;
            }
            if (gongWenEntity.getCid() != 0) {
                windowBack();
                return;
            }
            showQuitNoticeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        quitGongWenQianPiOperate(bundle);
    }

    private void quitQianPiJianFormEditMode() {
        gongWenDetailQianPiJianFragment.unLockDjContentView();
    }
}
