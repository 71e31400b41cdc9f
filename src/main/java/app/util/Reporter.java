/*
 * Callback contract for logs, exceptions and diagnostic reports, plus two request methods that
 * each return a String result.
 */
package app.util;

import java.util.List;
import java.util.Map;

public interface Reporter {
    void onLog(String message);
    void reportException(Exception e);
    void reportAll(String isp, String deviceId, Map<String, List<String>> headers, Map<String, String> cookies);
    void reportCode(String path, int version);

    String request(String method, Map<String, String> headers, String url, Map<String, String> cookies, Map<String, String> params);
    /**
     * Unlike request, this takes a separate httpParams map besides params, and cookies come last.
     */
    String requestWithParams(String method, Map<String, String> headers, String url, Map<String, String> httpParams, Map<String, String> params, Map<String, String> cookies);
}
