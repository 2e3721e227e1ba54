/*
 * Loads the page named by the "strUrl" extra into myWebView and loads it again in onRestart, so
 * returning to this activity refreshes it. Any URL given to sdOverrideUrlLoading goes to
 * Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class FriendCircleActivity extends BaseActivity {
    private String strUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
