/*
 * Stand-in for the app's backend server (the maker's server cannot be had): a small HTTP server on
 * this machine with in-memory state. Each area of the app registers its calls in a routes class of
 * this package; start() serves them all, reset() clears their state. Answers are JSON (Gson), or
 * the bytes of a file.
 */
package com.zalbevik.ringtone.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    public static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;

    /** One call of the backend: what it answers is written as JSON, or as is when it is byte[]. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A request: its path, its query and form parameters, its headers and its body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            body = exchange.getRequestBody().readAllBytes();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parse(exchange.getRequestURI().getRawQuery());
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The port: 18080, or the system property backend.port (the app's AppApi.baseUrl reads the same). */
    public static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "18080"));
    }

    /**
     * Starts the server once; later calls leave it running and serve it this class's routes. The
     * server is kept in the system properties, so that another class loader of this class (each
     * Robolectric sandbox has one) takes it over with its own routes instead of binding the port again.
     */
    public static synchronized void start() throws IOException {
        Object running = System.getProperties().get("backend.server");
        if (server == null) {
            register();
        }
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
            server.removeContext("/");
            server.createContext("/", Backend::serve);
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        System.getProperties().put("backend.server", server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", Backend::serve);
        server.start();
    }

    /** Clears the state of every area, as a freshly started server has it. */
    public static synchronized void reset() {
        ROUTES.clear();
        register();
    }

    private static void register() {
        // each area's routes class registers its calls here
        MediaRoutes.register();
        TaskRoutes.register();
        UploadRoutes.register();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route route;
            synchronized (Backend.class) {
                route = ROUTES.get(exchange.getRequestURI().getPath());
            }
            if (route == null) {
                status = 404;
                out = "{\"code\":404,\"msg\":\"no such call\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.handle(new Request(exchange));
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(answer(500, String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** The app's answer envelope: code (0 is success), msg and data. */
    public static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> ok(Object data) {
        return answer(0, "success", data);
    }
}
