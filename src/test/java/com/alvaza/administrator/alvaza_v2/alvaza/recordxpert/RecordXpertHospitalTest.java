/*
 * Walks the RecordXpert hospital search. The home screen takes a hospital name, id and patient
 * name, and the search screen lists matching patients with their file counts. Each tap opens the
 * next level: patient folders, a folder's documents, then a single document shown as an image.
 * reset runs before each test, and list gives each screen's ListView. Other tests check that an
 * unknown hospital id shows the no-record text and toast, and that the path lab button opens a
 * screen with an action bar.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.alvaza.recordxpert.RxScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordXpertHospitalTest {

    @Rule
    public final TestRule server = stubServer();

    /**
     * Calls RxScreens' reset before every test, so state left by one test doesn't reach the next.
     */
    @Before
    public void fresh() throws Exception { reset(); }

    @Test
    public void aHospitalOpensItsPatientsFoldersAndADocumentImage() throws Exception {
        HomeActivity home = home();
        type(home, R.id.et_hname, "City Hospital");
        type(home, R.id.et_hospId, "H01");
        // The patient name is typed in lower case, yet the row must show it capitalised, so the
        // match can't depend on case.
        type(home, R.id.et_pname, "asha");
        HospHomeSearch search = click(home, R.id.btnHospSearch, HospHomeSearch.class);
        ListView patients = list(search);
        assertEquals("Welcome,City Hospital", text(search, R.id.tvHospName));
        assertEquals(1, patients.getCount());
        assertEquals("Asha Rao", text(patients.getChildAt(0), R.id.tvPatientnameValue));
        // The file count column must read 3 for this patient.
        assertEquals("3", text(patients.getChildAt(0), R.id.tvNooffilesValue));
        shadowOf(patients).performItemClick(0);

        PatientFolderDetail folders = next(search, PatientFolderDetail.class);
        ListView folderList = list(folders);
        assertEquals("Asha Rao's Folder", text(folders, R.id.tvptnme));
        assertEquals("Blood tests", text(folderList.getChildAt(0), R.id.releaseYear));
        shadowOf(folderList).performItemClick(0);

        PatientFolderDouments documents = next(folders, PatientFolderDouments.class);
        ListView docs = list(documents);
        assertEquals(2, docs.getCount());
        // getChildAt(0) reads the first laid-out row, identified here by its file name label.
        assertEquals("File Name: cbc.png", text(docs.getChildAt(0), R.id.uploaded));
        shadowOf(docs).performItemClick(0);

        PatientFolderDoumentsShow show = next(documents, PatientFolderDoumentsShow.class);
        assertEquals("File Name: cbc.png", text(show, R.id.tvptnme));
        final ImageView image = (ImageView) show.findViewById(R.id.ivRecord);
        // The wait ends once any drawable is set; the width check that follows ties it to the
        // 160-pixel bitmap the server returns.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the stand-in's picture
        shadowOf(docs).performItemClick(1); // a PDF record shows a picture too
        // The second row opens another show screen, taken with next from the documents screen.
        ImageView pdf = (ImageView) next(documents, PatientFolderDoumentsShow.class).findViewById(R.id.ivRecord);
        waitFor(() -> pdf.getDrawable() != null);
    }

    @Test
    public void anUnknownHospitalFindsNoRecord() throws Exception {
        HomeActivity home = home();
        // Only an unknown hospital id is typed; the result must give the on-screen text with a
        // period and a toast without one.
        type(home, R.id.et_hospId, "H99");
        HospHomeSearch search = click(home, R.id.btnHospSearch, HospHomeSearch.class);
        waitFor(() -> search.findViewById(R.id.tvResponse).getVisibility() == View.VISIBLE);
        assertEquals("No Record Found.", text(search, R.id.tvResponse));
        assertEquals("No Record Found", toast());
    }

    @Test
    public void thePathLabLoginScreenOpens() {
        HomeActivity home = home();
        click(home, R.id.btnPathLabs);
        // A non-null support action bar is the check that the path lab login screen was built.
        assertNotNull(next(home, PathLabsLogin.class).getSupportActionBar());
    }
}
