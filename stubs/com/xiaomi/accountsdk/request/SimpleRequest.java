/*
 * Stand-in for the account SDK's plain HTTP request (sign-in service): GET or POST of form
 * parameters with cookies, handed on to java.net.HttpURLConnection; the body comes back as a
 * StringContent.
 */
package com.xiaomi.accountsdk.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class SimpleRequest {

    public static class StringContent {
        private final String mBody;

        public StringContent(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }

    public static StringContent getAsString(String url, Map<String, String> params, Map<String, String> cookies, boolean readBody)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        String query = join(params, "&", true);
        return send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, cookies, readBody);
    }

    public static StringContent postAsString(String url, Map<String, String> params, Map<String, String> cookies, boolean readBody)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        return send(url, join(params, "&", true), cookies, readBody);
    }

    private static StringContent send(String url, String form, Map<String, String> cookies, boolean readBody)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (cookies != null && !cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", join(cookies, "; ", false));
            }
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AccessDeniedException("access denied: " + url);
            }
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new AuthenticationFailureException("authentication failed: " + url);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + url);
            }
            if (!readBody) {
                return new StringContent(null);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new StringContent(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String join(Map<String, String> values, String separator, boolean encode) throws IOException {
        StringBuilder joined = new StringBuilder();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                joined.append(encode ? URLEncoder.encode(entry.getKey(), "UTF-8") : entry.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        }
        return joined.toString();
    }
}
