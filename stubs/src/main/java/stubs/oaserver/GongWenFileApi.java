// Stand-in for the OA server (part of the OaServer program): a document's feedback files for a
// merged report, and the files of one signing step.
package stubs.oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The documents the receiving units linked to their feedback on a document (merged into a new
 * draft by the app), and a step's body and sign sheet. A document keeps one version of its two
 * aip files, so a step's files are the document's.
 */
final class GongWenFileApi {
    private GongWenFileApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // userid, theFlowId (the flow of the new draft), id (dutiesid) → {feedbackIds: the duties
        // ids the units' feedback linked, comma-separated}
        server.api("api/duties/toAddFeedBackDutiesNewApp.api", request -> {
            String userid = request.required("userid");
            synchronized (data) {
                UserApi.user(data, userid);
                Docs.flow(data, request.required("theFlowId"));
                JsonObject doc = Docs.doc(data, request.required("id"));
                Set<String> ids = new LinkedHashSet<>();
                for (JsonElement x : OaData.arr(doc, "dispenses")) {
                    for (JsonElement f : OaData.arr(x.getAsJsonObject(), "feedbacks")) {
                        JsonObject fb = f.getAsJsonObject();
                        if (fb.get("state").getAsInt() != 1) {
                            continue;
                        }
                        for (JsonElement id : OaData.arr(fb, "dutiesIds")) {
                            if (data.find("documents", "duties_id", id.getAsString()) != null) {
                                ids.add(id.getAsString());
                            }
                        }
                    }
                }
                JsonObject e = new JsonObject();
                e.addProperty("feedbackIds", String.join(",", ids));
                return e;
            }
        });

        // userid, dutyid1 (the step file as the step list names it: <dutiesid>_content or
        // <dutiesid>_biaodan, with or without ".aip"), type (f_content | f_biaodan) → the aip file
        server.raw("api/getDutiesStepFile.api", (request, exchange) -> {
            OaData.StoredFile file = null;
            String name = request.param("dutyid1");
            while (name.endsWith(".aip")) {
                name = name.substring(0, name.length() - 4);
            }
            int cut = name.lastIndexOf('_');
            synchronized (data) {
                JsonObject doc = cut > 0 ? data.find("documents", "duties_id", name.substring(0, cut)) : null;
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
    }
}
