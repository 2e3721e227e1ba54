/*
 * Personal-centre screen that loads the page from the strUrl extra and reloads it whenever a
 * REFRESH_CENTER event is posted, for example by InformationActivity. It registers on the default
 * EventBus during setup and unregisters in onDestroy. Scan links open the QR scanner, other links
 * go to Utils.startActivity, and back must be pressed twice within two seconds to exit the app.
 */
package com.ixsario.firecontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.util.Utils;
import com.google.zxing.activity.CaptureActivity;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人中心
 */

public class PersonalActivity extends BaseActivity {
    private String strUrl = "";
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows it.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintChildView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新界面
     */
    @Subscriber(tag = "REFRESH_CENTER")
    void refreshCenter(Object obj) {
        // Reloads the saved start address; the object carried by the event is ignored.
        myWebView.loadUrl(strUrl);
    }

    private void inintChildView() {
        // Registering before the first load means any REFRESH_CENTER posted from here until
        // onDestroy reloads this page.
        EventBus.getDefault().register(this);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (url.toUpperCase().contains("/Mobile/html/scan.html".toUpperCase())) {
            Intent intent = new Intent(PersonalActivity.this, CaptureActivity.class);
            // The scanner is started for a result under the inherited REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Utils.startActivity(PersonalActivity.this, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                ) {
            // A second press within 2000 ms of the hint finishes this screen and calls AppExit; a
            // slower one shows the hint again and restarts the two-second window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(PersonalActivity.this, "再按一次退出程序-", Toast.LENGTH_SHORT)
                        .show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
