/*
 * Loads the page from the strUrl extra and routes tapped links by address: the cache page opens
 * XunJianListActivity, an equipment-detail link opens DeviceDetailsActivity with the device id,
 * and anything else goes to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

public class MyEquipmentActivity extends BaseActivity {
    private String strUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(StringUtils.isEmpty(getIntent().getStringExtra("strUrl")) ? "" : getIntent().getStringExtra("strUrl"));
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // Matching is case-insensitive, and the cache page is checked before the detail page.
        if (url.toUpperCase().contains("/Mobile/html/cache.html".toUpperCase())) {//跳转到待提交巡检设备
            Intent intent = new Intent(MyEquipmentActivity.this, XunJianListActivity.class);
            startActivity(intent);
        } else if (url.toUpperCase().contains("/Mobile/html/EquipmentDetail.html?eId=".toUpperCase())) {//设备详情
            Intent intent = new Intent(MyEquipmentActivity.this, DeviceDetailsActivity.class);
            // The id is whatever follows the last '=', so .../EquipmentDetail.html?eId=42 passes
            // "42".
            intent.putExtra("iDeviceID", url.substring(url.lastIndexOf("=") + 1));
            startActivity(intent);
        } else {
            Utils.startActivity(MyEquipmentActivity.this, url);
        }
    }
}
