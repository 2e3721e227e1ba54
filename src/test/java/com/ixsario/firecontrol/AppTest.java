package com.ixsario.firecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.ui.BaseActivity;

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
 * application and database, the event bus, the picture queue) reset for each test.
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
