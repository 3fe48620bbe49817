// Stand-in support for the TopSec and Sangfor VPN SDK stand-ins: talks to the VPN gateway
// stand-in (served by the OA server stand-in under vpn/...) at the configured VPN address and port.
package stubs.vpngateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One request to the gateway: a form POST answered by {code, msg, data}. */
public final class VpnGatewayClient {
    private VpnGatewayClient() {
    }

    /** The gateway's answer; an unreachable gateway throws IOException. */
    public static JsonObject post(String host, int port, String path, Map<String, String> form, int timeoutSeconds)
            throws IOException {
        URL url = new URL("http", host, port, "/vpn/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            if (in == null) {
                throw new IOException("VPN gateway answered HTTP " + status);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            try {
                return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("VPN gateway answered no JSON (HTTP " + status + ")", e);
            }
        } finally {
            connection.disconnect();
        }
    }
}
