/*
 * Shows a page from the strUrl intent extra and uploads photos the page asks for, one at a time,
 * then hands the joined server paths to the page's updateimgsuccess script function. A
 * SERVICE_UPLOD_IMG event opens a source sheet; the chosen item goes through a runtime permission
 * check to openPhoto. onActivityResult turns the album, camera and compressed results into a
 * queued file in imgFilePath and posts its head. successCallback removes each sent file and posts
 * the next until the queue is empty; a refused reply, a malformed reply or errorCallback clears
 * the queue.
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

public class RegisterActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback,OnItemClickListener
{
	/**
	 * Page address from the strUrl extra, loaded once in inintChildView.
	 */
	private String strUrl="";
	
	/**
	 * Shared by requestPermissions and onRequestPermissionsResult; results with other codes are
	 * ignored.
	 */
	private static final int REQUEST_CODE = 0;
	/**
	 * Built in inintChildView and given this activity as its HttpUtilHelperCallback; all uploads
	 * here use tag 0.
	 */
	private  HttpClientPost httpClientPost;
	
	/**
	 * Server paths of the current batch joined by commas, e.g. "a,b"; emptied by each
	 * SERVICE_UPLOD_IMG event.
	 */
	private String strImgUrl="";
	/**
	 * Kept from the last SERVICE_UPLOD_IMG event so a later openPhoto call, after a permission
	 * answer, still gets it.
	 */
	private int imgNum=0;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inintChildView();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void inintChildView() {
		// Registration makes the @Subscriber methods reachable for SERVICE_UPLOD_IMG and
		// LOADING_IMG_MORE events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		strUrl=this.getIntent().getStringExtra("strUrl");
		// A missing extra leaves strUrl null, and it is passed to loadUrl as is.
		myWebView.loadUrl(strUrl);
		httpClientPost=new HttpClientPost(this,this);
	}

	/**
	 * Each URL this hook receives is passed to Utils.startActivity with this activity instead of
	 * being loaded into myWebView.
	 */
	protected void sdOverrideUrlLoading(WebView view, String url) {
		Utils.startActivity(this, url);
	}
	
	/**
	 * Opens a new batch: keeps the event's int for openPhoto, empties strImgUrl and shows the
	 * source sheet, leaving imgFilePath as it is.
	 */
	@Subscriber(tag="SERVICE_UPLOD_IMG")
	void uplodImg(int imgNum)
	{
		this.imgNum=imgNum;
		strImgUrl="";
		openAlertView();
	}
	
	/**
	 * Sends the head of imgFilePath again, so at least one path must be queued; the event object
	 * is not used.
	 */
	@Subscriber(tag="LOADING_IMG_MORE")
	void updataImg(Object obj)
	{
		showLoading();
		httpClientPost.loadImage(0, imgFilePath.get(0),"http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
	}
	
	/**
	 * Only grantResults[0] is checked, i.e. the first permission that was still missing; a denial
	 * or an empty array does nothing.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     openPhoto(imgNum);
                }
                break;
        }
    }

    /**
     * Checks camera and both storage permissions before opening the picker; a position of -1 is
     * ignored, and any other is kept in alertPosition for openPhoto.
     */
    @Override
    public void onItemClick(Object o, int position) {

        if (position != -1) {
            alertPosition = position;
            // Below Android 6.0 these permissions come with installation, so the picker opens
            // without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//check runtime permissions
                List<String> permissionList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // Asks only for the missing permissions; when none are missing, openPhoto runs at
                // once.
                if (permissionList.size() > 0) {
                    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE);
                } else {
                     openPhoto(imgNum);
                }

            } else {
                 openPhoto(imgNum);
            }
        }
    }

    /**
     * Each call builds a new action sheet with a cancel label and two item labels, with this
     * activity as item listener.
     */
    private void openAlertView() {
        alerView = new AlertView(null, null, "\u53d6\u6d88", null, new String[]{"\u4ece\u76f8\u518c\u4e2d\u9009\u62e9", "\u62cd\u7167"}, this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

	/**
	 * tag is not read. A reply that is not JSON, or has no state or filePath, throws into the
	 * catch block.
	 */
	public void successCallback(int tag, String str) 
	{
		try {
			JSONObject oc = new JSONObject(str);
			if (oc.getString("state").equals("SUCCESS"))
			{
				// The first path of a batch gets no leading comma; replies "a" then "b" give
				// "a,b".
				if(StringUtils.isEmpty(strImgUrl))
				{
					strImgUrl=oc.getString("filePath");
				}
				else
				{
					strImgUrl=strImgUrl+","+oc.getString("filePath");
				}
				
				// Removes the file just sent, which is the head since each upload sends
				// imgFilePath.get(0); the check keeps remove(0) from throwing on an empty list.
				if(imgFilePath.size()>0)
				{
					imgFilePath.remove(0);
				}
				
				// One upload at a time: with A and B queued, A's reply sends B, and B's reply
				// empties the queue and reaches the else branch.
				if(imgFilePath.size()>0)
				{
					httpClientPost.loadImage(0, imgFilePath.get(0),"http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
				}
				else
				{
					dismissLoading();
					
					// Passes the joined paths as one quoted string argument, e.g.
					// javascript:updateimgsuccess("a,b").
					myWebView.loadUrl("javascript:updateimgsuccess("+toJsString(strImgUrl)+")");
				}
				
			}
			else
			{
				// A refused upload ends the batch, so its files are not sent with the next one.
				dismissLoading();
				imgFilePath.clear();
				Toast.makeText(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\u4e86\uff01", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			// A malformed reply ends the batch like a refused one.
			e.printStackTrace();
			dismissLoading();
			imgFilePath.clear();
			Toast.makeText(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\u4e86\uff01", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike the other failure paths this shows no toast, and strImgUrl keeps the paths already
	 * sent until the next SERVICE_UPLOD_IMG event.
	 */
	@Override
	public void errorCallback(int tag, String str) 
	{
		// The batch stops here, as after a refused upload.
		dismissLoading();
		imgFilePath.clear();
	}

	private static String toJsString(String value)
	{
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handled branches return so super does not process the same result again.
		try {
			// With no data, a PHOTO_ALBUM result falls through to super.
			if (requestCode == TakePhotoUtils.PHOTO_ALBUM) {
				if (data != null)
				{
					takePhotoUtils.startPhotoCropCompress(data.getData());
					return;
				}
			}
			else if (requestCode == TakePhotoUtils.PHOTO_CAMERA) {
				// The returned Intent is not passed on.
				takePhotoUtils.startActivityForResultCameraCompress();
				return;
			}
			else if (requestCode == TakePhotoUtils.PHOTO_RESULT) {
				// Appends the new file and sends index 0, so an empty queue sends the new file at
				// once. A file that does not exist is dropped silently.
				File file = takePhotoUtils.startActivityForCompressResult();
				if(file.exists())
				{
					showLoading();
					imgFilePath.add(file.getPath());
					httpClientPost.loadImage(0, imgFilePath.get(0),"http://203.0.113.10:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
				}
				return;
			}
		} catch (Exception e) {
            Toast.makeText(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\u4e86\uff01", Toast.LENGTH_SHORT).show();
		}
		// Reached for other request codes, for PHOTO_ALBUM without data, and after an exception.
		super.onActivityResult(requestCode, resultCode, data);

	}

}
