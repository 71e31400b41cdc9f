/*
 * Static entry point that passes method, path, parameters and nonce to SignatureHelper and returns
 * its signature string.
 */
package app.util;

import java.util.Map;

public class RequestSigner {

    /**
     * 提供简单放便的签名计算方法
     */
    public static String sign(String method, String path,
                              Map<String, String> params, String nonce) {
        return SignatureHelper.generateSignature(method, path, params, nonce);
    }

}
