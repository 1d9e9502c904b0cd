/*
 * Each loadVideo call starts its own thread, which streams the file as the raw body of a POST and
 * posts a percent after each chunk. It then reads the backend's JSON answer. A code of 0 yields
 * data.url; any other code, or any exception on the way, becomes one error message.
 */
package com.zalbevik.ringtone.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalbevik.ringtone.callback.ImageCallback
import com.zalbevik.ringtone.callback.UpdateLoadingProgressCallback
import com.zalbevik.ringtone.newnetwork.AppApi
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Uploads the app's files to the object storage (the backend's upload call at AppApi.baseUrl())
 * and hands back the URL each is served at. Progress and the URL arrive on the main thread; the
 * end of the progress and an error are also told from the upload's own thread.
 */
object OBSImageLoaderUtils {
    private val main = Handler(Looper.getMainLooper())

    fun loadVideo(path: String, callback: ImageCallback, progress: UpdateLoadingProgressCallback) {
        // Runs on the caller's thread, before the upload thread starts.
        progress.onStartProgress()
        Thread {
            try {
                val file = File(path)
                val total = file.length()
                // The file name is URL-encoded into the query, so spaces and non-ASCII names pass
                // intact.
                val connection = URL(AppApi.baseUrl() + "upload?name=" + URLEncoder.encode(file.name, "UTF-8"))
                    .openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                // Fixed-length mode sends the known size up front instead of buffering the whole
                // body in memory first.
                connection.setFixedLengthStreamingMode(total)
                connection.outputStream.use { out ->
                    file.inputStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        var sent = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            sent += n
                            // maxOf keeps an empty file from dividing by zero; 65536 of 200000
                            // bytes sent gives 32.
                            val percent = (sent * 100 / maxOf(1L, total)).toInt()
                            main.post { progress.onProgressLoading(percent) }
                        }
                    }
                }
                // For statuses of 400 and up the answer is read from the error stream, so a JSON
                // code and msg there still reach the check below.
                val body = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
                val answer = body.reader().use { Gson().fromJson(it, JsonObject::class.java) }
                // A non-zero code becomes an exception carrying the backend's msg, so it takes the
                // same path as a network failure.
                if (answer.get("code").asInt != 0) throw IOException(answer.get("msg").asString)
                val url = answer.getAsJsonObject("data").get("url").asString
                progress.onDismissProgress()
                main.post { callback.getImageHttpUrl(url) }
            } catch (e: Exception) {
                // The same message goes to the progress owner on this thread and to the callback
                // on the main thread.
                val message = "上传失败: " + e.message
                progress.onErrorProgress(message)
                main.post { callback.onError(message) }
            }
        }.start()
    }
}
