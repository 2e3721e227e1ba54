/*
 * Drives the home screen from start to finish. It loads URL_HTML_INDEX, its device refresh fills
 * the local table with four rows, followed links open PersonalActivity or start the scan screen
 * for a result, and it takes two back presses to leave.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.zxing.activity.CaptureActivity;
import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBdevice;
import com.ixsario.firecontrol.ui.IndexActivity;
import com.ixsario.firecontrol.ui.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsIndexRefreshesDevicesAndRoutesLinks() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(AppConfig.URL_HTML_INDEX, loadedUrl(index));

        // The refresh answers on xUtils threads, so the test waits until the table holds all four
        // devices before reading device 1.
        waitFor(() -> deviceCount() == 4);
        DBdevice first = MyApplication.db.selector(DBdevice.class).where("IDEVICEID", "=", "1").findFirst();
        assertEquals("手提式干粉灭火器", first.getsName());

        followLink(index, AppConfig.URL_HTML + "Personal.html");
        Intent personal = shadowOf(index).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(AppConfig.URL_HTML + "Personal.html", personal.getStringExtra("strUrl"));

        // scan.html starts CaptureActivity for a result, so the intent is read from the for-result
        // queue, not from getNextStartedActivity.
        followLink(index, AppConfig.URL_HTML + "scan.html");
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(index).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The first back press only shows a toast; a second press straight after it finishes the
        // activity.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }
}
