/*
 * Stores and reads install-wide values in one private shared-preferences file, platform_property.
 * Set picks the typed put from the value's runtime class and commits at once. Get returns the
 * stored object, or the given default when the key is absent.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    /**
     * Values the platform keeps for the install, in the "platform_property" preferences.
     */
    public static class PlatformPropertySP {
        private static SharedPreferences sp(Context context) {
            // MODE_PRIVATE limits the file to this app.
            return context.getSharedPreferences("platform_property", Context.MODE_PRIVATE);
        }

        public static boolean HasKeyFormSP(Context context, String key) {
            return sp(context).contains(key);
        }

        /**
         * Keeps a Long, Integer or Boolean as it is and anything else as its string.
         */
        public static void SetValueFormSP(Context context, String key, Object value) {
            SharedPreferences.Editor editor = sp(context).edit();
            if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // Any other type goes through String.valueOf, so a Double 5.0 is kept as the
                // string 5.0 and null as the string null.
                editor.putString(key, String.valueOf(value));
            }
            // commit writes synchronously, so the value is on disk when this returns.
            editor.commit();
        }

        public static Object GetValueFormSP(Context context, String key, Object defaultValue) {
            // Reads through getAll, so the value comes back as the type it was stored with (Long,
            // Integer, Boolean or String), and the caller must cast it; storing 5 yields an
            // Integer.
            Object value = sp(context).getAll().get(key);
            return value == null ? defaultValue : value;
        }
    }
}
