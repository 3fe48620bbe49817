// Stand-in for the VPN gateway (part of the OaServer program) that the TopSec and Sangfor VPN SDK
// stand-ins log in to: accounts and resources from oaserver/data.json.
package stubs.oaserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** VPN gateway endpoints: config, login (checks account and password), resources, keepalive, logout. */
final class VpnGatewayApi {
    private VpnGatewayApi() {
    }

    static void register(OaServer server) {
        OaData data = server.data;
        Set<String> sessions = new HashSet<>();

        server.api("vpn/config", request -> {
            synchronized (data) {
                return data.root.getAsJsonObject("vpnConfig").deepCopy();
            }
        });

        server.api("vpn/login", request -> {
            synchronized (data) {
                JsonObject account = data.find("vpnAccounts", "account", request.param("account"));
                if (account == null || !account.get("password").getAsString().equals(request.param("password"))) {
                    throw new OaError(403, "VPN账号或密码错误");
                }
                sessions.add(request.param("account"));
            }
            return null;
        });

        server.api("vpn/resources", request -> {
            synchronized (data) {
                if (!sessions.contains(request.param("account"))) {
                    throw new OaError(401, "未登录VPN");
                }
                return data.array("vpnResources").deepCopy();
            }
        });

        server.api("vpn/keepalive", request -> {
            synchronized (data) {
                if (!sessions.contains(request.param("account"))) {
                    throw new OaError(401, "未登录VPN");
                }
            }
            return null;
        });

        server.api("vpn/logout", request -> {
            synchronized (data) {
                sessions.remove(request.param("account"));
            }
            return null;
        });
    }
}
