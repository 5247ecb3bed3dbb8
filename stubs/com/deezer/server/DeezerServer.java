// Stand-in for Deezer's servers (the login pages and the REST API), which can't be had here: a small
// HTTP server on 127.0.0.1 answering the calls the app's Deezer client makes, from the data it is given.
// Point the client at it with the system properties "deezer.connect.url" and "deezer.api.url" (both
// set to url() by start()). Given: one account (user JSON with "id", its token, its playlists) and
// whether the user grants the login.
//  GET /oauth/auth.php?app_id=..&package=<success url>  -> 302 to <success url>#access_token=<token>&expires=3600,
//      or <success url>?error_reason=access_denied when the login is refused (or app_id is missing)
//  GET /2.0/user/me?access_token=<token>                 -> the user, "type":"user"
//  GET /2.0/user/me/playlists?access_token=<token>       -> {"data":[playlists, "type":"playlist"],"total":n}
//  a wrong token -> {"error":{"type":"OAuthException",..,"code":300}}; an unknown path -> an error of type DataException.
package com.deezer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeezerServer {
    private final JSONObject user;
    private final String token;
    private final JSONArray playlists;
    private final boolean grantLogin;
    private HttpServer server;

    public DeezerServer(JSONObject user, String token, JSONArray playlists, boolean grantLogin) {
        this.user = user;
        this.token = token;
        this.playlists = playlists;
        this.grantLogin = grantLogin;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/auth.php", this::login);
        server.createContext("/2.0/", this::api);
        server.start();
        System.setProperty("deezer.connect.url", url());
        System.setProperty("deezer.api.url", url());
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("deezer.connect.url");
        System.clearProperty("deezer.api.url");
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String successUrl = query.get("package");
        String location = grantLogin && query.containsKey("app_id")
                ? successUrl + "#access_token=" + token + "&expires=3600"
                : successUrl + "?error_reason=access_denied";
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/2.0/".length());
        String answer;
        try {
            if (!token.equals(query(exchange).get("access_token"))) {
                answer = error("OAuthException", "Invalid OAuth access token.", 300);
            } else if (path.equals("user/me")) {
                answer = new JSONObject(user.toString()).put("type", "user").toString();
            } else if (path.equals("user/me/playlists")) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < playlists.length(); i++) {
                    data.put(new JSONObject(playlists.getJSONObject(i).toString()).put("type", "playlist"));
                }
                answer = new JSONObject().put("data", data).put("total", data.length()).toString();
            } else {
                answer = error("DataException", "no data", 800);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String error(String type, String message, int code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message).put("code", code)).toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }
}
