/*
 * Tests the inspection form of device 1 for user 1001. Saving caches rows locally, submitting
 * posts them to the server, and offline the form is built from the device table. Saving twice must
 * not duplicate rows, and both saving and submitting cover the device together with its two linked
 * devices.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBxunJian;
import com.ixsario.firecontrol.ui.XunJianActivity;
import com.ixsario.firecontrol.util.PreUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InspectionFormTest extends AppTest {

    @Test
    public void saveKeepsOneCachedRowPerUserAndDevice() throws Exception {
        // The same form is saved twice; the second save replaces the first, so the table still
        // holds three rows for 1001.
        for (int i = 0; i < 2; i++) {
            XunJianActivity form = open();
            // The rows must be laid out, not just given an adapter, before markAbnormal can reach
            // their child views.
            waitFor(() -> rows(form).getAdapter() != null && rows(form).getChildCount() > 0);
            markAbnormal(form, "表针在红区");
            form.findViewById(R.id.addAction).performClick();
            waitFor(form::isFinishing);
            assertEquals("已加入巡检缓存", ShadowToast.getTextOfLatestToast());
        }
        List<DBxunJian> cached = MyApplication.db.selector(DBxunJian.class).where("USERID", "=", "1001").findAll();
        assertEquals(3, cached.size());
        DBxunJian first = MyApplication.db.selector(DBxunJian.class).where("IDEVICEID", "=", "1").findFirst();
        assertEquals("表针在红区", first.getStrAbnormal());
        JsonObject pare = JsonParser.parseString(first.getStrPare()).getAsJsonObject();
        // The indicator clicked in markAbnormal is stored with iStatus 1 in the cached JSON, while
        // the untouched second one stays at 0.
        assertEquals(1, pare.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("iStatus").getAsInt());
        assertEquals(0, pare.getAsJsonArray("DetailList").get(1).getAsJsonObject().get("iStatus").getAsInt());
    }

    @Test
    public void submitSendsTheDeviceAndItsLinkedDevices() throws Exception {
        // The server is shared by the whole class and keeps earlier tests' records, so the test
        // counts only the records added after this point.
        int before = server.getRecords().size();
        XunJianActivity form = open();
        waitFor(() -> rows(form).getAdapter() != null && rows(form).getChildCount() > 0);
        markAbnormal(form, "表针在红区");
        form.findViewById(R.id.commintAction).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonArray records = server.getRecords();
        assertEquals(before + 3, records.size());
        // The first new record is device 1, with client id 1001 and the typed note as sDesc.
        JsonObject first = records.get(before).getAsJsonObject();
        assertEquals("1", first.get("iDeviceID").getAsString());
        assertEquals("1001", first.get("iClientID").getAsString());
        assertEquals("表针在红区", first.get("sDesc").getAsString());
        assertEquals(1, first.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("iStatus").getAsInt());
    }

    @Test
    public void offlineFormComesFromTheDeviceTable() throws Exception {
        refreshDevicesThenGoOffline();
        XunJianActivity form = open();
        // Offline the adapter has its three items right after setup, with no wait.
        assertEquals(3, rows(form).getAdapter().getItemCount());
    }

    private static XunJianActivity open() {
        PreUtils.saveId(RuntimeEnvironment.getApplication(), "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunJianActivity.class).putExtra("iDeviceID", "1");
        return Robolectric.buildActivity(XunJianActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(XunJianActivity form) {
        return form.findViewById(R.id.equipmentLisasa);
    }

    /** The first device's first indicator set to 异常, and a note typed. */
    private static void markAbnormal(XunJianActivity form, String note) {
        ViewGroup row = (ViewGroup) rows(form).getChildAt(0);
        ViewGroup indicator = (ViewGroup) ((ViewGroup) row.findViewById(R.id.equipmentList)).getChildAt(0);
        // The third child of an indicator row is the control that marks it 异常.
        indicator.getChildAt(2).performClick();
        ((EditText) row.findViewById(R.id.normalCotent)).setText(note);
    }
}
