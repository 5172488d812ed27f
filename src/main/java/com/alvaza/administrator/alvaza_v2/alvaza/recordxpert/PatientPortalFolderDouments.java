/*
 * Lists the documents inside one folder and opens the one tapped. onCreate takes the patient id,
 * folder id and name from the extras set by PatientHome, then starts GetPatientDocuments. That
 * task calls the SOAP method patientfolderimage with UserId and FolderId and turns each JSON entry
 * into a RecordXpertMovie in movieList. onPostExecute binds movieList through
 * CustomListAdapterPatient. Tapping a row whose subtype text is "pdf" runs PDFDownloader, which
 * saves the file under a fixed external-storage folder, after which showPdf hands it to a viewer;
 * any other row opens PatientPortalFolderDoumentsShow. Both tasks share pDialog, and PDFDownloader
 * passes the saved file name to showPdf through downloadedfilename.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PatientPortalFolderDouments extends AppCompatActivity {

    ListView list;
    String strStatus;
    TextView tvResponse, tvptnme;
    String AppParentUrl;
    String _respcode_userid = "";
    /**
     * ContentTypepart2 holds the subtype of the most recently parsed ContentType, such as "pdf"
     * from "application/pdf".
     */
    String _Insuredid, _policyid, _respcode,ContentTypepart2;
    String messageCheck = "";
    String responseFromSecurityTableCheck = "";
    recordxpertGlobalClass globalVariable;

    String strHospitalId = "", strEmail = "", strPatientId = "", strRefNo = "", strFolderId = "", strFolderName = "", strSizeS = "", strNoOfFiles = "", strLatestUpload = "";
    /**
     * These values are filled from the Intent in onCreate. tvpt_id_value and tvfid_value are the
     * request parameters, and strptnme_value names the header.
     */
    String tvuploaded_value = "", tvsize_value = "", tvuploaded_date_value = "", tvreleaseYear_value = "", tvpt_id_value = "", tvfid_value = "", strptnme_value = "";
    String strRecordId="",strIPDFileName="",strReportDateS="";
    LinearLayout llListView;
    private ProgressDialog pDialog;

    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * This is a relative path, appended directly to AppParentUrl.
     */
    private static String URL = "rx_android/home.asmx?op=patientfolderimage";
    private static String METHOD_NAME = "patientfolderimage";
    private static String SOAP_ACTION = "http://tempuri.org/patientfolderimage";
    private SoapPrimitive result = null;
    ArrayList<HashMap<String, String>> ClaimList;
    private CustomListAdapterPatient adapter;
    /**
     * Rebuilt on each fetch and handed to the adapter in onPostExecute.
     */
    private List<RecordXpertMovie> movieList;

    /**
     * pdfurl is set by a row tap before PDFDownloader runs. downloadedfilename is set in that
     * task's doInBackground and read by showPdf afterwards, so showPdf depends on that order.
     */
    String pdfurl,downloadedfilename;
    File file;
    ImageView ivTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_pt_portal_folder_documents);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#0A8185'>recordxpert</font>"));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

// Enabling Back navigation on Action Bar icon
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        llListView = (LinearLayout) findViewById(R.id.llListView);
        tvResponse = (TextView) findViewById(R.id.tvResponse);
        list = (ListView) findViewById(R.id.list);
        tvptnme = (TextView) findViewById(R.id.tvptnme);

        globalVariable = recordxpertGlobalClass.getInstance();
        AppParentUrl = globalVariable.getAppurl();
        Intent intent = getIntent();
        tvuploaded_value = intent.getStringExtra("tvuploaded_value");
        tvsize_value = intent.getStringExtra("tvsize_value");
        tvuploaded_date_value = intent.getStringExtra("tvuploaded_date_value");
        tvreleaseYear_value = intent.getStringExtra("tvreleaseYear_value");
        tvpt_id_value = intent.getStringExtra("tvpt_id_value");
        tvfid_value = intent.getStringExtra("tvfid_value");
        strptnme_value = intent.getStringExtra("strptnme_value");

        // For a patient name N, the header reads "N's Documents".
        tvptnme.setText(strptnme_value + "\'s Documents");
        if (isNetworkConnected()) {

            new GetPatientDocuments().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();

        }


    }


    /**
     * Only tests whether an active network exists, not that the server is reachable.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();

        if (mNetworkInfo == null) {
            return false;

        }
        return true;
    }


    public void showPdf() {
        // Rebuilds the same path PDFDownloader wrote to, from the fixed folder name plus
        // downloadedfilename.
        File file = new File(Environment.getExternalStorageDirectory() + "/recordxpert Pdf/" + downloadedfilename);
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(file), "application/pdf");

        // When no installed app handles a PDF view intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);

        // Assumes the inflated menu has at least one item and replaces that first item's icon.
        menu.getItem(0).setIcon(R.drawable.abc48);


        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Saves the PDF at pdfurl to a new timestamped file and then opens it. It is started from the
     * row-click handler.
     */
    class PDFDownloader extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pDialog field, which this task's onPostExecute then dismisses.
            pDialog = new ProgressDialog(PatientPortalFolderDouments.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                // create a File object for the parent directory
                File wallpaperDirectory = new File(root, "recordxpert Pdf");
                // create the directory, if needed
                wallpaperDirectory.mkdir();
                // The yyyyMMdd_HHmmss stamp makes names unique only per second. Two downloads
                // within the same second share a name and write to the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // create a File object for the output file
                downloadedfilename = "patient" + timeStamp + ".pdf";
                file = new File(wallpaperDirectory, downloadedfilename);
                try {
                    // createNewFile returns false for an existing file. An IOException is printed
                    // and the download is still attempted.
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // The URL and the target file are both handed to Downloader.DownloadFile.
                Downloader.DownloadFile(pdfurl, file);

            } catch (Exception e) {
                // Failures are only printed, so onPostExecute still dismisses the dialog and calls
                // showPdf.
                e.printStackTrace();

            }

            return null;
        }

		/*After completing background task
		 * Dismiss the progress dialog after the file was downloaded

	     **/

        protected void onPostExecute(String result) {
            runOnUiThread(new Runnable() {
                public void run() {

                    pDialog.dismiss();
                    showPdf();
                }
            });

        }
    }

    /**
     * Fetches the folder's documents. Its results reach the UI through movieList and
     * responseFromSecurityTableCheck rather than the return value.
     */
    class GetPatientDocuments extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates a new dialog in the shared pDialog field; the no-record branch of
            // onPostExecute dismisses it as well.
            pDialog = new ProgressDialog(PatientPortalFolderDouments.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Getting the folder's documents from the web service
         */
        protected String doInBackground(String... args1) {

            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


                PropertyInfo pi1 = new PropertyInfo();
                pi1.setType(android.R.string.class);
                pi1.setName("UserId");
                pi1.setValue(tvpt_id_value);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("FolderId");
                // The folder id comes from the row tapped in PatientHome and is sent alongside the
                // patient id as UserId.
                pi2.setValue(tvfid_value);
                request.addProperty(pi1);
                request.addProperty(pi2);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        AppParentUrl + URL);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");

                result = (SoapPrimitive) envelope
                        .getResponse();

                if (result != null) {

                    String StrUrl_VersionSoap = result.toString();

                    JSONArray jsonArray = new JSONArray(StrUrl_VersionSoap);

                    // A new list for each fetch, so repeated loads do not accumulate entries.
                    movieList = new ArrayList<RecordXpertMovie>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A JSONException skips only the current entry. Any other exception, such
                        // as one from the split below, escapes to the outer catch and ends the
                        // loop.
                        try {

                            // This is set before the entry is read, so any non-empty array yields
                            // "true" even when every entry fails. An empty array leaves the status
                            // at "" and leads to the no-record view.
                            responseFromSecurityTableCheck = "true";
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String recordId= obj.getString("RecordId");
                            String fileName= obj.getString("FileName");
                            String strEditDate= obj.getString("EditDate");
                            String strFullContenttype= obj.getString("ContentType");

                            String path = strFullContenttype;
                            // "application/pdf" splits into ["application", "pdf"], giving "pdf".
                            // A ContentType with no slash yields a one-element array, so parts[1]
                            // throws and parsing stops.
                            String [] parts = path.split("/");
                            String ContentTypepart1 = parts[0];
                            ContentTypepart2=parts[1];


                            RecordXpertMovie movie = new RecordXpertMovie();
                            // PDF entries store the marker "pdf" as their thumbnail value, while
                            // other entries store the record id there. In both cases the record id
                            // is also kept through setYear and the subtype through setnewSize.
                            if(ContentTypepart2.equals("pdf")){
                                movie.setTitle(fileName);
                                movie.setThumbnailUrl("pdf");
                                movie.setRating(strEditDate);
                                movie.setYear(recordId);
                                movie.setnewSize(ContentTypepart2);
                            }
                            else{

                            movie.setTitle(fileName);
                            movie.setThumbnailUrl(recordId);
                            movie.setRating(strEditDate);
                            movie.setYear(recordId);
                            movie.setnewSize(ContentTypepart2);}

                            // adding movie to movies array
                            movieList.add(movie);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // A null response means no record: "false" hides the list in onPostExecute.
                    responseFromSecurityTableCheck = "false";
                    messageCheck = "";

                }
            } catch (Exception ex) {

                // Network, cast and JSON-array failures are logged here. The status keeps whatever
                // value it had reached.
                System.out.println("Error: " + ex.toString());

            }
            return null;
        }

		/*After completing background task
		 * the documents are shown in the ListView,
		 * or a "No Record Found" message if nothing came back*/

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            runOnUiThread(new Runnable() {
                public void run() {

                    // Only the exact "true" binds the list; any other value, including "", shows
                    // the no-record message.
                    if (responseFromSecurityTableCheck.equals("true")) {
                        pDialog.dismiss();

                       
                        // The adapter is created here on the UI thread from the movieList built in
                        // the background.
                        adapter = new CustomListAdapterPatient(PatientPortalFolderDouments.this, movieList);
                        list.setAdapter(adapter);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                                // Converts the row id to an index among the visible child views,
                                // assuming the id equals the position.
                                View v = parent.getChildAt((int) id - parent.getFirstVisiblePosition());

                                ImageView ivTest = (ImageView) v.findViewById(R.id.thumbnail);
                                TextView ur1 = (TextView) v.findViewById(R.id.uploaded);
                                TextView sr1 = (TextView) v.findViewById(R.id.uploaded_date);
                                TextView pti = (TextView) v.findViewById(R.id.size);
                                TextView ui = (TextView) v.findViewById(R.id.newSize);
                                String tvuploaded_value = ur1.getText().toString();
                                String tvsize_value = sr1.getText().toString();
                                String tvuploaded_date_value = pti.getText().toString();
                                // The handler expects the size view to show the record id, which
                                // names the remote file, and the newSize view to show the subtype,
                                // which picks the branch.
                                String tvreleaseYear_value = ui.getText().toString();

                                // The remote name is the size text plus ".pdf", so size text "123"
                                // requests the file 123.pdf.
                                pdfurl= "http://www.records-portal.example/rx_android/image_patient_large/"+tvuploaded_date_value+".pdf";

                                // This is an exact, case-sensitive match, so a subtype such as
                                // "PDF" takes the other branch.
                                if(tvreleaseYear_value.equals("pdf")){
                                    new PDFDownloader().execute();}

                                else{

                                // The extras carry the uploaded, uploaded_date and size texts, in
                                // that order.
                                Intent intent = new Intent(getApplicationContext(), PatientPortalFolderDoumentsShow.class);
                                intent.putExtra("title_value", tvuploaded_value);
                                intent.putExtra("rating_value", tvsize_value);
                                intent.putExtra("year_value", tvuploaded_date_value);

                                startActivity(intent);} }
                        });
                    } else {
                        // The progress dialog is dismissed in this branch as well, so a failed or
                        // empty fetch still releases the screen.
                        pDialog.dismiss();
                        Toast.makeText(PatientPortalFolderDouments.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("No Record Found.");
                    }
                }
            });

        }
    }

}
