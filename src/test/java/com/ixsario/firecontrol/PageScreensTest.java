/*
 * Checks how firecontrol's page screens route links. The first test walks every manifest activity
 * that extends BaseActivity, except IndexActivity and MainActivity, builds each page name from the
 * class name and follows that link from the home screen. It expects the matching screen to open,
 * load the exact URL and pass Login.html on. The other tests cover links that screens handle
 * specially, reloading on return, and the information screen refreshing the personal screen.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.ui.AddDeviceActivity;
import com.ixsario.firecontrol.ui.BaseActivity;
import com.ixsario.firecontrol.ui.CreatFeedbackActivity;
import com.ixsario.firecontrol.ui.DeviceDetailsActivity;
import com.ixsario.firecontrol.ui.FriendCircleActivity;
import com.ixsario.firecontrol.ui.HelpCenterActivity;
import com.ixsario.firecontrol.ui.IndexActivity;
import com.ixsario.firecontrol.ui.InformationActivity;
import com.ixsario.firecontrol.ui.LoginActivity;
import com.ixsario.firecontrol.ui.MainActivity;
import com.ixsario.firecontrol.ui.MyEquipmentActivity;
import com.ixsario.firecontrol.ui.PersonalActivity;
import com.ixsario.firecontrol.ui.XunJianListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PageScreensTest extends AppTest {

    @Test
    public void everyPageOfTheTableOpensItsScreenWhichShowsItAndHandsLinksOn() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        List<String> assets = Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("mobile/html"));
        int screens = 0;
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ixsario.firecontrol", PackageManager.GET_ACTIVITIES).activities) {
            Class<?> screen = Class.forName(info.name);
            // IndexActivity is the router being tested, and MainActivity loads links in place
            // instead of starting screens, as specialLinksReachWhatTheScreensDoWithThem shows.
            if (!BaseActivity.class.isAssignableFrom(screen) || screen == IndexActivity.class || screen == MainActivity.class) {
                continue;
            }
            // PersonalActivity gives Personal.html; the asset check fails for any screen that has
            // no page of that name.
            String page = screen.getSimpleName().replace("Activity", "") + ".html";
            assertTrue(page, assets.contains(page));
            // The query suffix checks that routing ignores the query while the opened screen loads
            // the URL unchanged.
            followLink(index, AppConfig.URL_HTML + page + "?7");
            Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals(screen.getName(), opened.getComponent().getClassName());

            Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class), opened).setup().get();
            assertEquals(AppConfig.URL_HTML + page + "?7", loadedUrl(shown));
            followLink(shown, AppConfig.URL_HTML + "Login.html");
            assertEquals(LoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
            screens++;
        }
        // The count makes the test fail if a screen drops out of the manifest or out of the
        // BaseActivity hierarchy.
        assertEquals(33, screens);

        // A link outside the app's pages leaves the app as an ACTION_VIEW intent for the same URI.
        followLink(index, "http://www.example.org/news/1.html");
        Intent view = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.example.org/news/1.html"), view.getData());
    }

    @Test
    public void specialLinksReachWhatTheScreensDoWithThem() {
        MyEquipmentActivity equipment = page(MyEquipmentActivity.class, "MyEquipment.html").get();
        followLink(equipment, AppConfig.URL_HTML + "cache.html");
        assertEquals(XunJianListActivity.class.getName(), shadowOf(equipment).getNextStartedActivity().getComponent().getClassName());
        // The eId query value arrives as the iDeviceID extra, as the string "3".
        followLink(equipment, AppConfig.URL_HTML + "EquipmentDetail.html?eId=3");
        Intent details = shadowOf(equipment).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("iDeviceID"));

        HelpCenterActivity help = page(HelpCenterActivity.class, "HelpCenter.html").get();
        // A tel link opens the dialer with ACTION_DIAL instead of placing the call.
        followLink(help, "tel:119");
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:119"), dial.getData());

        AddDeviceActivity addDevice = page(AddDeviceActivity.class, "AddDevice.html").get();
        // Back on the add-device screen runs a script in the page instead of finishing the screen.
        addDevice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:closeTab2()", loadedUrl(addDevice));

        CreatFeedbackActivity feedback = page(CreatFeedbackActivity.class, "CreatFeedback.html").get();
        // Reaching the feedback URL_HTML_FEEDBACK closes the feedback screen.
        followLink(feedback, AppConfig.URL_HTML_FEEDBACK);
        assertTrue(feedback.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        followLink(main, AppConfig.URL_HTML + "Login.html");
        // MainActivity loads a followed link in its own web view.
        assertEquals(AppConfig.URL_HTML + "Login.html", loadedUrl(main));
    }

    @Test
    public void screensThatReloadOnReturnShowTheirPageAgain() {
        ActivityController<FriendCircleActivity> friends = page(FriendCircleActivity.class, "FriendCircle.html");
        // Moving to another page first proves that the restart reloads the screen's own URL, not
        // the page it was on.
        web(friends.get()).loadUrl(AppConfig.URL_HTML + "PostDetail.html");
        friends.pause().stop().restart().start().resume();
        assertEquals(AppConfig.URL_HTML + "FriendCircle.html", loadedUrl(friends.get()));
    }

    @Test
    public void informationRefreshReloadsTheRegisteredPersonalScreenOnly() {
        ActivityController<PersonalActivity> personal = page(PersonalActivity.class, "Personal.html");
        InformationActivity information = page(InformationActivity.class, "Information.html").get();
        web(personal.get()).loadUrl(AppConfig.URL_HTML + "Login.html");
        web(information).loadUrl(AppConfig.URL_HTML + "Login.html");

        // Following information.html reloads the information screen and the personal screen that
        // is still alive.
        followLink(information, AppConfig.URL_HTML + "information.html");
        assertEquals(AppConfig.URL_HTML + "Information.html", loadedUrl(information));
        assertEquals(AppConfig.URL_HTML + "Personal.html", loadedUrl(personal.get()));

        web(personal.get()).loadUrl(AppConfig.URL_HTML + "Login.html");
        // Once the personal screen is destroyed it is no longer refreshed, so it keeps the last
        // page it loaded.
        personal.pause().stop().destroy();
        followLink(information, AppConfig.URL_HTML + "information.html");
        assertEquals(AppConfig.URL_HTML + "Login.html", loadedUrl(personal.get()));
    }

    private static <T extends Activity> ActivityController<T> page(Class<T> screen, String page) {
        // Screens read their page from the strUrl extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("strUrl", AppConfig.URL_HTML + page);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static com.tencent.smtt.sdk.WebView web(Activity screen) {
        return screen.findViewById(R.id.wv_base);
    }
}
