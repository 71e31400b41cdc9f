package com.miui.tsmclient.database;

import android.net.Uri;

/**
 * The card service's database as its content provider offers it.
 */
public class DatabaseConstants {
    public static final String AUTHORITY = "com.miui.tsmclient.database";

    /** Bulletins the user asked not to be prompted about again; column bulletin_id. */
    public static final Uri CONTENT_URI_NO_PROMPT_BULLETIN = Uri.parse("content://" + AUTHORITY + "/no_prompt_bulletin");

    private DatabaseConstants() {
    }
}
