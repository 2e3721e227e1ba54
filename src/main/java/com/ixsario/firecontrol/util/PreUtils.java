/*
 * Saves and reads the user id and a type number in the app's default shared preferences, writing
 * synchronously with commit().
 */
package com.ixsario.firecontrol.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreUtils {

    public static  void saveId(Context  context,String id){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("id", id).commit();
    }
     /**
      * When nothing was saved, the id reads as an empty string and the type reads as 0.
      */
     public static String  getId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString("id","");
    }
      public static  void saveType(Context  context,int type){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("iType", type).commit();
    }
     public static int  getType(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("iType",0);
    }
}
