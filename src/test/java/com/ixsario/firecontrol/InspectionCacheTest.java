/*
 * Tests the list of cached inspection rows that XunJianListActivity shows for the saved user. Each
 * test first saves the form of device 1 as user 1001, which caches three rows: the device and its
 * two linked devices. It then uses clicks to select, select all, delete and submit, and checks
 * both the list and the DBxunJian table after each step.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBxunJian;
import com.ixsario.firecontrol.ui.XunJianActivity;
import com.ixsario.firecontrol.ui.XunJianListActivity;
import com.ixsario.firecontrol.util.PreUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InspectionCacheTest extends AppTest {

    @Test
    public void selectDeleteAndSubmitTheCachedRows() throws Exception {
        cacheInspectionOfDevice1();
        XunJianListActivity list = Robolectric.buildActivity(XunJianListActivity.class).setup().get();
        assertEquals(3, rows(list).getCount());
        assertEquals(View.GONE, list.findViewById(R.id.nothing).getVisibility());

        click(list, R.id.commintAction);
        // With nothing selected, submit and delete refuse with different toasts and change
        // nothing.
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        click(list, R.id.delAction);
        assertEquals("请选择信息", ShadowToast.getTextOfLatestToast());

        select(list, 0);
        click(list, R.id.delAction);
        // Deleting the selected first row removes it from the list and from the table.
        assertEquals(2, rows(list).getCount());
        assertEquals(2, MyApplication.db.selector(DBxunJian.class).count());

        select(list, 0);
        click(list, R.id.commintAction);
        // Submitting is asynchronous; the sent row leaves the list and the table only after the
        // server replies.
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("提交成功，共1条巡检记录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyApplication.db.selector(DBxunJian.class).count());
        // the submitted row's selection is gone with it
        click(list, R.id.commintAction);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());

        click(list, R.id.selectAllAction);
        click(list, R.id.commintAction);
        waitFor(() -> rows(list).getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.nothing).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.data).getVisibility());
    }

    @Test
    public void anotherUserSeesNoneOfTheRows() throws Exception {
        cacheInspectionOfDevice1();
        // Rows belong to the user who was saved when they were cached, so after switching to 1002
        // the list is empty.
        PreUtils.saveId(RuntimeEnvironment.getApplication(), "1002");
        XunJianListActivity list = Robolectric.buildActivity(XunJianListActivity.class).setup().get();
        assertEquals(0, rows(list).getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.nothing).getVisibility());
    }

    @Test
    public void anUnreadableRowIsNeitherSentNorDeleted() throws Exception {
        cacheInspectionOfDevice1();
        // A fourth row whose strPare is not valid JSON; select-all picks it up along with the
        // others.
        DBxunJian unreadable = new DBxunJian();
        unreadable.setUserID("1001");
        unreadable.setiDeviceID("4");
        unreadable.setStrPare("{broken");
        MyApplication.db.save(unreadable);
        XunJianListActivity list = Robolectric.buildActivity(XunJianListActivity.class).setup().get();
        click(list, R.id.selectAllAction);
        click(list, R.id.commintAction);
        // The three readable rows are sent and removed, the broken row stays in the list and the
        // table, and the toast counts only the three that were sent.
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("提交成功，共3条巡检记录", ShadowToast.getTextOfLatestToast());
        assertEquals("{broken", MyApplication.db.selector(DBxunJian.class).findFirst().getStrPare());
    }

    /** User 1001 saves the inspection form of device 1 and its two linked devices. */
    private static void cacheInspectionOfDevice1() throws Exception {
        PreUtils.saveId(RuntimeEnvironment.getApplication(), "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunJianActivity.class).putExtra("iDeviceID", "1");
        XunJianActivity form = Robolectric.buildActivity(XunJianActivity.class, intent).setup().get();
        // The form can be saved once its RecyclerView has an adapter, which is set when the device
        // answer arrives.
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.equipmentLisasa)).getAdapter() != null);
        form.findViewById(R.id.addAction).performClick();
        waitFor(form::isFinishing);
    }

    private static ListView rows(XunJianListActivity list) {
        return list.findViewById(R.id.equipmentLisasa);
    }

    private static void select(XunJianListActivity list, int position) {
        // Running the main looper for 50 ms first lets pending UI work, such as re-enabling the
        // click listener, finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rows(list).getChildAt(position).findViewById(R.id.selectAction).performClick();
    }

    private static void click(XunJianListActivity list, int id) {
        // Same settling step as in select, so clicks made back to back are not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewById(id).performClick();
    }
}
