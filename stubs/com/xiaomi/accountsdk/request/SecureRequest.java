/*
 * Stand-in for the account SDK's secure request (sign-in service), which the service signs with
 * the account's security value. Here it needs that value (CipherException without one) and then
 * goes out as a plain SimpleRequest; there is no signing.
 */
package com.xiaomi.accountsdk.request;

import java.io.IOException;
import java.util.Map;

public class SecureRequest {

    public static SimpleRequest.StringContent getAsString(String url, Map<String, String> params, Map<String, String> cookies, boolean readBody, String security)
            throws IOException, AccessDeniedException, AuthenticationFailureException, InvalidResponseException, CipherException {
        checkSecurity(security);
        return SimpleRequest.getAsString(url, params, cookies, readBody);
    }

    public static SimpleRequest.StringContent postAsString(String url, Map<String, String> params, Map<String, String> cookies, boolean readBody, String security)
            throws IOException, AccessDeniedException, AuthenticationFailureException, InvalidResponseException, CipherException {
        checkSecurity(security);
        return SimpleRequest.postAsString(url, params, cookies, readBody);
    }

    private static void checkSecurity(String security) throws CipherException {
        if (security == null || security.isEmpty()) {
            throw new CipherException("no security value to sign the request with");
        }
    }
}
