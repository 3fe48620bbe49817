// Stand-in for the OA server (part of the OaServer program): a document's feedback files for a
// merged report.
package stubs.oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The documents the receiving units linked to their feedback on a document (merged into a new
 * draft by the app). A step's body and sign sheet: api/getDutiesStepFile.api in GongWenTabApi.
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
    }
}
