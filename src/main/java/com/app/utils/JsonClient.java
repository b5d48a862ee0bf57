/*
 * Builds a query string from a parameter map, opens a GET connection with the given timeout, and
 * reads the whole body into memory before parsing it as one JSON object. Every failure path,
 * including a status other than 200, ends in null, and finally always disconnects a connection
 * that was opened.
 */
package com.app.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches a JSON object over HTTP GET. */
public final class JsonClient {

    // connect and read timeout in milliseconds; 0 is none
    private final int timeout;

    public JsonClient(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Sends a GET with params in the query string. Returns the body as a JSONObject, or null when
     * the request fails, the status is not 200 or the body is not JSON.
     */
    public JSONObject fetch(String url, HashMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            // params must not be null, and url must not already carry a query; the first pair
            // opens with '?' and the rest join with '&', so {q=a b} gives "?q=a+b". Pair order
            // follows HashMap iteration and is not fixed.
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Bytes are gathered first and decoded once, so a UTF-8 character split across two
                // 8192-byte reads stays whole.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
            }
            // A top-level array or plain text fails here with JSONException, which also yields
            // null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
