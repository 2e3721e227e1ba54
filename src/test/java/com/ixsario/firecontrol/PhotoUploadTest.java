/*
 * Drives the picture-upload flow of the firecontrol pages under Robolectric. A JavaScript bridge
 * call on the page opens an action sheet, and the album or camera path returns pictures. Each test
 * then checks the JavaScript callback the page loads and the files kept in the server's upload
 * directory. openPage builds a RegisterActivity before each test, and the helpers askForPictures
 * and uploadedPaths all act on the shared page field. The refused-upload test reassigns that field
 * for each of five activity types.
 */
package com.ixsario.firecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.common.io.ByteStreams;
import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.javascript.JavaScriptClass;
import com.ixsario.firecontrol.ui.BaseActivity;
import com.ixsario.firecontrol.ui.CreatFeedbackActivity;
import com.ixsario.firecontrol.ui.InformationActivity;
import com.ixsario.firecontrol.ui.PostActivity;
import com.ixsario.firecontrol.ui.RegisterActivity;
import com.ixsario.firecontrol.ui.SelectPictureActivity;
import com.ixsario.firecontrol.ui.SignOutActivity;
import com.ixsario.firecontrol.util.TakePhotoUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

public class PhotoUploadTest extends AppTest {
    /**
     * The page under test. openPage sets it, and the refused-upload loop replaces it, so
     * askForPictures and uploadedPaths act on whichever page was built last.
     */
    private BaseActivity page;

    @Before
    public void openPage() {
        // The grants are made before the activity is built, so the camera and storage paths run
        // with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("strUrl", AppConfig.URL_HTML + "Register.html");
        page = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void twoAlbumPicturesUploadOneByOneAndReachThePage() throws Exception {
        // Asking for 2 pictures and taking item 0 of the sheet leads to SelectPictureActivity, the
        // album path.
        shadowOf(askForPictures(2)).clickOnItem(0);

        SelectPictureActivity select = next(page, SelectPictureActivity.class);
        Intent picker = shadowOf(select).getNextStartedActivity();
        // The album request allows multiple selection, so the test can hand back more pictures
        // than were asked for.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        // Three pictures come back for a request of two. The checks below expect only a.jpg and
        // b.jpg to be uploaded, so c.jpg must be dropped.
        ClipData clip = new ClipData(new ClipDescription("pictures", new String[]{"image/jpeg"}), new ClipData.Item(picture("a.jpg")));
        clip.addItem(new ClipData.Item(picture("b.jpg")));
        clip.addItem(new ClipData.Item(picture("c.jpg")));
        picked.setClipData(clip);
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, picked);
        assertTrue(select.isFinishing());

        // The upload finishes asynchronously, so the test waits until the page has loaded the
        // updateimgsuccess callback.
        waitFor(() -> loadedUrl(page).startsWith("javascript:updateimgsuccess"));
        String[] paths = uploadedPaths();
        assertEquals(2, paths.length);
        // The server names each stored file with a running counter, an underscore and the sent
        // name, so order is kept: the first path ends in _a.jpg and the second in _b.jpg.
        assertTrue(paths[0].endsWith("_a.jpg") && paths[1].endsWith("_b.jpg"));
        // The part after /upload/ is the file name inside the upload directory, so the second
        // picture must exist on disk there.
        assertTrue(new File(server.getUploadDir(), paths[1].substring("/upload/".length())).exists());
    }

    @Test
    public void cameraPictureIsCroppedCompressedAndUploaded() throws Exception {
        // The camera path is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Dismissing the sheet with its negative button must start nothing.
        askForPictures(0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        // Item 1 of a fresh sheet is the camera, as the ACTION_IMAGE_CAPTURE check below confirms.
        shadowOf(askForPictures(0)).clickOnItem(1);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the camera's picture itself, at the path under the external files
        // directory where the crop request reads it.
        File taken = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "com.ixsario.firecontrol/image/temp.jpg");
        writeJpeg(taken);
        // The data intent is null because the picture is already in the file.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

        // A camera result leads to a crop request. The test follows that request's data URI and
        // its EXTRA_OUTPUT.
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app reads the camera's picture through the provider
        try (InputStream in = page.getContentResolver().openInputStream(crop.getData())) {
            assertArrayEquals(Files.readAllBytes(taken.toPath()), ByteStreams.toByteArray(in));
        }
        // The crop output is a file URI, and the test writes a JPEG there in place of the crop
        // app.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(cropped);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);

        waitFor(() -> loadedUrl(page).startsWith("javascript:updateimgsuccess"));
        String[] paths = uploadedPaths();
        assertEquals(1, paths.length);
        // The uploaded name keeps the cropped file's name after the counter prefix, which shows
        // that the crop output, not temp.jpg, was sent.
        assertTrue(paths[0].endsWith("_" + cropped.getName()));
        // A non-empty stored file shows the compressed bytes reached the server.
        assertTrue(Files.readAllBytes(new File(server.getUploadDir(), paths[0].substring("/upload/".length())).toPath()).length > 0);
    }

    @Test
    public void aRefusedUploadEndsTheBatchOnEveryUploadPage() throws Exception {
        // Once the page built by openPage is unregistered, events posted during the loop reach
        // only the pages the loop builds.
        EventBus.getDefault().unregister(page);
        // createNewFile gives a zero-byte file, and the upload handler answers ERROR when the
        // part's content is empty.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        empty.createNewFile();
        // Every page type here goes through the same refused batch, each one opened on Post.html.
        for (Class<? extends BaseActivity> type : Arrays.asList(RegisterActivity.class, PostActivity.class,
                InformationActivity.class, SignOutActivity.class, CreatFeedbackActivity.class)) {
            ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type).putExtra("strUrl", AppConfig.URL_HTML + "Post.html")).setup();
            page = controller.get();
            // The toast count is taken before the attempt, so exactly one new toast can be
            // checked.
            int toasts = ShadowToast.shownToastCount();
            // the album gives one empty picture, which the upload server refuses
            shadowOf(askForPictures(1)).clickOnItem(0);
            SelectPictureActivity select = next(page, SelectPictureActivity.class);
            shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
            // imgFilePath is read through the class, so all pages share it. Its becoming empty
            // marks the end of the batch.
            waitFor(BaseActivity.imgFilePath::isEmpty);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("图片上传失败了！", ShadowToast.getTextOfLatestToast());
            // The latest dialog must be closed, and the class name labels any failure.
            assertFalse(type.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            // Each page is destroyed before the next type is built.
            controller.destroy();
        }
    }

    @Test
    public void cropResultIsFoundWithoutATrailingSeparator() throws Exception {
        // dir.getPath() ends without a separator. The test checks that the compress result still
        // matches the EXTRA_OUTPUT file of the crop request.
        File dir = page.getExternalFilesDir("crops");
        TakePhotoUtils photos = new TakePhotoUtils(page, dir.getPath());
        photos.startPhotoCropCompress(Uri.fromFile(new File(dir, "taken.jpg")));
        File cropped = new File(((Uri) shadowOf(page).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(cropped);
        assertEquals(cropped.getPath(), photos.startActivityForCompressResult().getPath());
    }

    /** The page's updateimg(n), called from the bridge's own thread; the action sheet it opens. */
    private AlertDialog askForPictures(int count) throws Exception {
        JavaScriptClass bridge = bridge(page);
        // updateimg runs on its own thread, as WebView bridge calls do. join waits for it, and
        // idling the main looper then runs what it posted, such as showing the sheet.
        Thread js = new Thread(() -> bridge.updateimg(count));
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest AlertDialog is taken to be the sheet that updateimg opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The server paths the page's updateimgsuccess got. */
    private String[] uploadedPaths() {
        String url = loadedUrl(page);
        // The paths sit between the first and last double quote, separated by commas, with slashes
        // escaped as \/. For example, \/upload\/1_a.jpg,\/upload\/2_b.jpg gives /upload/1_a.jpg
        // and /upload/2_b.jpg.
        return url.substring(url.indexOf('"') + 1, url.lastIndexOf('"')).replace("\\/", "/").split(",");
    }

    /**
     * Writes a small JPEG into the cache directory and returns its file URI, in the form an album
     * result gives.
     */
    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeJpeg(file);
        return Uri.fromFile(file);
    }

    /**
     * Creates parent folders first so nested paths such as com.ixsario.firecontrol/image/temp.jpg
     * can be written, then saves a 40 by 30 black RGB image.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }
}
