// Stand-in for the OA server (part of the OaServer program): shared reading and changing of the
// documents (gongwen), their flows and steps.
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Document helpers. A document ("documents") sits at one node of its flow ("flows"), is pending
 * for currentUserids and done by doneUserids; its steps record who sent it where and when. Its
 * two aip files (f_biaodan: the form/sign sheet, f_content: the body) are stored files.
 */
final class Docs {
    private Docs() {
    }

    static JsonObject doc(OaData data, String dutiesid) throws OaError {
        JsonObject doc = data.find("documents", "duties_id", dutiesid);
        if (doc == null) {
            throw new OaError(400, "公文不存在");
        }
        return doc;
    }

    static JsonObject flow(OaData data, String flowid) throws OaError {
        JsonObject flow = data.find("flows", "id", flowid);
        if (flow == null) {
            throw new OaError(400, "流程不存在");
        }
        return flow;
    }

    static JsonObject node(JsonObject flow, String nodeid) throws OaError {
        for (JsonElement n : OaData.arr(flow, "nodes")) {
            if (OaData.str(n.getAsJsonObject(), "id").equals(nodeid)) {
                return n.getAsJsonObject();
            }
        }
        throw new OaError(400, "流程节点不存在");
    }

    /** The flow holding the node with this id. */
    static JsonObject flowOfNode(OaData data, String nodeid) throws OaError {
        for (JsonElement f : data.array("flows")) {
            for (JsonElement n : OaData.arr(f.getAsJsonObject(), "nodes")) {
                if (OaData.str(n.getAsJsonObject(), "id").equals(nodeid)) {
                    return f.getAsJsonObject();
                }
            }
        }
        throw new OaError(400, "流程节点不存在");
    }

    static JsonObject startNode(JsonObject flow) throws OaError {
        for (JsonElement n : OaData.arr(flow, "nodes")) {
            if (OaData.str(n.getAsJsonObject(), "type").equals("start")) {
                return n.getAsJsonObject();
            }
        }
        throw new OaError(400, "流程没有开始节点");
    }

    /** The id of the flow's end node. */
    static String endNode(JsonObject flow) throws OaError {
        for (JsonElement n : OaData.arr(flow, "nodes")) {
            if (OaData.str(n.getAsJsonObject(), "type").equals("end")) {
                return OaData.str(n.getAsJsonObject(), "id");
            }
        }
        throw new OaError(400, "流程没有结束节点");
    }

    static JsonObject line(JsonObject flow, String lineid) throws OaError {
        for (JsonElement l : OaData.arr(flow, "lines")) {
            if (OaData.str(l.getAsJsonObject(), "id").equals(lineid)) {
                return l.getAsJsonObject();
            }
        }
        throw new OaError(400, "流程走向不存在");
    }

    /** The lines leaving a node, as PaiFaLiuChengLinesEntity. */
    static JsonArray linesFrom(JsonObject flow, String nodeid) {
        JsonArray list = new JsonArray();
        for (JsonElement l : OaData.arr(flow, "lines")) {
            JsonObject line = l.getAsJsonObject();
            if (OaData.str(line, "from").equals(nodeid)) {
                JsonObject e = new JsonObject();
                e.addProperty("id", OaData.str(line, "id"));
                e.addProperty("flowid", OaData.str(flow, "id"));
                e.addProperty("name", OaData.str(line, "name"));
                e.addProperty("desc", OaData.str(line, "name"));
                e.addProperty("apptemplate", OaData.str(flow, "apptemplate"));
                list.add(e);
            }
        }
        return list;
    }

    /** A node property's value ("" when absent). */
    static String property(JsonObject node, String name) {
        for (JsonElement p : OaData.arr(node, "property")) {
            if (OaData.str(p.getAsJsonObject(), "name").equals(name)) {
                return OaData.str(p.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    static JsonObject currentStep(JsonObject doc) {
        String stepId = OaData.str(doc, "step_id");
        for (JsonElement s : OaData.arr(doc, "steps")) {
            if (OaData.str(s.getAsJsonObject(), "step_id").equals(stepId)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject step(JsonObject doc, String stepId) {
        for (JsonElement s : OaData.arr(doc, "steps")) {
            if (OaData.str(s.getAsJsonObject(), "step_id").equals(stepId)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller must hold the document now. */
    static void requireHandler(JsonObject doc, String userid) throws OaError {
        if (!OaData.has(OaData.arr(doc, "currentUserids"), userid)) {
            throw new OaError(305, "该公文已被处理或您不是当前办理人");
        }
    }

    /**
     * Moves the document from the caller along a line (or back, when toNodeId is given by a
     * rejection) to the next persons: the current step is done, a new step starts at the target
     * node; an end node finishes the document.
     */
    static void advance(OaData data, JsonObject doc, String userid, String toNodeId, JsonArray nextPersons,
                        String stepName) throws OaError {
        JsonObject flow = flow(data, OaData.str(doc, "flow_id"));
        JsonObject to = node(flow, toNodeId);
        String now = OaData.now();
        JsonObject current = currentStep(doc);
        if (current != null) {
            current.addProperty("state", "1");
            current.addProperty("deal_time", now);
            JsonArray readed = OaData.arr(current, "readed");
            if (!OaData.has(readed, userid)) {
                readed.add(userid);
            }
        }
        JsonArray pending = OaData.arr(doc, "currentUserids");
        OaData.remove(pending, userid);
        JsonArray done = OaData.arr(doc, "doneUserids");
        if (!OaData.has(done, userid)) {
            done.add(userid);
        }
        boolean end = OaData.str(to, "type").equals("end");
        if (!end && nextPersons.size() == 0) {
            throw new OaError(400, "请选择下一步办理人");
        }
        for (JsonElement p : nextPersons) {
            if (data.find("users", "userid", p.getAsString()) == null) {
                throw new OaError(400, "办理人不存在:" + p.getAsString());
            }
        }
        JsonObject step = new JsonObject();
        String stepId = "s" + data.newId();
        step.addProperty("step_id", stepId);
        step.addProperty("step_num", OaData.arr(doc, "steps").size() + 1);
        step.addProperty("node", toNodeId);
        step.addProperty("step_name", stepName != null ? stepName : OaData.str(to, "name"));
        step.addProperty("from", userid);
        step.add("to", end ? new JsonArray() : nextPersons.deepCopy());
        step.addProperty("create_time", now);
        step.addProperty("deal_time", end ? now : "");
        step.addProperty("state", end ? "1" : "0");
        step.add("readed", new JsonArray());
        step.addProperty("opinion", "");
        OaData.arr(doc, "steps").add(step);
        doc.addProperty("step_id", stepId);
        doc.addProperty("node", toNodeId);
        doc.addProperty("hangup", false);
        doc.remove("occupiedBy");
        doc.remove("occupiedUntil");
        if (end) {
            doc.add("currentUserids", new JsonArray());
            doc.addProperty("finished", true);
        } else {
            // the others who shared the step are relieved too: one person's dispatch moves it on
            doc.add("currentUserids", nextPersons.deepCopy());
            doc.addProperty("finished", false);
        }
    }

    /** Comma-separated ids (a trailing "u" of a person node dropped), without blanks and repeats. */
    static JsonArray ids(String csv) {
        JsonArray a = new JsonArray();
        for (String s : csv.split(",")) {
            s = s.trim().replace("u", "");
            if (!s.isEmpty() && !OaData.has(a, s)) {
                a.add(s);
            }
        }
        return a;
    }

    /** The document as one item of a list (GongWenEntity) for this user. */
    static JsonObject listItem(OaData data, JsonObject doc, String userid, String dutiestype) {
        JsonObject e = new JsonObject();
        String dutiesid = OaData.str(doc, "duties_id");
        JsonObject step = currentStep(doc);
        e.addProperty("duties_id", dutiesid);
        e.addProperty("id", dutiesid);
        e.addProperty("flow_id", OaData.str(doc, "flow_id"));
        e.addProperty("step_id", OaData.str(doc, "step_id"));
        e.addProperty("form_id", OaData.str(doc, "form_id"));
        e.addProperty("form_item_id", OaData.str(doc, "form_item_id"));
        e.addProperty("biaoti", OaData.str(doc, "biaoti"));
        e.addProperty("wenjianbiaoti", OaData.str(doc, "biaoti"));
        e.addProperty("dutiestype", dutiestype);
        e.addProperty("userid", userid);
        e.addProperty("urgent", doc.get("urgent").getAsInt());
        e.addProperty("miji", OaData.str(doc, "miji"));
        e.addProperty("canListen", OaData.str(doc, "canListen"));
        e.addProperty("entername", OaData.str(doc, "fromEnter"));
        e.addProperty("from_enter_name", OaData.str(doc, "fromEnter"));
        e.addProperty("creat_time", OaData.str(doc, "creat_time"));
        e.addProperty("dispense_time", step != null ? OaData.str(step, "create_time") : "");
        e.addProperty("lastusername", step != null ? data.userName(OaData.str(step, "from")) : "");
        e.addProperty("fromperson", data.userName(OaData.str(doc, "createUserid")));
        e.addProperty("isshouwen", OaData.str(doc, "isshouwen"));
        e.addProperty("conferenceId", OaData.str(doc, "conferenceId"));
        e.addProperty("is_finish", doc.get("finished").getAsBoolean() ? 1 : 0);
        e.addProperty("is_feedback", doc.has("feedback") ? doc.get("feedback").getAsInt() : 0);
        e.addProperty("ishaveqian", 1);
        e.addProperty("is_dispense", OaData.arr(doc, "dispenses").size() > 0 ? 1 : 0);
        // the units asked for feedback, and those of them that gave it
        int feedbackCount = 0;
        int feedbackFinished = 0;
        for (JsonElement x : OaData.arr(doc, "dispenses")) {
            JsonObject disp = x.getAsJsonObject();
            if (disp.get("needFeedback").getAsInt() == 1) {
                feedbackCount++;
                for (JsonElement f : OaData.arr(disp, "feedbacks")) {
                    if (f.getAsJsonObject().get("state").getAsInt() == 1) {
                        feedbackFinished++;
                        break;
                    }
                }
            }
        }
        e.addProperty("feedback_count", feedbackCount);
        e.addProperty("feedback_finishcount", feedbackFinished);
        e.addProperty("state", dutiestype.equals("daiban") ? "0" : "1");
        int approvalBy = 0;
        if (doc.get("hangup").getAsBoolean()) {
            approvalBy = 8;
        } else if (userid.equals(OaData.str(doc, "createUserid"))
                || (OaData.str(doc, "isshouwen").equals("1") && OaData.has(OaData.arr(doc, "doneUserids"), userid))) {
            approvalBy = 1;
        }
        e.addProperty("approval_by", approvalBy);
        try {
            JsonObject flow = flow(data, OaData.str(doc, "flow_id"));
            e.addProperty("flowname", OaData.str(flow, "name"));
        } catch (OaError ignored) {
            e.addProperty("flowname", "");
        }
        for (JsonElement r : data.array("reminds")) {
            JsonObject remind = r.getAsJsonObject();
            if (OaData.str(remind, "dutiesId").equals(dutiesid) && OaData.str(remind, "userid").equals(userid)) {
                e.addProperty("remind", OaData.str(remind, "id"));
            }
        }
        e.add("fujianList", NoticeApi.attachments(data, OaData.arr(doc, "fujianIds")));
        return e;
    }

    /**
     * Persons as a NodePersonEntity tree: unit groups ("<enterid>e", pid "-1"), department groups
     * ("<deptid>d") and persons ("<userid>u").
     */
    static JsonArray personTree(OaData data, JsonArray userids, String flowid) {
        JsonArray list = new JsonArray();
        java.util.Set<String> groups = new java.util.HashSet<>();
        for (JsonElement id : userids) {
            JsonObject user = data.find("users", "userid", id.getAsString());
            if (user == null) {
                continue;
            }
            String enterid = OaData.str(user, "enterid");
            JsonObject enter = data.find("enters", "enterid", enterid);
            if (groups.add(enterid + "e")) {
                list.add(person(enterid + "e", "-1", OaData.str(enter, "entername"), "enter", flowid));
            }
            String pid = enterid + "e";
            JsonObject[] dept = ContactApi.dept(data, OaData.str(user, "dept"));
            if (dept != null) {
                String deptKey = OaData.str(dept[1], "id") + "d";
                if (groups.add(deptKey)) {
                    list.add(person(deptKey, pid, OaData.str(dept[1], "name"), "dept", flowid));
                }
                pid = deptKey;
            }
            list.add(person(OaData.str(user, "userid") + "u", pid, OaData.str(user, "name"), "user", flowid));
        }
        return list;
    }

    private static JsonObject person(String id, String pid, String name, String type, String flowid) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("pid", pid);
        p.addProperty("name", name);
        p.addProperty("text", name);
        p.addProperty("type", type);
        p.addProperty("flowid", flowid);
        return p;
    }

    /** A stored file's record as the app reads it (CommonFujianEntity), or null. */
    static JsonObject fileRecord(OaData data, String id) {
        OaData.StoredFile f = data.files.get(id);
        return f == null ? null : f.record.deepCopy();
    }
}
