// Stand-in for the OA server (part of the OaServer program): what the voice assistant asks for
// besides documents and contacts: the pending item approvals (shixiang), general approvals (tysp)
// and inspections (ducha), and the leave request (its form template and its submission, which
// becomes a general approval pending for the chosen approvers).
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Voice assistant endpoints. Data: "shixiang" (item approvals, pending for "handlers" until they
 * are in "approved"), "inspections" (pending for "handlers" while reply_status is 1),
 * "approvalTemplates" (form controls by template id) and "approvals" (general approvals, pending
 * for "approvers" while task_state is 0).
 */
final class ZhushouApi {
    private ZhushouApi() {
    }

    private static final String LEAVE_TEMPLATE = "qingjia";

    static void register(OaServer server) {
        OaData data = server.data;

        // userid, pageNum, approve ("0": still to approve), keyword → List<GongWenEntity>
        server.api("api/task/unsettledTaskDutiesListApi.api", request -> {
            String userid = request.required("userid");
            String keyword = request.param("keyword").trim();
            synchronized (data) {
                UserApi.user(data, userid);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.array("shixiang")) {
                    JsonObject task = e.getAsJsonObject();
                    if (!OaData.has(OaData.arr(task, "handlers"), userid)
                            || OaData.has(OaData.arr(task, "approved"), userid)
                            || !OaData.str(task, "biaoti").contains(keyword)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", OaData.str(task, "id"));
                    item.addProperty("duties_id", OaData.str(task, "id"));
                    item.addProperty("biaoti", OaData.str(task, "biaoti"));
                    item.addProperty("fromperson", data.userName(OaData.str(task, "createUserid")));
                    item.addProperty("creat_time", OaData.str(task, "creat_time"));
                    item.addProperty("approve", "0");
                    list.add(item);
                }
                return list;
            }
        });

        // userid, pageNum, keyword, isTssistant → TyspEntity {count, list}
        server.api("api/approvalTaskUnsettledListApp.api", request -> {
            String userid = request.required("userid");
            String keyword = request.param("keyword").trim();
            synchronized (data) {
                UserApi.user(data, userid);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.array("approvals")) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("task_state").getAsInt() == 0
                            && OaData.has(OaData.arr(task, "approvers"), userid)
                            && OaData.str(task, "task_title").contains(keyword)) {
                        list.add(tyspBean(data, task));
                    }
                }
                JsonObject entity = new JsonObject();
                entity.addProperty("count", list.size());
                entity.add("list", list);
                return entity;
            }
        });

        // userid, pageNum, keyword → List<DuchaEntity>
        server.api("api/inspectionFeedBackApp.api", request -> {
            String userid = request.required("userid");
            String keyword = request.param("keyword").trim();
            synchronized (data) {
                UserApi.user(data, userid);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.array("inspections")) {
                    JsonObject item = e.getAsJsonObject();
                    if (OaData.has(OaData.arr(item, "handlers"), userid)
                            && item.get("reply_status").getAsInt() == 1
                            && OaData.str(item, "inspection_item_name").contains(keyword)) {
                        JsonObject d = item.deepCopy();
                        d.remove("handlers");
                        d.addProperty("creater_name", data.userName(OaData.str(item, "createUserid")));
                        list.add(d);
                    }
                }
                return list;
            }
        });

        // userid, json = [semantic] → the leave form's controls; the approver control carries the
        // leader of the user's unit (none when the user is that leader)
        server.api("api/getApprovalTempByJsonApp.action", request -> {
            String userid = request.required("userid");
            try {
                JsonParser.parseString(request.required("json")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new OaError(400, "参数json格式错误");
            }
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject template = data.find("approvalTemplates", "id", LEAVE_TEMPLATE);
                if (template == null) {
                    throw new OaError(400, "没有请假模板");
                }
                JsonObject leader = null;
                for (JsonElement u : data.array("users")) {
                    JsonObject other = u.getAsJsonObject();
                    if (OaData.str(other, "isLeader").equals("1")
                            && OaData.str(other, "enterid").equals(OaData.str(user, "enterid"))
                            && !OaData.str(other, "userid").equals(userid)) {
                        leader = other;
                        break;
                    }
                }
                JsonArray form = new JsonArray();
                for (JsonElement c : OaData.arr(template, "controls")) {
                    JsonObject control = c.getAsJsonObject().deepCopy();
                    control.addProperty("approval_templateid", LEAVE_TEMPLATE);
                    if (control.get("control_type_id").getAsInt() == 100) {
                        control.addProperty("approverId", leader == null ? "" : OaData.str(leader, "userid"));
                        control.addProperty("approverName", leader == null ? "" : OaData.str(leader, "name"));
                    }
                    form.add(control);
                }
                return form;
            }
        });

        // userid, data = {approvalTempId, defaultApproverId (",a,b," or "a"), defaultCopyerId,
        // <field>, <field>_start, <field>_end ...} → [BaseEntity]; the approval is then pending
        // for the approvers
        server.api("api/addApprovalFlowApp.action", request -> {
            String userid = request.required("userid");
            JsonObject form;
            try {
                form = JsonParser.parseString(request.required("data")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new OaError(400, "参数data格式错误");
            }
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject template = data.find("approvalTemplates", "id", OaData.str(form, "approvalTempId"));
                if (template == null) {
                    throw new OaError(400, "审批模板不存在");
                }
                JsonArray approvers = users(data, OaData.str(form, "defaultApproverId"));
                if (approvers.size() == 0) {
                    throw new OaError(400, "请选择审批人");
                }
                JsonObject fields = new JsonObject();
                String kind = "";
                for (JsonElement c : OaData.arr(template, "controls")) {
                    JsonObject control = c.getAsJsonObject();
                    int type = control.get("control_type_id").getAsInt();
                    String field = OaData.str(control, "field_name");
                    if (type == 9) {
                        fields.addProperty(field + "_start", required(form, field + "_start", control));
                        fields.addProperty(field + "_end", required(form, field + "_end", control));
                    } else if (type == 6 || type == 2 || type == 4) {
                        fields.addProperty(field, required(form, field, control));
                        if (type == 6 && kind.isEmpty()) {
                            kind = OaData.str(fields, field);
                        }
                    }
                }
                JsonObject task = new JsonObject();
                task.addProperty("id", data.newId());
                task.addProperty("templateId", OaData.str(template, "id"));
                task.addProperty("task_title", OaData.str(user, "name") + "的" + OaData.str(template, "name"));
                task.addProperty("createUserid", userid);
                task.addProperty("create_time", OaData.now());
                task.addProperty("task_state", 0);
                task.addProperty("kind", kind);
                task.add("approvers", approvers);
                task.add("copyers", users(data, OaData.str(form, "defaultCopyerId")));
                task.add("fields", fields);
                data.array("approvals").add(task);
                JsonArray answer = new JsonArray();
                JsonObject ok = GongWenApi.ok("提交成功");
                answer.add(ok);
                return answer;
            }
        });
    }

    private static String required(JsonObject form, String key, JsonObject control) throws OaError {
        String value = OaData.str(form, key).trim();
        if (value.isEmpty()) {
            throw new OaError(400, "请填写" + OaData.str(control, "control_title"));
        }
        return value;
    }

    /** The known user ids in a comma-separated list. */
    private static JsonArray users(OaData data, String ids) throws OaError {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.isEmpty() || OaData.has(list, id)) {
                continue;
            }
            UserApi.user(data, id);
            list.add(id);
        }
        return list;
    }

    private static JsonObject tyspBean(OaData data, JsonObject task) {
        String creator = data.userName(OaData.str(task, "createUserid"));
        StringBuilder handlers = new StringBuilder();
        for (JsonElement a : OaData.arr(task, "approvers")) {
            handlers.append(handlers.length() == 0 ? "" : ",").append(data.userName(a.getAsString()));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", OaData.str(task, "id"));
        bean.addProperty("task_title", OaData.str(task, "task_title"));
        bean.addProperty("task_state", task.get("task_state").getAsInt());
        bean.addProperty("create_time", OaData.str(task, "create_time"));
        bean.addProperty("creater_name", creator);
        bean.addProperty("list_show_item1", creator);
        bean.addProperty("list_show_item2", OaData.str(task, "kind"));
        bean.addProperty("current_handlername", handlers.toString());
        return bean;
    }
}
