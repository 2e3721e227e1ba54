/*
 * Runs one launch smoke test. A system property picks the app, the StandInServer starts before any
 * activity does and stops in finally even if setup throws, and each matching launcher activity
 * goes through create, start and resume before its visible view tree is printed depth-first.
 */
package com.ixsario;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start of one app (-Dapp=firecontrol or weishiren): with the stand-in server as the JVM's
 * proxy, finds the app's LAUNCHER activity through the PackageManager, starts it as a phone's
 * launcher does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "firecontrol");
        StandInServer server = StandInServer.start();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
                // The launcher query can return activities of both apps; the package prefix keeps
                // only those of the chosen app.
                if (info.activityInfo.name.startsWith("com.ixsario." + app + ".")) {
                    // These are the flags a home launcher adds. setup then runs the activity
                    // through create, start and resume.
                    Intent launch = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    Activity activity = Robolectric.buildActivity(
                            Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
                    System.out.println("screen: " + activity.getClass().getName());
                    print(activity.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not shown or has no visible area on screen is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        // A web view's URL is printed from its children, since each child whose parent is the SDK
        // WebView reports that parent's current URL.
        if (view.getParent() instanceof WebView) {
            System.out.println("page: " + ((WebView) view.getParent()).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
