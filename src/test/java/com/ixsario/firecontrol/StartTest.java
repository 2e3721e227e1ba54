/*
 * Checks the first launch. WelcomeActivity is this app's launcher, its guide has three pages, and
 * tapping the last page saves isFirst as true, starts IndexActivity and finishes the welcome
 * screen.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.ixsario.firecontrol.ui.IndexActivity;
import com.ixsario.firecontrol.ui.WelcomeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void guideTapSavesFlagAndOpensHome() throws Exception {
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        String name = null;
        // Only launchers in this package count, and if several match, the last one wins.
        for (ResolveInfo info : launchers) {
            if (info.activityInfo.name.startsWith("com.ixsario.firecontrol")) {
                name = info.activityInfo.name;
            }
        }
        assertEquals(WelcomeActivity.class.getName(), name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ViewPager pager = welcome.findViewById(R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // The pager moves to its last item, then its third child is tapped.
        pager.getChildAt(2).performClick();

        // The default is false, so the check passes only if the tap wrote isFirst.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("isFirst", false));
        assertEquals(IndexActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
