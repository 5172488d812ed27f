/*
 * Shows the signed-in patient's list of folders. onCreate reads the patient name, the patient id
 * and the service base URL from the shared recordxpertGlobalClass instance, then starts
 * GetPatientDetails. On a worker thread, GetPatientDetails calls the SOAP method Patientfolder,
 * parses the JSON array it returns into one map per folder in ClaimList, and sets the status
 * string responseFromSecurityTableCheck. onPostExecute reads that status on the UI thread and
 * either binds ClaimList to the ListView or shows a no-record message. Tapping a row passes that
 * row's displayed texts to PatientPortalFolderDouments as extras.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PatientHome extends AppCompatActivity {

    ListView list;
    recordxpertGlobalClass globalVariable;
    private ProgressDialog pDialog;
    TextView tvResponse, tvptnme;
    private SoapPrimitive result = null;
    /**
     * One map per folder, keyed by the same names as the from array of the SimpleAdapter in
     * onPostExecute. It is replaced with a new list on each successful parse.
     */
    ArrayList<HashMap<String, String>> ClaimList;
    LinearLayout llListView;
    String strStatus;
    String AppParentUrl;
    String _respcode_userid = "";
    String _Insuredid, _policyid, _respcode;
    String messageCheck = "";
    /**
     * Status written by doInBackground and read by onPostExecute. Only the exact string "true"
     * shows the list; "false" and the initial "" both lead to the no-record view.
     */
    String responseFromSecurityTableCheck = "";

    String strHospitalId = "", strEmail = "", strPatientId = "", strRefNo = "", strFolderId = "", strFolderName = "", strSizeS = "", strNoOfFiles = "", strLatestUpload = "", strrefno_value = "", strptnme_value = "", strnooffiles_value = "", struplodedfiles = "";
    String strptid = "";

    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * This is a relative path. It is appended directly to AppParentUrl with no separator, so the
     * base URL must supply any trailing slash.
     */
    private static String URL = "rx_android/home.asmx?op=Patientfolder";
    private static String METHOD_NAME = "Patientfolder";
    private static String SOAP_ACTION = "http://tempuri.org/Patientfolder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_patient_home);

        list = (ListView) findViewById(R.id.list);
        llListView = (LinearLayout) findViewById(R.id.llListView);
        tvResponse = (TextView) findViewById(R.id.tvResponse);
        globalVariable = recordxpertGlobalClass.getInstance();
        AppParentUrl = globalVariable.getAppurl();
        tvptnme = (TextView) findViewById(R.id.tvptnme);

        strptnme_value = globalVariable.getStrptUserName();
        strptid = globalVariable.getStrptUserId();
        // For a patient name N, the header reads "N's Folder".
        tvptnme.setText(strptnme_value + "\'s Folder");
        // When there is no network, no task runs, so no dialog appears and the list keeps its
        // layout defaults.
        if (isNetworkConnected()) {

            new GetPatientDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Only tests whether an active network exists. It does not check that the network is connected
     * or that the server is reachable.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();

        if (mNetworkInfo == null) {
            return false;

        }
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // super.onBackPressed already finishes this activity; HomeActivity is then started
        // explicitly so back always lands there.
        startActivity(new Intent(PatientHome.this, HomeActivity.class));
        finish();
    }


    /**
     * Fetches and parses the folder list. Its results reach the UI only through the fields
     * ClaimList and responseFromSecurityTableCheck, not through the task's return value.
     */
    class GetPatientDetails extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PatientHome.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it; both branches there do so.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Getting the patient's folders from the web service
         */
        protected String doInBackground(String... args1) {

            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


                PropertyInfo pi1 = new PropertyInfo();
                pi1.setType(android.R.string.class);
                pi1.setName("UserId");
                // The patient id from the global class is sent as the single UserId parameter.
                pi1.setValue(strptid);

                request.addProperty(pi1);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 encode the request in the style ASP.NET .asmx
                // services expect.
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

                // The service returns its JSON as a plain string value. A complex response would
                // make this cast throw, which the catch below only logs.
                result = (SoapPrimitive) envelope
                        .getResponse();

                if (result != null) {

                    String StrUrl_VersionSoap = result.toString();

                    JSONArray jsonArray = new JSONArray(StrUrl_VersionSoap);
                    System.out.println("Line No. 331: " + jsonArray);
                    ClaimList = new ArrayList<HashMap<String, String>>();
                    // The list is rebuilt on every fetch, so a repeated fetch never mixes in old
                    // rows.
                    ClaimList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // The status is overwritten for every element, so the last element
                        // decides. For example, [folder, error] ends as "false" and hides the
                        // folder row already added. An empty array leaves the status unchanged,
                        // which is "" on the first run and so means no record.
                        if (c.has("error")) {
                            messageCheck = c.getString("error");
                            responseFromSecurityTableCheck = "false";
                        } else {
                            responseFromSecurityTableCheck = "true";
                            // getString throws when a key is missing, which ends parsing of all
                            // later elements through the outer catch.
                            strPatientId = c.getString("UserId");
                            strFolderId = c.getString("FolderId");
                            strFolderName = c.getString("FolderName");
                            strSizeS = c.getString("SizeS");
                            strNoOfFiles = c.getString("NOF");
                            strLatestUpload = c.getString("LatestUploadDate");


                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("strPatientId", strPatientId);
                            map.put("strFolderId", strFolderId);
                            map.put("strFolderName", strFolderName);
                            // The display prefixes become part of the row text and travel to the
                            // next screen. For example, SizeS "2 MB" becomes "Size: 2 MB".
                            map.put("strSizeS", "Size: " + strSizeS);
                            map.put("strNoOfFiles", "Uploaded: " + strNoOfFiles);
                            map.put("strLatestUpload", "Uploaded Date: " + strLatestUpload);

                            ClaimList.add(map);
                        }


                    }


                } else {
                    // A null response leaves the status as it was before this call.
                    messageCheck = "";

                }
            } catch (Exception ex) {

                // Network, cast and JSON failures all land here. The status keeps whatever value
                // the loop last gave it.
                System.out.println("Error: " + ex.toString());

            }
            return null;
        }

		/*After completing background task
		 * the folder list is shown in the ListView,
		 * or a "No Record Found" message if nothing came back*/

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            runOnUiThread(new Runnable() {
                public void run() {

                    // The dialog is dismissed in each branch because it was made non-cancellable
                    // in onPreExecute.
                    if (responseFromSecurityTableCheck.equals("true")) {
                        pDialog.dismiss();
                        llListView.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);

                        // The keys and view ids pair up by position: strNoOfFiles→uploaded,
                        // strSizeS→size, strLatestUpload→uploaded_date, strFolderName→releaseYear,
                        // strPatientId→pt_id, strFolderId→fid. Reordering one array without the
                        // other swaps the displayed fields.
                        SimpleAdapter recyclerViewadapter = new SimpleAdapter(
                                PatientHome.this, ClaimList,
                                R.layout.recordxpert_past_list_item_detail,
                                new String[]{
                                        "strNoOfFiles",
                                        "strSizeS",
                                        "strLatestUpload",
                                        "strFolderName",
                                        "strPatientId",
                                        "strFolderId",

                                }, new int[]{R.id.uploaded, R.id.size,
                                R.id.uploaded_date, R.id.releaseYear, R.id.pt_id,
                                R.id.fid});
                        list.setAdapter(recyclerViewadapter);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                                // For SimpleAdapter the row id equals its position. getChildAt
                                // needs an index among the visible rows, so position 7 with the
                                // first visible position at 5 gives child 2.
                                View v = parent.getChildAt((int) id - parent.getFirstVisiblePosition());
                                TextView ur1 = (TextView) v.findViewById(R.id.uploaded);
                                TextView sr1 = (TextView) v.findViewById(R.id.size);
                                TextView ud1 = (TextView) v.findViewById(R.id.uploaded_date);
                                TextView rr1 = (TextView) v.findViewById(R.id.releaseYear);
                                TextView pti = (TextView) v.findViewById(R.id.pt_id);
                                TextView fi = (TextView) v.findViewById(R.id.fid);

                                // These are the texts as displayed, including the prefixes added
                                // during parsing.
                                String tvuploaded_value = ur1.getText().toString();
                                String tvsize_value = sr1.getText().toString();
                                String tvuploaded_date_value = ud1.getText().toString();
                                String tvreleaseYear_value = rr1.getText().toString();
                                String tvpt_id_value = pti.getText().toString();
                                String tvfid_value = fi.getText().toString();


                                // These extra keys must match the names
                                // PatientPortalFolderDouments reads in onCreate. There,
                                // tvpt_id_value and tvfid_value become the UserId and FolderId of
                                // its request.
                                Intent intent = new Intent(getApplicationContext(), PatientPortalFolderDouments.class);
                                intent.putExtra("tvuploaded_value", tvuploaded_value);
                                intent.putExtra("tvsize_value", tvsize_value);
                                intent.putExtra("tvuploaded_date_value", tvuploaded_date_value);
                                intent.putExtra("tvreleaseYear_value", tvreleaseYear_value);
                                intent.putExtra("tvpt_id_value", tvpt_id_value);
                                intent.putExtra("tvfid_value", tvfid_value);
                                intent.putExtra("strptnme_value", strptnme_value);


                                startActivity(intent);
                            }
                        });
                    } else {
                        pDialog.dismiss();
                        Toast.makeText(PatientHome.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("No Record Found.");
                    }
                }
            });

        }
    }

}
