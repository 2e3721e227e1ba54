/*
 * Runs a capture-or-pick-then-crop flow for an Activity context. takePhoto or fromLocalGetImage
 * start the camera or the gallery; the startActivityForResult* methods then start the system crop
 * intent on the chosen image, and the result methods return the crop output file. State carries
 * across these calls: photoFile is set in the first step and read by the camera crop methods, and
 * mFileName is set at each crop start and read by the result methods. Requests use PHOTO_CAMERA,
 * PHOTO_ALBUM and PHOTO_RESULT, and on Android N and later file URIs are passed through the app's
 * FileProvider.
 */
package com.ixsario.weishiren.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.example.weight.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class TakePhotoUtils {
  private static final int REQUEST_CODE = 0;
  public static final int PHOTO_ALBUM = 0x0010;
  public static final int PHOTO_CAMERA = 0x0011;
  public static final int PHOTO_RESULT = 0x0012;
  /**
   * Camera target file, set by takePhoto or fromLocalGetImage; the camera crop methods read it, so
   * one of those must have run first on this instance.
   */
  File photoFile;
  File PHOTO_DIR = null;// 照片所在的目录
  /**
   * Name of the crop output inside photoPath; every crop start replaces it with a timestamp name,
   * and the result methods rebuild the path from it.
   */
  String mFileName = "temp_cropped.jpg";
  String photoPath="";
  Context context;
  /**
   * context is cast to Activity whenever an intent is started, so it must be an Activity.
   */
  public TakePhotoUtils(Context context,String path){
    photoPath = path;
    PHOTO_DIR = new File(photoPath);
    this.context=context;
  }

  /** 拍照 */
  public void takePhoto() {
    try {
      // Removes any earlier temp.jpg so that the crop step never picks up an old picture if the
      // camera writes nothing.
      photoFile = new File(PHOTO_DIR, "temp.jpg");
      if (photoFile.exists()) {
        photoFile.delete();
      }
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      Uri imageUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        imageUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      } else {
        imageUri = Uri.fromFile(photoFile);
      }
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      ((Activity) context).startActivityForResult(intent, PHOTO_CAMERA);
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, whether a missing camera app or a provider error, ends in this same
      // permission toast.
      Toast.makeText(context, "请打开相机权限！", Toast.LENGTH_SHORT).show();
    }
  }

  /** 从相册中获取图片 */
  public void fromLocalGetImage() {
    try {
      photoFile = new File(PHOTO_DIR, "temp.jpg");
      if (photoFile.exists()) {
        photoFile.delete();
      }
      // On N and later the pick intent also carries a FileProvider output URI for photoFile; the
      // else branch sends the plain pick request only.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri imageUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, PHOTO_ALBUM);
      } else {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, PHOTO_ALBUM);

      }

    } catch (ActivityNotFoundException e) {
      // Only ActivityNotFoundException is caught here, and it shows the no-album toast.
      Toast.makeText(context, "没有找到相册！", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 裁剪图片方法实现
   *
   * @param uri
   */
  public void startPhotoCrop(Uri uri) {
    if (uri != null) {
      // A millisecond timestamp gives each crop its own output file, so a later crop does not
      // overwrite an earlier one.
      mFileName = System.currentTimeMillis() + ".jpg";
      Log.e("TAG", mFileName);
      Intent intent = new Intent("com.android.camera.action.CROP");
      //关键是在这里，需要将这个输出的路径设为自己项目的路径
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath, mFileName)));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }
      intent.setDataAndType(uri, "image/*");
      // 开启裁剪：打开的Intent所显示的View可裁剪
      intent.putExtra("crop", "true");
      // 允许缩放
      intent.putExtra("scale", true);
      // With return-data false the crop app is asked not to put the bitmap in the result intent;
      // the image is read from the EXTRA_OUTPUT file instead.
      intent.putExtra("return-data", false);
      intent.putExtra("aspectX", 1);// 输出是X方向的比例
      intent.putExtra("aspectY", 1);// 输出是Y方向的比例
      // A 1:1 aspect with a 450 by 450 output asks for a square crop of fixed size.
      intent.putExtra("outputX", 450);
      intent.putExtra("outputY", 450);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
      intent.putExtra("noFaceDetection", true);
      ((Activity) context).startActivityForResult(intent, PHOTO_RESULT);
    }
  }

  /**
   * Same request as startPhotoCrop but without aspect or output size, so the crop is free-form and
   * startActivityForCompressResult shrinks the file afterwards.
   */
  public void startPhotoCropCompress(Uri uri) {
    if (uri != null) {
      mFileName = System.currentTimeMillis() + ".jpg";
      Log.e("TAG", mFileName);
      Intent intent = new Intent("com.android.camera.action.CROP");
      //关键是在这里，需要将这个输出的路径设为自己项目的路径
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath, mFileName)));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }
      intent.setDataAndType(uri, "image/*");
      // 开启裁剪：打开的Intent所显示的View可裁剪
      intent.putExtra("crop", "true");
      // 允许缩放
      intent.putExtra("scale", true);
      intent.putExtra("return-data", false);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
      intent.putExtra("noFaceDetection", true);
      ((Activity) context).startActivityForResult(intent, PHOTO_RESULT);
    }
  }

  /**
   * Crops the camera picture in photoFile; when FileUtils.isExistsSDCard is false, only a toast is
   * shown and no crop starts.
   */
  public void startActivityForResultCamera() {

    if (FileUtils.isExistsSDCard()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Uri inputUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);//通过FileProvider创建一个content类型的Uri
        startPhotoCrop(inputUri);
      } else {
        Uri inputUri = Uri.fromFile(photoFile);
        startPhotoCrop(inputUri);
      }

    } else {
      Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
    }
  }
  public void startActivityForResultCameraCompress() {

    if (FileUtils.isExistsSDCard()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Uri inputUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);//通过FileProvider创建一个content类型的Uri
        startPhotoCropCompress(inputUri);
      } else {
        Uri inputUri = Uri.fromFile(photoFile);
        startPhotoCropCompress(inputUri);
      }

    } else {
      Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * On N and later the picked URI is resolved to a path through FileUtils.getPath and wrapped
   * again by the FileProvider, so that file must lie under a provider path; the local photoFile
   * here leaves the field untouched.
   */
  public void startActivityForResultAlbum(Uri uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // 通过FileProvider创建一个content类型的Uri

      File f = new File(FileUtils.getPath(context,uri));  // ordinary filename
      File photoFile = f;
      Uri inputUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);
      startPhotoCrop(inputUri);
    } else {
      startPhotoCrop(uri);
    }
  }
  /**
   * Album counterpart that ends in the free-form crop instead of the fixed 450 by 450 one.
   */
  public void startActivityForResultAlbumCompress(Uri uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // 通过FileProvider创建一个content类型的Uri

      File f = new File(FileUtils.getPath(context,uri));  // ordinary filename
      File photoFile = f;
      Uri inputUri = FileProvider.getUriForFile(context, "com.ixsario.weishiren.provider", photoFile);
      startPhotoCropCompress(inputUri);
    } else {
      startPhotoCropCompress(uri);
    }
  }
  /**
   * 获取裁剪后的图片
   *
   * @return
   */
  public File startActivityForResultResult() {
    // Builds the path from mFileName only; it does not check whether the crop wrote the file.
    return new File(photoPath, mFileName);
  }
  /**
   * Re-encodes the crop output in place as JPEG at quality 50 and returns it; a missing,
   * undecodable or unwritable file gives new File(""), whose exists() is false.
   */
  public File startActivityForCompressResult() {
    File file=new File(photoPath, mFileName);
    Log.e("TAG", file.getPath());
    if(!file.exists()){
      file=new File("");
    }else {
      Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
      if (bitmap == null) {
        // An empty or undecodable crop output counts as missing.
        return new File("");
      }
      int quality = 50;
      // The image is encoded into memory first, so the file is only truncated once the new bytes
      // are ready.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      try (FileOutputStream fos = new FileOutputStream(file)) {
        fos.write(baos.toByteArray());
        fos.flush();
      }catch (Exception e){
        e.printStackTrace();
        // A failed write leaves a partial file, so it counts as missing too.
        file=new File("");
      }
    }
    return file;
  }

}
