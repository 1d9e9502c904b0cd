/*
 * Stand-in for the app's object storage (the cloud bucket that uploads go to): keeps each uploaded
 * file in memory and serves it back at the URL the upload answers.
 */
package com.zalbevik.ringtone.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UploadRoutes {
    static void register() {
        List<byte[]> files = new ArrayList<>();
        // POST upload?name=N with the file as body: answers {url}
        Backend.route("/upload", request -> {
            int id;
            synchronized (files) {
                files.add(request.body);
                id = files.size();
            }
            String name = URLEncoder.encode(String.valueOf(request.param("name")), StandardCharsets.UTF_8);
            return Backend.ok(Map.of("url", "http://127.0.0.1:" + Backend.port() + "/file?id=" + id + "&name=" + name));
        });
        // GET file?id=N: the bytes of upload N
        Backend.route("/file", request -> {
            synchronized (files) {
                return files.get(request.intParam("id", 0) - 1);
            }
        });
    }
}
