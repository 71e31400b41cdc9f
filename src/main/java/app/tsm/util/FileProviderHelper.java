/*
 * Two file helpers. One exposes an existing file to another package through a FileProvider content
 * URI with read access. The other writes a string to a path and creates any missing parent
 * directories first.
 */
package app.tsm.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileProviderHelper {
    /**
     * Returns null for a null or missing file. FileProvider throws IllegalArgumentException if the
     * file lies outside the paths configured for that authority.
     */
    public static String getShareUri(Context context, File file) {
        if ((file != null) && (file.exists())) {
            Uri uri = FileProvider.getUriForFile(context, "com.miui.nextpay.fileprovider", file);
            context.grantUriPermission("com.miui.tsmclient", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    /**
     * Returns false for empty content or an empty path, and on any IOException. FileWriter
     * replaces existing content rather than appending, and the writer is closed in finally.
     */
    public static boolean saveContentToFile(String content, String path) {
        boolean result = false;
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(path))
            return false;
        Writer writer = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if ((file.getParentFile() != null) && (!file.getParentFile().exists())) {
                    file.getParentFile().mkdirs();
                }
                if (file.isFile()) {
                    file.createNewFile();
                }
            }

            writer = new FileWriter(path);
            writer.write(content);
            writer.flush();
            result = true;
        } catch (IOException e) {
            Logger.error("FileProviderHelper saveContent2File fail:", e);
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return result;
    }
}
