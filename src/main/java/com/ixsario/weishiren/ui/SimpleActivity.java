/*
 * Loads a page in BaseActivity's web view, falling back to a fixed login address when no "strUrl"
 * extra is given, and picks the background colour by whether the address is that login page.
 */
package com.ixsario.weishiren.ui;

import android.os.Bundle;

import com.ixsario.weishiren.R;
import com.ixsario.weishiren.util.Utils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

public class SimpleActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        // Uses the login address when StringUtils.isEmpty reports the extra empty, so the contains
        // call below has a string to work on.
        strUrl = StringUtils.isEmpty(strUrl)?"https://www.gallery.example/html/login.html":strUrl;
        if(strUrl.contains("https://www.gallery.example/html/login.html")){
            view.setBackgroundResource(R.color.color_4f4f4f);
        }else { view.setBackgroundResource(R.color.color_b3b3b3);}
        myWebView.loadUrl(strUrl);
    }
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // The match ignores letter case, so a URL that differs from the start page only in case
        // reloads here, while any other URL goes to Utils.startActivity.
        if(url.toUpperCase().equals(strUrl.toUpperCase())){
            myWebView.loadUrl(url);
        }else {
            Utils.startActivity(this,url);
        }
    }
}
