package com.ixsario.firecontrol.command;

import android.app.Activity;
import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * Opens the local database (device and xunjian tables) and keeps the open activities so that
 * AppExit can close them all.
 */
public class MyApplication extends Application {
    public static DbManager db;
    private static List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        db = x.getDb(new DbManager.DaoConfig().setDbName("firecontrol.db").setDbVersion(1));
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 退出程序
     */
    public static void AppExit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
