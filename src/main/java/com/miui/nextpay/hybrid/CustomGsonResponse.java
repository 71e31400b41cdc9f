package com.miui.nextpay.hybrid;

import braneto.hybrid.Response;

public class CustomGsonResponse extends Response {
    public CustomGsonResponse(String s) {
        super(s);
    }

    @Override
    public String toString() {
        return getContent();
    }
}
