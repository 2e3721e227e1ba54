package com.ixsario.firecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;

import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBdevice;
import com.ixsario.firecontrol.javascript.JavaScriptClass;
import com.ixsario.firecontrol.ui.BaseActivity;
import com.ixsario.firecontrol.ui.IndexActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;
import org.xutils.x;

import standin.StandInServer;

/**
 * Base of the tests: the stand-in server as the JVM's proxy, and the app's static state (xUtils'
 * application and database, the event bus, the picture queue, the click debouncer) reset for
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() throws Exception {
        // x.Ext keeps the first Application of the JVM; the database is reopened on this test's.
        ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        MyApplication.db.close();
        RuntimeEnvironment.getApplication().onCreate();
        ((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscribers")).clear();
        BaseActivity.imgFilePath.clear();
        // ButterKnife's click debouncer is static; a click at the end of a test leaves it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void closeDb() throws Exception {
        MyApplication.db.close();
    }

    /** Runs the main looper until the condition holds (xUtils answers on its own threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** What the page screen's web view loaded last. */
    protected static String loadedUrl(Activity activity) {
        return shadowOf(systemView(activity)).getLastLoadedUrl();
    }

    /** Follows a link on the page, as the web view hands it to the screen's client. */
    protected static void followLink(Activity activity, String url) {
        shadowOf(systemView(activity)).getWebViewClient().shouldOverrideUrlLoading(systemView(activity), url);
    }

    /** The page's JS bridge, as the page's scripts see it. */
    protected static <T> T bridge(Activity activity) {
        return (T) shadowOf(systemView(activity)).getJavascriptInterface("WebViewJavascriptBridge");
    }

    private static WebView systemView(Activity activity) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv_base)).getView();
    }

    /** Logs in as the sign-in page does, through the page's bridge. */
    protected static void login(Activity page, String id, int type) {
        ((JavaScriptClass) bridge(page)).sendId("{\"ID\":\"" + id + "\",\"iType\":" + type + "}");
    }

    /** The home screen's device refresh, done; then the network goes away. */
    protected static void refreshDevicesThenGoOffline() throws Exception {
        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> deviceCount() == 4);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Rows in the local device table. */
    protected static long deviceCount() {
        try {
            return MyApplication.db.selector(DBdevice.class).count();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The activity the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
