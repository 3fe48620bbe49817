// Stand-in for the OA server (part of the OaServer program): sign-in, sign-out, password change,
// system check and system log.
package stubs.oaserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** User endpoints. */
final class UserApi {
    private UserApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;

        // username + password (plain) → the user record with its systemConfig; a weak password → 401
        server.raw("api/login.api", (request, exchange) -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            Object answer;
            int code;
            String msg;
            synchronized (data) {
                JsonObject user = data.find("users", "account", request.param("username"));
                if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                    code = 400;
                    msg = "用户名或密码错误";
                    answer = null;
                } else if (isWeak(request.param("password"), request.param("username"))) {
                    code = 401;
                    msg = "密码强度太弱，请修改密码";
                    JsonObject d = new JsonObject();
                    d.addProperty("userid", user.get("userid").getAsString());
                    answer = d;
                } else {
                    user.addProperty("online", true);
                    user.addProperty("deviceid", request.param("deviceid"));
                    JsonObject d = publicUser(user);
                    // the device authorisation: the state of this device's record ("0" 待审核), none → ""
                    JsonObject device = MeApi.device(data, OaData.str(user, "userid"), request.param("deviceid"));
                    d.addProperty("signset", device == null ? "" : OaData.str(device, "state"));
                    JsonObject config = data.root.getAsJsonObject("systemConfig").deepCopy();
                    config.addProperty("app_h5_url", "http://" + (host != null ? host : "127.0.0.1:" + server.getPort()) + "/h5/");
                    d.add("systemConfig", config);
                    code = 200;
                    msg = "登录成功";
                    answer = d;
                }
            }
            OaServer.writeJson(exchange, code, msg, answer);
        });

        server.api("api/logout.api", request -> {
            synchronized (data) {
                JsonObject user = user(data, request.required("userid"));
                user.addProperty("online", false);
            }
            return null;
        });

        // userid, oldPwd, newPwd
        server.api("api/changePassword.api", request -> {
            synchronized (data) {
                JsonObject user = user(data, request.required("userid"));
                if (!user.get("password").getAsString().equals(request.param("oldPwd"))) {
                    throw new OaError(400, "原密码错误");
                }
                String newPwd = request.required("newPwd");
                if (isWeak(newPwd, user.get("account").getAsString())) {
                    throw new OaError(400, "新密码强度太弱");
                }
                user.addProperty("password", newPwd);
            }
            return null;
        });

        server.api("api/users/checkSystem.api", request -> {
            JsonObject d = new JsonObject();
            d.addProperty("code", 200);
            d.addProperty("message", "OA服务器连接正常");
            return d;
        });

        // systemLog.person, systemLog.personId, systemLog.operation, systemLog.systemmodel, systemLog.systemversion
        server.api("api/saveSystemLog.api", request -> {
            JsonObject log = new JsonObject();
            request.params.forEach((k, v) -> log.addProperty(k.startsWith("systemLog.") ? k.substring(10) : k, v));
            log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            synchronized (data) {
                data.systemLogs.add(log);
            }
            return null;
        });
    }

    static JsonObject user(OaData data, String userid) throws OaError {
        JsonObject user = data.find("users", "userid", userid);
        if (user == null) {
            throw new OaError(400, "用户不存在");
        }
        return user;
    }

    /** The user record as the app receives it (no password, no server-side fields). */
    static JsonObject publicUser(JsonObject user) {
        JsonObject d = user.deepCopy();
        d.remove("password");
        d.remove("online");
        d.remove("deviceid");
        return d;
    }

    /** Weak: shorter than 6, the same as the account, or fewer than 3 kinds of letters, digits and signs. */
    static boolean isWeak(String password, String account) {
        if (password.length() < 6 || password.equalsIgnoreCase(account)) {
            return true;
        }
        boolean lower = false, upper = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isUpperCase(c)) {
                upper = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                other = true;
            }
        }
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return kinds < 3;
    }
}
