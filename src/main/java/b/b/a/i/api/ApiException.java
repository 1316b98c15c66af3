/*
 * Exception carrying a numeric code that becomes user-facing text by mapping four fixed codes to
 * string resources, with the message field as the fallback.
 */
package b.b.a.i.api;

import android.content.Context;

import com.ixsatia.leaderhelper.R;

public class ApiException extends Exception {
    public String message;
    public int code;

    public ApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    /**
     * Without a context no resource can be read, so the message field is returned as-is; codes
     * outside 90000 to 90003 fall back to it as well.
     */
    public String toLocalizedMessage(Context context) {
        if (context == null) {
            return message;
        } else {
            switch (code) {
                case 90000:
                    return context.getString(R.string.err_init_fail);
                case 90001:
                    return context.getString(R.string.err_connect_fail);
                case 90002:
                    return context.getString(R.string.err_response_fail);
                case 90003:
                    return context.getString(R.string.err_handle_fail);
                default:
                    return message;
            }
        }
    }
}
