/*
 * Stand-in for the app's API server (not to be had): on this machine, serves GET users?type=&page=
 * (pages of PAGE_SIZE users of that list type, an empty array past the last) and GET banners, as
 * JSON arrays, from api-data.json. Run alone: ApiServer <port>.
 */
package com.belnorex.michun.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class ApiServer {
    public static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JSONObject data;

    private ApiServer(int port) throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    byte[] body = answer(exchange.getRequestURI()).toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } catch (JSONException | RuntimeException e) {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts the server on the port of the app's API base URL. */
    public static ApiServer startAt(String baseUrl) throws IOException, JSONException {
        return new ApiServer(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private JSONArray answer(URI uri) throws JSONException {
        if (uri.getPath().equals("/banners")) {
            return data.getJSONArray("banners");
        }
        if (!uri.getPath().equals("/users")) {
            throw new IllegalArgumentException(uri.getPath());
        }
        String type = "";
        int page = 1;
        for (String pair : uri.getQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals("type")) {
                type = parts[1];
            } else if (parts[0].equals("page")) {
                page = Integer.parseInt(parts[1]);
            }
        }
        JSONArray users = data.getJSONObject("users").optJSONArray(type);
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; users != null && i < Math.min(page * PAGE_SIZE, users.length()); i++) {
            result.put(users.get(i));
        }
        return result;
    }

    public static void main(String[] args) throws Exception {
        new ApiServer(Integer.parseInt(args[0]));
        System.out.println("API stand-in on http://localhost:" + args[0] + "/");
    }
}
