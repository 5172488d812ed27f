/*
 * Drives the RecordXpert patient screens from the hub against the stub server rule. The first test
 * logs in on the hub's Login screen, enters RecordXpert through the splash to the patient home,
 * opens the first folder, then checks that the PDF row hands a real PDF file to a viewer intent
 * and that the image row opens a screen showing the fetched picture. The second test opens the
 * same home with no login and expects the empty-record reply. reset() runs before each test and
 * clears the static shared values and Picasso, so one test's login does not carry into the other.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.alvaza.recordxpert.RxScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.Login;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecordXpertPatientTest {

    @Rule
    public final TestRule server = stubServer();

    @Before
    public void fresh() throws Exception { reset(); }

    @Test
    public void afterTheUniverseLoginThePatientSeesFoldersFetchesAPdfAndOpensAnImage() throws Exception {
        final Login login = next(hub("Login"), Login.class);
        type(login, R.id.txtLoginID, "asha");
        type(login, R.id.txtPassword, "asha123");
        click(login, R.id.btn_login);
        // The login's started intent is only consumed here; home() then enters RecordXpert from
        // the hub again.
        started(login); // the login's next screen

        HomeActivity home = home();
        PatientHome patientHome = click(home, R.id.btnPatientRecords, PatientHome.class);
        ListView folders = list(patientHome);
        assertEquals("Asha Rao's Folder", text(patientHome, R.id.tvptnme));
        assertEquals(2, folders.getCount());
        shadowOf(folders).performItemClick(0);

        final PatientPortalFolderDouments documents = next(patientHome, PatientPortalFolderDouments.class);
        ListView docs = list(documents);
        assertEquals("Asha Rao's Documents", text(documents, R.id.tvptnme));
        // getChildAt needs laid-out rows, which list() waits for; row 0 is the image and row 1 the
        // PDF, as both clicks rely on.
        View pdfRow = docs.getChildAt(1);
        assertEquals("pdf", text(pdfRow, R.id.newSize));
        shadowOf(docs).performItemClick(1);
        Intent viewer = started(documents);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // ISO-8859-1 maps each byte to one char, so the binary file can be checked as text for its
        // %PDF header and the embedded file name.
        String pdf = new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(lipid report.pdf)"));

        shadowOf(docs).performItemClick(0);
        PatientPortalFolderDoumentsShow show = next(documents, PatientPortalFolderDoumentsShow.class);
        assertEquals("File Name: cbc.png", text(show, R.id.tvptnme));
        final ImageView image = (ImageView) show.findViewById(R.id.ivRecord);
        // The picture arrives after the screen opens, so the test polls until the ImageView has a
        // drawable.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutALoginThePatientHomeFindsNoRecord() throws Exception {
        HomeActivity home = home();
        PatientHome patientHome = click(home, R.id.btnPatientRecords, PatientHome.class);
        waitFor(() -> patientHome.findViewById(R.id.tvResponse).getVisibility() == View.VISIBLE);
        assertEquals("No Record Found", toast());
    }
}
