package com.alvaza.administrator.alvaza_v2.issue7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.EhrmLogin;
import com.alvaza.administrator.alvaza_v2.camerafileupload.UploadActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocatorGstService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @BeforeClass
    public static void server() { StubServer.start(); }

    /** Signs in on the eHRM login and opens the eHRM home it leads to. */
    private static Activity ehrmHome(String code, String password) {
        Activity login = Robolectric.buildActivity(EhrmLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(code);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(login::isFinishing);
        return Screens.next(login);
    }

    @Test
    public void anAllowedEmployeeUploadsAPickedVideoFromTheEhrmHome() throws Exception {
        Activity home = ehrmHome("E2001", "hod123");
        View record = home.findViewById(R.id.btnrecordvideo);
        Screens.waitFor(() -> record.getVisibility() == View.VISIBLE);
        record.performClick();

        Activity camera = Screens.next(home);
        camera.findViewById(R.id.btnPickGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meeting.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Activity upload = Screens.next(camera);
        assertTrue(upload instanceof UploadActivity);
        upload.findViewById(R.id.btnUpload).performClick();
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Video Uploaded Successfully"));
        Map<String, String> stored = LocatorGstService.UPLOADS.get(LocatorGstService.UPLOADS.size() - 1);
        assertEquals("E2001", stored.get("empCode"));
        assertEquals("12", stored.get("bytes"));
    }
}
