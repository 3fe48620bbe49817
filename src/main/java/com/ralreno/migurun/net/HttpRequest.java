/*
 * Sends each remote music operation as an asynchronous POST through OkHttpUtils and reports the
 * outcome to a caller-supplied MiGuCallback. Every request method except postUserAct works the
 * same way. It serializes a request bean with Gson, encrypts the body and an Authorization value
 * through enString, and posts to a path under Constants.url(9921). It then decrypts the reply
 * through deString before parsing it. Each call creates its own result object, which the anonymous
 * MyStringCallback captures, fills from JsonParse, the server's codes or the exception, and hands
 * over. addCollect and cancelCollect also update cached MusicInfo entries in MiGuRun.map after a
 * success.
 */
package com.ralreno.migurun.net;

import android.content.Context;

import com.google.gson.Gson;
import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.AddCollection;
import com.ralreno.migurun.bean.AddOnlySheetRequestInfo;
import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.AddSheetRequestInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.DelSheetRequestInfo;
import com.ralreno.migurun.bean.ModifySheetRequestInfo;
import com.ralreno.migurun.bean.MultipleSearch;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.PostMusicSheetCountInfo;
import com.ralreno.migurun.bean.QueryCollection;
import com.ralreno.migurun.bean.QueryIDMusic;
import com.ralreno.migurun.bean.QueryIDMusicRequestInfo;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QueryMusicSheetRequestInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QuerySheetMusicRequestInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.QueryTagMusicRequestInfo;
import com.ralreno.migurun.bean.Recommend;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.Result1;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SearchMusicRequestInfo;
import com.ralreno.migurun.bean.SearchMusicRequestInfoV2;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.bean.SheetRequestInfo;
import com.ralreno.migurun.bean.UserActRequestInfo;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.DesUtils;
import com.ralreno.migurun.util.JsonParse;
import com.ralreno.migurun.util.LogUtil;
import com.ralreno.migurun.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state in fields: every result object is a local captured by its callback,
 * so one instance can have several requests in flight at once.
 */
public class HttpRequest {
    /**
     * Set only by the one-argument constructor. The request methods take their own Context
     * argument for tagging and for building the Authorization value.
     */
    private Context mContext;
    /**
     * Log tag used by every callback, including MyStringCallback, which reads it from the
     * enclosing HttpRequest instance.
     */
    private final String TAG = "HttpRequest";

    /**
     * Leaves mContext null. No method shown here reads mContext, so instances from either
     * constructor issue requests the same way.
     */
    public HttpRequest() {
    }

    /**
     * Stores the context in mContext; requests still use the Context passed to each method.
     */
    public HttpRequest(Context context) {
        this.mContext = context;
    }

    // Logs the response headers whenever the server sets a cookie.
    public abstract class MyStringCallback extends StringCallback {
        /**
         * Runs on the network thread before the body is read. OkHttp's header(name) returns null
         * when the header is absent, so the full header dump is logged only when the server sent
         * Set-Cookie. Because the class is an inner (non-static) class, every anonymous subclass
         * below is bound to the HttpRequest that created it. Subclasses must supply onError and
         * onResponse.
         */
        @Override
        public String parseNetworkResponse(Response response, int id) throws IOException {
            if (response.header("Set-Cookie") != null) {
                LogUtil.d(TAG, "response.headers().toString: "+response.headers().toString());
            }

            // Returning the superclass result keeps the normal behaviour: the body is read as a
            // String and that String is what onResponse receives. Returning anything else here
            // would change the text every callback parses.
            return super.parseNetworkResponse(response, id);
        }
    }

    /**
     * Adds musicIds to the sheet sheetId for userId. The caller always gets a Result: it is filled
     * by JsonParse.parseResult on a parsable reply, or marked "-1" with the exception text when
     * the call or JSON parsing fails. musicIds is final because the callback reads it again after
     * the reply arrives, to update the cache.
     */
    public void addCollect(Context context, String userId, String sheetId, final String[] musicIds, final MiGuCallback<Result> miGuCallback) {
        // AddCollection carries the sheet ID and the track IDs; Gson turns it into the plaintext
        // that enString then encrypts.
        String json = new Gson().toJson(new AddCollection(sheetId, musicIds));
        // Created before the request and captured by the callback, so JsonParse, the failure
        // branch and the catch block all write into the same instance the caller finally receives.
        final Result result = new Result();
        // The body and the Authorization header are both passed through enString. tag(context)
        // attaches the caller's context as the request tag. The media type declares JSON even
        // though the body is ciphertext. execute(callback) queues the call and returns at once, so
        // this method returns before any result exists.
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/add").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            // Reached when the request itself fails. The result is marked "-1" with the exception
            // text, and the server's own codes never reach this branch.
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                // deString is called again for the JSONObject and for the parser below. Each call
                // decrypts the same ciphertext independently.
                LogUtil.e(TAG, "onResponse1:  " + deString(response));
                if (response != null) {
                    try {
                        // This JSONObject is used only to read resCode and resMsg. If the
                        // decrypted text is not a JSON object, the constructor throws
                        // JSONException and control jumps to the catch block before JsonParse
                        // runs.
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // Fills result from the same decrypted text. On success, whatever
                        // parseResult stored is exactly what the caller sees.
                        JsonParse.parseResult(deString(response), result);
                        // Routing reads the raw JSON, not result, so it does not depend on what
                        // parseResult stored. For example, {"resCode":"000000"} takes the success
                        // branch. Any other value, or a missing key (optString gives ""), takes
                        // the else branch.
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            // The callback fires before the cache loop below. A listener that
                            // reads MiGuRun.map synchronously inside operationResult still sees
                            // the old isCollection values.
                            miGuCallback.operationResult(result);
                            // Walks the IDs that were sent, not anything in the reply. Once the
                            // server reports success, every submitted ID that is present in the
                            // cache is marked.
                            for (int i = 0; i < musicIds.length; i++) {
                                LogUtil.e(TAG, "list[" + i + "]:  " + musicIds[i]);
                                // MiGuRun.map is keyed by music ID. IDs that were never put into
                                // it return null and are skipped, so adding uncached tracks does
                                // not fail here.
                                MusicInfo musicInfo = (MusicInfo) MiGuRun.map.get(musicIds[i]);
                                if (musicInfo != null) {
                                    // Cached entries record collection state as the string "1";
                                    // cancelCollect writes "0" for the same field.
                                    musicInfo.setIsCollection("1");
                                    LogUtil.e(TAG, "onResponse1:  " + musicInfo.toString());
                                }
                            }
                        } else {
                            // Overwrites whatever parseResult stored with the server's code and
                            // message. optString returns "" for an absent key, so a reply without
                            // resMsg yields an empty message.
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        // Reached when the decrypted text cannot be parsed as JSON. The caller
                        // gets "-1" plus the exception text, the same shape as a transport
                        // failure.
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Removes musicIds from sheet sheetId. It sends the same AddCollection body as addCollect but
     * posts to the collection/del path. On success it resets the matching cached MusicInfo entries
     * to isCollection "0". All other routing matches addCollect.
     */
    public void cancelCollect(Context context, String userId, String sheetId, final String[] musicIds, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new AddCollection(sheetId, musicIds));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/del").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        // Same "000000" check as addCollect. As there, the callback runs before
                        // the cached flags change.
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                            for (int i = 0; i < musicIds.length; i++) {
                                LogUtil.e(TAG, "list[" + i + "]:  " + musicIds[i]);
                                // Lookups that miss the cache are skipped, so unknown IDs are
                                // tolerated.
                                MusicInfo musicInfo = (MusicInfo) MiGuRun.map.get(musicIds[i]);
                                if (musicInfo != null) {
                                    musicInfo.setIsCollection("0");
                                }
                            }
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of tracks collected in sheetId. QueryCollection carries pageIndex, pageSize
     * and sheetId. The caller gets a CollectionMusic whose list, on success, holds copies of the
     * parsed tracks rather than the parser's own objects.
     */
    public void queryCollect(Context context, String userId, int pageIndex, int pageSize, String sheetId, final MiGuCallback<CollectionMusic> miGuCallback) {
        String json = new Gson().toJson(new QueryCollection(pageIndex, pageSize, sheetId));
        final CollectionMusic collectionMusic = new CollectionMusic();
        // Same encrypted request shape as the other collection endpoints, but under the
        // collection/query path.
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                collectionMusic.setResCode("-1");
                collectionMusic.setResMsg(e.toString());
                miGuCallback.operationResult(collectionMusic);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // Holds the copies. It is attached to collectionMusic only when the parsed
                        // list is non-empty. Otherwise setMusicInfos is never called here, and
                        // collectionMusic keeps whatever JsonParse set.
                        ArrayList<MusicInfo> arrayList = new ArrayList<>();
                        // parseCollectionMusic fills collectionMusic's own fields from the reply
                        // and also returns the parsed track list.
                        ArrayList<MusicInfo> parseCollectionMusic = JsonParse.parseCollectionMusic(deString(response), collectionMusic);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            // A null or empty list skips the copy. The caller still gets
                            // collectionMusic through the success callback below.
                            if (parseCollectionMusic != null && parseCollectionMusic.size() > 0) {
                                for (int i = 0; i < parseCollectionMusic.size(); i++) {
                                    // Each parsed entry is copied into a fresh MusicInfo, one
                                    // field at a time. Only the ten fields set below are carried
                                    // over, so anything else on the parsed entry, such as its
                                    // listen URL, does not reach the caller. For example, 3 parsed
                                    // tracks produce 3 new objects in the same order.
                                    MusicInfo musicInfo = new MusicInfo();
                                    MusicInfo musicInfo2 = parseCollectionMusic.get(i);
                                    musicInfo.setIsCollection(musicInfo2.getIsCollection());
                                    musicInfo.setSingerName(musicInfo2.getSingerName());
                                    musicInfo.setPicUrl(musicInfo2.getPicUrl());
                                    musicInfo.setMusicName(musicInfo2.getMusicName());
                                    musicInfo.setLrcUrl(musicInfo2.getLrcUrl());
                                    musicInfo.setBmp(musicInfo2.getBmp());
                                    musicInfo.setMusicId(musicInfo2.getMusicId());
                                    musicInfo.setResCode(musicInfo2.getResCode());
                                    musicInfo.setResMsg(musicInfo2.getResMsg());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    arrayList.add(musicInfo);
                                }
                                // Replaces the list on collectionMusic with the copies just built.
                                collectionMusic.setMusicInfos(arrayList);
                            }
                            // Runs on every success, whether or not any tracks came back.
                            miGuCallback.operationResult(collectionMusic);
                        } else {
                            // On a non-success code, the list is left as the parser set it, and
                            // only the code and message are overwritten.
                            collectionMusic.setResCode(jSONObject.optString("resCode"));
                            collectionMusic.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(collectionMusic);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        collectionMusic.setResCode("-1");
                        collectionMusic.setResMsg(e.toString());
                        miGuCallback.operationResult(collectionMusic);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the user's own sheets. SheetRequestInfo carries only pageIndex and
     * pageSize. JsonParse.parseQuerySheet writes straight into sheetList, and no copying step
     * follows.
     */
    public void querySheet(Context context, String userId, int pageIndex, int pageSize, final MiGuCallback<SheetList> miGuCallback) {
        String json = new Gson().toJson(new SheetRequestInfo(pageIndex, pageSize));
        final SheetList sheetList = new SheetList();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/sheet/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                sheetList.setResCode("-1");
                sheetList.setResMsg(e.toString());
                miGuCallback.operationResult(sheetList);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // Filling sheetList happens before the code check, so a failed reply still
                        // carries whatever the parser extracted alongside the overwritten code and
                        // message.
                        JsonParse.parseQuerySheet(deString(response), sheetList);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(sheetList);
                        } else {
                            sheetList.setResCode(jSONObject.optString("resCode"));
                            sheetList.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(sheetList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sheetList.setResCode("-1");
                        sheetList.setResMsg(e.toString());
                        miGuCallback.operationResult(sheetList);
                    }
                }
            }
        });
    }

    /**
     * Creates a sheet named sheetName, seeded with musicIds, through the sheet/create path. The
     * reply is parsed into AddSheetInfo by JsonParse.parseAddSheet. Unlike addCollect, musicIds is
     * not read after sending, so it need not be final.
     */
    public void addsheet(Context context, String userId, String sheetName, String[] musicIds, final MiGuCallback<AddSheetInfo> miGuCallback) {
        String json = new Gson().toJson(new AddSheetRequestInfo(musicIds, sheetName));
        final AddSheetInfo addSheetInfo = new AddSheetInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/sheet/create").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                addSheetInfo.setResCode("-1");
                addSheetInfo.setResMsg(e.toString());
                miGuCallback.operationResult(addSheetInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // The parser fills addSheetInfo from the reply; the success branch passes
                        // it on unchanged.
                        JsonParse.parseAddSheet(deString(response), addSheetInfo);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(addSheetInfo);
                        } else {
                            addSheetInfo.setResCode(jSONObject.optString("resCode"));
                            addSheetInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(addSheetInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        addSheetInfo.setResCode("-1");
                        addSheetInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(addSheetInfo);
                    }
                }
            }
        });
    }

    /**
     * Deletes the sheet sheetId. DelSheetRequestInfo carries only that ID, and the reply is
     * reduced to a Result through JsonParse.parseResult with the same routing as addCollect.
     */
    public void delsheet(Context context, String userId, String sheetId, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new DelSheetRequestInfo(sheetId));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/sheet/del").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Renames sheet sheetId to sheetName through the sheet/modify path. ModifySheetRequestInfo
     * carries both values, and the Result routing matches delsheet.
     */
    public void modifysheet(Context context, String userId, String sheetId, String sheetName, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new ModifySheetRequestInfo(sheetId, sheetName));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/collection/sheet/modify").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches the tag list under a 1.0 path, while the collection and sheet calls above use 2.0
     * paths. The caller gets a QueryTagInfo filled by JsonParse.parseQueryTag.
     */
    public void queryTagList(Context context, String userId, final MiGuCallback<QueryTagInfo> miGuCallback) {
        // Gson.toJson applied to a Java String produces a JSON string literal. The plaintext is
        // therefore the braces wrapped in quotes, not a bare empty object, before enString
        // encrypts it.
        String json = new Gson().toJson("{}");
        final QueryTagInfo queryTagInfo = new QueryTagInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/tag/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                queryTagInfo.setResCode("-1");
                queryTagInfo.setResMsg(e.toString());
                miGuCallback.operationResult(queryTagInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // Parses into queryTagInfo before the code check, the same order as the
                        // other single-object queries.
                        JsonParse.parseQueryTag(deString(response), queryTagInfo);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(queryTagInfo);
                        } else {
                            queryTagInfo.setResCode(jSONObject.optString("resCode"));
                            queryTagInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(queryTagInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        queryTagInfo.setResCode("-1");
                        queryTagInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(queryTagInfo);
                    }
                }
            }
        });
    }

    /**
     * Fetches a single track by musicId and hands the caller a MusicInfo directly, not a
     * container. On success the caller receives the object the parser returned. Every failure path
     * instead uses the separate musicInfo created below, holding only a code and a message.
     */
    public void queryMusicByID(Context context, String userId, String musicId, final MiGuCallback<MusicInfo> miGuCallback) {
        String json = new Gson().toJson(new QueryIDMusicRequestInfo(musicId));
        final QueryIDMusic queryIDMusic = new QueryIDMusic();
        // Used only for failure paths, so the caller can tell a failed lookup by its resCode and
        // resMsg on an otherwise unfilled MusicInfo.
        final MusicInfo musicInfo = new MusicInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/rest/music/get").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                musicInfo.setResCode("-1");
                musicInfo.setResMsg(e.toString());
                miGuCallback.operationResult(musicInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(deString(response));
                        // parseQueryIDMusic returns the track it built from the reply. That return
                        // value, not musicInfo, is what the success branch sends.
                        MusicInfo parseQueryIDMusic = JsonParse.parseQueryIDMusic(deString(response), queryIDMusic);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            // With Constants.OPEN_URL false, the listen URL is overwritten with an
                            // empty string before the caller sees it. With it true, the parsed URL
                            // is kept. searchMusicListbykey applies the same switch by copying or
                            // not copying the URL.
                            if (!Constants.OPEN_URL) {
                                parseQueryIDMusic.setListenUrl("");
                            }
                            queryIDMusic.setMusicInfo(parseQueryIDMusic);
                            miGuCallback.operationResult(parseQueryIDMusic);
                        } else {
                            // On a non-success code the caller gets musicInfo, not the parsed
                            // object, so only code and message are meaningful.
                            musicInfo.setResCode(jSONObject.optString("resCode"));
                            musicInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(musicInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        musicInfo.setResCode("-1");
                        musicInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(musicInfo);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of tracks under tagId through the tag/music/query path.
     * QueryTagMusicRequestInfo carries tagId, pageIndex and pageSize. The reply goes through the
     * same copy step as queryCollect, so listen URLs are not carried over.
     */
    public void queryMusicByTag(Context context, String userId, String tagId, int pageIndex, int pageSize, final MiGuCallback<QueryTagMusicInfo> miGuCallback) {
        String json = new Gson().toJson(new QueryTagMusicRequestInfo(tagId, pageIndex, pageSize));
        final QueryTagMusicInfo queryTagMusicInfo = new QueryTagMusicInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/tag/music/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                queryTagMusicInfo.setResCode("-1");
                queryTagMusicInfo.setResMsg(e.toString());
                miGuCallback.operationResult(queryTagMusicInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        ArrayList<MusicInfo> arrayList = new ArrayList<>();
                        // The parser fills queryTagMusicInfo's own fields and returns the track
                        // list that the loop below copies.
                        ArrayList<MusicInfo> parseqQueryMusicByTag = JsonParse.parseqQueryMusicByTag(deString(response), queryTagMusicInfo);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            if (parseqQueryMusicByTag != null && parseqQueryMusicByTag.size() > 0) {
                                for (int i = 0; i < parseqQueryMusicByTag.size(); i++) {
                                    MusicInfo musicInfo = new MusicInfo();
                                    MusicInfo musicInfo2 = parseqQueryMusicByTag.get(i);
                                    musicInfo.setIsCollection(musicInfo2.getIsCollection());
                                    musicInfo.setSingerName(musicInfo2.getSingerName());
                                    musicInfo.setPicUrl(musicInfo2.getPicUrl());
                                    musicInfo.setMusicName(musicInfo2.getMusicName());
                                    musicInfo.setLrcUrl(musicInfo2.getLrcUrl());
                                    musicInfo.setBmp(musicInfo2.getBmp());
                                    musicInfo.setMusicId(musicInfo2.getMusicId());
                                    musicInfo.setResCode(musicInfo2.getResCode());
                                    musicInfo.setResMsg(musicInfo2.getResMsg());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    arrayList.add(musicInfo);
                                }
                                // Attached only when at least one track was parsed; an empty page
                                // leaves the list as the parser set it.
                                queryTagMusicInfo.setMusicInfos(arrayList);
                            }
                            miGuCallback.operationResult(queryTagMusicInfo);
                        } else {
                            queryTagMusicInfo.setResCode(jSONObject.optString("resCode"));
                            queryTagMusicInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(queryTagMusicInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        queryTagMusicInfo.setResCode("-1");
                        queryTagMusicInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(queryTagMusicInfo);
                    }
                }
            }
        });
    }

    /**
     * Queries music sheets using count, tagId and musicSheetId, all packed into
     * QueryMusicSheetRequestInfo. The reply is parsed directly into a QueryMusicSheetInfo without
     * a copy step.
     */
    public void queryMusicSheet(Context context, String userId, int count, String tagId, String musicSheetId, final MiGuCallback<QueryMusicSheetInfo> miGuCallback) {
        String json = new Gson().toJson(new QueryMusicSheetRequestInfo(count, tagId, musicSheetId));
        final QueryMusicSheetInfo queryMusicSheetInfo = new QueryMusicSheetInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/musicSheet/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                queryMusicSheetInfo.setResCode("-1");
                queryMusicSheetInfo.setResMsg(e.toString());
                miGuCallback.operationResult(queryMusicSheetInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseqQueryMusicSheet(deString(response), queryMusicSheetInfo);
                        // Logged after parsing and before the code check, so the parsed state is
                        // visible for both outcomes.
                        LogUtil.e("parseqQueryMusicSheet", queryMusicSheetInfo.toString());
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(queryMusicSheetInfo);
                        } else {
                            queryMusicSheetInfo.setResCode(jSONObject.optString("resCode"));
                            queryMusicSheetInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(queryMusicSheetInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        queryMusicSheetInfo.setResCode("-1");
                        queryMusicSheetInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(queryMusicSheetInfo);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of tracks inside the sheet musicSheetId. The tracks are copied like in
     * queryCollect, and each copy is also stamped with the requested sheet ID so the caller knows
     * where it came from.
     */
    public void querySheetMusic(Context context, String userId, String musicSheetId, int pageIndex, int pageSize, final MiGuCallback<QuerySheetMusicInfo> miGuCallback) {
        String json = new Gson().toJson(new QuerySheetMusicRequestInfo(musicSheetId, pageIndex, pageSize));
        final QuerySheetMusicInfo querySheetMusicInfo = new QuerySheetMusicInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/musicSheet/music/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                querySheetMusicInfo.setResCode("-1");
                querySheetMusicInfo.setResMsg(e.toString());
                miGuCallback.operationResult(querySheetMusicInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        ArrayList<MusicInfo> arrayList = new ArrayList<>();
                        // Parses into querySheetMusicInfo and returns the track list used by the
                        // copy loop.
                        ArrayList<MusicInfo> parseqQuerySheetMusic = JsonParse.parseqQuerySheetMusic(deString(response), querySheetMusicInfo);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            if (parseqQuerySheetMusic != null && parseqQuerySheetMusic.size() > 0) {
                                for (int i = 0; i < parseqQuerySheetMusic.size(); i++) {
                                    MusicInfo musicInfo = new MusicInfo();
                                    MusicInfo musicInfo2 = parseqQuerySheetMusic.get(i);
                                    musicInfo.setIsCollection(musicInfo2.getIsCollection());
                                    musicInfo.setSingerName(musicInfo2.getSingerName());
                                    musicInfo.setPicUrl(musicInfo2.getPicUrl());
                                    musicInfo.setMusicName(musicInfo2.getMusicName());
                                    musicInfo.setLrcUrl(musicInfo2.getLrcUrl());
                                    musicInfo.setMusicId(musicInfo2.getMusicId());
                                    musicInfo.setBmp(musicInfo2.getBmp());
                                    musicInfo.setResCode(musicInfo2.getResCode());
                                    musicInfo.setResMsg(musicInfo2.getResMsg());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    // The sheet ID comes from the method argument, not from the
                                    // reply. For example, querySheetMusic(ctx, uid, "S1", 0, 20,
                                    // cb) gives every returned track sheetId "S1". The parameter
                                    // is captured by the anonymous callback, so it must stay
                                    // effectively final.
                                    musicInfo.setSheetId(musicSheetId);
                                    arrayList.add(musicInfo);
                                }
                                querySheetMusicInfo.setMusicInfos(arrayList);
                            }
                            miGuCallback.operationResult(querySheetMusicInfo);
                        } else {
                            querySheetMusicInfo.setResCode(jSONObject.optString("resCode"));
                            querySheetMusicInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(querySheetMusicInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        querySheetMusicInfo.setResCode("-1");
                        querySheetMusicInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(querySheetMusicInfo);
                    }
                }
            }
        });
    }

    /**
     * Fetches a page of recommendations relative to musicId. The Recommend bean carries pageIndex,
     * pageSize and musicId, and the same ten-field copy as queryCollect produces the list in
     * RecommendMusic.
     */
    public void recommend(Context context, String userId, int pageIndex, int pageSize, String musicId, final MiGuCallback<RecommendMusic> miGuCallback) {
        String json = new Gson().toJson(new Recommend(pageIndex, pageSize, musicId));
        final RecommendMusic recommendMusic = new RecommendMusic();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/recommend/music").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                recommendMusic.setResCode("-1");
                recommendMusic.setResMsg(e.toString());
                miGuCallback.operationResult(recommendMusic);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        ArrayList<MusicInfo> arrayList = new ArrayList<>();
                        // Fills recommendMusic's own fields and returns the tracks to copy.
                        ArrayList<MusicInfo> parseRecommendMusic = JsonParse.parseRecommendMusic(deString(response), recommendMusic);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            if (parseRecommendMusic != null && parseRecommendMusic.size() > 0) {
                                for (int i = 0; i < parseRecommendMusic.size(); i++) {
                                    MusicInfo musicInfo = new MusicInfo();
                                    MusicInfo musicInfo2 = parseRecommendMusic.get(i);
                                    musicInfo.setIsCollection(musicInfo2.getIsCollection());
                                    musicInfo.setSingerName(musicInfo2.getSingerName());
                                    musicInfo.setPicUrl(musicInfo2.getPicUrl());
                                    musicInfo.setMusicName(musicInfo2.getMusicName());
                                    musicInfo.setLrcUrl(musicInfo2.getLrcUrl());
                                    musicInfo.setBmp(musicInfo2.getBmp());
                                    musicInfo.setMusicId(musicInfo2.getMusicId());
                                    musicInfo.setResCode(musicInfo2.getResCode());
                                    musicInfo.setResMsg(musicInfo2.getResMsg());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    arrayList.add(musicInfo);
                                }
                                recommendMusic.setMusicInfos(arrayList);
                            }
                            miGuCallback.operationResult(recommendMusic);
                        } else {
                            recommendMusic.setResCode(jSONObject.optString("resCode"));
                            recommendMusic.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(recommendMusic);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        recommendMusic.setResCode("-1");
                        recommendMusic.setResMsg(e.toString());
                        miGuCallback.operationResult(recommendMusic);
                    }
                }
            }
        });
    }

    /**
     * Reports playCount plays of musicId within musicSheetId to the count/music path. Only a
     * Result comes back, routed like delsheet.
     */
    public void postMusicSheetCount(Context context, String userId, String musicId, String musicSheetId, int playCount, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new PostMusicSheetCountInfo(musicId, musicSheetId, playCount));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/count/music").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Adds whole sheets to the user's bookmarked sheets. AddOnlySheetRequestInfo carries only the
     * sheet IDs, and no userId goes in the body, only in the Authorization value. Unlike
     * addCollect, nothing in MiGuRun.map is touched on success.
     */
    public void addMusicSheetCollcetion(Context context, String userId, String[] musicSheetIds, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new AddOnlySheetRequestInfo(musicSheetIds));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/music/sheet/collection/add").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Removes whole sheets from the bookmarked sheets. It sends the same AddOnlySheetRequestInfo
     * body as addMusicSheetCollcetion, posted to the matching del path.
     */
    public void delMusicSheetCollcetion(Context context, String userId, String[] musicSheetIds, final MiGuCallback<Result> miGuCallback) {
        String json = new Gson().toJson(new AddOnlySheetRequestInfo(musicSheetIds));
        final Result result = new Result();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/music/sheet/collection/del").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result.setResCode("-1");
                result.setResMsg(e.toString());
                miGuCallback.operationResult(result);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        JsonParse.parseResult(deString(response), result);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(result);
                        } else {
                            result.setResCode(jSONObject.optString("resCode"));
                            result.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        miGuCallback.operationResult(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of bookmarked sheets. It reuses SheetRequestInfo from querySheet and the
     * parser from queryMusicSheet, so both sheet queries fill a QueryMusicSheetInfo the same way.
     */
    public void querycollectionSheet(Context context, String userId, int pageIndex, int pageSize, final MiGuCallback<QueryMusicSheetInfo> miGuCallback) {
        String json = new Gson().toJson(new SheetRequestInfo(pageIndex, pageSize));
        final QueryMusicSheetInfo queryMusicSheetInfo = new QueryMusicSheetInfo();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/1.0/rest/music/sheet/collection/query").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                queryMusicSheetInfo.setResCode("-1");
                queryMusicSheetInfo.setResMsg(e.toString());
                miGuCallback.operationResult(queryMusicSheetInfo);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        // Same parser as queryMusicSheet, so callers can handle both replies with
                        // one code path.
                        JsonParse.parseqQueryMusicSheet(deString(response), queryMusicSheetInfo);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            miGuCallback.operationResult(queryMusicSheetInfo);
                        } else {
                            queryMusicSheetInfo.setResCode(jSONObject.optString("resCode"));
                            queryMusicSheetInfo.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(queryMusicSheetInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        queryMusicSheetInfo.setResCode("-1");
                        queryMusicSheetInfo.setResMsg(e.toString());
                        miGuCallback.operationResult(queryMusicSheetInfo);
                    }
                }
            }
        });
    }

    /**
     * Searches tracks by keyword and type, one page at a time, through the 2.0 search path.
     * Results are copied into SearchMusic like queryCollect. The one difference is that a listen
     * URL can also be copied, depending on Constants.OPEN_URL.
     */
    public void searchMusicListbykey(Context context, String userId, String keyword, String type, int pageIndex, int pageSize, final MiGuCallback<SearchMusic> miGuCallback) {
        String json = new Gson().toJson(new SearchMusicRequestInfo(keyword, type, pageIndex, pageSize));
        final SearchMusic searchMusic = new SearchMusic();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/search/music/listbykey").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                searchMusic.setResCode("-1");
                searchMusic.setResMsg(e.toString());
                miGuCallback.operationResult(searchMusic);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(deString(response));
                        ArrayList<MusicInfo> arrayList = new ArrayList<>();
                        // Fills searchMusic's own fields and returns the matched tracks for
                        // copying.
                        ArrayList<MusicInfo> parseSearchMusic = JsonParse.parseSearchMusic(deString(response), searchMusic);
                        if ("000000".equals(jSONObject.optString("resCode"))) {
                            if (parseSearchMusic != null && parseSearchMusic.size() > 0) {
                                for (int i = 0; i < parseSearchMusic.size(); i++) {
                                    MusicInfo musicInfo = new MusicInfo();
                                    MusicInfo musicInfo2 = parseSearchMusic.get(i);
                                    musicInfo.setIsCollection(musicInfo2.getIsCollection());
                                    musicInfo.setSingerName(musicInfo2.getSingerName());
                                    musicInfo.setPicUrl(musicInfo2.getPicUrl());
                                    musicInfo.setMusicName(musicInfo2.getMusicName());
                                    musicInfo.setLrcUrl(musicInfo2.getLrcUrl());
                                    musicInfo.setMusicId(musicInfo2.getMusicId());
                                    musicInfo.setBmp(musicInfo2.getBmp());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    musicInfo.setResCode(musicInfo2.getResCode());
                                    musicInfo.setResMsg(musicInfo2.getResMsg());
                                    musicInfo.setIsCpAuth(musicInfo2.getIsCpAuth());
                                    // Listen URLs are copied only when OPEN_URL is true. Otherwise
                                    // the copies carry none, matching queryMusicByID, which blanks
                                    // the URL in the same case.
                                    if (Constants.OPEN_URL) {
                                        musicInfo.setListenUrl(musicInfo2.getListenUrl());
                                    }
                                    arrayList.add(musicInfo);
                                }
                                searchMusic.setMusicInfos(arrayList);
                            }
                            miGuCallback.operationResult(searchMusic);
                        } else {
                            searchMusic.setResCode(jSONObject.optString("resCode"));
                            searchMusic.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(searchMusic);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        searchMusic.setResCode("-1");
                        searchMusic.setResMsg(e.toString());
                        miGuCallback.operationResult(searchMusic);
                    }
                }
            }
        });
    }

    /**
     * Runs the newer search with searchType, paging, keyword, sortType, sourceType and version
     * through the new/listbykey path. Unlike every other query here, it skips JsonParse and the
     * "000000" check. The whole decrypted reply is mapped onto MultipleSearch and passed on, so
     * the caller must inspect any codes itself.
     */
    public void searchMusicListbykeyV2(Context context, String userId, int searchType, int pageIndex, int pageSize, String keyword, int sortType, int sourceType, int version,
                                       final MiGuCallback<MultipleSearch> miGuCallback) {
        String json = new Gson().toJson(new SearchMusicRequestInfoV2(searchType, pageIndex, pageSize, keyword, sortType, sourceType, version));
        // Used only on the failure paths. The success path sends a freshly deserialized object
        // instead.
        final MultipleSearch multipleSearch = new MultipleSearch();
        OkHttpUtils.postString().content(enString(json)).url(Constants.url(9921) + "/sportMusic/2.0/search/music/new/listbykey").tag(context).addHeader("Authorization", enString(Utils.getAuthorization(context, userId))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                multipleSearch.setResCode("-1");
                multipleSearch.setResMsg(e.toString());
                miGuCallback.operationResult(multipleSearch);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "onResponse:  " + deString(response));
                if (response != null) {
                    try {
                        String jsonStr =  deString(response);
                        // Gson maps JSON keys onto MultipleSearch fields by name. Keys without a
                        // matching field are ignored, and fields missing from the reply keep their
                        // defaults.
                        MultipleSearch info = new Gson().fromJson(jsonStr, MultipleSearch.class);
                        miGuCallback.operationResult(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleSearch.setResCode("-1");
                        multipleSearch.setResMsg(e.toString());
                        miGuCallback.operationResult(multipleSearch);
                    }
                }
            }
        });
    }

    /**
     * Reports actDatas to a different base, Constants.url(9920), under /mgsp/re/userAct. The body
     * is plain Gson JSON with no enString step, and no Authorization header or userId is sent. Its
     * result type Result1 uses retCode and retMsg in place of resCode and resMsg.
     */
    public void postUserAct(Context context, final ArrayList<ActData> actDatas, final MiGuCallback<Result1> miGuCallback) {
        final Result1 result1 = new Result1();
        OkHttpUtils.postString().content(new Gson().toJson(new UserActRequestInfo(actDatas))).url(Constants.url(9920) + "/mgsp/re/userAct").tag(context).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback() {
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError:  " + e.toString());
                result1.setRetCode("-1");
                result1.setRetMsg(e.toString());
                miGuCallback.operationResult(result1);
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is logged and parsed as received, without deString, matching the
                // unencrypted request.
                LogUtil.e(TAG, "onResponse:  " + response);
                if (response != null) {
                    try {
                        JSONObject jSONObject=new JSONObject(response);
                        // JsonParse.parseResult1 fills result1 from the raw reply before the
                        // success check.
                        JsonParse.parseResult1(response, result1);
                        // Success here is keyed on retCode, not the resCode used by every other
                        // method.
                        if ("000000".equals(jSONObject.optString("retCode"))) {
                            miGuCallback.operationResult(result1);
                        } else {
                            result1.setResCode(jSONObject.optString("resCode"));
                            result1.setResMsg(jSONObject.optString("resMsg"));
                            miGuCallback.operationResult(result1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures mark the result through setRetCode and setRetMsg,
                        // consistent with onError above.
                        result1.setRetCode("-1");
                        result1.setRetMsg(e.toString());
                        miGuCallback.operationResult(result1);
                    }
                }
            }
        });
    }

    /**
     * Encrypts with a new DesUtils for every call. It is used for both request bodies and
     * Authorization values. Any exception is printed and swallowed, and the method returns an
     * empty string, so callers always get a String to send and never see the failure.
     */
    public String enString(String plainText) {
        try {
            return new DesUtils().encrypt(plainText);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses enString with a new DesUtils per call. Failures are printed and yield an empty
     * string instead of an exception, so the callbacks above never receive a null from it. It runs
     * several times per reply: once for logging, once for the JSONObject and once for the parser.
     */
    public String deString(String cipherText) {
        try {
            return new DesUtils().decrypt(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
