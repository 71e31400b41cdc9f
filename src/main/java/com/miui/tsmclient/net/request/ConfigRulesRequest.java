/*
 * Defines a request with method code 0 (GET) whose response is parsed into a ConfigRules object,
 * and calls setPersistence on it.
 */
package com.miui.tsmclient.net.request;

import com.miui.tsmclient.common.net.request.GsonRequest;
import com.tsmclient.smartcard.model.ConfigRules;

public class ConfigRulesRequest extends GsonRequest<ConfigRules> {

    public ConfigRulesRequest(String url) {
        // 0: GET
        super(0, url, ConfigRules.class);
        setPersistence();
    }

}
