// Stand-in for the OA server (part of the OaServer program): the me tab and main screen (message
// counts, QR-code sign-in on the web, phone numbers), the app lock passwords, device
// authorisation, the net disk and file deletion and text-to-aip conversion.
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Me-tab, app-lock, device and file endpoints. */
final class MeApi {
    private MeApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;
        // per user: the pending items already reported by messageCount
        Map<String, Set<String>> seen = new HashMap<>();

        // userid → RemindEntity list {type, countnum, hasNewData (1: an item not reported before)}
        server.api("api/messageCount.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                Set<String> before = seen.computeIfAbsent(userid, k -> new HashSet<>());
                Set<String> gongwen = new HashSet<>();
                Set<String> laiwen = new HashSet<>();
                Set<String> notice = new HashSet<>();
                for (JsonElement d : data.array("documents")) {
                    JsonObject doc = d.getAsJsonObject();
                    if (!doc.get("draft").getAsBoolean() && OaData.has(OaData.arr(doc, "currentUserids"), userid)) {
                        gongwen.add("gongwen:" + OaData.str(doc, "duties_id") + ":" + OaData.str(doc, "step_id"));
                    }
                    for (JsonElement x : OaData.arr(doc, "dispenses")) {
                        JsonObject disp = x.getAsJsonObject();
                        if (disp.get("state").getAsInt() == 0 && OaData.str(disp, "enterid").equals(OaData.str(user, "enterid"))) {
                            laiwen.add("laiwen:" + OaData.str(disp, "id"));
                        }
                    }
                }
                for (JsonElement n : data.array("notices")) {
                    JsonObject no = n.getAsJsonObject();
                    if (OaData.has(OaData.arr(no, "receivers"), userid) && !OaData.has(OaData.arr(no, "readers"), userid)) {
                        notice.add("notice:" + OaData.str(no, "id"));
                    }
                }
                JsonArray list = new JsonArray();
                list.add(count("gongwen", gongwen, before));
                list.add(count("laiwen", laiwen, before));
                list.add(count("notice", notice, before));
                before.clear();
                before.addAll(gongwen);
                before.addAll(laiwen);
                before.addAll(notice);
                return list;
            }
        });

        // (the URL read from the web page's QR code) uuid, userid → the web session is signed in as the user
        server.api("api/qrCodeLogin.api", request -> {
            String userid = request.required("userid");
            String uuid = request.required("uuid");
            synchronized (data) {
                JsonObject user = UserApi.user(data, userid);
                JsonObject session = data.find("qrSessions", "uuid", uuid);
                if (session != null && !OaData.str(session, "userid").isEmpty()) {
                    throw new OaError(400, "二维码已使用，请刷新网页后重新扫描");
                }
                if (session == null) {
                    session = new JsonObject();
                    session.addProperty("uuid", uuid);
                    data.array("qrSessions").add(session);
                }
                session.addProperty("userid", OaData.str(user, "userid"));
                session.addProperty("time", OaData.now());
                return GongWenApi.ok("扫码登录成功");
            }
        });

        // userid, phone (one or more numbers, comma-separated) → the user's mobile
        server.api("api/user/changePhone.api", request -> {
            synchronized (data) {
                JsonObject user = UserApi.user(data, request.required("userid"));
                String phone = request.required("phone");
                for (String p : phone.split(",")) {
                    if (!p.trim().matches("[0-9+\\-]{5,20}")) {
                        throw new OaError(400, "手机号码格式不正确:" + p);
                    }
                }
                user.addProperty("mobile", phone);
                return GongWenApi.ok("修改成功");
            }
        });

        // userid, pwdType (1 number, 2 gesture), pwdEnable (1 on, 2 off), pwdValue
        server.api("api/setUnlockPwdApi.api", request -> {
            synchronized (data) {
                JsonObject user = UserApi.user(data, request.required("userid"));
                String type = request.required("pwdType");
                String enable = request.required("pwdEnable");
                if (!type.equals("1") && !type.equals("2")) {
                    throw new OaError(400, "参数pwdType错误");
                }
                JsonObject values = unlockValues(data, OaData.str(user, "userid"));
                if (enable.equals("1")) {
                    String value = request.required("pwdValue");
                    if (type.equals("1") && !value.matches("[0-9]{6}")) {
                        throw new OaError(400, "数字密码须为6位数字");
                    }
                    if (type.equals("2") && value.replace(",", "").length() < 4) {
                        throw new OaError(400, "图案密码至少连接4个点");
                    }
                    values.addProperty(type, value);
                    user.addProperty("pwdType", Integer.parseInt(type));
                    user.addProperty("pwdEnable", 1);
                    // sign-in hands the lock in use, with its value, to the app
                    user.addProperty("pwdValue", value);
                } else if (enable.equals("2")) {
                    if (String.valueOf(user.get("pwdType").getAsInt()).equals(type)) {
                        user.addProperty("pwdEnable", 2);
                        user.addProperty("pwdValue", "");
                    }
                    values.remove(type);
                } else {
                    throw new OaError(400, "参数pwdEnable错误");
                }
                return GongWenApi.ok("设置成功");
            }
        });

        // userid, pwdType, pwdValue → checked against the user's stored lock password of that type
        server.api("api/verifyUnlockPwdApi.api", request -> {
            synchronized (data) {
                JsonObject user = UserApi.user(data, request.required("userid"));
                JsonObject values = unlockValues(data, OaData.str(user, "userid"));
                String stored = OaData.str(values, request.required("pwdType"));
                if (stored.isEmpty()) {
                    throw new OaError(400, "未设置解锁密码");
                }
                if (!stored.equals(request.param("pwdValue"))) {
                    throw new OaError(400, "密码错误");
                }
                return GongWenApi.ok("验证成功");
            }
        });

        // username, password → checked against the login password
        server.api("api/verifyLoginPwdApi.api", request -> {
            synchronized (data) {
                JsonObject user = data.find("users", "account", request.required("username"));
                if (user == null || !OaData.str(user, "password").equals(request.param("password"))) {
                    throw new OaError(400, "登录密码错误");
                }
                JsonObject b = GongWenApi.ok("验证成功");
                b.addProperty("id", OaData.str(user, "userid"));
                b.addProperty("name", OaData.str(user, "name"));
                return b;
            }
        });

        // multipart: appDevice.userId, appDevice.deviceInfo, appDevice.deviceId, appDevice.caltemexStr
        // → an application waiting for review (state 0)
        server.api("api/device/uploadAppDevice.api", request -> {
            synchronized (data) {
                String userid = request.required("appDevice.userId");
                UserApi.user(data, userid);
                String deviceId = request.required("appDevice.deviceId");
                JsonObject device = device(data, userid, deviceId);
                if (device != null && OaData.str(device, "state").equals("1")) {
                    throw new OaError(400, "该设备已授权");
                }
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("id", data.newId());
                    device.addProperty("userId", userid);
                    device.addProperty("deviceId", deviceId);
                    data.array("appDevices").add(device);
                }
                device.addProperty("deviceInfo", request.param("appDevice.deviceInfo"));
                device.addProperty("caltemexStr", request.param("appDevice.caltemexStr"));
                device.addProperty("state", "0");
                device.addProperty("time", OaData.now());
                return GongWenApi.ok("申请已提交，等待审核");
            }
        });

        // ---------- files ----------
        // userid, attachmentId → a file of the user's net disk
        server.raw("api/netdisk/downloadFile.api", (request, exchange) -> {
            OaData.StoredFile file;
            synchronized (data) {
                file = data.files.get(request.param("attachmentId"));
            }
            if (file == null || !OaData.str(file.record, "type").equals("netdisk")
                    || !OaData.str(file.record, "userid").equals(request.param("userid"))) {
                OaServer.writeJson(exchange, 404, "文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });

        // multipart: userid, fileIds (net disk file ids), type → copies as attachments (CommonFujianEntity list)
        server.api("api/selectFilesFromNetdisk.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                JsonArray list = new JsonArray();
                for (JsonElement id : Docs.ids(request.required("fileIds"))) {
                    OaData.StoredFile f = data.files.get(id.getAsString());
                    if (f == null || !OaData.str(f.record, "type").equals("netdisk") || !OaData.str(f.record, "userid").equals(userid)) {
                        throw new OaError(400, "网盘文件不存在:" + id.getAsString());
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("attachmentName", OaData.str(f.record, "attachmentName"));
                    record.addProperty("fileType", OaData.str(f.record, "fileType"));
                    record.addProperty("type", request.param("type"));
                    record.addProperty("userid", userid);
                    data.storeFile(record, f.bytes);
                    record.addProperty("filePath", "api/downloadFile.api?attachmentId=" + OaData.str(record, "id"));
                    list.add(record.deepCopy());
                }
                return list;
            }
        });

        // userid, attachmentId → the uploader's file is deleted (and taken off documents and feedback)
        server.api("api/deleteFile.api", request -> {
            String userid = request.required("userid");
            String id = request.required("attachmentId");
            synchronized (data) {
                OaData.StoredFile f = data.files.get(id);
                if (f == null) {
                    throw new OaError(400, "文件不存在");
                }
                if (!OaData.str(f.record, "userid").equals(userid)) {
                    throw new OaError(400, "只能删除自己上传的附件");
                }
                data.files.remove(id);
                for (JsonElement d : data.array("documents")) {
                    OaData.remove(OaData.arr(d.getAsJsonObject(), "fujianIds"), id);
                    for (JsonElement x : OaData.arr(d.getAsJsonObject(), "dispenses")) {
                        for (JsonElement fb : OaData.arr(x.getAsJsonObject(), "feedbacks")) {
                            OaData.remove(OaData.arr(fb.getAsJsonObject(), "fileIds"), id);
                        }
                    }
                }
                return null;
            }
        });

        // multipart: userid, filetype, base64File → the document is kept as an aip to download:
        // {file: "api/downloadConvertAip.api?name=<name>.aip"}
        server.api("api/uploadTextFileConvertApi.api", request -> {
            String userid = request.required("userid");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(request.required("base64File"));
            } catch (IllegalArgumentException e) {
                throw new OaError(400, "文件内容不是有效的Base64");
            }
            synchronized (data) {
                UserApi.user(data, userid);
                JsonObject record = new JsonObject();
                String id = data.newId();
                String name = "convert_" + id + ".aip";
                record.addProperty("id", id);
                record.addProperty("attachmentName", name);
                record.addProperty("fileType", "aip");
                record.addProperty("sourceType", request.param("filetype"));
                record.addProperty("type", "convert");
                record.addProperty("userid", userid);
                data.storeFile(record, bytes);
                JsonObject d = new JsonObject();
                d.addProperty("file", "api/downloadConvertAip.api?name=" + name);
                return d;
            }
        });

        // name → a converted aip
        server.raw("api/downloadConvertAip.api", (request, exchange) -> {
            OaData.StoredFile found = null;
            synchronized (data) {
                for (OaData.StoredFile f : data.files.values()) {
                    if (OaData.str(f.record, "type").equals("convert") && OaData.str(f.record, "attachmentName").equals(request.param("name"))) {
                        found = f;
                    }
                }
            }
            if (found == null) {
                OaServer.writeJson(exchange, 404, "文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, found);
        });
    }

    private static JsonObject count(String type, Set<String> items, Set<String> before) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("countnum", items.size());
        boolean fresh = false;
        for (String item : items) {
            if (!before.contains(item)) {
                fresh = true;
            }
        }
        e.addProperty("hasNewData", fresh ? 1 : 0);
        return e;
    }

    /** The user's lock passwords by type ("1", "2"), kept apart from the user record. */
    private static JsonObject unlockValues(OaData data, String userid) {
        JsonObject all = data.root.getAsJsonObject("unlockPwds");
        if (all == null) {
            all = new JsonObject();
            data.root.add("unlockPwds", all);
        }
        JsonObject mine = all.getAsJsonObject(userid);
        if (mine == null) {
            mine = new JsonObject();
            all.add(userid, mine);
        }
        return mine;
    }

    /** The user's device-authorisation record for the device, or null. */
    static JsonObject device(OaData data, String userid, String deviceId) {
        JsonObject device = null;
        for (JsonElement d : data.array("appDevices")) {
            JsonObject o = d.getAsJsonObject();
            if (OaData.str(o, "userId").equals(userid) && OaData.str(o, "deviceId").equals(deviceId)) {
                device = o;
            }
        }
        return device;
    }
}
