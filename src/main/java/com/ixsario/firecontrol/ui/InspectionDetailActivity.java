/*
 * Displays the page named by the strUrl intent extra and passes every link tapped in it to
 * Utils.startActivity rather than loading it in place.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class InspectionDetailActivity extends BaseActivity {
    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(InspectionDetailActivity.this, url);
    }
}
