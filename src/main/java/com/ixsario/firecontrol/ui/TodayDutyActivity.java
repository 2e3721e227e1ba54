/*
 * Shows the page named by the strUrl extra and hands every link it opens to Utils.startActivity
 * instead of loading it here.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 今日值班
 */

public class TodayDutyActivity extends BaseActivity {
    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        // A missing or empty extra loads an empty address; strUrl keeps the raw extra but is not
        // read again here.
        myWebView.loadUrl(StringUtils.isEmpty(getIntent().getStringExtra("strUrl")) ? "" : getIntent().getStringExtra("strUrl"));
    }
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
