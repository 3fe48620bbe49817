// Stand-in for the OA server (part of the OaServer program): notices (text and file notices,
// their attachments and read records).
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Notice endpoints: the detail (which records the caller as a reader) and a file notice's body. */
final class NoticeApi {
    private NoticeApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // userid, noticeid → the notice with its attachments and read counts; 400: no such notice
        server.api("api/loadNotice.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                UserApi.user(data, userid);
                JsonObject notice = data.find("notices", "id", request.required("noticeid"));
                if (notice == null) {
                    throw new OaError(400, "通知公告不存在或已删除");
                }
                JsonArray receivers = OaData.arr(notice, "receivers");
                JsonArray readers = OaData.arr(notice, "readers");
                if (!OaData.has(receivers, userid) && !userid.equals(OaData.str(notice, "creatorUserid"))) {
                    throw new OaError(400, "您不在该通知公告的接收范围内");
                }
                if (OaData.has(receivers, userid) && !OaData.has(readers, userid)) {
                    readers.add(userid);
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", OaData.str(notice, "id"));
                d.addProperty("title", OaData.str(notice, "title"));
                d.addProperty("creator", data.userName(OaData.str(notice, "creatorUserid")));
                d.addProperty("content", OaData.str(notice, "content"));
                d.addProperty("createTime", OaData.str(notice, "createTime"));
                d.addProperty("contentType", OaData.str(notice, "contentType"));
                d.add("attachments", attachments(data, OaData.arr(notice, "fileIds")));
                StringBuilder sendName = new StringBuilder();
                StringBuilder readName = new StringBuilder();
                StringBuilder unreadName = new StringBuilder();
                int read = 0;
                for (JsonElement r : receivers) {
                    String name = data.userName(r.getAsString());
                    join(sendName, name);
                    if (OaData.has(readers, r.getAsString())) {
                        join(readName, name);
                        read++;
                    } else {
                        join(unreadName, name);
                    }
                }
                d.addProperty("sendCount", receivers.size());
                d.addProperty("sendName", sendName.toString());
                d.addProperty("readCount", read);
                d.addProperty("readedName", readName.toString());
                d.addProperty("unReadedName", unreadName.toString());
                return d;
            }
        });

        // noticeid → the body file of a file notice (contentType "3")
        server.raw("jsp/notice/getNoticeFile.action", (request, exchange) -> {
            OaData.StoredFile file = null;
            synchronized (data) {
                JsonObject notice = data.find("notices", "id", request.param("noticeid"));
                if (notice != null) {
                    file = data.files.get(OaData.str(notice, "bodyFileId"));
                }
            }
            if (file == null) {
                OaServer.writeJson(exchange, 404, "公告文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });
    }

    private static void join(StringBuilder sb, String name) {
        if (sb.length() > 0) {
            sb.append(',');
        }
        sb.append(name);
    }

    /** The stored files' records (CommonFujianEntity) for the given ids; missing ids are skipped. */
    static JsonArray attachments(OaData data, JsonArray fileIds) {
        JsonArray list = new JsonArray();
        for (JsonElement id : fileIds) {
            OaData.StoredFile file = data.files.get(id.getAsString());
            if (file != null) {
                list.add(file.record.deepCopy());
            }
        }
        return list;
    }
}
