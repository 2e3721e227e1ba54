/*
 * Shows a web page whose address comes from the launching intent's strUrl extra, and opens each
 * tapped link other than a phone link through Utils.startActivity rather than in this view.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;

/**
 * 关于我们 界面
 *
 */
public class AboutUsActivity extends BaseActivity {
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
}
