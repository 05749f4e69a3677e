/*
 * Serves as the base of the request classes. post sends form fields on a new thread and hands the
 * JSON answer back on the main looper. There the subclass's Reader runs first, so lists or the
 * session change before the listener's onStatus gets the answer's status and message. A failure to
 * send or read, or a JSON error while reading, reaches the listener as status EXCEPTION with the
 * exception's text.
 */
package com.lormevio.requestmanager;

import android.os.Handler;
import android.os.Looper;

import com.lormevio.listener.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts form fields to the server off the main thread. Back on the main thread, the JSON answer is
 * read and its "status" and "message" go to the listener; a request that fails gets status
 * "EXCEPTION".
 */
abstract class ServerRequest {

    public static final String EXCEPTION = "EXCEPTION";

    interface Reader {
        void read(JSONObject answer) throws JSONException;
    }

    void post(final RequestListener listener, final String url, final Map<String, String> fields, final Reader reader) {
        // Built on the main looper, so every listener call runs on the main thread whichever
        // thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body;
            try {
                body = send(url, fields);
            } catch (Exception e) {
                main.post(() -> listener.onStatus(EXCEPTION, e.toString()));
                return;
            }
            main.post(() -> {
                String status, message;
                try {
                    JSONObject answer = new JSONObject(body);
                    // The reader runs before status is read, so an answer without a status still
                    // applies its lists and then reports EXCEPTION.
                    reader.read(answer);
                    status = answer.getString("status");
                    // optString gives "" when the answer has no message.
                    message = answer.optString("message");
                } catch (JSONException e) {
                    status = EXCEPTION;
                    message = e.toString();
                }
                listener.onStatus(status, message);
            });
        }).start();
    }

    private static String send(String url, Map<String, String> fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Each key and value is URL-encoded, so a space becomes '+', and the pairs are joined
            // with '&'.
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15000 ms, 15 seconds, to connect and again to read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
