/*
 * Starts camera capture, gallery picking and system cropping through the Activity passed as
 * context, and finds the cropped JPEG afterwards. PHOTO_ALBUM, PHOTO_CAMERA and PHOTO_RESULT are
 * the request codes that mark which step a result belongs to. State carries between steps:
 * takePhoto sets photoFile, which the camera follow-up methods read, and each crop start sets
 * mFileName, which the two result methods read. From API 24, files go to other apps as
 * FileProvider content URIs under the app's provider authority.
 */
package com.ixsario.firecontrol.util;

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
    File PHOTO_DIR = null;
    private static final int REQUEST_CODE = 0;
    public static final int PHOTO_ALBUM = 16;
    public static final int PHOTO_CAMERA = 17;
    public static final int PHOTO_RESULT = 18;
    /**
     * Name of the crop output inside photoPath. Each crop start replaces it with a timestamp name,
     * so the result methods find the most recent crop.
     */
    String mFileName = "temp_cropped.jpg";
    Context context;
    /**
     * Capture target. startActivityForResultCamera and its compress variant build their input URI
     * from it, so takePhoto must run first.
     */
    File photoFile;
    String photoPath = "";

    public TakePhotoUtils(Context context, String photoPath) {
        this.photoPath = photoPath;
        PHOTO_DIR = new File(this.photoPath);
        this.context = context;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        try {
            photoFile = new File(PHOTO_DIR, "temp.jpg");
            // Removes any leftover photo, so the file read after capture comes from this shot.
            if (photoFile.exists()) {
                photoFile.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = null;
            // From API 24, passing a file URI to another app throws, so a content URI is used and
            // the camera is granted read and write access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) context).startActivityForResult(intent, PHOTO_CAMERA);
        } catch (Exception e) {
            // Any failure, including a context that is not an Activity, ends in a toast asking for
            // camera permission.
            e.printStackTrace();
            Toast.makeText(context, "请打开相机权限！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 相册选择
     */
    public void fromLocalGetImage() {
        try {
            photoFile = new File(PHOTO_DIR, "temp.jpg");
            if (photoFile.exists()) {
                photoFile.delete();
            }
            // From API 24 the pick intent also carries the temp file as EXTRA_OUTPUT with URI
            // grants; below that, only the pick request is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Uri imageUri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((Activity) context).startActivityForResult(intent, PHOTO_ALBUM);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, PHOTO_ALBUM);
            }
        } catch (ActivityNotFoundException anf) {
            // Only a missing gallery app is caught here; other exceptions reach the caller.
            Toast.makeText(context, "没有找到相册！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪
     */
    public void startPhotoCrop(Uri uri) {
        // A null URI starts nothing, so no PHOTO_RESULT arrives.
        if (uri != null) {
            mFileName = System.currentTimeMillis() + ".jpg";
            Log.e("TAG",mFileName);
            Intent intent = new Intent("com.android.camera.action.CROP");

            // The cropper writes to photoPath/mFileName, the same file that
            // startActivityForResultResult returns later.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath, mFileName)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            // With return-data false the result goes into the output file, not the result intent.
            // The extras ask for a square 450 by 450 JPEG without face detection.
            intent.putExtra("return-data", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 450);//这个尺寸可以调整
            intent.putExtra("outputY", 450);//这个尺寸可以调整
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            ((Activity) context).startActivityForResult(intent, PHOTO_RESULT);
        }
    }

    /**
     * 裁剪
     */
    public void startPhotoCropCompress(Uri uri) {
        if (uri != null) {
            mFileName = System.currentTimeMillis() + ".jpg";
            Log.e("TAG",mFileName);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath, mFileName)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // Unlike startPhotoCrop, no aspect ratio or output size is set, so the crop is
            // free-form; startActivityForCompressResult shrinks the file afterwards.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            ((Activity) context).startActivityForResult(intent, PHOTO_RESULT);
        }
    }

    public void startActivityForResultCamera() {
        // Crops the photo from takePhoto. Without external storage only a toast is shown and no
        // crop starts.
        if (FileUtils.isExistsSDCard()) {
            Uri inputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputUri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", photoFile);
                startPhotoCrop(inputUri);
            } else {
                inputUri = Uri.fromFile(photoFile);
                startPhotoCrop(inputUri);
            }
        } else {
            Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivityForResultCameraCompress() {
        // Same flow as startActivityForResultCamera, but it leads to the free-form crop.
        if (FileUtils.isExistsSDCard()) {
            Uri inputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputUri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", photoFile);
                startPhotoCropCompress(inputUri);
            } else {
                inputUri = Uri.fromFile(photoFile);
                startPhotoCropCompress(inputUri);
            }
        } else {
            Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivityForResultAlbum(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The picked URI is turned into a file path by FileUtils.getPath and rewrapped as a
            // FileProvider URI the cropper can be granted. Below API 24, the picked URI goes to
            // the crop as is.
            File imgUri = new File(FileUtils.getPath(context, uri));
            uri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", imgUri);
            startPhotoCrop(uri);
        } else startPhotoCrop(uri);
    }

    public void startActivityForResultAlbumCompress(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same URI conversion as startActivityForResultAlbum, leading to the free-form crop.
            File imgUri = new File(FileUtils.getPath(context, uri));
            uri = FileProvider.getUriForFile(context, "com.ixsario.firecontrol.provider", imgUri);
            startPhotoCropCompress(uri);
        } else startPhotoCropCompress(uri);
    }

    public File startActivityForResultResult() {
        // The same file the crop wrote, new File(photoPath, mFileName), with or without a trailing
        // separator on photoPath.
        return new File(photoPath, mFileName);
    }

    public File startActivityForCompressResult() {

        File file = new File(photoPath, mFileName);
        Log.e("TAG",file.getPath());
        // A missing crop file gives an empty-path File rather than null, so callers have to check
        // the result, for instance with exists().
        if (!file.exists()) {
            file = new File("");
        }else {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                // An empty or undecodable crop result counts as missing.
                return new File("");
            }
            // The bitmap is already fully decoded, so the file can be overwritten in place with a
            // quality 50 JPEG, and the same path is returned.
            int quality = 50;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            //强制，将数据存入文件中。
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (Exception e) {
                // A failed write leaves a partial file, so it counts as missing too.
                e.printStackTrace();
                file = new File("");
            }

        }
        // Either the re-encoded crop, or an empty-path File from one of the failure cases above.
        return file;
    }
}
