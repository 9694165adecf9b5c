/*
 * Stores and reads three string flags, "active", "operators" and "create_dir", in the private
 * preferences file "mbi_sp". Each setter wraps one key in a map that saveSP() writes; each getter
 * reads all entries and returns "" when the key is absent or empty. Callers therefore test the
 * result with TextUtils.isEmpty.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SPUtils {

    /**
     * Only Integer, Float, Long, Boolean and String values are written; any other type, or null,
     * is skipped. Keys not in the map keep their stored values.
     */
    private static boolean saveSP(Context context, String spName, Map<String, Object> map) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (Map.Entry<String, Object> entry : map.entrySet()) {

            Object o = entry.getValue();

            if (o instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) o);
            } else if (o instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) o);
            } else if (o instanceof Long) {
                editor.putLong(entry.getKey(), (Long) o);
            } else if (o instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) o);
            } else if (o instanceof String) {
                editor.putString(entry.getKey(), (String) o);
            }
        }
        // commit() writes synchronously and reports success, but the public setters ignore that
        // result.
        return editor.commit();
    }

    private static Map<String, Object> getSP(Context context, String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // The getters cast values to String, so a non-string value stored under one of their keys
        // would throw ClassCastException.
        return (Map<String, Object>) sharedPreferences.getAll();
    }

    public static void setActiveSP(Context context, String isSucceed) {
        Map<String, Object> map = new HashMap<>();
        map.put("active", isSucceed);
        SPUtils.saveSP(context, "mbi_sp", map);
    }

    public static String getActiveSP(Context context) {
        Map<String, Object> map = SPUtils.getSP(context, "mbi_sp");

        // A missing key yields "" rather than null.
        if (map != null && map.get("active") != null) {
            String str = (String) map.get("active");

            // A stored empty string also yields "", so it cannot be told apart from a key never
            // set.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    public static void setOpSP(Context context, String operator) {
        Map<String, Object> map = new HashMap<>();
        map.put("operators", operator);
        SPUtils.saveSP(context, "mbi_sp", map);
    }

    public static String getOpSP(Context context) {
        Map<String, Object> map = SPUtils.getSP(context, "mbi_sp");

        if (map != null && map.get("operators") != null) {
            String str = (String) map.get("operators");

            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    public static void setCreateDirSP(Context context, String createDir) {
        Map<String, Object> map = new HashMap<>();
        map.put("create_dir", createDir);
        SPUtils.saveSP(context, "mbi_sp", map);
    }

    /**
     * MBIService reads this before the first directory setup; "" there leads to clearing and
     * creating the directories.
     */
    public static String getCreateDirSP(Context context) {
        Map<String, Object> map = SPUtils.getSP(context, "mbi_sp");

        if (map != null && map.get("create_dir") != null) {
            String str = (String) map.get("create_dir");

            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }
}
