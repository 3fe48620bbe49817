// Stand-in for the OA server (part of the OaServer program): the document detail's tabs and side
// jobs: steps, copies, splits, signing feedback, leader comments, memos, meeting attendance, voice
// annotations.
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Endpoints of the detail tabs. */
final class GongWenTabApi {
    private GongWenTabApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // userid, duties.dutiesid → QianPiBuZhouEntity list
        server.api("api/stepslist.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                JsonObject doc = Docs.doc(data, request.required("duties.dutiesid"));
                JsonArray list = new JsonArray();
                String dutiesid = OaData.str(doc, "duties_id");
                for (JsonElement s : OaData.arr(doc, "steps")) {
                    JsonObject step = s.getAsJsonObject();
                    JsonObject e = new JsonObject();
                    e.addProperty("step_num", OaData.str(step, "step_num"));
                    e.addProperty("state", OaData.str(step, "state"));
                    e.addProperty("step_name", OaData.str(step, "step_name"));
                    // a step's files: "<stepid>_f_content" and "<stepid>_f_biaodan" (api/getDutiesStepFile.api)
                    e.addProperty("sepfilecontent", OaData.str(step, "step_id") + "_f_content");
                    e.addProperty("sepfilebiaodan", OaData.str(step, "step_id") + "_f_biaodan");
                    e.addProperty("frompersonname", data.userName(OaData.str(step, "from")));
                    e.addProperty("create_time", OaData.str(step, "create_time"));
                    e.addProperty("deal_time", OaData.str(step, "deal_time"));
                    e.addProperty("topersonname", names(data, OaData.arr(step, "to")));
                    e.addProperty("sendusernamefinal", names(data, OaData.arr(step, "to")));
                    e.addProperty("readedusernamefinal", names(data, OaData.arr(step, "readed")));
                    long ms = between(OaData.str(step, "create_time"),
                            OaData.str(step, "deal_time").isEmpty() ? OaData.now() : OaData.str(step, "deal_time"));
                    long sec = ms / 1000;
                    e.addProperty("differDays", (int) (sec / 86400));
                    e.addProperty("differHours", (int) (sec % 86400 / 3600));
                    e.addProperty("differMinutes", (int) (sec % 3600 / 60));
                    e.addProperty("differSeconds", (int) (sec % 60));
                    list.add(e);
                }
                return list;
            }
        });

        // userid, dutiesid → ChaoSongEntity list
        server.api("api/duplicateListByDutiesIdApp.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                return OaData.arr(Docs.doc(data, request.required("dutiesid")), "duplicates").deepCopy();
            }
        });

        // userid, dutiesid → FenChengEntity
        server.api("api/fenchengListByDutiesIdApp.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                JsonElement f = Docs.doc(data, request.required("dutiesid")).get("fencheng");
                if (f == null || f.isJsonNull()) {
                    JsonObject empty = new JsonObject();
                    empty.add("fenchengdetail", new JsonArray());
                    return empty;
                }
                return f.deepCopy();
            }
        });

        // dutiesid → QianShouInfoEntity: each receiving unit's signing and feedback
        server.api("api/findDutiesAndFeedBackApi.api", request -> {
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                JsonObject e = new JsonObject();
                int signed = 0, unsigned = 0, fed = 0, unfed = 0;
                JsonArray units = new JsonArray();
                for (JsonElement x : OaData.arr(doc, "dispenses")) {
                    JsonObject disp = x.getAsJsonObject();
                    int state = disp.get("state").getAsInt();
                    if (state == 1) {
                        signed++;
                    } else {
                        unsigned++;
                    }
                    JsonArray contents = new JsonArray();
                    boolean hasFeedback = false;
                    for (JsonElement f : OaData.arr(disp, "feedbacks")) {
                        JsonObject fb = f.getAsJsonObject();
                        if (fb.get("state").getAsInt() != 1) {
                            continue;
                        }
                        hasFeedback = true;
                        JsonObject c = new JsonObject();
                        c.addProperty("fankuishijian", OaData.str(fb, "time"));
                        c.addProperty("fankuineirong", OaData.str(fb, "opinion"));
                        JsonArray files = new JsonArray();
                        for (JsonElement id : OaData.arr(fb, "fileIds")) {
                            JsonObject rec = Docs.fileRecord(data, id.getAsString());
                            if (rec != null) {
                                JsonObject ff = new JsonObject();
                                ff.addProperty("fileid", OaData.str(rec, "id"));
                                ff.addProperty("filename", OaData.str(rec, "attachmentName"));
                                ff.addProperty("filepath", OaData.str(rec, "filePath"));
                                files.add(ff);
                            }
                        }
                        c.add("fujianlist", files);
                        JsonArray docs = new JsonArray();
                        for (JsonElement id : OaData.arr(fb, "dutiesIds")) {
                            JsonObject other = data.find("documents", "duties_id", id.getAsString());
                            if (other != null) {
                                JsonObject g = new JsonObject();
                                g.addProperty("gongwenid", id.getAsString());
                                g.addProperty("gongwenbiaoti", OaData.str(other, "biaoti"));
                                docs.add(g);
                            }
                        }
                        c.add("guanliangongwenlist", docs);
                        contents.add(c);
                    }
                    if (disp.get("needFeedback").getAsInt() == 1) {
                        if (hasFeedback) {
                            fed++;
                        } else {
                            unfed++;
                        }
                    }
                    JsonObject u = new JsonObject();
                    u.addProperty("qianshoudanwei", OaData.str(disp, "qianshoudanwei"));
                    u.addProperty("qianshouren", data.userName(OaData.str(disp, "signUserid")));
                    u.addProperty("qianshoushijian", OaData.str(disp, "signTime"));
                    u.addProperty("qianshoustate", state);
                    u.addProperty("needFeedback", disp.get("needFeedback").getAsInt());
                    u.addProperty("yijian", OaData.str(disp, "yijian"));
                    u.add("fankuillist", contents);
                    units.add(u);
                }
                e.addProperty("feedback", doc.has("feedback") ? doc.get("feedback").getAsInt() : 0);
                e.addProperty("waifacount", units.size());
                e.addProperty("yiqianshou", signed);
                e.addProperty("weiqianshou", unsigned);
                e.addProperty("yifankui", fed);
                e.addProperty("weifankui", unfed);
                e.add("fankuidanweilist", units);
                return e;
            }
        });

        // userid, dispenseId → QianShouFanKuiEntity (the unit's feedback to edit)
        server.api("api/duties/getFeedBackByIdApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject[] found = GongWenApi.dispense(data, request.required("dispenseId"));
                JsonObject disp = found[1];
                if (!OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))) {
                    throw new OaError(400, "该来文不是发给本单位的");
                }
                JsonObject fb = OaData.arr(disp, "feedbacks").get(0).getAsJsonObject();
                JsonObject f = new JsonObject();
                f.addProperty("id", OaData.str(fb, "id"));
                f.addProperty("dispenseId", OaData.str(disp, "id"));
                f.addProperty("dutiesId", OaData.str(found[0], "duties_id"));
                f.addProperty("feedBackOpinion", OaData.str(fb, "opinion"));
                f.addProperty("feedBackTime", OaData.str(fb, "time"));
                f.addProperty("state", fb.get("state").getAsInt());
                JsonObject e = new JsonObject();
                e.add("feedback", f);
                JsonArray docs = new JsonArray();
                for (JsonElement id : OaData.arr(fb, "dutiesIds")) {
                    JsonObject other = data.find("documents", "duties_id", id.getAsString());
                    if (other != null) {
                        docs.add(Docs.listItem(data, other, userid, "yiban"));
                    }
                }
                e.add("dutiesList", docs);
                e.add("feedbackFilesList", NoticeApi.attachments(data, OaData.arr(fb, "fileIds")));
                return e;
            }
        });

        // multipart: userid, opinion, feedbackId, feedbackFileId (ids), archivesId (related document ids)
        server.api("api/duties/updateFeedBackApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                String feedbackId = request.required("feedbackId");
                for (JsonElement d : data.array("documents")) {
                    for (JsonElement x : OaData.arr(d.getAsJsonObject(), "dispenses")) {
                        JsonObject disp = x.getAsJsonObject();
                        for (JsonElement f : OaData.arr(disp, "feedbacks")) {
                            JsonObject fb = f.getAsJsonObject();
                            if (!OaData.str(fb, "id").equals(feedbackId)) {
                                continue;
                            }
                            if (!OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))) {
                                throw new OaError(400, "不能反馈其他单位的来文");
                            }
                            if (disp.get("state").getAsInt() != 1) {
                                throw new OaError(400, "请先签收来文");
                            }
                            String opinion = request.param("opinion");
                            if (opinion.trim().isEmpty()) {
                                throw new OaError(400, "请填写反馈内容");
                            }
                            fb.addProperty("opinion", opinion);
                            fb.addProperty("userid", userid);
                            fb.addProperty("time", OaData.now());
                            fb.addProperty("state", 1);
                            JsonArray files = new JsonArray();
                            for (JsonElement id : Docs.ids(request.param("feedbackFileId"))) {
                                if (data.files.containsKey(id.getAsString())) {
                                    files.add(id.getAsString());
                                }
                            }
                            fb.add("fileIds", files);
                            JsonArray docs = new JsonArray();
                            for (JsonElement id : Docs.ids(request.param("archivesId"))) {
                                if (data.find("documents", "duties_id", id.getAsString()) != null) {
                                    docs.add(id.getAsString());
                                }
                            }
                            fb.add("dutiesIds", docs);
                            return GongWenApi.ok("反馈成功");
                        }
                    }
                }
                throw new OaError(400, "反馈记录不存在");
            }
        });

        // userid, stepid, dutiesid → feedback collection ends (BohuiEntity)
        server.api("api/duties/finishFeedBackApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                if (!OaData.has(OaData.arr(doc, "doneUserids"), userid) && !OaData.has(OaData.arr(doc, "currentUserids"), userid)) {
                    throw new OaError(400, "您不是该公文的办理人");
                }
                doc.addProperty("feedback", 0);
                for (JsonElement x : OaData.arr(doc, "dispenses")) {
                    x.getAsJsonObject().addProperty("needFeedback", 0);
                }
                return GongWenApi.ok("已结束上报");
            }
        });

        // userid, dutiesid → the units that have not signed are pressed (their cuibantime is set)
        server.api("api/smsPressRegisterApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                if (!OaData.has(OaData.arr(doc, "doneUserids"), userid)) {
                    throw new OaError(400, "您不是该公文的派发人");
                }
                int pressed = 0;
                for (JsonElement x : OaData.arr(doc, "dispenses")) {
                    JsonObject disp = x.getAsJsonObject();
                    if (disp.get("state").getAsInt() == 0) {
                        disp.addProperty("cuibantime", System.currentTimeMillis());
                        pressed++;
                    }
                }
                if (pressed == 0) {
                    throw new OaError(400, "没有未签收的单位");
                }
                return GongWenApi.ok("已催办" + pressed + "个单位");
            }
        });

        // ---------- leader comments (批示备注) ----------
        // userid → the leaders of the user's unit (NodePersonEntity)
        server.api("api/getRelationLeaderApp.api", request -> {
            synchronized (data) {
                JsonObject user = UserApi.user(data, request.required("userid"));
                JsonArray list = new JsonArray();
                for (JsonElement u : data.array("users")) {
                    JsonObject leader = u.getAsJsonObject();
                    if (OaData.str(leader, "isLeader").equals("1")
                            && OaData.str(leader, "enterid").equals(OaData.str(user, "enterid"))) {
                        JsonObject p = new JsonObject();
                        p.addProperty("id", OaData.str(leader, "userid"));
                        p.addProperty("name", OaData.str(leader, "name"));
                        p.addProperty("text", OaData.str(leader, "name"));
                        p.addProperty("type", "user");
                        list.add(p);
                    }
                }
                return list;
            }
        });

        // multipart: userid, comments.leaderID, comments.leaderName, comments.dutiesID, comments.comments, comments.type (0/1)
        server.api("api/duties/addCommentsApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                UserApi.user(data, userid);
                JsonObject doc = Docs.doc(data, request.required("comments.dutiesID"));
                String text = request.param("comments.comments");
                if (text.trim().isEmpty()) {
                    throw new OaError(400, "请填写批示内容");
                }
                String leaderId = request.required("comments.leaderID");
                if (data.find("users", "userid", leaderId) == null) {
                    throw new OaError(400, "领导不存在");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", "c" + data.newId());
                c.addProperty("userid", userid);
                c.addProperty("leaderID", leaderId);
                c.addProperty("leaderName", data.userName(leaderId));
                c.addProperty("comments", text);
                c.addProperty("times", OaData.now());
                c.addProperty("type", Integer.parseInt(request.required("comments.type")));
                OaData.arr(doc, "comments").add(c);
                return c.deepCopy();
            }
        });

        // userid, comments.dutiesID → PiShiBeiZhuEntity {leaderpishi (type 0), beizhu (type 1)}
        server.api("api/duties/commentsListByDutiesApp.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                JsonObject doc = Docs.doc(data, request.required("comments.dutiesID"));
                JsonArray pishi = new JsonArray();
                JsonArray beizhu = new JsonArray();
                for (JsonElement c : OaData.arr(doc, "comments")) {
                    (c.getAsJsonObject().get("type").getAsInt() == 0 ? pishi : beizhu).add(c.deepCopy());
                }
                JsonObject e = new JsonObject();
                e.add("leaderpishi", pishi);
                e.add("beizhu", beizhu);
                return e;
            }
        });

        // userid, comments.id → deleted (only by the one who wrote it)
        server.api("api/duties/deleteCommentsByIdApp.api", request -> {
            String userid = request.required("userid");
            String id = request.required("comments.id");
            synchronized (data) {
                for (JsonElement d : data.array("documents")) {
                    JsonArray comments = OaData.arr(d.getAsJsonObject(), "comments");
                    for (int i = 0; i < comments.size(); i++) {
                        JsonObject c = comments.get(i).getAsJsonObject();
                        if (OaData.str(c, "id").equals(id)) {
                            if (!OaData.str(c, "userid").equals(userid)) {
                                throw new OaError(400, "只能删除自己添加的批示备注");
                            }
                            comments.remove(i);
                            return GongWenApi.ok("删除成功");
                        }
                    }
                }
                throw new OaError(400, "批示备注不存在");
            }
        });

        // ---------- memos (备忘) ----------
        // userid, remindId → BeiWangEntity
        server.api("api/remind/loadDutiesRemindApp.api", request -> {
            synchronized (data) {
                return remind(data, request.required("userid"), request.required("remindId")).deepCopy();
            }
        });

        // multipart: userid, dutiesRemind.{id (empty: new), DutiesId, remindTime, require, isRemind, isFinish,
        // leaderOpinion, fromEnter, dutiesName}
        server.api("api/remind/updateDutiesRemindApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                UserApi.user(data, userid);
                String id = request.param("dutiesRemind.id");
                JsonObject r;
                if (id.isEmpty()) {
                    Docs.doc(data, request.required("dutiesRemind.DutiesId"));
                    r = new JsonObject();
                    r.addProperty("id", "r" + data.newId());
                    r.addProperty("userid", userid);
                    r.addProperty("dutiesId", request.param("dutiesRemind.DutiesId"));
                    data.array("reminds").add(r);
                } else {
                    r = remind(data, userid, id);
                }
                r.addProperty("biaoti", request.param("dutiesRemind.dutiesName"));
                r.addProperty("fromEnter", request.param("dutiesRemind.fromEnter"));
                r.addProperty("leaderOpinion", request.param("dutiesRemind.leaderOpinion"));
                r.addProperty("require", request.param("dutiesRemind.require"));
                r.addProperty("remindTime", request.param("dutiesRemind.remindTime"));
                r.addProperty("isRemind", intOf(request.param("dutiesRemind.isRemind")));
                r.addProperty("isFinish", intOf(request.param("dutiesRemind.isFinish")));
                return GongWenApi.ok("保存成功");
            }
        });

        // userid, remindIds (comma-separated) → finished
        server.api("api/remind/finishRemindApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonArray ids = Docs.ids(request.required("remindIds"));
                for (JsonElement id : ids) {
                    remind(data, userid, id.getAsString());
                }
                for (JsonElement id : ids) {
                    remind(data, userid, id.getAsString()).addProperty("isFinish", 1);
                }
                return GongWenApi.ok("办结成功");
            }
        });

        // ---------- meeting attendance (参会上报) ----------
        // userid, dutiesId → CanHuiShangBaoEntity with the user's unit's attendances only
        server.api("api/conference/getMyDutiesAttendanceInfos.api", request -> attendance(data, request, true));
        // userid, dutiesId → CanHuiShangBaoEntity with every unit's attendances
        server.api("api/conference/getDutiesAttendanceInfos.api", request -> attendance(data, request, false));

        // multipart: userid, attendancePersons ([{id, enterName, userName, job, phone}]), delIds, conferenceId, dutiesId
        server.api("api/conference/saveAttendancePersons.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject conf = conference(data, request.param("conferenceId"), request.param("dutiesId"));
                if (conf.get("bsState").getAsInt() == 1) {
                    throw new OaError(400, "参会上报已结束");
                }
                JsonArray list = OaData.arr(conf, "attendances");
                String enterid = OaData.str(user, "enterid");
                for (JsonElement id : Docs.ids(request.param("delIds"))) {
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject a = list.get(i).getAsJsonObject();
                        if (OaData.str(a, "id").equals(id.getAsString()) && OaData.str(a, "enter_id").equals(enterid)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                JsonArray persons;
                try {
                    persons = JsonParser.parseString(request.required("attendancePersons")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new OaError(400, "参会人员格式错误");
                }
                JsonObject enter = data.find("enters", "enterid", enterid);
                for (JsonElement p : persons) {
                    JsonObject person = p.getAsJsonObject();
                    String id = OaData.str(person, "id");
                    JsonObject a = null;
                    for (JsonElement x : list) {
                        if (!id.isEmpty() && OaData.str(x.getAsJsonObject(), "id").equals(id)) {
                            a = x.getAsJsonObject();
                        }
                    }
                    if (a == null) {
                        a = new JsonObject();
                        a.addProperty("id", "a" + data.newId());
                        a.addProperty("enter_id", enterid);
                        list.add(a);
                    }
                    String enterName = OaData.str(person, "enterName");
                    a.addProperty("enter_name", enterName.isEmpty() ? OaData.str(enter, "entername") : enterName);
                    a.addProperty("username", OaData.str(person, "userName"));
                    a.addProperty("job", OaData.str(person, "job"));
                    a.addProperty("phone", OaData.str(person, "phone"));
                }
                return GongWenApi.ok("上报成功");
            }
        });

        // multipart: userid, conferenceId, endTime → the reporting deadline
        server.api("api/conference/updateEndTime.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                JsonObject conf = conference(data, request.required("conferenceId"), "");
                conf.addProperty("end_time", request.required("endTime"));
                return GongWenApi.ok("修改成功");
            }
        });

        // userid, dutiesId → reporting closed
        server.api("api/conference/closeAttendance.api", request -> {
            synchronized (data) {
                UserApi.user(data, request.required("userid"));
                JsonObject conf = conference(data, "", request.required("dutiesId"));
                conf.addProperty("bsState", 1);
                return GongWenApi.ok("已结束上报");
            }
        });

        // ---------- voice annotations (语音签批) ----------
        // multipart: fj.uploadFile (the file), fj.f_accename, fj.md5Str → kept until it is recorded
        server.api("api/uploadVoiceAcceFile.api", request -> {
            OaRequest.Part part = request.files.get("fj.uploadFile");
            if (part == null) {
                throw new OaError(400, "没有上传文件");
            }
            String md5 = request.param("fj.md5Str");
            if (!md5.isEmpty() && !md5.equalsIgnoreCase(OaData.md5Hex(part.bytes))) {
                throw new OaError(400, "文件校验失败");
            }
            synchronized (data) {
                JsonObject record = new JsonObject();
                record.addProperty("attachmentName", request.param("fj.f_accename").isEmpty() ? part.fileName : request.param("fj.f_accename"));
                record.addProperty("fileType", "voice");
                record.addProperty("type", "voiceUpload");
                data.storeFile(record, part.bytes);
                record.addProperty("filePath", "api/downloadVoiceAcce.api?id=" + OaData.str(record, "id"));
                return GongWenApi.ok("上传成功");
            }
        });

        // multipart: userid, fj.md5Str, fj.f_accename, fj.f_duties_id, fj.length, pagenum, userName, voiceType, fj.datetime
        server.api("api/uploadVoiceAcceFileSql.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                UserApi.user(data, userid);
                JsonObject doc = Docs.doc(data, request.required("fj.f_duties_id"));
                String name = request.required("fj.f_accename");
                String md5 = request.param("fj.md5Str");
                OaData.StoredFile found = null;
                for (OaData.StoredFile f : data.files.values()) {
                    if (OaData.str(f.record, "type").equals("voiceUpload") && OaData.str(f.record, "attachmentName").equals(name)
                            && (md5.isEmpty() || md5.equalsIgnoreCase(OaData.md5Hex(f.bytes)))) {
                        found = f;
                    }
                }
                if (found == null) {
                    throw new OaError(400, "未找到已上传的语音");
                }
                found.record.addProperty("type", "voice");
                JsonObject v = new JsonObject();
                v.addProperty("id", OaData.str(found.record, "id"));
                v.addProperty("userid", userid);
                v.addProperty("userName", request.param("userName").isEmpty() ? data.userName(userid) : request.param("userName"));
                v.addProperty("name", name);
                v.addProperty("length", intOf(request.param("fj.length")));
                v.addProperty("pageNum", intOf(request.param("pagenum")));
                v.addProperty("voiceType", request.param("voiceType"));
                v.addProperty("datetime", request.param("fj.datetime").isEmpty() ? OaData.now() : request.param("fj.datetime"));
                v.add("readers", new JsonArray());
                OaData.arr(doc, "voices").add(v);
                return GongWenApi.ok("保存成功");
            }
        });

        // userid, dutyid1 ("<stepid>_<type>"), type (f_content | f_biaodan) → the aip file as the step
        // left it (the files uploaded when it was sent on; the document's own before that)
        server.raw("api/getDutiesStepFile.api", (request, exchange) -> {
            OaData.StoredFile file = null;
            String type = request.param("type");
            String stepFile = request.param("dutyid1");
            String stepId = stepFile.endsWith("_" + type) ? stepFile.substring(0, stepFile.length() - type.length() - 1) : "";
            synchronized (data) {
                for (JsonElement d : data.array("documents")) {
                    JsonObject step = Docs.step(d.getAsJsonObject(), stepId);
                    if (step != null) {
                        JsonObject files = step.has("files") ? step.getAsJsonObject("files") : d.getAsJsonObject().getAsJsonObject("aip");
                        file = data.files.get(OaData.str(files, type));
                    }
                }
            }
            if (file == null) {
                OaServer.writeJson(exchange, 404, "文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });

        // id → the voice file
        server.raw("api/downloadVoiceAcce.api", (request, exchange) -> {
            OaData.StoredFile file;
            synchronized (data) {
                file = data.files.get(request.param("id"));
            }
            if (file == null || !OaData.str(file.record, "type").equals("voice")) {
                OaServer.writeJson(exchange, 404, "语音不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });

        // userid, voiceFileId → the voice is marked as heard by the user
        server.api("api/readVoiceFile.api", request -> {
            String userid = request.required("userid");
            String id = request.required("voiceFileId");
            synchronized (data) {
                for (JsonElement d : data.array("documents")) {
                    for (JsonElement x : OaData.arr(d.getAsJsonObject(), "voices")) {
                        JsonObject v = x.getAsJsonObject();
                        if (OaData.str(v, "id").equals(id)) {
                            if (!OaData.has(OaData.arr(v, "readers"), userid)) {
                                OaData.arr(v, "readers").add(userid);
                            }
                            return GongWenApi.ok("操作成功");
                        }
                    }
                }
                throw new OaError(400, "语音不存在");
            }
        });
    }

    /** The document's voices as VoiceRecordEntity for this user (state 1: heard). */
    static JsonArray voiceList(OaData data, JsonObject doc, String userid) {
        JsonArray list = new JsonArray();
        for (JsonElement x : OaData.arr(doc, "voices")) {
            JsonObject v = x.getAsJsonObject();
            JsonObject e = new JsonObject();
            String id = OaData.str(v, "id");
            e.addProperty("id", id);
            e.addProperty("voiceurl", "api/downloadVoiceAcce.api?id=" + id);
            e.addProperty("userid", OaData.str(v, "userid"));
            e.addProperty("userName", OaData.str(v, "userName"));
            e.addProperty("sendname", OaData.str(v, "userName"));
            e.addProperty("name", OaData.str(v, "name"));
            e.addProperty("datetime", OaData.str(v, "datetime"));
            e.addProperty("length", v.get("length").getAsInt());
            e.addProperty("pageNum", v.get("pageNum").getAsInt());
            e.addProperty("voiceType", OaData.str(v, "voiceType"));
            e.addProperty("duties_id", OaData.str(doc, "duties_id"));
            // the ids of those who heard it (the app looks its user's id up in it)
            StringBuilder readers = new StringBuilder();
            for (JsonElement r : OaData.arr(v, "readers")) {
                readers.append(readers.length() > 0 ? "," : "").append(r.getAsString());
            }
            e.addProperty("readerid", readers.toString());
            e.addProperty("state", OaData.has(OaData.arr(v, "readers"), userid) || OaData.str(v, "userid").equals(userid) ? 1 : 0);
            list.add(e);
        }
        return list;
    }

    private static Object attendance(OaData data, OaRequest request, boolean mine) throws OaError {
        synchronized (data) {
            JsonObject user = UserApi.user(data, request.required("userid"));
            JsonObject conf = conference(data, "", request.required("dutiesId"));
            JsonObject e = new JsonObject();
            JsonObject c = conf.deepCopy();
            c.remove("attendances");
            c.remove("bsState");
            c.remove("dutiesId");
            e.add("conference", c);
            e.addProperty("bsState", conf.get("bsState").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonElement a : OaData.arr(conf, "attendances")) {
                if (!mine || OaData.str(a.getAsJsonObject(), "enter_id").equals(OaData.str(user, "enterid"))) {
                    list.add(a.deepCopy());
                }
            }
            e.add("attendances", list);
            JsonObject duties = new JsonObject();
            duties.addProperty("id", OaData.str(conf, "dutiesId"));
            duties.addProperty("endtime", OaData.str(conf, "end_time"));
            duties.addProperty("unit_id", OaData.str(conf, "unit_id"));
            duties.addProperty("unit_name", OaData.str(conf, "unit_name"));
            e.add("duties", duties);
            return e;
        }
    }

    /** The meeting with this id, or else the one of this document. */
    private static JsonObject conference(OaData data, String id, String dutiesId) throws OaError {
        JsonObject conf = id.isEmpty() ? null : data.find("conferences", "id", id);
        if (conf == null && !id.isEmpty()) {
            conf = data.find("conferences", "dutiesId", id);
        }
        if (conf == null && !dutiesId.isEmpty()) {
            conf = data.find("conferences", "dutiesId", dutiesId);
        }
        if (conf == null) {
            throw new OaError(400, "会议不存在");
        }
        return conf;
    }

    private static JsonObject remind(OaData data, String userid, String id) throws OaError {
        JsonObject r = data.find("reminds", "id", id);
        if (r == null || !OaData.str(r, "userid").equals(userid)) {
            throw new OaError(400, "备忘不存在");
        }
        return r;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String names(OaData data, JsonArray userids) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement id : userids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(data.userName(id.getAsString()));
        }
        return sb.toString();
    }

    private static long between(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return Math.max(0, f.parse(to).getTime() - f.parse(from).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }
}
