// Stands in for the hybrid web framework's response (braneto.hybrid): a code (0 is success) and
// a content, written to the page as {"code":..,"content":..}.
package braneto.hybrid;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private final int mCode;
    private final Object mContent;

    public Response(int code, Object content) {
        mCode = code;
        mContent = content == null ? "" : content;
    }

    public Response(int code) {
        this(code, "");
    }

    public Response(Object content) {
        this(0, content);
    }

    public int getCode() {
        return mCode;
    }

    public String getContent() {
        return mContent.toString();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", mCode);
            json.put("content", mContent);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
