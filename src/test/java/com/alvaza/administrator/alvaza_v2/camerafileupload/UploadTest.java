/*
 * Checks the camera upload screens reached from the eHRM drawer home of employee E2001, whose
 * login shows the record tile. One test returns a camera photo to the capture screen and checks
 * its preview; the other returns a picked video file, presses Upload and reads the entry that the
 * stub server's LocatorGstService.UPLOADS recorded. Both replace the camera and gallery apps by
 * answering the started-for-result intents through the shadow activity.
 */
package com.alvaza.administrator.alvaza_v2.camerafileupload;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.ehrm.Ehrm;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.LocatorGstService;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final TestRule server = stubServer();

    /** The eHRM home's record tile of an employee allowed to upload: the camera screen. */
    private static Activity camera() {
        Activity home = Ehrm.login("E2001", "hod123");
        View record = home.findViewById(R.id.btnrecordvideo);
        // The tile's visibility follows the login's flags, which arrive after the home opens, so
        // it is clicked only once visible.
        waitFor(() -> record.getVisibility() == View.VISIBLE);
        record.performClick();
        return next(home);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenWithTheCameraIsPreviewedBeforeTheUpload() {
        Activity camera = camera();
        click(camera, R.id.btnCapturePicture);
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The camera's thumbnail comes back as a Bitmap extra named data, which the screen takes
        // as the photo.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView preview = (ImageView) next(camera).findViewById(R.id.imgPreview);
        assertEquals(8, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anAllowedEmployeeUploadsAPickedVideoFromTheEhrmHome() throws Exception {
        Activity camera = camera();
        click(camera, R.id.btnPickGallery);
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meeting.mp4");
        // Twelve bytes are written, which is why the stored byte count below reads 12.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Activity upload = next(camera);
        assertTrue(upload instanceof UploadActivity);
        click(upload, R.id.btnUpload);
        waitFor(() -> toast().startsWith("Video Uploaded Successfully"));
        Map<String, String> stored = LocatorGstService.UPLOADS.get(LocatorGstService.UPLOADS.size() - 1);
        assertEquals("E2001", stored.get("empCode"));
        assertEquals("12", stored.get("bytes"));
    }
}
