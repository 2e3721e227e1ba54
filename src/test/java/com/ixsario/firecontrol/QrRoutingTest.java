/*
 * Checks where IndexActivity sends a scanned QR code. The scan helper follows the page's scan.html
 * link, types the code into CaptureActivity, confirms, and hands the result back to the index.
 * Each test then reads the next activity started. The outcome depends on the login set before
 * scanning and on the code's iQRCodeType, iTargetID and iClientID.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.activity.CaptureActivity;
import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.ui.DeviceDetailsActivity;
import com.ixsario.firecontrol.ui.IndexActivity;
import com.ixsario.firecontrol.ui.SignInActivity;
import com.ixsario.firecontrol.ui.XunJianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QrRoutingTest extends AppTest {
    /**
     * A device code of type 0, the same shape as the server's QR images, for device 1 owned by
     * client 1001.
     */
    private static final String DEVICE_1 = "{\"iQRCodeType\":0,\"iTargetID\":\"1\",\"iClientID\":\"1001\"}";

    @Test
    public void loggedOutUserSeesDeviceDetailsAndBadCodeIsRefused() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        scan(index, DEVICE_1);
        Intent details = shadowOf(index).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The device id from iTargetID travels as the iDeviceID extra.
        assertEquals("1", details.getStringExtra("iDeviceID"));

        scan(index, "not a code");
        // Text that is not the expected JSON gives a toast and starts nothing.
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void ownerOfTheDeviceGetsTheInspectionForm() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Client 1001 is the owner named in DEVICE_1, so the inspection form opens instead of the
        // details page.
        login(index, "1001", 0);
        scan(index, DEVICE_1);
        Intent form = shadowOf(index).getNextStartedActivity();
        assertEquals(XunJianActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("iDeviceID"));
    }

    @Test
    public void dutyUserScanningADutyRoomSignsInAfterTheStatus() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        login(index, "2001", 4);
        scan(index, "{\"iQRCodeType\":1,\"iTargetID\":\"31\",\"iClientID\":\"0\"}");
        // The duty path first asks the server for the sign-in status, so the test waits for the
        // start instead of reading it at once.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(index).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in URL is URL_HTML_SIGNIN with the duty room id 31 appended.
        assertEquals(AppConfig.URL_HTML_SIGNIN + "31", signIn.getStringExtra("strUrl"));
    }

    /** The page's scan link, the scanner stand-in with the code typed in, and its result. */
    private static void scan(IndexActivity index, String code) {
        followLink(index, AppConfig.URL_HTML + "scan.html");
        Intent request = shadowOf(index).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The scanner's content view holds the text field at index 0 and the confirm button at
        // index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(code);
        layout.getChildAt(1).performClick();
        // Robolectric does not pass a separately built activity's result back to its caller, so
        // the test forwards the result code and intent itself.
        shadowOf(index).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }
}
