// Stand-in for the OA server (part of the OaServer program): document (gongwen) lists, detail, aip
// files, flows and dispatch, drafting, incoming documents (laiwen).
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Document endpoints; the data is changed through Docs. */
final class GongWenApi {
    private GongWenApi() {
    }

    private static final int PAGE_SIZE = 10;
    /** How long opening a pending document keeps it for the opener (ms). */
    private static final long OCCUPY_MS = 30 * 60 * 1000L;

    /** The answer the app reads as a BaseEntity (or BohuiEntity). */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        return o;
    }

    /** A field of a draft: the request's parameter, else its value in the form data (jsonData). */
    private static String formField(OaRequest request, String field) {
        if (!request.param(field).isEmpty() || request.param("jsonData").isEmpty()) {
            return request.param(field);
        }
        for (JsonElement e : OaData.arr(com.google.gson.JsonParser.parseString(request.param("jsonData")).getAsJsonObject(), "list")) {
            if (field.equals(OaData.str(e.getAsJsonObject(), "id"))) {
                return OaData.str(e.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // ---------- lists: userid, pageNum (0-based), keyword, isTssistant → GongWenBean ----------
        server.api("api/unsettledDutiesListApi.api", request -> list(data, request, "daiban"));
        server.api("api/processedDutiesListApi.api", request -> list(data, request, "yiban"));
        server.api("api/dispenseListApi.api", request -> laiwenList(data, request, 0));
        server.api("api/processedDispenseListApi.api", request -> laiwenList(data, request, 1));

        // ---------- detail ----------
        // userid, theFlowId, dutiesid, formitemid, formid, id, type (0 pending, 1 other), fstepid, duplicateId
        server.api("api/findGongWenByIdApi.api", request -> {
            String userid = request.required("userid");
            boolean pending = request.param("type").equals("0");
            synchronized (data) {
                UserApi.user(data, userid);
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                if (pending) {
                    Docs.requireHandler(doc, userid);
                }
                JsonObject flow = Docs.flow(data, OaData.str(doc, "flow_id"));
                JsonObject node = Docs.node(flow, OaData.str(doc, "node"));
                JsonObject e = new JsonObject();
                String cando = "1";
                if (pending) {
                    long now = System.currentTimeMillis();
                    String holder = OaData.str(doc, "occupiedBy");
                    if (!holder.isEmpty() && !holder.equals(userid) && doc.get("occupiedUntil").getAsLong() > now) {
                        cando = data.userName(holder);
                    } else {
                        doc.addProperty("occupiedBy", userid);
                        doc.addProperty("occupiedUntil", now + OCCUPY_MS);
                    }
                    JsonObject step = Docs.currentStep(doc);
                    if (step != null && !OaData.has(OaData.arr(step, "readed"), userid)) {
                        OaData.arr(step, "readed").add(userid);
                    }
                }
                markCopyRead(doc, userid);
                String dutiesid = OaData.str(doc, "duties_id");
                e.addProperty("dutiesid", dutiesid);
                e.addProperty("formid", OaData.str(doc, "form_id"));
                e.addProperty("cando", cando);
                e.addProperty("state", pending ? "0" : "1");
                // a counter-sign (会签): the step is pending for several persons at once
                e.addProperty("isAllPass", pending && OaData.arr(doc, "currentUserids").size() > 1 ? "1" : "0");
                e.addProperty("isshouwen", OaData.str(doc, "isshouwen"));
                e.addProperty("isHaveQian", "1");
                e.addProperty("actionRun", pending ? OaData.str(node, "actionRun") : "");
                e.addProperty("chaosong", OaData.arr(doc, "duplicates").size());
                e.addProperty("comments", OaData.arr(doc, "comments").size());
                JsonElement fencheng = doc.get("fencheng");
                e.addProperty("internal", fencheng != null && !fencheng.isJsonNull() ? 1 : 0);
                e.addProperty("count", String.valueOf(OaData.arr(doc, "steps").size()));
                int leaders = 0;
                for (JsonElement c : OaData.arr(doc, "comments")) {
                    if (c.getAsJsonObject().get("type").getAsInt() == 0) {
                        leaders++;
                    }
                }
                e.addProperty("leaderNum", String.valueOf(leaders));
                JsonObject aip = doc.getAsJsonObject("aip");
                e.addProperty("jianbiaoti", dutiesid + "_biaodan.aip");
                e.addProperty("wenjianbiaoti", dutiesid + "_content.aip");
                e.addProperty("jian_md5string", md5Of(data, OaData.str(aip, "f_biaodan")));
                e.addProperty("word_md5string", md5Of(data, OaData.str(aip, "f_content")));
                e.addProperty("docText", OaData.str(doc, "docText"));
                JsonArray lines = pending && !doc.get("hangup").getAsBoolean()
                        ? Docs.linesFrom(flow, OaData.str(doc, "node")) : new JsonArray();
                e.add("lines", lines);
                if (lines.size() > 0) {
                    e.add("oneFlowMap", lines.get(0).deepCopy());
                }
                e.add("fujianList", NoticeApi.attachments(data, OaData.arr(doc, "fujianIds")));
                e.add("voiceList", GongWenTabApi.voiceList(data, doc, userid));
                return e;
            }
        });

        // userid, dutiesid, type ("1" give up: the app's isGiveUp on leaving; else keep it longer)
        server.api("api/updateOccupyTimeApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                if (!userid.equals(OaData.str(doc, "occupiedBy"))) {
                    throw new OaError(400, "公文未被您占用");
                }
                if (request.param("type").equals("1")) {
                    doc.remove("occupiedBy");
                    doc.remove("occupiedUntil");
                } else {
                    doc.addProperty("occupiedUntil", System.currentTimeMillis() + OCCUPY_MS);
                }
            }
            return ok("操作成功");
        });

        // id (dutiesid), type (f_biaodan | f_content), isold → the document's aip file
        server.raw("api/downloadAip.api", (request, exchange) -> {
            OaData.StoredFile file = null;
            synchronized (data) {
                JsonObject doc = data.find("documents", "duties_id", request.param("id"));
                if (doc != null) {
                    file = data.files.get(OaData.str(doc.getAsJsonObject("aip"), request.param("type")));
                }
            }
            if (file == null) {
                OaServer.writeJson(exchange, 404, "文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });

        // formid → the flow's blank form (aip)
        server.raw("api/downloadBiaoDanAip.api", (request, exchange) -> {
            OaData.StoredFile file = null;
            synchronized (data) {
                JsonObject flow = data.find("flows", "formid", request.param("formid"));
                if (flow != null) {
                    file = data.files.get(OaData.str(flow, "formFileId"));
                }
            }
            if (file == null) {
                OaServer.writeJson(exchange, 404, "表单不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });

        // ---------- flows ----------
        // userid → the flows of the user's unit (NiGaoLiuChengEntity)
        server.api("api/webFlowListByUserApi.api", request -> {
            synchronized (data) {
                JsonObject user = UserApi.user(data, request.required("userid"));
                JsonArray list = new JsonArray();
                for (JsonElement f : data.array("flows")) {
                    JsonObject flow = f.getAsJsonObject();
                    if (ContactApi.inEnterTree(data, OaData.str(user, "enterid"), OaData.str(flow, "enterid"))) {
                        JsonObject e = new JsonObject();
                        e.addProperty("id", OaData.str(flow, "id"));
                        e.addProperty("name", OaData.str(flow, "name"));
                        e.addProperty("desc", OaData.str(flow, "desc"));
                        e.addProperty("apptemplate", OaData.str(flow, "apptemplate"));
                        e.addProperty("conferenceId", "");
                        e.addProperty("huiyititle", "");
                        list.add(e);
                    }
                }
                return list;
            }
        });

        // lineid, userid, duties.flowId → {nodeid, line{id, name, property}, node{id, name, type, property}}
        server.api("api/findLineAndLinkNodeApi.api", request -> {
            synchronized (data) {
                JsonObject flow = Docs.flow(data, request.required("duties.flowId"));
                JsonObject line = Docs.line(flow, request.required("lineid"));
                JsonObject node = Docs.node(flow, OaData.str(line, "to"));
                JsonObject l = new JsonObject();
                l.addProperty("id", OaData.str(line, "id"));
                l.addProperty("name", OaData.str(line, "name"));
                l.add("property", OaData.arr(line, "property").deepCopy());
                if (line.has("dealPersonId")) {
                    l.addProperty("dealPersonId", OaData.str(line, "dealPersonId"));
                }
                JsonObject n = new JsonObject();
                n.addProperty("id", OaData.str(node, "id"));
                n.addProperty("name", OaData.str(node, "name"));
                n.addProperty("type", OaData.str(node, "type"));
                n.add("property", OaData.arr(node, "property").deepCopy());
                JsonObject d = new JsonObject();
                d.addProperty("nodeid", OaData.str(node, "id"));
                d.add("line", l);
                d.add("node", n);
                return d;
            }
        });

        // flowid (may be empty: node ids are unique across flows), nodeid → the node's persons as a tree
        server.api("api/findNextNodePersonApi.api", request -> {
            synchronized (data) {
                String nodeid = request.required("nodeid");
                JsonObject flow = request.param("flowid").isEmpty()
                        ? Docs.flowOfNode(data, nodeid) : Docs.flow(data, request.param("flowid"));
                JsonObject node = Docs.node(flow, nodeid);
                return Docs.personTree(data, OaData.arr(node, "persons"), OaData.str(flow, "id"));
            }
        });

        // userid, flowid → the persons of the flow's first step after the start
        server.api("api/chooseFlowByFirstPersonTreeApi.api", request -> {
            synchronized (data) {
                String flowid = request.required("flowid");
                JsonObject flow = Docs.flow(data, flowid);
                JsonObject start = Docs.startNode(flow);
                JsonArray persons = new JsonArray();
                for (JsonElement l : OaData.arr(flow, "lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (OaData.str(line, "from").equals(OaData.str(start, "id"))) {
                        for (JsonElement p : OaData.arr(Docs.node(flow, OaData.str(line, "to")), "persons")) {
                            if (!OaData.has(persons, p.getAsString())) {
                                persons.add(p.getAsString());
                            }
                        }
                    }
                }
                return Docs.personTree(data, persons, flowid);
            }
        });

        // userid, stepid, dutiesid → the person who sent the current step (BohuiEntity)
        server.api("api/findbohuipersonApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                Docs.requireHandler(doc, userid);
                JsonObject step = Docs.step(doc, request.param("stepid").isEmpty()
                        ? OaData.str(doc, "step_id") : request.param("stepid"));
                if (step == null || step.get("step_num").getAsInt() <= 1) {
                    throw new OaError(400, "当前步骤不能退回");
                }
                JsonObject b = ok("操作成功");
                b.addProperty("id", OaData.str(step, "from"));
                b.addProperty("name", data.userName(OaData.str(step, "from")));
                return b;
            }
        });

        // multipart: userid, duties.dutiesid, duties.fnextline, duties.nextDealPerson, duties.f_bohui, duties.fstepid ...
        server.api("api/processDutiesApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("duties.dutiesid"));
                Docs.requireHandler(doc, userid);
                if (doc.get("hangup").getAsBoolean()) {
                    throw new OaError(400, "公文已挂起，不能派发");
                }
                String stepId = request.param("duties.fstepid");
                if (!stepId.isEmpty() && !stepId.equals(OaData.str(doc, "step_id"))) {
                    throw new OaError(305, "公文步骤已变化，请刷新");
                }
                JsonArray next = Docs.ids(request.param("duties.nextDealPerson"));
                if (request.param("duties.f_bohui").equals("1")) {
                    JsonObject step = Docs.currentStep(doc);
                    if (step == null || step.get("step_num").getAsInt() <= 1) {
                        throw new OaError(400, "当前步骤不能退回");
                    }
                    if (next.size() == 0) {
                        next.add(OaData.str(step, "from"));
                    }
                    String back = previousNode(doc, step);
                    Docs.advance(data, doc, userid, back, next, "退回");
                } else if (request.param("duties.isshouwen").equals("yes")) {
                    // distribution (分送): flowandperson holds "<flowid>$<userid>$<copies>" for persons
                    // of an internal transfer and "$<enterid>$<copies>" for external units
                    JsonObject flow = Docs.flow(data, OaData.str(doc, "flow_id"));
                    JsonObject line = Docs.line(flow, request.required("duties.fnextline"));
                    if (!OaData.str(line, "from").equals(OaData.str(doc, "node"))) {
                        throw new OaError(400, "流程走向与当前步骤不符");
                    }
                    JsonArray persons = new JsonArray();
                    JsonArray units = new JsonArray();
                    for (String entry : request.param("duties.flowandperson").split(",")) {
                        String[] parts = entry.split("\\$", -1);
                        if (parts.length < 2 || parts[1].isEmpty()) {
                            continue;
                        }
                        (parts[0].isEmpty() ? units : persons).add(parts[1]);
                    }
                    if (persons.size() == 0 && units.size() == 0) {
                        throw new OaError(400, "请选择内部转文人员或外发单位");
                    }
                    for (JsonElement u : units) {
                        if (data.find("enters", "enterid", u.getAsString()) == null) {
                            throw new OaError(400, "外发单位不存在:" + u.getAsString());
                        }
                    }
                    String to = OaData.str(line, "to");
                    if (persons.size() > 0) {
                        Docs.advance(data, doc, userid, to, persons, null);
                    } else {
                        Docs.advance(data, doc, userid, Docs.endNode(flow), new JsonArray(), OaData.str(Docs.node(flow, to), "name"));
                    }
                    int needFeedback = request.param("duties.isFeedBack").equals("1") ? 1 : 0;
                    for (JsonElement u : units) {
                        JsonObject enter = data.find("enters", "enterid", u.getAsString());
                        JsonObject disp = new JsonObject();
                        disp.addProperty("id", "d" + data.newId());
                        disp.addProperty("enterid", enter.get("enterid").getAsInt());
                        disp.addProperty("qianshoudanwei", OaData.str(enter, "entername"));
                        disp.addProperty("state", 0);
                        disp.addProperty("signUserid", "");
                        disp.addProperty("signTime", "");
                        disp.addProperty("needFeedback", needFeedback);
                        disp.addProperty("feedBackDate", request.param("duties.isFeedBackDate"));
                        disp.addProperty("yijian", "");
                        disp.addProperty("dispense_time", OaData.now());
                        disp.addProperty("cuibantime", 0);
                        JsonArray feedbacks = new JsonArray();
                        JsonObject fb = new JsonObject();
                        fb.addProperty("id", "fb" + data.newId());
                        fb.addProperty("userid", "");
                        fb.addProperty("time", "");
                        fb.addProperty("opinion", "");
                        fb.add("fileIds", new JsonArray());
                        fb.add("dutiesIds", new JsonArray());
                        fb.addProperty("state", 0);
                        feedbacks.add(fb);
                        disp.add("feedbacks", feedbacks);
                        OaData.arr(doc, "dispenses").add(disp);
                    }
                    if (units.size() > 0) {
                        doc.addProperty("isshouwen", "1");
                        doc.addProperty("feedback", needFeedback);
                    }
                } else {
                    JsonObject flow = Docs.flow(data, OaData.str(doc, "flow_id"));
                    JsonObject line = Docs.line(flow, request.required("duties.fnextline"));
                    if (!OaData.str(line, "from").equals(OaData.str(doc, "node"))) {
                        throw new OaError(400, "流程走向与当前步骤不符");
                    }
                    JsonObject to = Docs.node(flow, OaData.str(line, "to"));
                    if (next.size() == 0 && !Docs.property(to, "dealPersonId").isEmpty()) {
                        next.add(Docs.property(to, "dealPersonId"));
                    }
                    Docs.advance(data, doc, userid, OaData.str(to, "id"), next, null);
                }
                String files = request.param("dutieFilesId");
                for (JsonElement f : Docs.ids(files)) {
                    if (data.files.containsKey(f.getAsString()) && !OaData.has(OaData.arr(doc, "fujianIds"), f.getAsString())) {
                        OaData.arr(doc, "fujianIds").add(f.getAsString());
                    }
                }
                for (JsonElement f : Docs.ids(request.param("delDutieFilesId"))) {
                    OaData.remove(OaData.arr(doc, "fujianIds"), f.getAsString());
                }
                if (!request.param("urgent").isEmpty()) {
                    doc.addProperty("urgent", Integer.parseInt(request.param("urgent")));
                }
                return ok("派发成功");
            }
        });

        // userid, dutiesid, type ("0" hang up, "2" take up again)
        server.api("api/hangupGongWenApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                if (!OaData.str(user, "isLeader").equals("1")) {
                    throw new OaError(400, "只有领导可以挂起公文");
                }
                JsonObject doc = Docs.doc(data, request.required("dutiesid"));
                Docs.requireHandler(doc, userid);
                String type = request.required("type");
                if (type.equals("0")) {
                    doc.addProperty("hangup", true);
                } else if (type.equals("2")) {
                    doc.addProperty("hangup", false);
                } else {
                    throw new OaError(400, "参数type错误");
                }
                return ok("操作成功");
            }
        });

        // ---------- drafting ----------
        // userid, theFlowId, dutiesId (the incoming document drafted from, may be empty) → a new draft
        server.api("api/initNewFlowDutiesAppApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject flow = Docs.flow(data, request.required("theFlowId"));
                JsonObject start = Docs.startNode(flow);
                JsonObject doc = newDraft(data, flow, request.param("dutiesId"));
                own(data, doc, user);
                String dutiesid = OaData.str(doc, "duties_id");
                OaData.StoredFile form = data.files.get(OaData.str(flow, "formFileId"));
                JsonObject e = new JsonObject();
                e.addProperty("dutiesId", dutiesid);
                e.addProperty("theFlowId", OaData.str(flow, "id"));
                e.addProperty("formId", OaData.str(flow, "formid"));
                e.addProperty("fileId", OaData.str(flow, "formFileId"));
                e.addProperty("fileTitle", dutiesid + "_biaodan.aip");
                e.addProperty("fileLength", String.valueOf(form == null ? 0 : form.bytes.length));
                e.addProperty("fileMd5", form == null ? "" : OaData.md5Hex(form.bytes));
                e.addProperty("cando", "1");
                e.addProperty("nodeName", OaData.str(start, "name"));
                e.addProperty("actionRun", OaData.str(start, "actionRun"));
                JsonArray lines = Docs.linesFrom(flow, OaData.str(start, "id"));
                e.add("lines", lines);
                if (lines.size() > 0) {
                    e.add("oneFlowMap", lines.get(0).deepCopy());
                }
                e.add("fujianList", new JsonArray());
                return e;
            }
        });

        // flowid → a new draft at the flow's start: its dutiesid, form id, lines (GongWenInfoEntity), for
        // taking an incoming document in. Asked without a user, the draft becomes the user's who first
        // records its files (uploadFileSqlApi).
        server.api("api/toAddFlowDutiesNew.api", request -> {
            synchronized (data) {
                JsonObject flow = Docs.flow(data, request.required("flowid"));
                JsonObject start = Docs.startNode(flow);
                JsonObject e = new JsonObject();
                e.addProperty("dutiesid", OaData.str(newDraft(data, flow, ""), "duties_id"));
                e.addProperty("formid", OaData.str(flow, "formid"));
                e.addProperty("cando", "1");
                e.addProperty("state", "0");
                e.addProperty("actionRun", OaData.str(start, "actionRun"));
                JsonArray lines = Docs.linesFrom(flow, OaData.str(start, "id"));
                e.add("lines", lines);
                if (lines.size() > 0) {
                    e.add("oneFlowMap", lines.get(0).deepCopy());
                }
                e.add("fujianList", new JsonArray());
                return e;
            }
        });

        // multipart: userid, duties.id (the draft), duties.flowId, duties.fnextline, duties.nextDealPerson,
        // f_wenjianbiaoti, f_mimidengji, urgent, dutieFilesId, dutiesidold, dispenseid, conferenceId ... → the draft is sent
        server.api("api/addAndEditFlowDuties.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("duties.id"));
                if (!doc.get("draft").getAsBoolean() || !userid.equals(OaData.str(doc, "createUserid"))) {
                    throw new OaError(400, "该拟稿已发出或不属于您");
                }
                // the title and classification as sent, else the draft form's fields (jsonData)
                String title = formField(request, "f_wenjianbiaoti");
                if (title.isEmpty()) {
                    throw new OaError(400, "请填写文件标题");
                }
                JsonObject flow = Docs.flow(data, OaData.str(doc, "flow_id"));
                JsonObject line = Docs.line(flow, request.required("duties.fnextline"));
                if (!OaData.str(line, "from").equals(OaData.str(doc, "node"))) {
                    throw new OaError(400, "流程走向与当前步骤不符");
                }
                doc.addProperty("biaoti", title);
                doc.addProperty("miji", formField(request, "f_mimidengji"));
                if (!request.param("urgent").isEmpty()) {
                    doc.addProperty("urgent", Integer.parseInt(request.param("urgent")));
                }
                doc.addProperty("conferenceId", request.param("conferenceId"));
                for (JsonElement f : Docs.ids(request.param("dutieFilesId"))) {
                    if (data.files.containsKey(f.getAsString()) && !OaData.has(OaData.arr(doc, "fujianIds"), f.getAsString())) {
                        OaData.arr(doc, "fujianIds").add(f.getAsString());
                    }
                }
                // the start step: drafted by the caller
                JsonObject start = Docs.startNode(flow);
                JsonObject first = new JsonObject();
                String stepId = "s" + data.newId();
                first.addProperty("step_id", stepId);
                first.addProperty("step_num", 1);
                first.addProperty("node", OaData.str(start, "id"));
                first.addProperty("step_name", OaData.str(start, "name"));
                first.addProperty("from", userid);
                JsonArray me = new JsonArray();
                me.add(userid);
                first.add("to", me);
                first.addProperty("create_time", OaData.str(doc, "creat_time"));
                first.addProperty("deal_time", "");
                first.addProperty("state", "0");
                first.add("readed", me.deepCopy());
                first.addProperty("opinion", "");
                OaData.arr(doc, "steps").add(first);
                doc.addProperty("step_id", stepId);
                JsonObject to = Docs.node(flow, OaData.str(line, "to"));
                JsonArray next = Docs.ids(request.param("duties.nextDealPerson"));
                if (next.size() == 0 && !Docs.property(to, "dealPersonId").isEmpty()) {
                    next.add(Docs.property(to, "dealPersonId"));
                }
                doc.addProperty("draft", false);
                try {
                    Docs.advance(data, doc, userid, OaData.str(to, "id"), next, null);
                } catch (OaError e) {
                    OaData.arr(doc, "steps").remove(OaData.arr(doc, "steps").size() - 1);
                    doc.addProperty("draft", true);
                    doc.addProperty("step_id", "");
                    throw e;
                }
                // a draft taking an incoming document in: the incoming document is then signed
                if (!request.param("dispenseid").isEmpty()) {
                    sign(data, userid, request.param("dispenseid"), 1, "");
                }
                return ok("发文成功");
            }
        });

        // multipart: aipFile/aipFileName/zhengwenMd5 (body), qianaipFile/qianaipFileName/qianMd5 (sign sheet)
        server.api("api/uploadFileApi.api", request -> {
            synchronized (data) {
                int stored = 0;
                stored += storeAip(data, request, "aipFile", "aipFileName", "zhengwenMd5");
                stored += storeAip(data, request, "qianaipFile", "qianaipFileName", "qianMd5");
                if (stored == 0) {
                    throw new OaError(400, "没有上传文件");
                }
                return ok("上传成功");
            }
        });

        // multipart: userid, gw.dutiesid, gw.f_wenjianbiaoti, gw.f_jianbiaoti, gw.word_content (md5), gw.jian_content (md5)
        // → the uploaded aip files become the document's body and sign sheet
        server.api("api/uploadFileSqlApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject doc = Docs.doc(data, request.required("gw.dutiesid"));
                if (doc.get("draft").getAsBoolean() && OaData.str(doc, "createUserid").isEmpty()) {
                    own(data, doc, UserApi.user(data, userid));
                }
                Docs.requireHandler(doc, userid);
                JsonObject aip = doc.getAsJsonObject("aip");
                JsonObject result = new JsonObject();
                String content = bindAip(data, aip, "f_content", request.param("gw.f_wenjianbiaoti"), request.param("gw.word_content"));
                String sheet = bindAip(data, aip, "f_biaodan", request.param("gw.f_jianbiaoti"), request.param("gw.jian_content"));
                // the step being sent on keeps the files as they were sent
                JsonObject step = Docs.currentStep(doc);
                if (step != null) {
                    step.add("files", aip.deepCopy());
                }
                String id = !sheet.isEmpty() ? sheet : content;
                if (id.isEmpty()) {
                    throw new OaError(400, "未找到已上传的文件");
                }
                OaData.StoredFile f = data.files.get(id);
                result.addProperty("fileid", id);
                result.addProperty("filename", OaData.str(f.record, "attachmentName"));
                result.addProperty("filepath", OaData.str(f.record, "filePath"));
                return result;
            }
        });

        // ---------- incoming documents (laiwen) ----------
        // userid, enterid, id (dispense id) → LaiWenInfoEntity
        server.api("api/dispenseInfoApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject[] found = dispense(data, request.required("id"));
                JsonObject doc = found[0];
                JsonObject disp = found[1];
                if (!OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))) {
                    throw new OaError(400, "该来文不是发给本单位的");
                }
                String dutiesid = OaData.str(doc, "duties_id");
                JsonObject aip = doc.getAsJsonObject("aip");
                JsonObject e = new JsonObject();
                e.addProperty("id", OaData.str(disp, "id"));
                e.addProperty("dutiesid", dutiesid);
                e.addProperty("biaoti", OaData.str(doc, "biaoti"));
                e.addProperty("wenjianbiaoti", OaData.str(doc, "biaoti"));
                e.addProperty("miji", OaData.str(doc, "miji"));
                e.addProperty("ishaveqian", "2");
                e.addProperty("content_filename", dutiesid + "_content");
                e.addProperty("biaodan_filename", dutiesid + "_biaodan");
                e.addProperty("content_size", sizeOf(data, OaData.str(aip, "f_content")));
                e.addProperty("biaodan_size", sizeOf(data, OaData.str(aip, "f_biaodan")));
                JsonArray flows = new JsonArray();
                for (JsonElement f : data.array("flows")) {
                    JsonObject flow = f.getAsJsonObject();
                    if (ContactApi.inEnterTree(data, OaData.str(user, "enterid"), OaData.str(flow, "enterid"))) {
                        JsonObject m = new JsonObject();
                        m.addProperty("id", OaData.str(flow, "id"));
                        m.addProperty("name", OaData.str(flow, "name"));
                        flows.add(m);
                    }
                }
                e.add("mapList", flows);
                e.add("fujianList", NoticeApi.attachments(data, OaData.arr(doc, "fujianIds")));
                return e;
            }
        });

        // userid, fdId (dispense id) → signed for the user's unit
        server.api("api/dispenseDirectSignApi.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                sign(data, userid, request.required("fdId"), 1, "");
                return ok("签收成功");
            }
        });

        // multipart: userid, issignin ("2" refuse), name, yijian, id (dispense id)
        server.api("api/dispense.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                int state = Integer.parseInt(request.required("issignin"));
                sign(data, userid, request.required("id"), state, request.param("yijian"));
                return ok(state == 2 ? "拒签成功" : "签收成功");
            }
        });
    }

    /** A new draft of the flow at its start node, nobody's yet (see own). */
    private static JsonObject newDraft(OaData data, JsonObject flow, String fromDutiesId) throws OaError {
        String dutiesid = data.newId();
        JsonObject doc = new JsonObject();
        doc.addProperty("duties_id", dutiesid);
        doc.addProperty("biaoti", "");
        doc.addProperty("wenhao", "");
        doc.addProperty("miji", "");
        doc.addProperty("urgent", 0);
        doc.addProperty("creat_time", OaData.now());
        doc.addProperty("flow_id", OaData.str(flow, "id"));
        doc.addProperty("form_id", OaData.str(flow, "formid"));
        doc.addProperty("form_item_id", "fi" + dutiesid);
        doc.addProperty("node", OaData.str(Docs.startNode(flow), "id"));
        doc.addProperty("step_id", "");
        doc.add("currentUserids", new JsonArray());
        doc.add("doneUserids", new JsonArray());
        doc.addProperty("hangup", false);
        doc.addProperty("finished", false);
        doc.addProperty("draft", true);
        doc.addProperty("isshouwen", "0");
        doc.addProperty("canListen", "0");
        doc.addProperty("docText", "");
        doc.addProperty("fromDutiesId", fromDutiesId);
        doc.add("fujianIds", new JsonArray());
        doc.add("aip", new JsonObject());
        doc.add("steps", new JsonArray());
        doc.add("duplicates", new JsonArray());
        doc.add("fencheng", null);
        doc.add("dispenses", new JsonArray());
        doc.addProperty("feedback", 0);
        doc.add("comments", new JsonArray());
        doc.add("voices", new JsonArray());
        doc.addProperty("conferenceId", "");
        data.array("documents").add(doc);
        return doc;
    }

    /** The draft becomes the user's: drafted by the user, from the user's unit, pending for the user. */
    private static void own(OaData data, JsonObject doc, JsonObject user) {
        JsonObject enter = data.find("enters", "enterid", OaData.str(user, "enterid"));
        doc.addProperty("fromEnter", OaData.str(enter, "entername"));
        doc.addProperty("enterid", user.get("enterid").getAsInt());
        doc.addProperty("createUserid", OaData.str(user, "userid"));
        OaData.arr(doc, "currentUserids").add(OaData.str(user, "userid"));
    }

    /** The node the current step came from (the node of the step before it). */
    private static String previousNode(JsonObject doc, JsonObject step) {
        JsonArray steps = OaData.arr(doc, "steps");
        int num = step.get("step_num").getAsInt();
        for (JsonElement s : steps) {
            if (s.getAsJsonObject().get("step_num").getAsInt() == num - 1) {
                return OaData.str(s.getAsJsonObject(), "node");
            }
        }
        return OaData.str(steps.get(0).getAsJsonObject(), "node");
    }

    private static Object list(OaData data, OaRequest request, String type) throws OaError {
        String userid = request.required("userid");
        String keyword = request.param("keyword").trim();
        synchronized (data) {
            UserApi.user(data, userid);
            JsonArray all = new JsonArray();
            for (JsonElement d : data.array("documents")) {
                JsonObject doc = d.getAsJsonObject();
                if (doc.get("draft").getAsBoolean()) {
                    continue;
                }
                boolean in = type.equals("daiban")
                        ? OaData.has(OaData.arr(doc, "currentUserids"), userid)
                        : OaData.has(OaData.arr(doc, "doneUserids"), userid)
                        && !OaData.has(OaData.arr(doc, "currentUserids"), userid);
                if (in && (keyword.isEmpty() || OaData.str(doc, "biaoti").contains(keyword))) {
                    all.add(Docs.listItem(data, doc, userid, type));
                }
            }
            return page(all, request, keyword);
        }
    }

    /** state 0: waiting to be signed by the user's unit; 1: signed. The keyword: in the title or the sending unit. */
    private static Object laiwenList(OaData data, OaRequest request, int state) throws OaError {
        String userid = request.required("userid");
        String keyword = request.param("keyword").trim();
        synchronized (data) {
            JsonObject user = UserApi.user(data, userid);
            JsonArray all = new JsonArray();
            for (JsonElement d : data.array("documents")) {
                JsonObject doc = d.getAsJsonObject();
                for (JsonElement x : OaData.arr(doc, "dispenses")) {
                    JsonObject disp = x.getAsJsonObject();
                    if (!OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))
                            || disp.get("state").getAsInt() != state
                            || !(keyword.isEmpty() || OaData.str(doc, "biaoti").contains(keyword)
                            || OaData.str(doc, "fromEnter").contains(keyword))) {
                        continue;
                    }
                    JsonObject e = Docs.listItem(data, doc, userid, state == 0 ? "laiwen" : "yilaiwen");
                    e.addProperty("id", OaData.str(disp, "id"));
                    e.addProperty("dispense_id", OaData.str(disp, "id"));
                    e.addProperty("dispense_time", OaData.str(disp, "dispense_time"));
                    e.addProperty("is_signin", String.valueOf(state));
                    e.addProperty("is_feedback", disp.get("needFeedback").getAsInt());
                    JsonArray feedbacks = OaData.arr(disp, "feedbacks");
                    e.addProperty("feedbackid", feedbacks.size() > 0 ? OaData.str(feedbacks.get(0).getAsJsonObject(), "id") : "");
                    e.addProperty("cuibantime", disp.get("cuibantime").getAsLong());
                    all.add(e);
                }
            }
            return page(all, request, keyword);
        }
    }

    private static JsonObject page(JsonArray all, OaRequest request, String keyword) {
        int pageNum = 0;
        try {
            pageNum = Math.max(0, Integer.parseInt(request.param("pageNum")));
        } catch (NumberFormatException ignored) {
            pageNum = 0;
        }
        JsonArray list = new JsonArray();
        for (int i = pageNum * PAGE_SIZE; i < all.size() && i < (pageNum + 1) * PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("count", all.size());
        bean.add("list", list);
        JsonObject search = new JsonObject();
        search.addProperty("keyword", keyword);
        search.addProperty("pageNum", pageNum);
        bean.add("searchData", search);
        return bean;
    }

    /** The document and the dispense with this id. */
    static JsonObject[] dispense(OaData data, String id) throws OaError {
        for (JsonElement d : data.array("documents")) {
            for (JsonElement x : OaData.arr(d.getAsJsonObject(), "dispenses")) {
                if (OaData.str(x.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{d.getAsJsonObject(), x.getAsJsonObject()};
                }
            }
        }
        throw new OaError(400, "来文不存在");
    }

    private static void sign(OaData data, String userid, String id, int state, String opinion) throws OaError {
        JsonObject user = UserApi.user(data, userid);
        JsonObject disp = dispense(data, id)[1];
        if (!OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))) {
            throw new OaError(400, "该来文不是发给本单位的");
        }
        if (disp.get("state").getAsInt() != 0) {
            throw new OaError(400, "该来文已签收或已拒签");
        }
        disp.addProperty("state", state);
        disp.addProperty("signUserid", userid);
        disp.addProperty("signTime", OaData.now());
        disp.addProperty("yijian", opinion);
    }

    private static void markCopyRead(JsonObject doc, String userid) {
        for (JsonElement c : OaData.arr(doc, "duplicates")) {
            for (JsonElement x : OaData.arr(c.getAsJsonObject(), "chaosongdetail")) {
                JsonObject detail = x.getAsJsonObject();
                if (OaData.str(detail, "userid").equals(userid) && detail.get("chaosongstate").getAsInt() == 0) {
                    detail.addProperty("chaosongstate", 1);
                    detail.addProperty("yuedudatetime", OaData.now());
                }
            }
        }
    }

    private static String md5Of(OaData data, String fileId) {
        OaData.StoredFile f = data.files.get(fileId);
        return f == null ? "" : OaData.md5Hex(f.bytes);
    }

    private static long sizeOf(OaData data, String fileId) {
        OaData.StoredFile f = data.files.get(fileId);
        return f == null ? 0 : f.bytes.length;
    }

    /** Stores one uploaded aip part (checking its MD5); 1 when the part was there. */
    private static int storeAip(OaData data, OaRequest request, String part, String nameField, String md5Field) throws OaError {
        OaRequest.Part file = request.files.get(part);
        if (file == null) {
            return 0;
        }
        String md5 = request.param(md5Field);
        if (!md5.isEmpty() && !md5.equalsIgnoreCase(OaData.md5Hex(file.bytes))) {
            throw new OaError(400, "文件校验失败:" + file.fileName);
        }
        String name = request.param(nameField).isEmpty() ? file.fileName : request.param(nameField);
        JsonObject record = new JsonObject();
        record.addProperty("attachmentName", name);
        record.addProperty("fileType", "aip");
        record.addProperty("type", "aipUpload");
        OaData.StoredFile stored = data.storeFile(record, file.bytes);
        record.addProperty("filePath", "api/downloadFile.api?attachmentId=" + OaData.str(record, "id"));
        return stored == null ? 0 : 1;
    }

    /** Binds the latest uploaded aip of this name (and MD5) to the document; its id or "". */
    private static String bindAip(OaData data, JsonObject aip, String kind, String name, String md5) throws OaError {
        if (name.isEmpty()) {
            return "";
        }
        OaData.StoredFile found = null;
        for (OaData.StoredFile f : data.files.values()) {
            if (OaData.str(f.record, "type").equals("aipUpload") && OaData.str(f.record, "attachmentName").equals(name)
                    && (md5.isEmpty() || md5.equalsIgnoreCase(OaData.md5Hex(f.bytes)))) {
                found = f;
            }
        }
        if (found == null) {
            throw new OaError(400, "未找到已上传的文件:" + name);
        }
        found.record.addProperty("type", "aip");
        aip.addProperty(kind, OaData.str(found.record, "id"));
        return OaData.str(found.record, "id");
    }
}
