// Stand-in for the OA server (part of the OaServer program): file upload and download.
package stubs.oaserver;

import com.google.gson.JsonObject;

/** File endpoints: an uploaded file is stored in memory and can then be downloaded by its id. */
final class FileApi {
    private FileApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // fileInput (the file), md5str, fileInputFileName, type, moduleId, userid, subType, formControlId
        server.api("api/uploadFile.api", request -> {
            OaRequest.Part part = request.files.get("fileInput");
            if (part == null) {
                throw new OaError(400, "没有上传文件");
            }
            String md5 = request.param("md5str");
            if (!md5.isEmpty() && !md5.equalsIgnoreCase(OaData.md5Hex(part.bytes))) {
                throw new OaError(400, "文件校验失败");
            }
            String name = request.param("fileInputFileName");
            if (name.isEmpty()) {
                name = part.fileName;
            }
            JsonObject record = new JsonObject();
            record.addProperty("attachmentName", name);
            int dot = name.lastIndexOf('.');
            record.addProperty("fileType", dot >= 0 ? name.substring(dot + 1) : "");
            record.addProperty("type", request.param("type"));
            record.addProperty("moduleId", request.param("moduleId"));
            record.addProperty("subType", request.param("subType"));
            record.addProperty("formControlId", request.param("formControlId"));
            record.addProperty("userid", request.param("userid"));
            synchronized (data) {
                OaData.StoredFile stored = data.storeFile(record, part.bytes);
                record.addProperty("filePath", "api/downloadFile.api?attachmentId=" + record.get("id").getAsString());
                return stored.record;
            }
        });

        // the font library: the stored font files (type "font") in one zip
        server.raw("fonts.zip", (request, exchange) -> {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            synchronized (data) {
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
                    for (OaData.StoredFile f : data.files.values()) {
                        if (OaData.str(f.record, "type").equals("font")) {
                            zip.putNextEntry(new java.util.zip.ZipEntry(OaData.str(f.record, "attachmentName")));
                            zip.write(f.bytes);
                            zip.closeEntry();
                        }
                    }
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("attachmentName", "fonts.zip");
            OaServer.writeFile(exchange, new OaData.StoredFile(record, zipped.toByteArray()));
        });

        // userid, attachmentId → the file's bytes, Content-md5 = hex MD5
        server.raw("api/downloadFile.api", (request, exchange) -> {
            OaData.StoredFile file;
            synchronized (data) {
                file = data.files.get(request.param("attachmentId"));
            }
            if (file == null) {
                OaServer.writeJson(exchange, 404, "文件不存在", null, 404);
                return;
            }
            OaServer.writeFile(exchange, file);
        });
    }
}
