/*
 * Response whose string form is just its raw content, so printing it yields the payload.
 */
package com.miui.nextpay.hybrid;

import braneto.hybrid.Response;

public class CustomGsonResponse extends Response {
    public CustomGsonResponse(String content) {
        super(content);
    }

    @Override
    public String toString() {
        return getContent();
    }
}
