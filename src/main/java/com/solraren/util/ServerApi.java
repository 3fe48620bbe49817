/*
 * Declares the Retrofit endpoints for the OA back end: login and session, contacts, document-flow
 * lists and details, dispatch and sign-off, comments, meeting attendance, reminders and file
 * transfer. Each method maps to one HTTP request. Its parameters travel either as URL query pairs
 * or in a multipart body the caller builds beforehand. Each method returns an RxJava Observable,
 * so nothing is sent until a caller subscribes, and every new subscription sends the request
 * again. Most replies arrive wrapped in the app's Response type; login and the two download
 * methods instead hand back a raw JSON object or the raw HTTP response.
 */
package com.solraren.util;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.commonmodule.model.RemindEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.voicezhushou.model.LeaveFormEntity;
import com.solraren.art.work.duchaduban.model.DuchaEntity;
import com.solraren.art.work.gongwen.model.BeiWangEntity;
import com.solraren.art.work.gongwen.model.BohuiEntity;
import com.solraren.art.work.gongwen.model.CanHuiShangBaoEntity;
import com.solraren.art.work.gongwen.model.ChaoSongEntity;
import com.solraren.art.work.gongwen.model.FenChengEntity;
import com.solraren.art.work.gongwen.model.GongWenBean;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.model.GongWenNiGaoInfoEntity;
import com.solraren.art.work.gongwen.model.LaiWenInfoEntity;
import com.solraren.art.work.gongwen.model.LeaderPiShiEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.model.PiShiBeiZhuEntity;
import com.solraren.art.work.gongwen.model.QianPiBuZhouEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiFuJianEntity;
import com.solraren.art.work.gongwen.model.QianShouInfoEntity;
import com.solraren.art.work.gongwen.model.ShangBaoGongWenEntity;
import com.solraren.art.work.tongyongshenpi.model.TyspEntity;
import com.solraren.art.work.tongzhigongao.model.GongGaoDetailEntity;
import com.solraren.base.Response;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ServerApi {


    @GET
    Observable<Response<BaseEntity>> qrCodeLogin(@Url String url,@Query("userid") String userid);

    @GET("api/users/checkSystem.api")
    Observable<Response<BaseEntity>> checksystem();

    /**
     * The reply is a fastjson JSONObject, not a typed entity, so the caller reads the version
     * fields by key. getNextNodeByLine and uploadContentAndConvert use Gson's JsonObject instead,
     * so each caller must use the accessors of the matching library.
     */
    @POST("api/checkAppVersion.api")
    Observable<Response<JSONObject>> checkUpdate(@Query("userid") String userid,@Query("versioncode") String versioncode);

    //登录
    @POST("api/login.api")
    Observable<JSONObject> login(@Body MultipartBody multipartBody);

    //注销用户
    @POST("api/logout.api")
    Observable<Response<Object>> logout(@Query("userid") String userid);

    //提交系统日志
    @POST("api/saveSystemLog.api")
    Observable<Response<Object>> postSystemLog(@Body MultipartBody mp);

    /**
     * The result is a plain List of RemindEntity rather than a paged bean, so there is no page
     * parameter.
     */
    @POST("api/messageCount.api")
    Observable<Response<List<RemindEntity>>> getRemind(@Query("userid") String userid);

    /**
     * Both values go in the query string of a POST; a null phone is dropped from the URL rather
     * than sent as an empty value.
     */
    @POST("api/user/changePhone.api")
    Observable<Response<BaseEntity>> changePhone(@Query("userid") String userid, @Query("phone") String phone);
    //------------------通讯录模块API--------------------------//
    //查询机构和人员
    @POST("api/findEntersAndUsersApi.api")
    Observable<Response<ArrayList<ContactEntity>>> loadEnterList(@Query("userid") String userid, @Query("id") String enterId, @Query("type") String type, @Query("actionType") int actionType);
    //全文搜索
    @POST("api/findUsersByKeywordApi.api")
    Observable<Response<ArrayList<ContactEntity>>> searchUserFromContact(@Body MultipartBody mp);

    //------------------工作流模块API--------------------------//
    /**
     * 请求机构列表
     *
     * @param userId
     */
    @POST("api/users/choiceEnterApi.api")
    Observable<Response<ArrayList<ContactEntity>>> loadSelectEnterList(@Query("userid") String userId, @Query("json") String enterId);

    /**
     * 请求人员列表
     *
     * @param userId
     */
    @POST("api/choicePersonsApi.api")
    Observable<Response<ArrayList<ContactEntity>>> loadSelectedUserList(@Query("userid") String userId, @Query("json") String enterId);


    /**
     * 根据流程ID查找流程节点走向LineID
     *
     * @param lineId
     * @param userId
     * @param flowId
     */
    @POST("api/findLineAndLinkNodeApi.api")
    Observable<Response<JsonObject>> getNextNodeByLine(@Query("lineid") String lineId, @Query("userid") String userId, @Query("duties.flowId") String flowId);


    /**
     * 获得下一节点人员
     *
     * @param flowId
     */
    @POST("api/chooseFlowByFirstPersonTreeApi.api")
    Observable<Response<List<NodePersonEntity>>> getNextnodePersonByFlow(@Query("userid") String userId, @Query("flowid") String flowId);

    /**
     * 查询节点人员
     *
     * @param flowId
     * @param nodeId
     */
    @POST("api/findNextNodePersonApi.api")
    Observable<Response<List<NodePersonEntity>>> selectNextNodePerson(@Query("flowid") String flowId, @Query("nodeid") String nodeId);

    //获取文件内容
    @POST("api/uploadTextFileConvertApi.api")
    Observable<Response<JsonObject>> uploadContentAndConvert(@Body MultipartBody mp);

    //流程派发
    @POST("api/processDutiesApi.api")
    Observable<Response<BaseEntity>> paifa(@Body MultipartBody mp);

    /**
     * Deletion is issued as a GET, and the fileID argument goes out under the query name
     * attachmentId. The reply body is typed only as Object, so callers can rely on nothing beyond
     * the wrapper.
     */
    @GET("api/deleteFile.api")  //根据附件ID删除内容
    Observable<Response<Object>> deleteNigaoFujian(@Query("userid") String userid, @Query("attachmentId") String fileID);

    /**
     * Three query values on an otherwise empty POST. type is a String, so any code the server
     * expects must be formatted by the caller.
     */
    @POST("api/updateOccupyTimeApi.api")
    Observable<Response<Object>> proLongGongWenUse(@Query("userid") String userid, @Query("dutiesid") String dutiesid, @Query("type") String type);


    //=============================== 用户和IP绑定获取空间信息授权 =================================

    @POST("api/device/uploadAppDevice.api")
    Observable<Response<BaseEntity>> shenqingKongjianShouquan(@Body MultipartBody multipartBody);


    //===============================  工作流登录获取数据  ================================
    //公文
    @POST("api/unsettledDutiesListApi.api")
    Observable<Response<GongWenBean>> loadGongWenDaiBanList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword, @Query("isTssistant") String assistant);

    /**
     * Takes the same four query values as the pending-list call above and returns the same
     * GongWenBean, so both lists can be paged the same way. pageNum is a String, for example "1",
     * not an int.
     */
    @POST("api/processedDutiesListApi.api")
    Observable<Response<GongWenBean>> loadGongWenYiBanList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword, @Query("isTssistant") String assistant);

    //督查
    @POST("api/inspectionFeedBackApp.api")
    Observable<Response<List<DuchaEntity>>> loadDuchaDaiBanList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword);

    //通用流程审批
    @POST("api/approvalTaskUnsettledListApp.api")
    Observable<Response<TyspEntity>> loadTyspDaiBanList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword, @Query("isTssistant") String assistant);

    /**
     * dutiesid is sent under the dotted query name duties.dutiesid, not the plain dutiesid used by
     * most calls here; the server sees only the exact spelling in the annotation.
     */
    @GET("api/stepslist.api")
    Observable<Response<List<QianPiBuZhouEntity>>> loadQianpibuzhou(@Query("userid") String userid, @Query("duties.dutiesid") String dutiesid);

    //标记附件为已阅读状态
    @GET("api/readVoiceFile.api")
    Observable<Response<Object>> updateVoiceReadedState(@Query("userid") String userid, @Query("voiceFileId") String fileID);

    //流程审批
    @POST("api/task/unsettledTaskDutiesListApi.api")
    Observable<Response<List<GongWenEntity>>> loadShenpiDaiBanList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("approve") String approve, @Query("keyword") String keyword);

    //接收来文
    //来文-代办
    @POST("api/dispenseListApi.api")
    Observable<Response<GongWenBean>> loadWaiDanWeiLaiWenList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword, @Query("isTssistant") String assistant);

    /**
     * Same parameters and reply type as loadWaiDanWeiLaiWenList; only the endpoint path differs.
     */
    @POST("api/processedDispenseListApi.api")
    Observable<Response<GongWenBean>> loadYiQianLaiWenList(@Query("userid") String userid, @Query("pageNum") String pageNum, @Query("keyword") String keyword, @Query("isTssistant") String assistant);


    /* 二级API */
    @POST("api/dispenseInfoApi.api")
    Observable<Response<LaiWenInfoEntity>> loadLaiWenDetail(@Query("userid") String userid, @Query("enterid") String enterId, @Query("id") String Id);


    /**
     * Several Java parameter names differ from the query names the server sees: dispenseid goes
     * out as id, setpId as fstepid and flowId as theFlowId. Any String argument given as null is
     * omitted from the URL, while duplicateId is always sent.
     */
    @POST("api/findGongWenByIdApi.api")
    Observable<Response<GongWenInfoEntity>> loadGongWenDetail(@Query("userid") String userid,
                                                              @Query("theFlowId") String flowId,
                                                              @Query("dutiesid") String dutiesId,
                                                              @Query("formitemid") String formItemId,
                                                              @Query("formid") String formId,
                                                              @Query("id") String dispenseid,
                                                              @Query("type") String type,
                                                              @Query("fstepid") String setpId,
                                                              @Query("duplicateId") int duplicateId);


    @GET("api/webFlowListByUserApi.api")
    Observable<Response<List<NiGaoLiuChengEntity>>> nigaoLiucheng(@Query("userid") String userid);

    /**
     * The query name here is dutiesId with a capital I, whereas loadGongWenDetail sends dutiesid;
     * each annotation's exact spelling is what reaches the server.
     */
    @GET("api/initNewFlowDutiesAppApi.api")
    Observable<Response<GongWenNiGaoInfoEntity>> getNigaoFormData(@Query("userid") String userid, @Query("theFlowId") String flowId, @Query("dutiesId") String dutiesId);

    //上传文件
    @POST
    Observable<Response<CommonFujianEntity>> uploadFile(@Url String url, @Body MultipartBody mp);

    /**
     * Like uploadFile, the target comes wholly from the caller's URL, but the reply is parsed as
     * BaseEntity rather than CommonFujianEntity. Calling the wrong variant for an endpoint maps
     * its reply onto the wrong type.
     */
    @POST
    Observable<Response<BaseEntity>> uploadFileForm(@Url String url, @Body MultipartBody mp);

    /**
     * Unlike uploadFile, the path is fixed and the reply is a List of CommonFujianEntity rather
     * than a single record.
     */
    @POST("api/selectFilesFromNetdisk.api")
    Observable<Response<List<CommonFujianEntity>>> uploadNetdiskFile(@Body MultipartBody mp);

    /**
     * A third caller-addressed upload; its reply is typed as QianShouFanKuiFuJianEntity.
     */
    @POST
    Observable<Response<QianShouFanKuiFuJianEntity>> exeUploadFileSql(@Url String url, @Body MultipartBody mMultipartBody);


    //流程签收
    @POST("api/findDutiesAndFeedBackApi.api")
    Observable<Response<QianShouInfoEntity>> getQianshouInfo(@Query("dutiesid") String dutiesid);

    @POST("api/duties/getFeedBackByIdApp.api")
    Observable<Response<QianShouFanKuiEntity>> getQianshouFankuiInfo(@Query("userid") String userid, @Query("dispenseId") String dispenseId);

    /**
     * The Java argument dutyId is sent as id, and flowId is sent as theFlowId.
     */
    @POST("api/duties/toAddFeedBackDutiesNewApp.api")
    Observable<Response<ShangBaoGongWenEntity>> getGongWenFankuiInfo(@Query("userid") String userid, @Query("theFlowId") String flowId, @Query("id") String dutyId);

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<retrofit2.Response<okhttp3.ResponseBody>> downloadfile(@Url String url, @QueryMap Map<String, String> params);


    @GET
    Observable<retrofit2.Response<okhttp3.ResponseBody>> downloadFile(@Url String url);

    @POST("api/duplicateListByDutiesIdApp.api")
    Observable<Response<List<ChaoSongEntity>>> getChaoSongInfo(@Query("userid") String userid, @Query("dutiesid") String dutiesid);

    /**
     * The item is identified by fdId alone; no dutiesid is sent.
     */
    @POST("api/dispenseDirectSignApi.api")
    Observable<Response<BaseEntity>> zhijieqianshou(@Query("userid") String userid, @Query("fdId") String fdId);

    //催办未签收
    @POST("api/smsPressRegisterApi.api")
    Observable<Response<Object>> cuibanWeiQianShou(@Query("userid") String userid, @Query("dutiesid") String dutiesid);

    @POST("api/fenchengListByDutiesIdApp.api")
    Observable<Response<FenChengEntity>> getFenChengInfo(@Query("userid") String userid, @Query("dutiesid") String dutiesid);

    @GET("api/findbohuipersonApi.api")
    Observable<Response<BohuiEntity>> getBohuiPerson(@Query("userid") String userid, @Query("stepid") String stepid, @Query("dutiesid") String dutiesid);

    /**
     * pwdType, pwdEnable and pwdValue all travel as query strings. The reply type BohuiEntity is
     * shared with getBohuiPerson, verifyPwd, guaqiGongwen, jieshuShangbao and verifyLoginPwd, so
     * all of these parse one response shape.
     */
    @GET("api/setUnlockPwdApi.api")
    Observable<Response<BohuiEntity>> saveNumberPwd(@Query("userid") String userid, @Query("pwdType") String pwdType, @Query("pwdEnable") String pwdEnable, @Query("pwdValue") String pwdValue);

    @GET("api/verifyUnlockPwdApi.api")
    Observable<Response<BohuiEntity>> verifyPwd(@Query("userid") String userid, @Query("pwdType") String pwdType, @Query("pwdValue") String pwdValue);

    @GET("api/hangupGongWenApi.api")
    Observable<Response<BohuiEntity>> guaqiGongwen(@Query("userid") String userid, @Query("dutiesid") String dutiesid, @Query("type") String type);

    /**
     * All form fields travel in the caller-built multipart body; the reply is untyped Object.
     */
    @POST("api/dispense.api")
    Observable<Response<Object>> laiwenJuqian(@Body MultipartBody mp);

    @GET("api/duties/finishFeedBackApp.api")
    Observable<Response<BohuiEntity>> jieshuShangbao(@Query("userid") String userid, @Query("stepid") String stepid, @Query("dutiesid") String dutiesid);

    /**
     * Posts to a different path from paifa, although both take a caller-built multipart body.
     */
    @POST("api/addAndEditFlowDuties.api")
    Observable<Response<BaseEntity>> niGaoPaifa(@Body MultipartBody multipartBody);

    /**
     * Only flowid is sent; unlike most calls here, there is no userid.
     */
    @POST("api/toAddFlowDutiesNew.api")
    Observable<Response<GongWenInfoEntity>> qianshouZhuanruLiucheng(@Query("flowid") String flowId);

    @POST("api/conference/getMyDutiesAttendanceInfos.api")
    Observable<Response<CanHuiShangBaoEntity>> getCanHuiInfo(@Query("userid") String userid, @Query("dutiesId") String dutiesId);

    /**
     * Same parameters and reply type as getCanHuiInfo; only the endpoint path differs.
     */
    @POST("api/conference/getDutiesAttendanceInfos.api")
    Observable<Response<CanHuiShangBaoEntity>> getWeiduYiduCanHuiInfo(@Query("userid") String userid, @Query("dutiesId") String dutiesId);


    /**
     * The duty id is sent under the dotted name comments.dutiesID, with a capital ID.
     */
    @POST("api/duties/commentsListByDutiesApp.api")
    Observable<Response<PiShiBeiZhuEntity>> getPishiBeizhu(@Query("userid") String userid, @Query("comments.dutiesID") String dutiesid);

    @POST("api/getRelationLeaderApp.api")
    Observable<Response<List<NodePersonEntity>>> getPishiBeizhuUser(@Query("userid") String userid);

    @POST("api/duties/addCommentsApp.api")
    Observable<Response<LeaderPiShiEntity>> addPishiBeizhu(@Body MultipartBody multipartBody);

    /**
     * The Java parameter is named dutiesid, but it is sent as comments.id, so the value passed
     * must be the comment's id.
     */
    @POST("api/duties/deleteCommentsByIdApp.api")
    Observable<Response<BaseEntity>> deletePishiBeizhu(@Query("userid") String userid, @Query("comments.id") String dutiesid);

    @POST("api/conference/cancelRelationConference.api")
    Observable<Response<BaseEntity>> meetingJiebang(@Query("userid") String userid, @Query("conferenceId") String conferenceId, @Query("moduleIds") String moduleIds);

    /**
     * This path and the one in loadLeaveForm end in .action rather than .api; each path is used
     * exactly as written.
     */
    @POST("api/addApprovalFlowApp.action")
    Observable<Response<List<BaseEntity>>> submitLeaveForm(@Body MultipartBody mp);

    @POST("api/getApprovalTempByJsonApp.action")
    Observable<Response<List<LeaveFormEntity>>> loadLeaveForm(@Body MultipartBody mp);

    @POST("api/duties/updateFeedBackApp.api")
    Observable<Response<BaseEntity>> postQianshouFankuiInfo(@Body MultipartBody mp);

    @POST("api/remind/loadDutiesRemindApp.api")
    Observable<Response<BeiWangEntity>> getBeiWangInfo(@Query("userid") String userid, @Query("remindId") String remindId);

    @POST("api/remind/updateDutiesRemindApp.api")
    Observable<Response<Object>> saveBeiWangInfo(@Body MultipartBody body);

    @POST("api/conference/saveAttendancePersons.api")
    Observable<Response<BaseEntity>> postCanhuiUser(@Body MultipartBody multipartBody);

    /**
     * remindIds is a single query string; whatever format holds several ids is left to the caller.
     */
    @POST("api/remind/finishRemindApp.api")
    Observable<Response<BaseEntity>> beiWangBanJie(@Query("userid") String userid, @Query("remindIds") String remindIds);

    @GET("api/verifyLoginPwdApi.api")
    Observable<Response<BohuiEntity>> verifyLoginPwd(@Query("username") String username, @Query("password") String password);

    @POST("api/changePassword.api")
    Observable<Response<Object>> resetPwd(@Body MultipartBody multipartBody);


    @POST("api/uploadVoiceAcceFileSql.api")
    Observable<Response<BaseEntity>> updateGongWenVoiceSql(@Body MultipartBody mMultipartBody);

    @POST("api/conference/closeAttendance.api")
    Observable<Response<BaseEntity>> stopCanHuiShangBao(@Query("userid") String userid, @Query("dutiesId") String dutiesId);

    /**
     * Sent as a multipart body; the reply is untyped Object.
     */
    @POST("api/conference/updateEndTime.api")
    Observable<Response<Object>> updateHuiYiShangBaoTime(@Body MultipartBody mMultipartBody);

    //通知公告详情
    @POST("api/loadNotice.api")
    Observable<Response<GongGaoDetailEntity>> loadGongGaoDetail(@Query("userid") String userid, @Query("noticeid") String noticeId);

}
