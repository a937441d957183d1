// Stand-in for the B4A library class anywheresoftware.b4a.objects.StringUtils.
package anywheresoftware.b4a.objects;

import android.util.Base64;

public class StringUtils {
    /** The bytes as Base64 text without line breaks. */
    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
