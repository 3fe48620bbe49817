/*
 * Builds a merged feedback document and opens it in GongWenNiGaoActivity. The entity, duty id and
 * base file name come from "bundle_info". It asks the server for feedback ids and downloads each
 * id's .aip file into the aip directory. When the number of finished downloads equals the number
 * of ids, it merges the base file with all downloads into a new timestamped file. The two download
 * counters are shared: the response handler sets the target and each download callback advances
 * the count. A failed download, a failed merge or an empty id list closes the activity with a
 * message.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import butterknife.ButterKnife;

import com.caltemex.showpdf.DJSOInterface;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.base.BaseActivity;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 合成反馈文件
 */

public class GongWenCombileFankuiAipActivity extends BaseActivity {
    private Context mContext;

    @Override
    public void initializeBefore() {
        // Kept so the callbacks below can use the activity for toasts, preferences and the next
        // intent.
        mContext= this;

        // requestWindowFeature only takes effect if called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    public void initializeAfter() {
        // The whole flow starts here; the layout has no bound views to prepare.
        getFanKuiInfo();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_combile_fankui_aip;
    }

    private void getFanKuiInfo(){
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // Without the entity no request is made; the error is shown but the activity stays open.
        NiGaoLiuChengEntity nigaoEntity = bundle.getParcelable("liuchengEntity");
        if (null==nigaoEntity){
            showToast(getString(R.string.data_error));
            return;
        }
        String dutiesId = bundle.getString("dutiesId");
        // This is the base document that the feedback files are merged into.
        File aipFile = FileUtil.handleAipFilePath(bundle.getString("aipName", ""));
        String userID = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).getGongWenFankuiInfo(userID, nigaoEntity.getId(), dutiesId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(gongWenResponseEntity -> {
                    String wenIds = gongWenResponseEntity.getFeedbackIds();
                    if (!TextUtils.isEmpty(wenIds)){
                        // A one-character id string such as "7" skips downloading and merging and
                        // opens the base file directly; "12,15" splits into two ids, and "12" has
                        // no comma and becomes a single id.
                        if (wenIds.length()==1){
                            openFaWenNiGao(nigaoEntity, aipFile, dutiesId);
                        }else{
                            // Sized for the no-comma case; split replaces the array when commas
                            // exist.
                            String ids[] = new String[1];
                            if (wenIds.contains(",")){
                                ids = wenIds.split(",");
                            } else {
                                ids[0] = wenIds;
                            }
                            // Set before any download starts, so each completion check compares
                            // against the full count.
                            mDownLoadCount = ids.length;
                            for (String id:ids) {
                                // Every download gets the same ids array, so whichever finishes
                                // last merges all of them.
                                downloadFankuiAip(nigaoEntity, ids, id, dutiesId, aipFile);
                            }
                        }
                    }else{
                        showStyleToast(getString(R.string.text_fankui_info_empty));
                        finish();
                    }
                }, thr -> {
                    if (thr instanceof ApiException) {
                        ApiException exception = (ApiException) thr;
                        Utils.showToast(mContext, exception.getDisplayMessage());
                    } else {
                        Utils.showToast(mContext, new Exception(thr).toString());
                    }
                });
    }

    /**
     * Neither counter is reset, so one merge run per activity instance is assumed.
     */
    private int mDownLoadCount;
    private int mDownLoadIndex=0;
    private void downloadFankuiAip(NiGaoLiuChengEntity nigaoEntity, String[] ids, String id, String dutiesId, File aipFile){
        final File file = PathUtil.getInstance().getAipPath();
        // Each feedback is stored as "<id>.aip"; combileAip rebuilds the same paths, so both names
        // must match.
        File nigaoAipFile = new File(file, id + ".aip");

        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("isold","");
        map.put("type","f_content");
        DownLoadUtils.downloadFile(map, nigaoAipFile, new BaseJsDownloadListener() {
            @Override
            public synchronized void onStartDownload(long length) {

            }

            @Override
            public synchronized void onByteWriten(long status) {

            }

            @Override
            public void onFail(String msg) {

            }
        }, "api/downloadAip.api", response -> {
            // With ids "12,15" the index becomes 1 and then 2, and only the second completion
            // triggers the merge.
            mDownLoadIndex ++;
            // 全部反馈下载完成后再合成
            if (mDownLoadIndex==mDownLoadCount){
                // A millisecond timestamp in the name keeps each merged file apart from earlier
                // ones.
                File fankuiAipFile = new File(file, FormatDateUtil.getNowDateByMsec() + "_combile" + ".aip");
                boolean ret = combileAip(ids, fankuiAipFile, aipFile);
                // If merging fails, nothing is opened; a message is shown and the activity closes.
                if (ret){
                    openFaWenNiGao(nigaoEntity, fankuiAipFile, dutiesId);
                } else {
                    showStyleToast(getString(R.string.data_error));
                    finish();
                }
            }
        }, thr -> {
            // Any failed download closes the activity, so the merge never runs on a partial set.
            if (thr instanceof ApiException){
                ApiException exception = (ApiException) thr;
                showStyleToast(exception.getDisplayMessage());
                finish();
            }else {
                showStyleToast("下载失败");
                finish();
            }
        });
    }

    private void openFaWenNiGao(NiGaoLiuChengEntity nigaoEntity, File fankuiAipFile, String dutiesId){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 35);
        bundle.putParcelable("fenleientity", nigaoEntity);
        // If no file is given, the "aipname" key is left out of the bundle.
        if (fankuiAipFile!=null){
            bundle.putString("aipname", fankuiAipFile.getName());
        }
        bundle.putString("dutiesidold", dutiesId);
        intent.putExtra("bundle_info" ,bundle);
        intent.setClass(mContext,GongWenNiGaoActivity.class);
        startActivity(intent);

        // Finishing removes this screen, so going back from the opened document does not return
        // here.
        finish();
    }

    private boolean combileAip(String[] dids, File newFile, File aipFile){
        try {
            File file_demo = PathUtil.getInstance().getAipPath();
            File file_fonts = PathUtil.getInstance().getFontsPath();

            List<String> files = new ArrayList<>();
            // The base file is listed first, followed by the downloaded files in the order the
            // server returned the ids.
            files.add(aipFile.getPath());
            for (String id : dids) {
                File file = new File(file_demo, id + ".aip");
                files.add(file.getPath());
            }
            DJSOInterface michaelJsonInterface = new DJSOInterface();
            // mergeFile's result is returned as is; an IOException yields false, and the caller
            // then shows an error and closes.
            return michaelJsonInterface.mergeFile(files, newFile.getPath(), file_fonts.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
