/*
 * Has no layout of its own: it launches the system picker at once and finishes when the result
 * comes back, whether or not anything was picked. Each picked item is turned into a file path
 * through FileUtils.getPath. The path is then queued in the list shared with BaseActivity, and an
 * EventBus event tagged LOADING_IMG_MORE announces the queue.
 */
package com.ixsario.firecontrol.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.command.SubscriberConfig;
import com.example.weight.utils.FileUtils;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择: lets the user pick up to "imgNum" pictures, queues their paths in
 * BaseActivity.imgFilePath and asks the page's screen to upload them.
 */
public class SelectPictureActivity extends Activity {
    private static final int PHOTO_ALBUM = 16;
    private int imgNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to a single picture when the caller passes no "imgNum".
        imgNum = getIntent().getIntExtra("imgNum", 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request sets no count limit, so imgNum is applied only when the result is read.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_ALBUM && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            // A multi-select result arrives as ClipData; a single pick may come only through
            // getData, hence the fallback.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Example: 5 picked with imgNum 3 queues at most the first 3; a uri whose path comes
            // back null is skipped but still uses up one of those 3 slots.
            for (int i = 0; i < uris.size() && i < imgNum; i++) {
                String path = FileUtils.getPath(this, uris.get(i));
                if (path != null) {
                    BaseActivity.imgFilePath.add(path);
                }
            }
            // Checks the whole shared list, so paths still queued from an earlier pick also cause
            // the event to be posted.
            if (BaseActivity.imgFilePath.size() > 0) {
                EventBus.getDefault().post(new Object(), SubscriberConfig.LOADING_IMG_MORE);
            }
        }
        // Reached for every result, including a cancelled picker, so this screen never stays open.
        finish();
    }
}
