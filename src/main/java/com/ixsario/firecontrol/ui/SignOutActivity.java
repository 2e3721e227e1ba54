/*
 * Hosts a web page in the inherited web view and serves its native requests: a scan link opens the
 * QR capture screen, and an image event opens an album-or-camera sheet. After any needed runtime
 * permissions, the chosen source produces a compressed file that joins the imgFilePath queue.
 * Files upload one at a time to UPLOAD_URL. Each success appends the returned path to strImgUrl
 * and starts the next upload. When the queue empties, the joined paths go back to the page through
 * updateimgsuccess, and any failure clears the queue.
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
import com.google.zxing.activity.CaptureActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SignOutActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, OnItemClickListener {
    /**
     * Every upload in this activity posts here with tag 0, so successCallback treats the first,
     * the next queued and an event-triggered upload alike.
     */
    private static final String UPLOAD_URL = "http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom";
    private HttpClientPost httpClientPost;
    private static final int REQUEST_CODE = 0;
    /**
     * Comma-joined server paths for the current batch; it is emptied whenever the page asks for
     * new images.
     */
    private String strImgUrl = "";

    /**
     * Count sent with the page's image request and passed on to openPhoto after the sheet and
     * permission steps.
     */
    private int imgNum = 0;
    private String strUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the time during which the two
        // @Subscriber methods receive events.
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
        // The page address comes only from the strUrl extra and is passed to loadUrl as is.
        myWebView.loadUrl(strUrl);

        httpClientPost = new HttpClientPost(this, this);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // Both sides are upper-cased, so the scan page matches in any letter case and anywhere in
        // the URL.
        if (url.toUpperCase().contains("/Mobile/html/scan.html".toUpperCase())) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // Request code 0 is also used for the permission request; the two results arrive in
            // different callbacks.
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Utils.startActivity(this, url);
        }
    }

    @Subscriber(tag = "SERVICE_UPLOD_IMG")
    void uplodImg(int count) {
        imgNum = count;
        // Clearing here starts a new batch, so paths from an earlier batch are not sent to the
        // page again.
        strImgUrl = "";
        openAlertView();
    }

    @Subscriber(tag = "LOADING_IMG_MORE")
    void updataImg(Object o) {
        showLoading();
        // Starts the upload chain with the queue head and expects imgFilePath to hold at least one
        // path; successCallback then drives the remaining files.
        httpClientPost.loadImage(0, imgFilePath.get(0), UPLOAD_URL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Only the first requested permission's result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto(imgNum);
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored; any other index is stored in alertPosition before the photo
        // source opens.
        if (position != -1) {
            this.alertPosition = position;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                // Collects only the permissions not yet granted, so the dialog asks for just
                // those, and with none missing the photo opens at once; below Android M
                // permissions come with install, so openPhoto runs directly.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (list.size() > 0) {
                    ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]),
                            REQUEST_CODE);
                } else {
                    openPhoto(imgNum);
                }
            } else {
                openPhoto(imgNum);
            }
        }

    }

    /**
     * 打开窗口
     */
    private void openAlertView() {
        // The sheet offers album and camera with this activity as listener, so a choice comes back
        // through onItemClick.
        alerView = new AlertView(null, null, "取消", null, new String[]{"从相册中选择", "拍照"}, this,
                AlertView.Style.ActionSheet, this);
        alerView.show();
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Any other state shows a toast and ends the batch, so its files are not sent with
            // the next one.
            if (object.getString("state").equals("SUCCESS")) {
                // Example: replies naming a.jpg and then b.jpg leave strImgUrl as "a.jpg,b.jpg".
                if (StringUtils.isEmpty(strImgUrl)) {
                    strImgUrl = object.getString("filePath");
                } else {
                    strImgUrl = strImgUrl + "," + object.getString("filePath");
                }
                if (imgFilePath.size() > 0) {
                    // Dropping the finished head makes the next file index 0, which the following
                    // upload sends.
                    imgFilePath.remove(0);
                }
                if (imgFilePath.size() > 0) {
                    httpClientPost.loadImage(0, imgFilePath.get(0), UPLOAD_URL);
                } else {
                    dismissLoading();
                    // The joined paths are escaped first so they reach the script as one
                    // well-formed string argument.
                    myWebView.loadUrl("javascript:updateimgsuccess(" + toJsString(strImgUrl) + ")");
                }
            } else {
                dismissLoading();
                imgFilePath.clear();
                Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            imgFilePath.clear();
            Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == ',' || c == '.' || c == '_' || c == '-' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }

    @Override
    public void errorCallback(int tag, String error) {
        // A transport error ends the batch without a toast and drops any queued files.
        dismissLoading();
        imgFilePath.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Album and camera results go to TakePhotoUtils for further processing; only the
            // PHOTO_RESULT branch yields a file to upload.
            if (requestCode == TakePhotoUtils.PHOTO_ALBUM) {
                if (data != null) {
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                    return;
                }

            } else if (requestCode == TakePhotoUtils.PHOTO_CAMERA) {
                takePhotoUtils.startActivityForResultCameraCompress();
                return;
            } else if (requestCode == TakePhotoUtils.PHOTO_RESULT) {

                File file = takePhotoUtils.startActivityForCompressResult();
                // Only an existing file is queued, and the upload starts from the queue head.
                if (file.exists()) {
                    showLoading();
                    imgFilePath.add(file.getPath());
                    httpClientPost.loadImage(0, imgFilePath.get(0), UPLOAD_URL);
                }
                return;
            }
        } catch (Exception e) {
            // After a caught exception, as for an album result without data or an unmatched code,
            // control falls through to the superclass handler.
            Toast.makeText(this, "图片上传失败了！", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
