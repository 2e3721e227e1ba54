/*
 * Saves and reads an id string and an integer type in the app's default SharedPreferences under
 * the keys "id" and "iType"; a read before any save returns "" or 0.
 */
package com.ixsario.weishiren.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreUtils {
    public static void saveId(Context context,String id) {
        // commit writes synchronously, so a getId call right after it sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("id",id).commit();
    }

    public static String getId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("id", "");
    }
    public static void saveType(Context context,int iType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("iType",iType).commit();
    }

    public static int getType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("iType", 0);
    }
}
