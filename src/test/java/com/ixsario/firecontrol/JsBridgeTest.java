/*
 * Calls the sign-in page's bridge as the page's scripts would and checks what PreUtils keeps.
 * sendId stores the id and, when iType is given, the type. exitApp clears both, to an empty id and
 * type -1. pageback finishes the screen.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.javascript.JavaScriptClass;
import com.ixsario.firecontrol.ui.LoginActivity;
import com.ixsario.firecontrol.util.PreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JsBridgeTest extends AppTest {

    @Test
    public void signInPageLogsInLogsOutAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("strUrl", AppConfig.URL_HTML + "Login.html");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        JavaScriptClass bridge = bridge(login);

        bridge.sendId("{\"ID\":\"2001\",\"iType\":4}");
        assertEquals("2001", PreUtils.getId(login));
        assertEquals(4, PreUtils.getType(login));
        // without iType the id is kept and the old type stays
        bridge.sendId("{\"ID\":\"1001\"}");
        assertEquals("1001", PreUtils.getId(login));
        assertEquals(4, PreUtils.getType(login));

        // exitApp resets to the empty defaults, not to the values held before the first sendId.
        bridge.exitApp();
        assertEquals("", PreUtils.getId(login));
        assertEquals(-1, PreUtils.getType(login));

        bridge.pageback();
        assertTrue(login.isFinishing());
    }
}
