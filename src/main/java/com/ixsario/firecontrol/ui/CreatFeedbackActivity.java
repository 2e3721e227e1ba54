/*
 * Runs a web feedback form and uploads the pictures it asks for. A SERVICE_UPLOD_IMG bus event
 * opens an album-or-camera sheet; once permissions are settled, the picked or captured photo is
 * compressed, queued in the shared imgFilePath list and uploaded one file at a time, with each
 * success removing the head and sending the next. When the queue empties, the collected server
 * paths are joined with commas and passed to the page's updateimgsuccess function; a failure
 * clears the queue and hides the loading dialog. Navigating to the feedback list page posts
 * REFRESH_FEEDBACK and closes this screen.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加反馈
 */
public class CreatFeedbackActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, OnItemClickListener {

    /**
     * Hides the inherited REQUEST_CODE, so the permission request made here and its result check
     * both use 0.
     */
    private static final int REQUEST_CODE = 0;
    private HttpClientPost httpClientPost;
    private String strUrl = "";//加载的网页
    private String strImgUrl = "";
    /**
     * How many pictures the page asked for; passed to openPhoto, where a positive count opens the
     * multi-picture selector.
     */
    private int imgNum = 0;//选图数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the subscriber methods below receive
        // bus events only while this screen exists.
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
    protected void sdOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
        // Compared in upper case, so the feedback list address matches whatever its letter case;
        // reaching it tells the list to refresh and ends this screen instead of opening a new one.
        if (s.toUpperCase().contains("file:///android_asset/mobile/html/Feedback.html".toUpperCase())) {
            EventBus.getDefault().post(new Object(), "REFRESH_FEEDBACK");
            finish();
        } else {
            Utils.startActivity(this, s);
        }
    }

    /**
     * 上传图片
     */
    @Subscriber(tag = "SERVICE_UPLOD_IMG")
    void uplodImg(int num) {
        // Starts a new picture request: remembers the count, forgets paths gathered in an earlier
        // batch, then shows the album-or-camera sheet.
        imgNum = num;
        strImgUrl = "";
        openAlertView();
    }

    /**
     * Uploads the head of the shared queue; the remaining files follow one by one from
     * successCallback.
     */
    @Subscriber(tag = "LOADING_IMG_MORE")
    void updataImg(Object object) {
        showLoading();
        httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Only the first entry of grantResults is checked before the picker opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto(imgNum);
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions 0 and 1 are the album and camera items, matching the cases in openPhoto; -1 is
        // ignored.
        if (position != -1) {
            alertPosition = position;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionList = new ArrayList<>();
                //判断拍照权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 相机权限
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //读写权限
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //读写权限
                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                // Any missing permission is requested first, and openPhoto then runs from
                // onRequestPermissionsResult; below API 23 permissions need no runtime request.
                if (permissionList.size() > 0) {
                    String[] PERMISSIONS = permissionList.toArray(new String[permissionList.size()]);
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
                } else {
                    openPhoto(imgNum);
                }

            } else {
                openPhoto(imgNum);
            }
        }
    }

    /**
     * 打开选图框
     */
    private void openAlertView() {
        alerView = new AlertView(null, null, "取消", null, new String[]{"从相册中选择", "拍照"}, this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    
    /**
     * Each upload reply is JSON with a state field; on SUCCESS its filePath is appended to
     * strImgUrl. Example with two queued files answered with paths a and b: after the first reply
     * strImgUrl is a, the head is removed and the second file is sent; after the second it is a,b,
     * the queue is empty, the dialog closes and updateimgsuccess('a,b') runs in the page.
     */
    @Override
    public void successCallback(int tag, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.getString("state").equals("SUCCESS")) {
                // A refused upload ends the batch, so its files are not sent with the next one.
                dismissLoading();
                BaseActivity.imgFilePath.clear();
                Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
            } else {
                if (StringUtils.isEmpty(strImgUrl)) {
                    strImgUrl = jsonObject.getString("filePath");
                } else {
                    strImgUrl = strImgUrl + "," + jsonObject.getString("filePath");
                }

                if (BaseActivity.imgFilePath.size() > 0) {
                    BaseActivity.imgFilePath.remove(0);
                }
                if (BaseActivity.imgFilePath.size() > 0) {
                    httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
                } else {
                    dismissLoading();
                    myWebView.loadUrl("javascript:updateimgsuccess('" + strImgUrl + "')");
                }
            }
        } catch (Exception e) {
            // Malformed replies, such as ones with missing keys, end the batch the same way a
            // refused upload does.
            e.printStackTrace();
            dismissLoading();
            BaseActivity.imgFilePath.clear();
            Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed request ends the batch without a message: the dialog closes and queued files are
     * dropped.
     */
    @Override
    public void errorCallback(int tag, String e) {
        dismissLoading();
        BaseActivity.imgFilePath.clear();
    }

    /**
     * Album results go to crop-and-compress and camera results to compression; a PHOTO_RESULT
     * result then queues the compressed file and uploads the queue head. Other request codes, an
     * album result without data, and any thrown exception fall through to the base handler, which
     * handles QR scan results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == TakePhotoUtils.PHOTO_ALBUM) {// 相册选图
                if (data != null) {
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                    return;
                }
            } else if (requestCode == TakePhotoUtils.PHOTO_CAMERA) {// 拍照
                takePhotoUtils.startActivityForResultCameraCompress();
                return;
            } else if (requestCode == TakePhotoUtils.PHOTO_RESULT) {// 压缩完成
                File file = takePhotoUtils.startActivityForCompressResult();
                if (file.exists()) {
                    showLoading();
                    BaseActivity.imgFilePath.add(file.getPath());
                    httpClientPost.loadImage(0, imgFilePath.get(0), "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
                }
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
