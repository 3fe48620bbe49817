// Stand-in for the OA server (part of the OaServer program): the contacts tree (units, departments,
// people) and the choosers built on it.
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.Locale;

/**
 * Contacts endpoints. Units are the data's "enters" (a unit with a parentid is a child unit), each
 * with its "departments"; people are the "users", placed by enterid and dept (dept 0: directly in
 * the unit). A node's id is its enterid for units and its department id for departments.
 */
final class ContactApi {
    private ContactApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // userid, id, type (enter|dept), actionType; no id: the top-level units
        server.api("api/findEntersAndUsersApi.api", request -> {
            String id = request.param("id");
            String type = request.param("type");
            synchronized (data) {
                JsonArray list = new JsonArray();
                if (id.isEmpty() || id.equals("0")) {
                    for (JsonElement e : data.array("enters")) {
                        JsonObject enter = e.getAsJsonObject();
                        if (enter.get("parentid").getAsInt() == 0) {
                            list.add(enterNode(data, enter));
                        }
                    }
                    return list;
                }
                if (type.equals("dept")) {
                    JsonObject[] found = dept(data, id);
                    if (found == null) {
                        throw new OaError(400, "部门不存在");
                    }
                    for (JsonElement u : data.array("users")) {
                        JsonObject user = u.getAsJsonObject();
                        if (OaData.str(user, "dept").equals(id)
                                && OaData.str(user, "enterid").equals(OaData.str(found[0], "enterid"))) {
                            list.add(userNode(data, user));
                        }
                    }
                    return list;
                }
                JsonObject enter = data.find("enters", "enterid", id);
                if (enter == null) {
                    throw new OaError(400, "单位不存在");
                }
                for (JsonElement u : data.array("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (OaData.str(user, "enterid").equals(id) && deptId(user) == 0) {
                        list.add(userNode(data, user));
                    }
                }
                for (JsonElement d : OaData.arr(enter, "departments")) {
                    list.add(deptNode(data, enter, d.getAsJsonObject()));
                }
                for (JsonElement e : data.array("enters")) {
                    JsonObject child = e.getAsJsonObject();
                    if (OaData.str(child, "parentid").equals(id)) {
                        list.add(enterNode(data, child));
                    }
                }
                return list;
            }
        });

        // userid, type (user|enter|dept), keyword (Chinese, or pinyin / its initials in lower case)
        server.api("api/findUsersByKeywordApi.api", request -> {
            String type = request.param("type").isEmpty() ? "user" : request.param("type");
            String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            if (keyword.isEmpty()) {
                return list;
            }
            synchronized (data) {
                if (type.equals("user")) {
                    for (JsonElement u : data.array("users")) {
                        JsonObject user = u.getAsJsonObject();
                        if (matches(OaData.str(user, "name"), keyword)) {
                            list.add(userNode(data, user));
                        }
                    }
                } else {
                    for (JsonElement e : data.array("enters")) {
                        JsonObject enter = e.getAsJsonObject();
                        if (type.equals("enter") && matches(OaData.str(enter, "entername"), keyword)) {
                            list.add(enterNode(data, enter));
                        }
                        if (type.equals("dept")) {
                            for (JsonElement d : OaData.arr(enter, "departments")) {
                                if (matches(OaData.str(d.getAsJsonObject(), "name"), keyword)) {
                                    list.add(deptNode(data, enter, d.getAsJsonObject()));
                                }
                            }
                        }
                    }
                }
            }
            return list;
        });

        // userid, json = [{"id":enterid,"type":"enter|dept"}] → the chosen units and departments
        server.api("api/users/choiceEnterApi.api", request -> {
            JsonArray chosen = chosen(request);
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (JsonElement c : chosen) {
                    JsonObject o = c.getAsJsonObject();
                    String id = OaData.str(o, "id");
                    if (OaData.str(o, "type").equals("dept")) {
                        JsonObject[] found = dept(data, id);
                        if (found != null) {
                            list.add(deptNode(data, found[0], found[1]));
                        }
                    } else {
                        JsonObject enter = data.find("enters", "enterid", id);
                        if (enter != null) {
                            list.add(enterNode(data, enter));
                        }
                    }
                }
            }
            return list;
        });

        // same request → every person in those units (with their child units) and departments
        server.api("api/choicePersonsApi.api", request -> {
            JsonArray chosen = chosen(request);
            JsonArray list = new JsonArray();
            java.util.Set<String> added = new java.util.HashSet<>();
            synchronized (data) {
                for (JsonElement c : chosen) {
                    JsonObject o = c.getAsJsonObject();
                    String id = OaData.str(o, "id");
                    boolean isDept = OaData.str(o, "type").equals("dept");
                    for (JsonElement u : data.array("users")) {
                        JsonObject user = u.getAsJsonObject();
                        boolean in = isDept ? String.valueOf(deptId(user)).equals(id)
                                : inEnterTree(data, OaData.str(user, "enterid"), id);
                        if (in && added.add(OaData.str(user, "userid"))) {
                            list.add(userNode(data, user));
                        }
                    }
                }
            }
            return list;
        });
    }

    private static JsonArray chosen(OaRequest request) throws OaError {
        try {
            JsonElement e = JsonParser.parseString(request.required("json"));
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw new OaError(400, "参数json格式错误");
        }
    }

    static int deptId(JsonObject user) {
        String d = OaData.str(user, "dept");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** The unit and the department with this id, or null. */
    static JsonObject[] dept(OaData data, String id) {
        for (JsonElement e : data.array("enters")) {
            for (JsonElement d : OaData.arr(e.getAsJsonObject(), "departments")) {
                if (OaData.str(d.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{e.getAsJsonObject(), d.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Whether unit enterid is rootId or lies under it. */
    static boolean inEnterTree(OaData data, String enterid, String rootId) {
        String id = enterid;
        for (int guard = 0; guard < 50 && !id.isEmpty() && !id.equals("0"); guard++) {
            if (id.equals(rootId)) {
                return true;
            }
            id = OaData.str(data.find("enters", "enterid", id), "parentid");
        }
        return false;
    }

    static JsonObject enterNode(OaData data, JsonObject enter) {
        String id = OaData.str(enter, "enterid");
        JsonObject n = new JsonObject();
        n.addProperty("type", "enter");
        n.addProperty("id", id);
        n.addProperty("enterid", enter.get("enterid").getAsInt());
        n.addProperty("entername", OaData.str(enter, "entername"));
        n.addProperty("parentid", enter.get("parentid").getAsInt());
        n.addProperty("order", enter.get("order").getAsInt());
        int users = 0;
        for (JsonElement u : data.array("users")) {
            if (inEnterTree(data, OaData.str(u.getAsJsonObject(), "enterid"), id)) {
                users++;
            }
        }
        int children = 0;
        for (JsonElement e : data.array("enters")) {
            if (OaData.str(e.getAsJsonObject(), "parentid").equals(id)) {
                children++;
            }
        }
        n.addProperty("usercount", users);
        n.addProperty("childdeptcount", OaData.arr(enter, "departments").size());
        n.addProperty("childentercount", children);
        return n;
    }

    static JsonObject deptNode(OaData data, JsonObject enter, JsonObject dept) {
        String id = OaData.str(dept, "id");
        JsonObject n = new JsonObject();
        n.addProperty("type", "dept");
        n.addProperty("id", id);
        n.addProperty("enterid", dept.get("id").getAsInt());
        n.addProperty("orgid", dept.get("id").getAsInt());
        n.addProperty("parentid", enter.get("enterid").getAsInt());
        n.addProperty("entername", OaData.str(dept, "name"));
        n.addProperty("orgname", OaData.str(enter, "entername"));
        n.addProperty("order", dept.get("order").getAsInt());
        int users = 0;
        for (JsonElement u : data.array("users")) {
            JsonObject user = u.getAsJsonObject();
            if (String.valueOf(deptId(user)).equals(id) && OaData.str(user, "enterid").equals(OaData.str(enter, "enterid"))) {
                users++;
            }
        }
        n.addProperty("usercount", users);
        n.addProperty("childdeptcount", 0);
        n.addProperty("childentercount", 0);
        return n;
    }

    static JsonObject userNode(OaData data, JsonObject user) {
        JsonObject n = new JsonObject();
        String enterid = OaData.str(user, "enterid");
        JsonObject enter = data.find("enters", "enterid", enterid);
        JsonObject[] dept = dept(data, OaData.str(user, "dept"));
        n.addProperty("type", "user");
        n.addProperty("id", OaData.str(user, "userid"));
        n.addProperty("userid", OaData.str(user, "userid"));
        n.addProperty("name", OaData.str(user, "name"));
        n.addProperty("mobile", OaData.str(user, "mobile"));
        n.addProperty("enterid", Integer.parseInt(enterid));
        n.addProperty("entername", OaData.str(enter, "entername"));
        n.addProperty("orgid", deptId(user));
        n.addProperty("orgname", dept != null ? OaData.str(dept[1], "name") : OaData.str(enter, "entername"));
        n.addProperty("zhiwu", OaData.str(user, "leaderDuties"));
        n.addProperty("facepath", OaData.str(user, "facePath"));
        n.addProperty("pinyin", OaData.str(user, "pinyin"));
        n.addProperty("pinyinsuoxie", OaData.str(user, "pinyinsuoxie"));
        n.addProperty("order", user.get("order").getAsInt());
        n.addProperty("usercount", 0);
        return n;
    }

    /** A name matches a keyword in it, or its pinyin (no tones, ü as v) or the pinyin's initials. */
    static boolean matches(String name, String keyword) {
        if (name.toLowerCase(Locale.ROOT).contains(keyword)) {
            return true;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                py = null;
            }
            if (py != null && py.length > 0) {
                full.append(py[0]);
                initials.append(py[0].charAt(0));
            } else {
                full.append(Character.toLowerCase(c));
                initials.append(Character.toLowerCase(c));
            }
        }
        return full.toString().contains(keyword) || initials.toString().contains(keyword);
    }
}
