package com.alvaza.administrator.alvaza_v2.camerafileupload;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;

import stubserver.LocatorGstService;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final TestRule server = stubServer();

    @Test
    public void anAllowedEmployeeUploadsAPickedVideoFromTheEhrmHome() throws Exception {
        Activity home = Ehrm.login("E2001", "hod123");
        View record = home.findViewById(R.id.btnrecordvideo);
        waitFor(() -> record.getVisibility() == View.VISIBLE);
        record.performClick();

        Activity camera = next(home);
        click(camera, R.id.btnPickGallery);
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meeting.mp4");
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
