/*
 * Tests the device detail screen against the StandInServer's answers for four cases: a known
 * device online, the offline path that reads the local device table, an id the server refuses, and
 * a request that cannot reach the proxy. Each test passes the id in the iDeviceID extra. Online
 * answers arrive asynchronously, so the tests wait on the main looper.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.ui.DeviceDetailsActivity;
import com.ixsario.firecontrol.ui.InspectionRecordActivity;
import com.ixsario.firecontrol.util.PreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DeviceDetailsTest extends AppTest {

    @Test
    public void onlineDetailsShowDatesIndicatorsQrAndRecordLink() throws Exception {
        DeviceDetailsActivity details = open("1");
        // The name is the value the test waits for; it relies on the other fields being filled
        // once the name shows.
        waitFor(() -> text(details, R.id.deviceName).equals("手提式干粉灭火器"));
        assertEquals("生产日期：2020-03-15", text(details, R.id.createTime));
        assertEquals("过期日期：2025-03-15", text(details, R.id.guoQiTime));
        assertEquals("强制报废日期：2030-03-15", text(details, R.id.baoFeiTime));
        assertEquals("2025-06-10", text(details, R.id.scwxTime));
        // No user id is saved in this test, so rlgx is hidden and noLogin is shown; the offline
        // test saves 1001 and expects noLogin hidden.
        assertEquals(View.GONE, details.findViewById(R.id.rlgx).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.noLogin).getVisibility());
        LinearLayout indicators = details.findViewById(R.id.zhiBiaoList);
        // Three indicator rows are expected; only the first two states are checked, as 正常 and 异常.
        assertEquals(3, indicators.getChildCount());
        assertEquals("正常", ((TextView) indicators.getChildAt(0).findViewById(R.id.zhiBiaoType)).getText().toString());
        assertEquals("异常", ((TextView) indicators.getChildAt(1).findViewById(R.id.zhiBiaoType)).getText().toString());
        // The QR image fills in after the text, so it gets its own wait.
        waitFor(() -> ((ImageView) details.findViewById(R.id.erWeiMa)).getDrawable() != null);

        details.findViewById(R.id.xunJianRecordAction).performClick();
        Intent record = shadowOf(details).getNextStartedActivity();
        assertEquals(InspectionRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record link is INSPECTIONRECORD with the device id appended, so id 1 gives
        // INSPECTIONRECORD + "1".
        assertEquals(AppConfig.INSPECTIONRECORD + "1", record.getStringExtra("strUrl"));
    }

    @Test
    public void offlineDetailsComeFromTheDeviceTable() throws Exception {
        // The refresh puts four devices in the table before the network goes away, so device 2
        // must be read from the table with no request.
        refreshDevicesThenGoOffline();
        PreUtils.saveId(RuntimeEnvironment.getApplication(), "1001");
        DeviceDetailsActivity details = open("2");
        assertEquals("室内消火栓箱", text(details, R.id.deviceName));
        assertEquals("过期日期：2027-08-01", text(details, R.id.guoQiTime));
        assertEquals(View.GONE, details.findViewById(R.id.noLogin).getVisibility());
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.zhiBiaoList)).getChildCount());
    }

    @Test
    public void serverRefusalShowsItsMessageAndCloses() throws Exception {
        // The server refuses id 99; the screen shows the refusal message as a toast and finishes.
        DeviceDetailsActivity details = open("99");
        waitFor(details::isFinishing);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestErrorKeepsTheScreenOpenAndTheRecordButtonIdle() throws Exception {
        // The old port is restored in finally so that later tests in this JVM reach the server
        // again.
        String port = System.getProperty("http.proxyPort");
        // nothing listens on port 1 of this machine: the request fails
        System.setProperty("http.proxyPort", "1");
        try {
            DeviceDetailsActivity details = open("1");
            waitFor(() -> "服务请求异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // With no answer received, the record button starts nothing and the screen stays open.
            details.findViewById(R.id.xunJianRecordAction).performClick();
            assertNull(shadowOf(details).getNextStartedActivity());
            assertFalse(details.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    private static DeviceDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailsActivity.class).putExtra("iDeviceID", id);
        return Robolectric.buildActivity(DeviceDetailsActivity.class, intent).setup().get();
    }

    private static String text(DeviceDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
