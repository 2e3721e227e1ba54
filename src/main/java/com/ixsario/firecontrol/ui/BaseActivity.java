/*
 * Hosts a full-screen X5 WebView that subclasses load with their own page, and supplies the shared
 * plumbing around it: WebView settings with a JavaScript bridge, progress display, a loading
 * dialog, photo picking and QR-code scan handling. onCreate binds the views and configures the
 * WebView, so subclasses must call super.onCreate before touching myWebView. Link clicks inside
 * the page never navigate in place: phone links go to Utils.callPhoneWebView and all others to the
 * subclass through sdOverrideUrlLoading. A QR scan result arrives in onActivityResult, is routed
 * by login state and user type, and for duty users may trigger a status request that opens a
 * sign-in or sign-out page.
 */
package com.ixsario.firecontrol.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.firecontrol.R;
import com.ixsario.firecontrol.command.MyApplication;
import com.ixsario.firecontrol.javascript.JavaScriptClass;
import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.PreUtils;
import com.ixsario.firecontrol.util.TakePhotoUtils;
import com.ixsario.firecontrol.util.Utils;
import com.ixsario.firecontrol.weight.X5WebView;
import com.example.weight.alertview.AlertView;
import com.example.weight.loadimage.LoadingDialog;
import com.example.weight.utils.FileUtils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity {

    private LoadingDialog loadingDialog;
    protected int REQUEST_CODE = 1;
    /**
     * Compared against the result code, not the request code, in onActivityResult to recognise a
     * finished QR scan.
     */
    protected int RESULT_CODE_QR_SCAN = 161;
    @BindView(R.id.wv_base)
    X5WebView myWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view)
    View view;
    /**
     * Set by a subclass to the tapped sheet item before openPhoto is called: 0 picks from the
     * album, 1 takes a photo.
     */
    protected int alertPosition;
    protected AlertView alerView;// 弹框类
    protected TakePhotoUtils takePhotoUtils;//拍照工具类
    /**
     * Static, so one queue of local image paths is shared by every activity and outlives any
     * single instance; uploaders treat index 0 as the next file to send.
     */
    public static List<String> imgFilePath = new ArrayList<>();//图片列表
    /**
     * Reused for each request's parameters and cleared before being filled.
     */
    protected Map<String, Object> map = new TreeMap<>();//请求参数
    // 二维码跳转
    private Intent intent;
    /**
     * Duty room taken from a scanned code; the status callback reads it to build the sign-in or
     * sign-out address.
     */
    private String iDutyRoomID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, false);
        // Must follow setContentView, because view binding needs the inflated layout.
        inintView();
    }

    private void inintView() {
        // Binding comes first so myWebView is set before inintWebView configures it.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        takePhotoUtils = new TakePhotoUtils(this, FileUtils.getFilePath(getApplicationContext(), "/com.ixsario.firecontrol/image/"));
        inintWebView();
    }

    private void inintWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        myWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSavePassword(false);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//js打开新的窗口
        myWebView.getSettings().setAllowFileAccess(true);        //支持文件读取
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        myWebView.getSettings().setSupportZoom(true);    //支持缩放
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setSupportMultipleWindows(true);
        myWebView.getSettings().setAppCacheEnabled(true);//开启离线缓存模式
        myWebView.getSettings().setGeolocationEnabled(true);    //启用地理定位
        myWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);    //缓存大小不设上限
        myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);  //设置视频需要用户手动播放
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存策略
        myWebView.getSettings().setDomStorageEnabled(true);//使用localStorage则必须打开
        // Exposes a JavaScriptClass bound to this activity to page scripts under the global name
        // WebViewJavascriptBridge, which is how pages call into native code.
        myWebView.addJavascriptInterface(new JavaScriptClass(this), "WebViewJavascriptBridge");    // 添加js交互接口类

        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            //进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; below that it just tracks the value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }

            }
        };
        myWebView.setWebChromeClient(wcc);//设置Web视图

        myWebView.setWebViewClient(new WebViewClient() {

            //重写URL
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // Any URL containing tel: goes to the phone helper and everything else to the
                // subclass; returning true for both means the WebView itself never follows a
                // clicked link.
                if (s.contains("tel:")) {
                    Utils.callPhoneWebView(BaseActivity.this, s);
                } else {
                    sdOverrideUrlLoading(webView, s);
                }
                return true;
            }

            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Persists cookies once a page finishes: CookieSyncManager before Lollipop,
                // CookieManager.flush from Lollipop on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }

            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
    }

    // 页面内跳转交由子类处理
    protected abstract void sdOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s);

    /**
     * 多加载动画
     *
     * @param times
     */
    protected void showLoading(int times) {
        // Calls show on the same single dialog the given number of times, so one dismissLoading
        // still closes it.
        for (int i = 0; i < times; i++) {
            showLoading();
        }
    }

    /**
     * 加载动画
     */
    protected void showLoading() {
        // Passing a single String selects showLoading(String) rather than the varargs form,
        // because Java prefers the fixed-arity match.
        String msg = "";
        showLoading(msg);
    }

    /**
     * 加载动画
     *
     * @param msg
     */
    protected void showLoading(String... msg) {
        for (String mesg : msg) {
            showLoading(mesg);
        }
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards; it can be cancelled by
     * touching outside.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(BaseActivity.this);
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        // Does nothing if no dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 从相册选图或拍照
     *
     * @param iNum 选择的图片数
     */
    void openPhoto(int iNum) {
        // Case 0 opens SelectPictureActivity with imgNum when more than zero pictures are wanted,
        // otherwise picks one image from the album through takePhotoUtils; case 1 opens the
        // camera; other positions do nothing.
        switch (alertPosition) {
            case 0: {
                if (iNum > 0) {
                    startActivity(new Intent(this, SelectPictureActivity.class).putExtra("imgNum", iNum));
                } else {
                    takePhotoUtils.fromLocalGetImage();
                }
            }
            break;
            case 1: {
                takePhotoUtils.takePhoto();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan screen returns its text in the qr_scan_result extra, which qRCode parses as
        // JSON.
        if (resultCode == RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            qRCode(scanResult);
        }
    }

    /**
     * 二维码跳转
     */
    private void qRCode(String scanResult) {
        // The code must be JSON with iQRCodeType and iTargetID, plus iClientID for ordinary users;
        // a parse error or a missing key falls into the catch and shows the invalid-code toast.
        // Example: a duty user (type 4) scanning {"iQRCodeType":1,"iTargetID":"7"} stores 7 as the
        // duty room and asks the server for its status.
        try {
            JSONObject object = new JSONObject(scanResult);
            // An empty stored id means no user is logged in; such users may open device details
            // from any code except type 1.
            if (StringUtils.isEmpty(PreUtils.getId(this))) {//未登录
                if (object.getInt("iQRCodeType") == 1) {
                    showToast("无效二维码");
                } else {
                    intent = new Intent(this, DeviceDetailsActivity.class);
                    intent.putExtra("iDeviceID", object.getString("iTargetID"));
                    startActivity(intent);
                }
            } else {//登录了
                switch (PreUtils.getType(this)) {
                    case 0: {//普通用户
                        if (object.getInt("iQRCodeType") == 1) {
                            showToast("无效二维码");
                        } else {
                            // An ordinary user whose id differs from the code's iClientID sees
                            // device details; the matching user is sent to XunJianActivity
                            // instead.
                            if (!PreUtils.getId(this).equals(object.getString("iClientID"))) {
                                intent = new Intent(this, DeviceDetailsActivity.class);
                                intent.putExtra("iDeviceID", object.getString("iTargetID"));
                            } else {
                                intent = new Intent(this, XunJianActivity.class);
                                intent.putExtra("iDeviceID", object.getString("iTargetID"));
                            }
                            startActivity(intent);
                        }
                    }
                    break;
                    case 1:
                    case 2:
                    case 3: {//安监用户，物业用户，消防队用户
                        if (object.getInt("iQRCodeType") == 0) {
                            intent = new Intent(this, DeviceDetailsActivity.class);
                            intent.putExtra("iDeviceID", object.getString("iTargetID"));
                            startActivity(intent);
                        } else {
                            showToast("无效二维码");
                        }
                    }
                    break;
                    case 4: {//值班用户
                        if (object.getInt("iQRCodeType") == 0) {
                            intent = new Intent(this, DeviceDetailsActivity.class);
                            intent.putExtra("iDeviceID", object.getString("iTargetID"));
                            startActivity(intent);
                        } else {
                            // For duty users a code whose type is not 0 is treated as a duty-room
                            // code: the target becomes the room id and the server decides between
                            // sign-in and sign-out.
                            iDutyRoomID = object.getString("iTargetID");
                            getstatus(PreUtils.getId(this), iDutyRoomID);
                        }
                    }
                    break;
                    default: {
                        showToast("无效二维码");
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无效二维码");
        }
    }


    /**
     * 获取当前状态
     */
    private void getstatus(String iClientID, String dutyRoomID) {
        // Posts dutyrec.getstatus with tag 0; the reply is JSON with success, message and an
        // integer data. If success is false, message is shown; data 0 opens SignInActivity, any
        // other value opens SignOutActivity, each loading its bundled page with the room id
        // appended as the query string, e.g. SignIn.html?7.
        try {
            HttpClientPost clientPost = new HttpClientPost(new HttpClientPost.HttpUtilHelperCallback() {
                @Override
                public void successCallback(int tag, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.getBoolean("success")) {
                            showToast(jsonObject.getString("message"));
                        } else {
                            if (jsonObject.getInt("data") == 0) {
                                intent = new Intent(BaseActivity.this, SignInActivity.class);
                                intent.putExtra("strUrl", "file:///android_asset/mobile/html/SignIn.html?" + iDutyRoomID);
                            } else {
                                intent = new Intent(BaseActivity.this, SignOutActivity.class);
                                intent.putExtra("strUrl", "file:///android_asset/mobile/html/SignOut.html?" + iDutyRoomID);
                            }
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCallback(int tag, String e) {
                    showToast("服务请求失败，请检查网络是否可用");
                }
            }, this);
            // Cleared first because the map is shared, so keys from earlier requests are not sent
            // along.
            map.clear();
            map.put("iClientID", iClientID);
            map.put("iDutyRoomID", dutyRoomID);
            clientPost.post(0, "dutyrec.getstatus", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
