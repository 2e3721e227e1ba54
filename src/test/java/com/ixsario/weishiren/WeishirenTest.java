/*
 * Exercises the weishiren app through firecontrol's AppTest. It covers the launcher and guide
 * leading to the login page, routing between SimpleActivity and AboutUsActivity, and the bridge's
 * stored account. It also covers the camera's file provider, HttpClientPost's tagged callbacks,
 * and the JSON and adapter helpers. Each test builds its own activities. The HTTP test depends on
 * the JVM proxy settings to reach a local server.
 */
package com.ixsario.weishiren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.ixsario.firecontrol.AppTest;
import com.ixsario.weishiren.adapter.SimpleBaseAdapter;
import com.ixsario.weishiren.javascript.JavaScriptClass;
import com.ixsario.weishiren.ui.AboutUsActivity;
import com.ixsario.weishiren.ui.SimpleActivity;
import com.ixsario.weishiren.ui.WelcomeActivity;
import com.ixsario.weishiren.util.HttpClientPost;
import com.ixsario.weishiren.util.PreUtils;
import com.ixsario.weishiren.util.TakePhotoUtils;
import com.ixsario.weishiren.util.UtilJSONHelper;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

public class WeishirenTest extends AppTest {
    /**
     * The login page address. The guide opens it, and AboutUs routes to it.
     */
    private static final String LOGIN = "https://www.gallery.example/html/login.html";

    @Test
    public void guideTapOpensTheLoginPageOnTheDarkBackground() {
        String launcher = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // Only launchers in this package count, and if several match, the last one wins.
            if (info.activityInfo.name.startsWith("com.ixsario.weishiren")) {
                launcher = info.activityInfo.name;
            }
        }
        assertEquals(WelcomeActivity.class.getName(), launcher);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the first guide page is enough to leave the guide here.
        pager.getChildAt(0).performClick();
        assertTrue(welcome.isFinishing());

        SimpleActivity simple = next(welcome, SimpleActivity.class);
        assertEquals(LOGIN, loadedUrl(simple));
        // The login page sits on a dark grey backdrop, 0xff4f4f4f, while the news page below gets
        // 0xffb3b3b3.
        assertEquals(0xff4f4f4f, ((ColorDrawable) simple.findViewById(R.id.view).getBackground()).getColor());
    }

    @Test
    public void pageScreensReloadTheSameUrlAndRouteOthers() {
        String news = "https://www.gallery.example/html/news.html";
        SimpleActivity simple = Robolectric.buildActivity(SimpleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("strUrl", news)).setup().get();
        assertEquals(news, loadedUrl(simple));
        assertEquals(0xffb3b3b3, ((ColorDrawable) simple.findViewById(R.id.view).getBackground()).getColor());

        // An upper-cased copy of the current URL counts as the same page: it loads in place and
        // starts no activity, so the comparison ignores case.
        followLink(simple, news.toUpperCase());
        assertEquals(news.toUpperCase(), loadedUrl(simple));
        assertNull(shadowOf(simple).getNextStartedActivity());

        followLink(simple, "https://www.gallery.example/html/AboutUs.html");
        // AboutUs.html is routed to its own activity, which loads the URL it was given.
        AboutUsActivity about = next(simple, AboutUsActivity.class);
        assertEquals("https://www.gallery.example/html/AboutUs.html", loadedUrl(about));
        followLink(about, LOGIN);
        // From AboutUs, the login URL starts SimpleActivity with the URL as strUrl instead of
        // loading in place.
        Intent login = shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LOGIN, login.getStringExtra("strUrl"));
    }

    @Test
    public void bridgeStoresTheAccountAndCameraSharesThroughItsProvider() throws Exception {
        SimpleActivity simple = Robolectric.buildActivity(SimpleActivity.class).setup().get();
        JavaScriptClass bridge = bridge(simple);
        // sendId takes a JSON string. Its ID is stored as text and its iType as an int, both
        // through PreUtils.
        bridge.sendId("{\"ID\":\"88\",\"iType\":2}");
        assertEquals("88", PreUtils.getId(simple));
        assertEquals(2, PreUtils.getType(simple));
        // exitApp clears both values: the id then reads back as an empty string and the type as
        // -1.
        bridge.exitApp();
        assertEquals("", PreUtils.getId(simple));
        assertEquals(-1, PreUtils.getType(simple));

        // The directory is passed with a trailing slash, and the read below shows the photo goes
        // to temp.jpg there.
        new TakePhotoUtils(simple, simple.getExternalFilesDir(null).getPath() + "/").takePhoto();
        Intent camera = shadowOf(simple).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera receives a content URI under the app's provider authority, not a file URI.
        assertEquals("com.ixsario.weishiren.provider", output.getAuthority());
        // the camera app writes through the provider, and the file is where the app reads it back
        try (OutputStream out = simple.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The bytes written through the provider land in temp.jpg, so the provider path and the
        // read-back path agree.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(simple.getExternalFilesDir(null), "temp.jpg").toPath()));
    }

    @Test
    public void httpClientPostReportsSuccessAndFailureWithTheCallersTag() throws Exception {
        final List<String> answers = new ArrayList<>();
        HttpClientPost client = new HttpClientPost(new HttpClientPost.HttpUtilHelperCallback() {
            @Override
            public void errorCallback(int id, String msg) {
                answers.add("error " + id + " " + msg);
            }

            @Override
            public void successCallback(int id, String result) {
                answers.add("success " + id + " " + result);
            }
        }, RuntimeEnvironment.getApplication());
        // Device 99 is not in the server's data, so the answer has success false. HttpClientPost
        // still reports it through successCallback, because the HTTP exchange itself worked.
        RequestParams params = new RequestParams("http://203.0.113.10/api/device.get");
        params.setBodyContent("{\"iDeviceID\":\"99\"}");
        params.setAsJsonContent(true);
        // The first argument is the tag handed back to the callback: 3 here and 4 below.
        client.post(3, params);
        waitFor(() -> answers.size() == 1);
        assertEquals("success 3 {\"success\":false,\"message\":\"设备不存在\",\"data\":null}", answers.get(0));

        // the gallery's https API is not served here: the proxy refuses the tunnel
        client.post(4, "user.get", new HashMap<String, Object>());
        waitFor(() -> answers.size() == 2);
        assertEquals("error 4 ", answers.get(1));
    }

    @Test
    public void jsonHelperAndAdapterPublicCalls() throws Exception {
        // isSuccess reads IsSucceed, and gives false instead of throwing for text that is not
        // JSON.
        assertTrue(UtilJSONHelper.isSuccess("{\"IsSucceed\":true}"));
        assertTrue(!UtilJSONHelper.isSuccess("not json"));
        // getList takes the array under data, and the TypeToken tells Gson the element type.
        List<Integer> list = UtilJSONHelper.getList("{\"data\":[1,2]}", "data", Integer.class, new TypeToken<List<Integer>>() {
        });
        assertEquals(Arrays.asList(1, 2), list);
        assertEquals("[1,2]", UtilJSONHelper.toJson(list));

        SimpleBaseAdapter<Integer> adapter = new SimpleBaseAdapter<>(RuntimeEnvironment.getApplication(), new ArrayList<>(list));
        adapter.addList(Arrays.asList(3));
        // deletItem removes by position: [1,2] plus 3 gives [1,2,3], and removing index 0 leaves
        // [2,3].
        adapter.deletItem(0);
        assertEquals(Arrays.asList(2, 3), adapter.getAllList());
        // addAll(null) leaves the adapter empty.
        adapter.addAll(null);
        assertEquals(0, adapter.getCount());
    }
}
