/*
 * Loads the page given in the strUrl intent extra and sends each tapped link to
 * Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

public class LoginActivity extends BaseActivity {
    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        // If StringUtils.isEmpty judges the extra empty, the WebView is given an empty address
        // instead.
        myWebView.loadUrl(StringUtils.isEmpty(getIntent().getStringExtra("strUrl")) ? "" : getIntent().getStringExtra("strUrl"));
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(LoginActivity.this, url);
    }
}
