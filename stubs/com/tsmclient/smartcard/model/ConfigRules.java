/*
 * Stand-in for the smart-card library's configuration-rules model, which a request parses from
 * JSON. Nothing here reads its fields, so it has none.
 */
package com.tsmclient.smartcard.model;

public class ConfigRules {
}
