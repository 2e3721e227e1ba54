/*
 * Shows the web page named by the intent's strUrl extra, opens tapped links other than phone links
 * through Utils.startActivity, and hands the back key to the page's script instead of closing the
 * screen.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.ixsario.firecontrol.util.Utils;

/**
 * 添加设备
 *
 */
public class AddDeviceActivity extends BaseActivity {
    private String strUrl = "";//加载的网页

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        Utils.startActivity(this, url);
    }

    /**
     * A back-key press runs the page's closeTab2 script function and is reported as consumed, so
     * the activity does not finish on its own; every other key falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击返回键需要调用前端方法，做特殊处理
        boolean rtn = false;
        do {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                myWebView.loadUrl("javascript:closeTab2()");
                rtn = true;
                break;
            }
            rtn = super.onKeyDown(keyCode, event);
        } while (false);
        return rtn;
    }
}
