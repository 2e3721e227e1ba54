/*
 * Home screen that shows the bundled Index page and, on creation, downloads the full device list
 * to cache in the local database. HttpClientPost calls back into successCallback, which parses the
 * reply into allList and hands saving to a worker thread. Page links open the QR scanner or
 * another screen, and the back key needs two presses within two seconds to exit.
 */
package com.ixsario.firecontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.entity.DBdevice;
import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.UtilJSONHelper;
import com.ixsario.firecontrol.util.Utils;
import com.google.zxing.activity.CaptureActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    private String strUrl = "file:///android_asset/mobile/html/Index.html";
    private List<DBdevice> allList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint; its start value of 0 makes the first
     * press always show it.
     */
    private long firstTime = 0;
    private HttpClientPost clientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintChildView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page each time the activity comes back from being stopped.
        myWebView.loadUrl(strUrl);
    }

    //初始化界面
    private void inintChildView() {
        myWebView.loadUrl(strUrl);
        clientPost = new HttpClientPost(this, this);
        getDeviceList();
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // Both sides are upper-cased so the match ignores case; the scanner is started for a
        // result under the inherited REQUEST_CODE.
        if (url.toUpperCase().contains("/Mobile/html/scan.html".toUpperCase())) {
            Intent intent = new Intent(IndexActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Utils.startActivity(IndexActivity.this, url);
        }
    }

    private void theadSaveDBdevice() {
        new Thread() {//新建子线程
            @Override
            public void run() {
                super.run();
                saveDBdevice();
            }
        }.start();
    }

    private void saveDBdevice(){
        try {
            if (allList!=null&&allList.size()!=0){
                // Runs on the worker thread and deletes every cached device before saving the new
                // ones; the size check skips both steps for an empty list, so the old cache stays.
                MyApplication.db.delete(DBdevice.class);
                for (int i=0;i<allList.size();i++){
                    MyApplication.db.save(allList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getDeviceList() {
        try {
            map.clear();
            showLoading("设备数据更新中");
            // Tag 0 with the just-cleared shared map sends the action with no parameters;
            // whichever callback answers closes the loading dialog.
            clientPost.post(0, "device.getalllist", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result);
            // Devices are stored only when the reply's success flag is true; bad JSON or a missing
            // key lands in the catch after the dialog is already closed.
            if (object.getBoolean("success")){
                allList.addAll(UtilJSONHelper.getDBdevice(object.getJSONArray("data")));
                theadSaveDBdevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                ) {
            // Example: a press at 10000 ms shows the hint and sets firstTime to 10000; a press at
            // 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the hint again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(IndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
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
