package com.example.weight.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 存储卡是否可用
     */
    public static boolean isExistsSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file: Uri gives its own path. Any other Uri (a content: Uri from the album) is copied
     * into the app's cache folder, and the copy's path is returned; null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File file = File.createTempFile("album", ".jpg", context.getCacheDir());
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates dir under the app's external files folder and returns its path with a trailing
     * separator, so a file name can be appended directly.
     */
    public static String getFilePath(Context context, String dir) {
        File file = new File(context.getExternalFilesDir(null), dir);
        file.mkdirs();
        return file.getPath() + File.separator;
    }
}
