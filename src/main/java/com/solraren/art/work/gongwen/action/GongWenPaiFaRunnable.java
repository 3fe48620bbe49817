/*
 * Runs a chain of dependent server requests that distribute one document record. It first computes
 * MD5 digests of the body and attachment files under the AIP directory, then uploads those files,
 * then posts their titles and digests, and finally calls the distribute or the reverse-linkage
 * endpoint according to action_type. Each request starts only from the success subscriber of the
 * one before, so the order is fixed. Every step reads and writes the same GongWenEntity, so the
 * digests set at the start reach every later form. A failure at any step stops the chain, goes to
 * the callback's onError and is posted as a system log through distributeFailure.
 */
package com.solraren.art.work.gongwen.action;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.tools.MD5;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.base.BaseApplication;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.lib.saitronlib.AppUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Meant to be run once per record: run() starts the chain and returns, and the later steps
 * continue from the request subscribers.
 */
public class GongWenPaiFaRunnable implements Runnable{

    /**
     * Shared by every step and changed along the way: the MD5 fields and the title fields are
     * written here before the later forms read them.
     */
    private final GongWenEntity gongWenEntity;
    /**
     * Receives a status message at the start, then either onSuccess after the final request or
     * onError from whichever step failed.
     */
    private final GongWenPaiFaCallBack mCallBack;

    public GongWenPaiFaRunnable(GongWenEntity gongWenEntity, GongWenPaiFaCallBack callBack) {
        this.gongWenEntity = gongWenEntity;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        // The status is reported on the thread that executes run(), before any file is read.
        mCallBack.onStatusChanged(R.string.distribute_paifa);
        uploadFile();
    }

    /**
     * Builds both paths under getAipPath(), stores digests of the files that exist on the entity,
     * and hands off to uploadaip; an MD5 failure ends the chain here.
     */
    private void uploadFile() {

        File bodyFile;
        if(!TextUtils.isEmpty(gongWenEntity.getBiaotiZhengWen())){
            bodyFile = new File(PathUtil.getInstance().getAipPath() + File.separator + gongWenEntity.getBiaotiZhengWen());
        }else{
            // An empty path never exists, so with no body title the body part and its digest are
            // skipped later on.
            bodyFile = new File("");
        }
        // This path has no empty check, so a null attachment title is joined as the text "null",
        // and the file is used only if such a file exists.
        File attachfile = new File(PathUtil.getInstance().getAipPath() + File.separator + gongWenEntity.getBiaotiJian());
        // A failed MD5 is reported through mCallBack and the upload does not go ahead.
        try {
            // The digest fields are written only for files that exist, so a missing file leaves
            // whatever value the entity already held.
            if (bodyFile.exists()) {
                String zhengwen_md5 = MD5.getInstance().getFileMd5(bodyFile.getPath());
                gongWenEntity.setZhengwen_md5(zhengwen_md5);
            }
            if (attachfile.exists()) {
                String attachfile_md5 = MD5.getInstance().getFileMd5(attachfile.getPath());
                gongWenEntity.setJian_md5(attachfile_md5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // onError touches the caller's dialog and toasts, so it runs on the main thread like
            // the request callbacks below.
            AndroidSchedulers.mainThread().scheduleDirect(() -> mCallBack.onError(e));
            // Queues the failure log request. The return keeps the upload from starting with
            // incomplete digests.
            distributeFailure(R.string.distribute_upload_file_failed,e.toString());
            return;
        }
        // The titles are passed through so that uploadaip can write them back in normalized form.
        uploadaip(bodyFile, attachfile, gongWenEntity.getBiaotiJian(),gongWenEntity.getBiaotiZhengWen());
    }

    private void uploadaip(File bodyFile, File attachFile, String biaotiJian, String biaotiZhengWen) {
        // A null body title becomes "", which lets uploadFileResult call contains() on it without
        // a null check; the attachment title is stored as it is and may stay null.
        gongWenEntity.setBiaotiZhengWen(biaotiZhengWen==null?"":biaotiZhengWen);
        gongWenEntity.setBiaotiJian(biaotiJian);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each existing file adds three parts: name, digest and content. At least one of the two
        // files has to exist, because OkHttp's build() throws IllegalStateException for a
        // multipart body with no parts.
        if (bodyFile != null && bodyFile.exists()) {

            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), bodyFile);
            builder.addFormDataPart("aipFileName", bodyFile.getName());
            builder.addFormDataPart("zhengwenMd5", gongWenEntity.getZhengwen_md5());
            builder.addFormDataPart("aipFile", bodyFile.getName(), requestFile);
        }

        if (attachFile != null && attachFile.exists()) {
            // 创建 RequestBody，用于封装构建RequestBody
            RequestBody attach = RequestBody.create(MediaType.parse("application/octet-stream"), attachFile);
            builder.addFormDataPart("qianaipFileName", attachFile.getName());
            builder.addFormDataPart("qianMd5", gongWenEntity.getJian_md5());
            builder.addFormDataPart("qianaipFile", attachFile.getName(), attach);
        }

        ServerApi api = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        // This endpoint gets a full URL built from OA_SERVER_URL, while the paifa and niGaoPaifa
        // calls below take their paths from ServerApi itself.
        String server_url = ServerConfig.OA_SERVER_URL+"api/uploadFileApi.api";
        // The response body is ignored; reaching the success subscriber is enough to move on to
        // posting the titles and digests.
        api.uploadFileForm(server_url,builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(file -> {
                    // 接口请求成功
                    uploadFileResult();

                }, e -> {
                    // An ApiException goes to onError as it is and supplies its display message to
                    // the log; any other Throwable is wrapped in an Exception, because onError
                    // takes an Exception.
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        mCallBack.onError(exception);
                        distributeFailure(R.string.distribute_upload_file_failed,exception.getDisplayMessage());
                    } else {
                        e.printStackTrace();
                        mCallBack.onError(new Exception(e));
                        distributeFailure(R.string.distribute_upload_file_failed,e.toString());
                    }
                });
    }

    /**
     * Sends only the file name part of each title. For example "docs/a.aip" has its last "/" at
     * index 4, so substring(5) gives "a.aip".
     */
    private void uploadFileResult() {
        String zhengwen_fname = gongWenEntity.getBiaotiZhengWen();
        // The body title cannot be null here, because uploadaip replaced null with "".
        if(zhengwen_fname.contains("/")){
            zhengwen_fname = zhengwen_fname.substring(zhengwen_fname.lastIndexOf("/")+1);
        }
        String attach_fname = gongWenEntity.getBiaotiJian();
        // The attachment title may still be null, so it is checked before contains().
        if(null!=attach_fname&&attach_fname.contains("/")){
            attach_fname = attach_fname.substring(attach_fname.lastIndexOf("/")+1);
        }

        ServerApi apis = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        String apiServer = ServerConfig.OA_SERVER_URL;

        MultipartBody.Builder uploadSqlBuilder = new MultipartBody.Builder();
        uploadSqlBuilder.setType(MultipartBody.FORM);

        uploadSqlBuilder.addFormDataPart("userid", gongWenEntity.getUserid());
        uploadSqlBuilder.addFormDataPart("gw.f_wenjianbiaoti", zhengwen_fname);
        // A missing attachment title is sent as an empty field.
        uploadSqlBuilder.addFormDataPart("gw.f_jianbiaoti", attach_fname==null?"":attach_fname);
        // The digests go in the word_content and jian_content fields, and a digest that was never
        // computed is sent as "".
        uploadSqlBuilder.addFormDataPart("gw.word_content", gongWenEntity.getZhengwen_md5()!=null ? gongWenEntity.getZhengwen_md5():"");
        uploadSqlBuilder.addFormDataPart("gw.dutiesid", gongWenEntity.getDuties_id());
        uploadSqlBuilder.addFormDataPart("gw.jian_content", gongWenEntity.getJian_md5()!=null ? gongWenEntity.getJian_md5():"");

        apis.exeUploadFileSql(apiServer+"api/uploadFileSqlApi.api",
                uploadSqlBuilder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(paifa -> {
                    // 接口请求成功
                    if(gongWenEntity.getAction_type()==17){
                        //上传附件成功后执行派发操作
                        distribute();
                    }
                    // The two action types are tested separately. For any other action_type the
                    // chain ends after this request, and neither onSuccess nor onError is called.
                    if(gongWenEntity.getAction_type()==34){
                        //上传附件成功后执行逆高联动
                        niGaoFaWen();
                    }

                }, e -> {
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        mCallBack.onError(exception);
                        distributeFailure(R.string.distribute_paifa_update_sql_failed,exception.getDisplayMessage());
                    } else {
                        e.printStackTrace();
                        mCallBack.onError(new Exception(e));
                        distributeFailure(R.string.distribute_paifa_update_sql_failed,e.toString());
                    }
                });
    }

    /**
     * Final step for action type 34: sends the flow and routing fields of the record, with nulls
     * replaced by "" and actionRun defaulting to "1".
     */
    private void niGaoFaWen() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The same media type as MultipartBody.FORM, which the earlier builders use.
        builder.setType(MediaType.get("multipart/form-data"));
        builder.addFormDataPart("duties.actionRun",gongWenEntity.getActionRun()==null ? "1" : gongWenEntity.getActionRun());
        builder.addFormDataPart("duties.formitemid", gongWenEntity.getForm_item_id() == null ? "" : gongWenEntity.getForm_item_id());
        builder.addFormDataPart("duties.defaultPersonType",gongWenEntity.getDefaultpersontype()==null ? "" :gongWenEntity.getDefaultpersontype());
        builder.addFormDataPart("duties.nextDealPerson", gongWenEntity.getNextDealPerson()==null ? "":gongWenEntity.getNextDealPerson());
        builder.addFormDataPart("userid",gongWenEntity.getUserid());
        builder.addFormDataPart("duties.flowandperson",gongWenEntity.getFlowandperson() == null ? "":gongWenEntity.getFlowandperson());
        builder.addFormDataPart("isshouwen",gongWenEntity.getIsshouwen() == null ? "":gongWenEntity.getIsshouwen());
        // The same isshouwen value is sent both with and without the "duties." prefix.
        builder.addFormDataPart("duties.isshouwen",gongWenEntity.getIsshouwen()==null ? "":gongWenEntity.getIsshouwen());
        builder.addFormDataPart("ishaveqian",String.valueOf(gongWenEntity.getIshaveqian()));
        builder.addFormDataPart("duties.isFeedBack", String.valueOf(gongWenEntity.getIs_feedback()));
        // The key duties.isFeedBackDate is added twice, here from dispense_time and again below
        // from feedBackDate; multipart keeps both parts, in this order.
        builder.addFormDataPart("duties.isFeedBackDate",gongWenEntity.getDispense_time() == null ? "" : gongWenEntity.getDispense_time());
        builder.addFormDataPart("dutieFilesId",gongWenEntity.getDutieFilesId() == null ? "" : gongWenEntity.getDutieFilesId());
        builder.addFormDataPart("dutiesidold",gongWenEntity.getDutiesidold() == null ? "" : gongWenEntity.getDutiesidold());
        builder.addFormDataPart("isChangeState", String.valueOf(gongWenEntity.getIsChangeState()));
        builder.addFormDataPart("urgent","" +gongWenEntity.getUrgent() );
        builder.addFormDataPart("duties.isFeedBackDate",gongWenEntity.getFeedBackDate() == null ? "" : gongWenEntity.getFeedBackDate());
        // Unlike the title form, these carry the stored titles unchanged, path prefix included.
        // The unprefixed f_wenjianbiaoti below carries getBiaoti() instead.
        builder.addFormDataPart("duties.f_wenjianbiaoti", gongWenEntity.getBiaotiZhengWen());
        builder.addFormDataPart("duties.f_jianbiaoti", gongWenEntity.getBiaotiJian());
        builder.addFormDataPart("duties.zhengwen_md5", gongWenEntity.getZhengwen_md5()==null ? "":gongWenEntity.getZhengwen_md5());
        builder.addFormDataPart("duties.nextpasstype",gongWenEntity.getNextpasstype() == null ? "" : gongWenEntity.getNextpasstype());
        builder.addFormDataPart("duties.jian_md5",gongWenEntity.getJian_md5()==null ? "":gongWenEntity.getJian_md5());
        builder.addFormDataPart("dispenseid", gongWenEntity.getDispense_id() == null ? "" : gongWenEntity.getDispense_id());
        // Unlike most fields here, duties id is passed with no null fallback.
        builder.addFormDataPart("duties.id",gongWenEntity.getDuties_id() );
        builder.addFormDataPart("duties.formid",gongWenEntity.getForm_id() == null ? "" : gongWenEntity.getForm_id());
        builder.addFormDataPart("duties.flowId", gongWenEntity.getFlow_id()==null ? "" : gongWenEntity.getFlow_id());
        builder.addFormDataPart("duties.fnextline", gongWenEntity.getFnextline()==null ? "" : gongWenEntity.getFnextline());
        builder.addFormDataPart("jsonData",gongWenEntity.getJsonData()==null ? "" : gongWenEntity.getJsonData());
        builder.addFormDataPart("f_wenjianbiaoti",gongWenEntity.getBiaoti()==null ? "" : gongWenEntity.getBiaoti() );
        builder.addFormDataPart("f_mimidengji",gongWenEntity.getMiji()==null ? "" : gongWenEntity.getMiji() );
        builder.addFormDataPart("conferenceId", gongWenEntity.getConferenceId() == null ? "" : gongWenEntity.getConferenceId());
        builder.addFormDataPart("approve",gongWenEntity.getApprove()!= null ? gongWenEntity.getApprove() : "");

        // Only this success and the one in distribute() report completion through onSuccess, with
        // the updated entity.
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .niGaoPaifa(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(paifa -> {
                    // 接口请求成功
                    mCallBack.onSuccess(gongWenEntity);
                }, e -> {
                    // Errors are handled the same way as in the earlier steps, but logged under
                    // the reverse-linkage failure label.
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        mCallBack.onError(exception);
                        distributeFailure(R.string.distribute_nigao_paifa_failed,exception.getDisplayMessage());
                    } else {
                        e.printStackTrace();
                        mCallBack.onError(new Exception(e));
                        distributeFailure(R.string.distribute_nigao_paifa_failed,e.toString());
                    }
                });
    }


    /**
     * 调用派发的具体接口
     */
    private void distribute(){
        // Final step for action type 17. It shares most fields with niGaoFaWen but differs in a
        // few, as noted below.
        MultipartBody.Builder builders = new MultipartBody.Builder();
        builders.setType(MediaType.get("multipart/form-data"));
        builders.addFormDataPart("userid",gongWenEntity.getUserid());
        // Here actionRun has no "1" default, and flowandperson is sent both with and without the
        // "duties." prefix.
        builders.addFormDataPart("duties.actionRun",gongWenEntity.getActionRun());
        builders.addFormDataPart("isshouwen",gongWenEntity.getIsshouwen() == null ? "":gongWenEntity.getIsshouwen());
        builders.addFormDataPart("duties.isshouwen",gongWenEntity.getIsshouwen()==null ? "":gongWenEntity.getIsshouwen());
        builders.addFormDataPart("flowandperson",gongWenEntity.getFlowandperson() == null ? "":gongWenEntity.getFlowandperson());
        builders.addFormDataPart("duties.flowandperson",gongWenEntity.getFlowandperson() == null ? "":gongWenEntity.getFlowandperson());
        builders.addFormDataPart("duties.f_wenjianbiaoti", gongWenEntity.getBiaotiZhengWen());
        builders.addFormDataPart("duties.f_jianbiaoti", gongWenEntity.getBiaotiJian());
        builders.addFormDataPart("duties.zhengwen_md5", gongWenEntity.getZhengwen_md5()==null ? "":gongWenEntity.getZhengwen_md5());
        builders.addFormDataPart("duties.jian_md5", gongWenEntity.getJian_md5()==null ? "":gongWenEntity.getJian_md5());
        builders.addFormDataPart("duties.nextpasstype",gongWenEntity.getNextpasstype() == null ? "" : gongWenEntity.getNextpasstype());
        builders.addFormDataPart("dutieFilesId", gongWenEntity.getDutieFilesId() == null ? "" : gongWenEntity.getDutieFilesId());

        // delDutieFilesId is sent only by this request.
        builders.addFormDataPart("delDutieFilesId", gongWenEntity.getDelDutieFilesId() == null ? "" : gongWenEntity.getDelDutieFilesId());
        builders.addFormDataPart("urgent", "" + gongWenEntity.getUrgent());
        builders.addFormDataPart("duties.isFeedBackDate", gongWenEntity.getFeedBackDate() == null ? "" : gongWenEntity.getFeedBackDate());
        // The record's duties id goes in duties.dutiesid, while duties.id below takes getId(),
        // which differs from niGaoFaWen.
        builders.addFormDataPart("duties.dutiesid", gongWenEntity.getDuties_id());
        builders.addFormDataPart("duties.f_bohui", gongWenEntity.getBohui() == null ? "" : gongWenEntity.getBohui());
        builders.addFormDataPart("duties.id",gongWenEntity.getId()== null? "" :gongWenEntity.getId());
        builders.addFormDataPart("duties.fstepid",gongWenEntity.getStep_id()== null? "" :gongWenEntity.getStep_id());
        builders.addFormDataPart("ishaveqian", String.valueOf(gongWenEntity.getIshaveqian()));
        builders.addFormDataPart("duties.isFeedBack",String.valueOf(gongWenEntity.getIs_feedback()));
        builders.addFormDataPart("duties.formid",gongWenEntity.getForm_id()==null ? "" : gongWenEntity.getForm_id());
        builders.addFormDataPart("duties.formitemid", gongWenEntity.getForm_item_id() == null ? "" : gongWenEntity.getForm_item_id());
        // flowId is passed with no null fallback here, unlike in niGaoFaWen.
        builders.addFormDataPart("duties.flowId", gongWenEntity.getFlow_id());
        builders.addFormDataPart("duties.defaultPersonType",gongWenEntity.getDefaultpersontype()==null ? "" :gongWenEntity.getDefaultpersontype());
        builders.addFormDataPart("duties.nextDealPerson", gongWenEntity.getNextDealPerson()==null ? "":gongWenEntity.getNextDealPerson());
        builders.addFormDataPart("duties.fnextline", gongWenEntity.getFnextline()==null ? "" : gongWenEntity.getFnextline());
        builders.addFormDataPart("f_wenjianbiaoti",gongWenEntity.getBiaoti() != null ? gongWenEntity.getBiaoti() : "");

        ServerApi service = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);

        // paifa() takes its path from ServerApi, so no URL is built here.
        service.paifa(builders.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(paifa -> {
                    // 接口请求成功
                    mCallBack.onSuccess(gongWenEntity);
                }, e -> {
                    // Failures are logged under the distribute failure label and reported to the
                    // callback, as in the other steps.
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        mCallBack.onError(exception);
                        distributeFailure(R.string.distribute_paifa_fail,exception.getDisplayMessage());
                    } else {
                        e.printStackTrace();
                        mCallBack.onError(new Exception(e));
                        distributeFailure(R.string.distribute_paifa_fail,e.toString());
                    }
                });
    }

    /**
     * Posts a failure record to the server's system log, named with the logged-in user from
     * SpUtil. It reads the application context, so it does not depend on any Activity.
     */
    private void distributeFailure(int stringId,String failMsg) {
        Context context = BaseApplication.getContext();
        String logMsgId = SpUtil.getinstance(context).getUserId();
        String userName=SpUtil.getinstance(context).getLoginUserName();
        // The label and the message are joined with no separator: label "X" and message "timeout"
        // give "Xtimeout".
        String contentMsg = context.getString(stringId)+failMsg;

        // Device model and app version are added so the log entry shows which install failed.
        String model = Utils.getDeviceInfo(context);
        String version = AppUtil.getVersionName(context);
        ServerApi dbService = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        //派发失败日志
        MultipartBody.Builder dbBuilder = new MultipartBody.Builder();

        dbBuilder.setType(MultipartBody.FORM);
        dbBuilder.addFormDataPart("systemLog.person", userName);
        dbBuilder.addFormDataPart("systemLog.personId", logMsgId);
        dbBuilder.addFormDataPart("systemLog.operation", contentMsg);
        dbBuilder.addFormDataPart("systemLog.systemmodel",model);
        dbBuilder.addFormDataPart("systemLog.systemversion",version);

        // Without handleResult, server-side error codes are not checked. Both subscribers are
        // empty, so a failed log post does not start another log or reach the callback.
        dbService.postSystemLog(dbBuilder.build())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {

                }, e -> {

                });
    }
}
