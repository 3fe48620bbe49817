/*
 * Shows a document file in a MyDjContentView and handles page navigation, saving to files, and a
 * periodic backup of unsaved nodes into SpUtil preferences. Setup runs in two steps: initialize
 * stores the context and creates a single-thread scheduled executor, then createView binds views
 * with ButterKnife and applies display settings. openAip records the file name, checks whether a
 * backup exists under a key built from the entity's duties id, and opens the file. The view
 * reports back through MyHandler, which, after a successful open, restores backed-up nodes,
 * updates the page label and starts the backup timer. deleteBackUpNodes and closeBackUpTimer wind
 * that backup down.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.base.BaseFragment;
import com.solraren.util.PathUtil;
import com.solraren.widget.MyDjContentView;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ScreenUtil;
import com.saitron.art.R;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GongWenDetailZhengWenFragment extends BaseFragment {
    /**
     * Set true by MyHandler when message code 10001 arrives with arg1 equal to 1; nothing in this
     * class sets it back to false.
     */
    public boolean isOpenOk;
    /**
     * Captured from judgeBackupFileAndOpen in openAip; MyHandler reads it after the open to decide
     * whether to paste backed-up nodes.
     */
    private boolean openBackupNodes = false;
    @BindView(R.id.DjContentView_gongwen_detail_zhengwen_content)
    MyDjContentView djContentView;
    @BindView(R.id.tv_yeshu)
    TextView tvYeshu;
    @BindView(R.id.textView_open_aip_failed)
    TextView textViewOpenAipFailed;
    private Context mContext;
    private String aipName;
    /**
     * Created in initialize. After closeBackUpTimer shuts it down it is not recreated, so
     * startBackUpTimer then schedules nothing.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private Unbinder unbinder;

    public void hideDjContentView() {
        if (djContentView != null) {
            djContentView.setVisibility(View.GONE);
        }
    }

    public void showDjContentView() {
        if (djContentView != null) {
            djContentView.setVisibility(View.VISIBLE);
        }
    }

    public void freshDjContentView() {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();
        // Runs 200 ms later on the thread that made this Handler, and does nothing if the view has
        // been unbound by then.
        handler.postDelayed(() -> {
            if (djContentView != null) {
                djContentView.freshPDF();
            }
        }, 200);
    }

    public void setDjViewCurrAction(int currAction) {
        if (djContentView != null) {
            djContentView.setCurrAction(currAction);
        }
    }

    /**
     * shutdown stops further runs of the periodic backup task; the executor cannot be started
     * again afterward.
     */
    public void closeBackUpTimer() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }
    }

    public void startBackUpTimer() {
        // Requires initialize to have run first, since the executor is created there.
        if (!mScheduledExecutorService.isShutdown()) {
            // Runs at once and then every 20000 ms on the executor's thread. It writes the view's
            // nodes to preferences only while isSaved() returns 0.
            mScheduledExecutorService.scheduleAtFixedRate(() -> {
                // Reads the field once into a local so the null check and the calls below use the
                // same reference, even if unbind clears the field on the main thread meanwhile.
                MyDjContentView contentView = djContentView;
                if (contentView != null && contentView.isSaved() == 0) {
                    String nodes = contentView.getNodes();
                    Bundle args = getArguments();
                    if (args != null) {
                        GongWenEntity gongWenEntity = args.getParcelable("gongwenentity");
                        if (gongWenEntity != null) {
                            String setID = gongWenEntity.getDuties_id();
                            // The key is "Nodes_" + duties id + "0", so duties id 42 gives
                            // "Nodes_420". deleteBackUpNodes, judgeBackupFileAndOpen and MyHandler
                            // build the same key, so all four must change together.
                            SpUtil.getinstance(mContext).putString("Nodes_" + setID + "0", nodes);
                        }
                    }
                }
            }, 0, 20000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * If a backup string exists, the document is first saved with isDeleteNodes true, and only
     * then is the preference key removed. With no backup, nothing is saved.
     */
    public void deleteBackUpNodes() {
        Bundle args = getArguments();
        if (args != null) {
            GongWenEntity gongWenEntity = args.getParcelable("gongwenentity");
            if (gongWenEntity != null) {
                String setID = gongWenEntity.getDuties_id();
                String strNodes = SpUtil.getinstance(mContext).getString("Nodes_" + setID + "0", "");
                if (!TextUtils.isEmpty(strNodes)) {
                    saveAiptoFile(true);
                    SpUtil.getinstance(mContext).removeKey("Nodes_" + setID + "0");
                }
            }
        }
    }

    /**
     * Switches the view to action 4 before setting finger writing. djContentView is used here
     * without a null check, so call this only while the view is bound.
     */
    public void setUseFingerWrite(boolean value) {
        setDjViewCurrAction(4);
        djContentView.setUseFingerWrite(value);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_zhengwen;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // getActivity() is stored once; later preference reads and dialog creation all use this
        // context.
        mContext = getActivity();
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("art-pool-%d").build();
        // The single core thread runs backup ticks one at a time; ThreadFactoryBuilder names its
        // threads art-pool-0, art-pool-1 and so on.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, threadFactory);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields stay null until this runs, which is why several public methods
        // check djContentView for null. unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (djContentView != null) {
            djContentView.setZOrderMediaOverlay(true);
            djContentView.setLoadPrompt("");
            // Full-screen browsing stays off when the preference was never written.
            boolean fullScreenEnable = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
            djContentView.setFullScreenBrowse(fullScreenEnable);
        }
    }

    @OnClick({R.id.tv_yeshu, R.id.tv_shouye, R.id.tv_xiayiye, R.id.tv_shangyiye, R.id.tv_moye})
    public void onClick(View view) {
        // Each navigation branch refreshes the page label right after moving. tv_yeshu instead
        // opens a dialog that refreshes the label only on a valid entry.
        switch (view.getId()) {
            case R.id.tv_yeshu:
                showInputPageIndexDialog();
                break;
            case R.id.tv_shouye:
                gotopage(1);
                setPageInfo();
                break;
            case R.id.tv_xiayiye:
                nextpage();
                setPageInfo();
                break;
            case R.id.tv_shangyiye:
                prepage();
                setPageInfo();
                break;
            case R.id.tv_moye:
                lastpage();
                setPageInfo();
                break;
            default:
                break;
        }
    }

    private void showInputPageIndexDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_input_page_index, null);
        TextView textViewOK = dialogView.findViewById(R.id.textView_common_dialog_button_ok);
        TextView textViewCancel = dialogView.findViewById(R.id.textView_common_dialog_button_cancel);

        EditText editTextIndex = dialogView.findViewById(R.id.et_page_index);

        textViewOK.setOnClickListener((View view) -> {
            try {
                // Empty or non-numeric input throws NumberFormatException, which is only printed,
                // and the dialog stays open. Numbers outside 1..getTotalPage() show a toast: with
                // 10 pages, 0 or 11 is refused, while 5 jumps to page 5 and closes the dialog.
                int index = Integer.parseInt(editTextIndex.getText().toString().trim());
                if (index > getTotalPage() || index < 1) {
                    showStyleToast(getString(R.string.input_valid_pageindex));
                } else {
                    gotopage(index);
                    setPageInfo();
                    dialog.dismiss();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });

        textViewCancel.setOnClickListener((View view) -> dialog.dismiss());

        dialog.show();
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        int scrWidth = ScreenUtil.getScreenWidth(mContext);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is three quarters of the screen, with integer division applied before multiplying:
        // a 1080-pixel screen gives 1080 / 4 * 3 = 810.
        lp.width = (scrWidth / 4) * 3;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//动态修改对话框大小加上
        dialog.onWindowAttributesChanged(lp); //动态修改对话框大小加上这句
        // Touches outside the dialog do not dismiss it, so it closes only through its own buttons
        // or a valid entry.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 上一页
     */
    public void prepage() {
        // changePage takes a relative offset: -1 here and 1 in nextpage. No refresh is scheduled
        // after either call.
        djContentView.changePage(-1);
    }

    /**
     * 下一页
     */
    public void nextpage() {
        djContentView.changePage(1);
    }

    /**
     * gt页
     */
    public void gotopage(int gtpage) {
        //判断是否超过总页数
        if (gtpage <= djContentView.getPageCount()) {
            // Callers pass 1-based page numbers, but the view's gotoPage takes a 0-based index, so
            // page 3 becomes index 2. A page above getPageCount() is ignored and nothing is
            // refreshed.
            djContentView.gotoPage(gtpage - 1);
            freshDjContentView();
        }
    }

    public int getTotalPage() {
        return djContentView.getPageCount();
    }

    public int getCurrentPage() {
        // getCurrPage is 0-based, so index 0 is reported as page 1, which matches gotopage's
        // numbering.
        return djContentView.getCurrPage() + 1;
    }

    /**
     * 末页
     */
    public void lastpage() {
        // Goes to index pagecount - 1; unlike gotopage, it schedules no refresh.
        final int pagecount = djContentView.getPageCount();
        djContentView.gotoPage(pagecount - 1);
    }

    private void setPageInfo() {
        // Formats R.string.yeshu with the 1-based current page and the total page count; tvYeshu
        // must be bound.
        tvYeshu.setText(getString(R.string.yeshu, getCurrentPage(), getTotalPage()));
    }

    public void saveAiptoFile(boolean isDeleteNodes) {
        // Saves into the AIP directory under the name recorded by openAip. isDeleteNodes reaches
        // saveFileEx as 1 for true and 0 for false.
        String strSavePath = PathUtil.getInstance().getAipPath() + File.separator + aipName;
        final File tempTxtFile = new File(strSavePath);
        int nFile = djContentView.saveFileEx(tempTxtFile.toString(), isDeleteNodes ? 1 : 0);
        // A result of 1 only produces a log line; any other result is dropped without notice.
        if (nFile == 1) {
            Logger.d("GongWenDetailZhengWen", "content save success");
        }
    }

    /**
     * Same save as above but to a path the caller gives, returning saveFileEx's result so the
     * caller can check for 1.
     */
    public int saveAiptoFile(String strSavePath,boolean isDeleteNodes) {
        final File tempTxtFile = new File(strSavePath);
        int nFile = djContentView.saveFileEx(tempTxtFile.toString(), isDeleteNodes ? 1 : 0);
        if (nFile == 1) {
            Logger.d("GongWenDetailZhengWen", "content save success");
        }
        return  nFile;
    }

    /**
     * 保存待发文
     */
    public void savePaiFaAiptoFile(String aipFileName,boolean isDeleteNodes) {
        // Uses the caller's file name instead of aipName and discards saveFileEx's result.
        String strSavePath = PathUtil.getInstance().getAipPath() + File.separator + aipFileName;
        final File tempTxtFile = new File(strSavePath);
        djContentView.saveFileEx(tempTxtFile.toString(), isDeleteNodes ? 1 : 0);
    }

    public String getAipName() {
        return aipName;
    }

    public void openAip(File aipFile, int currAction) {
        // aipName must be set before any later save, and the backup check must run before the open
        // so MyHandler knows whether to restore nodes once opening succeeds.
        aipName = aipFile.getName();
        openBackupNodes = judgeBackupFileAndOpen();
        openAipFile(aipFile, currAction);
    }

    private void openAipFile(File aipFile, int currAction) {
        if (djContentView != null) {
            djContentView.setValue("DEL_FORCETYPE_VALUE", "8192");
            djContentView.setValue("ADD_FORCETYPE_VALUE4", "256");
            String strKey = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
            // verifyUc runs only when the stored CALTEMEX_SIGNSET value is empty or one character
            // long.
            if (TextUtils.isEmpty(strKey) || strKey.length() == 1) {
                djContentView.verifyUc("YOUR_CALTEMEX_LICENSE_KEY");
            }
            // Installed before openTempFile so that messages the view sends about the opened file
            // reach MyHandler.
            djContentView.setMyhandler(new MyHandler());
            String fontPath = PathUtil.getInstance().getFontsPath().getPath() + File.separator;
            djContentView.setValue("SET_FONTFILES_PATH", fontPath);//设置笔记字体
            djContentView.setCurrAction(currAction);
            djContentView.openTempFile(aipFile.getPath());
            // Login name and type come from preferences, with the type defaulting to 2. A stored
            // sign-set value containing HWSEALDEMO replaces both: the value itself becomes the
            // name and the type becomes 4.
            String userName = SpUtil.getinstance(mContext).getUserName();
            int userType = SpUtil.getinstance(mContext).getInt("USERTYPE", 2);
            if (!TextUtils.isEmpty(strKey) && strKey.contains("HWSEALDEMO")) {
                userName = strKey;
                userType = 4;
            }
            djContentView.login(userName, userType, "");
            // After login the view starts with finger writing off and with the pen width and color
            // saved in preferences.
            djContentView.setUseFingerWrite(false);
            int color = SpUtil.getinstance(getActivity()).getBiJiColor();
            int penWidth = SpUtil.getinstance(getActivity()).getBiJiWidth();
            djContentView.setPenAttr(penWidth, color);//画笔属性：画笔宽度，画笔颜色
        }
    }

    /**
     * Only checks for a backup; it opens nothing. Returns true when the string stored under the
     * entity's key is non-empty, and false when the arguments, the entity or the string is missing
     * or empty.
     */
    public boolean judgeBackupFileAndOpen() {
        String strNodes = null;
        boolean isHasBackupNodes = false;
        Bundle args = getArguments();
        if (args != null) {
            GongWenEntity gongWenEntity = args.getParcelable("gongwenentity");
            if (gongWenEntity != null) {
                String setID = gongWenEntity.getDuties_id();
                strNodes = SpUtil.getinstance(mContext).getString("Nodes_" + setID + "0", "");
            }
        }
        if (strNodes != null && !TextUtils.isEmpty(strNodes)) {
            isHasBackupNodes = true;
        }
        return isHasBackupNodes;
    }

    /**
     * Reapplies the pen width and color saved in preferences; djContentView must be bound.
     */
    public void setDjContentViewPenProp() {
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int penWidth = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(penWidth, color);//画笔属性：画笔宽度，画笔颜色
    }

    /**
     * Saves through the view and then releases its resources; does nothing once the view is
     * unbound.
     */
    public void disposeControl() {
        if (djContentView != null) {
            djContentView.saveFile("");
            djContentView.disposeResource();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the backup task, freshDjContentView and the other
        // null-checking methods then skip their work.
        unbinder.unbind();
    }

    /**
     * Non-static inner Handler created in openAipFile on the calling thread; it reads and writes
     * the fragment's fields directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 10001:
                    // Only arg1 equal to 1 counts as success; any other value leaves isOpenOk
                    // unchanged and starts no timer.
                    if (message.arg1 == 1) {//OK
                        isOpenOk = true;
                        // Hides whichever loading indicator the host activity type uses; any other
                        // host gets no call.
                        if (mContext instanceof GongWenDetailActivity) {
                            ((GongWenDetailActivity) mContext).dismissLoadingDialog();
                        } else if (mContext instanceof LaiWenDengJiDetailActivity) {
                            ((LaiWenDengJiDetailActivity) mContext).hideCustomMaskLoadingView();
                        }
                        // Re-reads the backup under the same key and pastes it into the opened
                        // document, then schedules a redraw. ADD_FORCETYPE_VALUE6 is applied
                        // whenever a backup was found at open time, even if the string read now is
                        // empty.
                        if (openBackupNodes) {
                            String strNodes = "";
                            Bundle args = getArguments();
                            if (args != null) {
                                GongWenEntity gongWenEntity = args.getParcelable("gongwenentity");
                                if (gongWenEntity != null) {
                                    String setID = gongWenEntity.getDuties_id();
                                    strNodes = SpUtil.getinstance(mContext).getString("Nodes_" + setID + "0", "");
                                }
                            }
                            if (djContentView != null) {
                                djContentView.setValue("ADD_FORCETYPE_VALUE6", "2048");
                                if (!TextUtils.isEmpty(strNodes)) {
                                    djContentView.pasteNodes(strNodes);
                                    freshDjContentView();
                                }
                            }
                        }
                        setPageInfo();
                        // Backups begin only after a successful open, so they run against a fully
                        // loaded document.
                        startBackUpTimer();
                    }
                    break;
                case 10006:
                    // Code 10006 logs arg1 and refreshes the page label only when hosted by
                    // GongWenDetailActivity; any other message code is ignored.
                    if (mContext instanceof GongWenDetailActivity) {
                        Logger.e("GongWenDetailZhengWen", message.arg1 + "公文");
                        setPageInfo();
                    }
                    break;
            }
        }
    }
}
