/*
 * Shows a web page in the web view that BaseActivity sets up, taking the address from the
 * launching intent's "strUrl" extra, and sends any URL passed to the loading hook to
 * Utils.startActivity.
 */
package com.ixsario.weishiren.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.weishiren.util.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // Nothing here loads the URL in this activity's web view; Utils.startActivity handles it
        // instead.
        Utils.startActivity(this,url);
    }
}
