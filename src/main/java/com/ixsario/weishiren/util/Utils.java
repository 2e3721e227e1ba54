/*
 * Static helpers that open a page URL in the screen mapped to it, store the guide-page flag and
 * build API URLs.
 */
package com.ixsario.weishiren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixsario.weishiren.command.AppConfig;
import com.ixsario.weishiren.entity.ActivityEntity;
import com.ixsario.weishiren.ui.AboutUsActivity;
import com.ixsario.weishiren.ui.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * 页面与界面的对应表; a page in no entry opens in SimpleActivity.
     */
    private static List<ActivityEntity> activityList = new ArrayList<>();

    static {
        activityList.add(new ActivityEntity("aboutus.html", AboutUsActivity.class));
    }

    public static void startActivity(Activity activity, String url) {
        Class aClass = SimpleActivity.class;
        String name = Uri.parse(url).getLastPathSegment();
        for (ActivityEntity entity : activityList) {
            // The loop does not stop at a match, so when tags repeat, the last matching entry
            // wins.
            if (entity.strTag.equalsIgnoreCase(name)) {
                aClass = entity.aClass;
            }
        }
        Intent intent = new Intent(activity, aClass);
        intent.putExtra("strUrl", url);
        activity.startActivity(intent);
    }

    /**
     * 保存是否看过引导页
     */
    public static void saveIsFirst(Context context, boolean isFirst) {
        // commit writes synchronously, so the flag is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirst", isFirst).commit();
    }

    public static String getApiUrl(String method) {
        // For method "x" the result is URL_SERVICE followed by /api/x; the method name is neither
        // encoded nor checked.
        return AppConfig.URL_SERVICE + "/api/" + method;
    }
}
