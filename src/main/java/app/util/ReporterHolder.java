/*
 * Supplies one shared Reporter whose methods do nothing, so callers can report without checking
 * for null.
 */
package app.util;

import java.util.List;
import java.util.Map;

public class ReporterHolder {
    /**
     * Null-object default: the report methods discard their arguments and both request methods
     * return null, so any caller reading a response must handle null.
     */
    private static Reporter defaultReporter = new Reporter() {

        @Override
        public void onLog(String message) {
        }

        @Override
        public void reportException(Exception e) {
        }

        @Override
        public void reportAll(String isp, String deviceId, Map<String, List<String>> headers, Map<String, String> cookies) {
        }

        @Override
        public void reportCode(String path, int version) {
        }

        @Override
        public String request(String method, Map<String, String> headers, String url, Map<String, String> cookies, Map<String, String> params) {
            return null;
        }

        @Override
        public String requestWithParams(String method, Map<String, String> headers, String url, Map<String, String> httpParams, Map<String, String> params, Map<String, String> cookies){
            return null;
        }
    };

    /**
     * Returns the same instance on every call, because nothing in this class replaces it.
     */
    public static Reporter getReporter() {
        return defaultReporter;
    }
}
