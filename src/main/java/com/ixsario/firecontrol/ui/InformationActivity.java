/*
 * Web screen for an information page that can also upload photos for that page. An event tagged
 * SERVICE_UPLOD_IMG opens an album or camera action sheet. After the permission checks, the picked
 * or taken image is compressed, queued in imgFilePath and uploaded one file at a time.
 * successCallback sends the next queued file and finally passes the comma-joined server paths to
 * the page's updateimgsuccess function. Reaching information.html reloads this page and posts
 * REFRESH_CENTER so subscribed screens reload too.
 */
package com.ixsario.firecontrol.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.ixsario.firecontrol.util.HttpClientPost;
import com.ixsario.firecontrol.util.TakePhotoUtils;
import com.ixsario.firecontrol.util.Utils;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InformationActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, OnItemClickListener {
    private String strUrl = "";
    /**
     * Code for the permission request, matched again in onRequestPermissionsResult; inside this
     * class it shadows the inherited REQUEST_CODE.
     */
    private static final int REQUEST_CODE = 0;
    private HttpClientPost httpClientPost;
    /**
     * Comma-separated server paths of the files uploaded so far in the current batch.
     */
    private String strImgUrl = "";
    /**
     * Number received with the upload event, passed on to openPhoto once permissions allow.
     */
    private int imgNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscriber methods receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        inintChildView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintChildView() {
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
        httpClientPost = new HttpClientPost(this, this);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (url.toUpperCase().contains("/Mobile/html/information.html".toUpperCase())) {
            myWebView.loadUrl(strUrl);
            // Reloads this screen's own start page instead of opening a new screen, and posts
            // REFRESH_CENTER with an empty object so PersonalActivity reloads as well.
            EventBus.getDefault().post(new Object(), "REFRESH_CENTER");
            return;
        }
        Utils.startActivity(InformationActivity.this, url);
    }

    @Subscriber(tag = "SERVICE_UPLOD_IMG")
    void uplodImg(int num) {
        imgNum = num;
        // Clearing the joined paths starts a new batch, so paths from an earlier batch are not
        // sent to the page again.
        strImgUrl = "";
        openAlertView();
    }

    /**
     * 上传待上传列表中的第一张图片
     */
    @Subscriber(tag = "LOADING_IMG_MORE")
    void updataImg(Object obj) {
        showLoading();
        // Expects at least one queued file, since get(0) on an empty list throws; any remaining
        // files are sent from successCallback.
        httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {//选择相机
            // Opens the picker when the first requested permission was granted; otherwise nothing
            // further happens until the user picks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto(imgNum);
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        //判断是否是拍照或选择图片
        if (position != -1) {
            // The chosen item position is kept in the inherited alertPosition field; position -1
            // is ignored entirely.
            alertPosition = position;
            // From API 23 on, only the camera and storage permissions still missing are requested,
            // all in one call, and the picker opens right away when none are missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                List<String> mPermissionList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                    ActivityCompat.requestPermissions(InformationActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE);
                } else {
                    openPhoto(imgNum);
                }
            } else {//android6.0以前的版本，等同
                openPhoto(imgNum);
            }
        }
    }

    //打开底部弹框,拍照，相册选择
    private void openAlertView() {
        // Item 0 is the album choice and item 1 the camera, following the order of the array.
        alerView = new AlertView(null, null, "取消", null,
                new String[]{"从相册中选择", "拍照"},
                InformationActivity.this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The tag is ignored because every upload in this screen uses tag 0.
            JSONObject JOresult = new JSONObject(result);
            // An upload counts only when state is exactly SUCCESS; uploads returning a.jpg and
            // then b.jpg leave strImgUrl as a.jpg,b.jpg.
            if (JOresult.getString("state").equals("SUCCESS")) {
                if (StringUtils.isEmpty(strImgUrl)) {
                    strImgUrl = JOresult.getString("filePath");
                } else {
                    strImgUrl += "," + JOresult.getString("filePath");
                }
                if (imgFilePath.size() > 0) {
                    // Drops the file just sent, so the head of the queue is always the next file
                    // to upload.
                    imgFilePath.remove(0);
                }
                if (imgFilePath.size() > 0) {
                    httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
                } else {
                    dismissLoading();
                    //转义后作为js字符串参数传入
                    String jsImgUrl = strImgUrl.replace("\\", "\\\\").replace("'", "\\'");
                    myWebView.loadUrl("javascript:updateimgsuccess('" + jsImgUrl + "')");
                }
            } else {
                // A refused upload ends the batch, so its files are not sent with the next one.
                dismissLoading();
                imgFilePath.clear();
                Toast.makeText(InformationActivity.this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            // Bad JSON or a missing key ends the batch the same way a refused upload does.
            imgFilePath.clear();
            Toast.makeText(InformationActivity.this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A failed request also drops every queued file, but shows no message.
        imgFilePath.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            //相册选择
            if (requestCode == TakePhotoUtils.PHOTO_ALBUM) {
                if (data != null) {
                    // Hands the chosen image to cropping and compression; a null result intent
                    // falls through to super.
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                    return;
                }
            } else {
                //相机拍照
                if (requestCode == TakePhotoUtils.PHOTO_CAMERA) {
                    // Handled request codes return early, so super.onActivityResult runs only for
                    // other codes, a null album result, or after an exception.
                    takePhotoUtils.startActivityForResultCameraCompress();
                    return;
                }
                //相机拍照压缩返回
                if (requestCode == TakePhotoUtils.PHOTO_RESULT) {
                    File cabinPicture = takePhotoUtils.startActivityForCompressResult();
                    // Only an existing compressed file is queued, and the upload starts from the
                    // head of the queue.
                    if (cabinPicture.exists()) {
                        showLoading();
                        imgFilePath.add(cabinPicture.getPath());
                        httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while handling the result only shows the failure toast, then falls
            // through to super.
            Toast.makeText(InformationActivity.this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
