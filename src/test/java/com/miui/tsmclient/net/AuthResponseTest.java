/*
 * Checks how the auth client turns a response body into a result. In JSON mode, errCode 200 yields
 * the data object or null, and any other or missing code raises AuthApiException carrying errCode
 * and errDesc. Empty, null or non-JSON bodies raise code 16, while text mode returns the body as
 * is.
 */
package com.miui.tsmclient.net;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AuthResponseTest {
    private final BaseAuthClient client = (BaseAuthClient) AuthClientFactory.createAuthClient();

    /**
     * fail throws AssertionError, which this catch does not take, so a response that raises
     * nothing fails the test. The final return only satisfies the compiler.
     */
    private int errorCode(String response) {
        try {
            client.handleResult(response, AuthRequest.RespContentType.json);
            fail();
        } catch (AuthApiException e) {
            return e.mErrorCode;
        }
        return 0;
    }

    @Test
    public void jsonAnswersWithDataOnlyForCode200() throws AuthApiException {
        JSONObject data = (JSONObject) client.handleResult("{\"errCode\":200,\"data\":{\"k\":1}}", AuthRequest.RespContentType.json);
        assertEquals(1, data.optInt("k"));
        assertNull(client.handleResult("{\"errCode\":200}", AuthRequest.RespContentType.json));
        try {
            client.handleResult("{\"errCode\":401,\"errDesc\":\"expired\"}", AuthRequest.RespContentType.json);
            fail();
        } catch (AuthApiException e) {
            assertEquals(401, e.mErrorCode);
            assertEquals("expired", e.mErrorMsg);
        }
        // A body without errCode is rejected with error code 0.
        assertEquals(0, errorCode("{\"data\":{}}"));
    }

    @Test
    public void emptyOrUnparsableResponsesAreCode16() throws AuthApiException {
        assertEquals(16, errorCode(""));
        assertEquals(16, errorCode(null));
        assertEquals(16, errorCode("<html>"));
        // In text mode the same unparsable body is returned unchanged instead of raising.
        assertEquals("<html>", client.handleResult("<html>", AuthRequest.RespContentType.text));
    }
}
