/*
 * Shows the folders that belong to one patient. onCreate reads the patient id and name from the
 * shared recordxpertGlobalClass singleton. If a network is active, it starts GetPatientDetails,
 * which sends the id to a SOAP service and parses the JSON array reply into one map per folder.
 * The task records the outcome as a string in responseFromSecurityTableCheck, and onPostExecute
 * either binds the maps to the list or shows a message. Tapping a row copies that row's displayed
 * texts into the singleton before PatientFolderDouments is started, so the setters have to run
 * before startActivity.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class PatientFolderDetail extends AppCompatActivity {
    private ProgressDialog pDialog;
    ListView list;
    LinearLayout llListView;
    TextView tvResponse;
    /**
     * Holds the raw reply of the last call, cast from envelope.getResponse(), so the service is
     * expected to answer with a single string value.
     */
    private SoapPrimitive result=null;
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path only; doInBackground prefixes it with AppParentUrl, so the host comes from
     * getAppurl() on the singleton.
     */
    private static String URL = "rx_android/home.asmx?op=_GetpatientDetails";
    private static String METHOD_NAME = "_GetpatientDetails";
    private static String SOAP_ACTION = "http://tempuri.org/_GetpatientDetails";
    String strStatus;
    String _respcode_userid="";
    String _respcode;
    String messageCheck="";
    /**
     * Outcome flag that onPostExecute reads: "" before any result, "true" or "false" set per
     * parsed element, and "error" when any exception is caught.
     */
    String responseFromSecurityTableCheck="";
    String strHospitalId="",strEmail="",strPatientId="",strRefNo="",strFolderId="";
    String strFolderName="",strSizeS="",strNoOfFiles="",strLatestUpload="";
    String strrefno_value="",strptnme_value="",strnooffiles_value="",struplodedfiles="",strptid="";
    TextView tvptnme;

    recordxpertGlobalClass globalVariable;
    String _Insuredid,_policyid;
    String AppParentUrl;

    /**
     * One map per folder, rebuilt on each call; its keys must match the from-array given to
     * SimpleAdapter or the row views stay blank.
     */
    ArrayList<HashMap<String, String>> ClaimList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_patient_folder_details);

        //for title bar
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#0A8185'>recordxpert</font>"));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        list=(ListView)findViewById(R.id.list);
        llListView=(LinearLayout)findViewById(R.id.llListView);
        tvResponse=(TextView)findViewById(R.id.tvResponse);

        globalVariable = recordxpertGlobalClass.getInstance();
        //global variable
        AppParentUrl=globalVariable.getAppurl();
        tvptnme=(TextView)findViewById(R.id.tvptnme);

        // Of the values read from the singleton, only strptid is sent to the service and
        // strptnme_value is shown; the other three are only stored in fields.
        strrefno_value=globalVariable.getStrrefno_value();
        strptnme_value=globalVariable.getStrptnme_value();
        strnooffiles_value=globalVariable.getStrnooffiles_value();
        struplodedfiles=globalVariable.getStruplodedfiles();
        strptid=globalVariable.getStrptid();
        // Heading is the patient name followed by "'s Folder".
        tvptnme.setText(strptnme_value+"\'s Folder");
        //checking network connection
        if (isNetworkConnected()==true){
            new GetPatientDetails().execute();
        }else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable",
                    Toast.LENGTH_LONG).show();
        }
    }

    private boolean isNetworkConnected() {
        // Any active network counts as connected; whether the service can actually be reached is
        // only found out by the call itself.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    //end-checking network connection

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.recordxpert_main_activity3,menu);
        //for action bar image
        MenuItem item1 = menu.getItem(0);
        item1.setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }

    //api calling
    class GetPatientDetails extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, which both of its branches do.
            pDialog = new ProgressDialog(PatientFolderDetail.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... args1) {
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo aa = new PropertyInfo();
                aa.setType(android.R.string.class);
                aa.setName("PatientId");
                aa.setValue(strptid);
                request.addProperty(aa);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // dotNet mode makes ksoap2 encode the request the way an ASP.NET .asmx service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: "+envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The full endpoint is the app base URL plus the relative .asmx path, for example
                // base "…/" + "rx_android/home.asmx?op=_GetpatientDetails".
                HttpTransportSE transport = new HttpTransportSE(AppParentUrl+URL);
                System.out.println("hii0");
                transport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // If the reply is not a primitive, the cast throws, and the catch below sets the
                // flag to "error".
                result = (SoapPrimitive) envelope.getResponse();

                if (result != null) {
                    String jsonStr = result.toString();
                    // The string must be a JSON array; plain text or an object throws
                    // JSONException, which also ends in "error".
                    JSONArray mJsonArray = new JSONArray(jsonStr);
                    System.out.println("Line No. 331: "+mJsonArray);
                    ClaimList = new ArrayList<HashMap<String, String>>();
                    ClaimList.clear();
                    for (int i = 0; i < (mJsonArray.length()); i++) {


                        JSONObject json = mJsonArray.getJSONObject(i);

                        // The flag is overwritten for each element, so the last element decides.
                        // For [{folder},{"error":…}] the flag ends as "false" and a "No Record
                        // Found" message is shown, although ClaimList holds one row. An empty
                        // array leaves the flag as it was.
                        if (json.has("error")) {


                            messageCheck = json.getString("error");
                            responseFromSecurityTableCheck = "false";

                        } else {

                            responseFromSecurityTableCheck = "true";

                            // getString throws when a key is missing, which aborts the whole loop
                            // and makes the result "error", even if earlier rows parsed.
                            strPatientId = json.getString("PatientId");
                            strRefNo = json.getString("RefNo");
                            strFolderId = json.getString("FolderId");
                            strFolderName = json.getString("FolderName");
                            strSizeS = json.getString("SizeS");
                            strNoOfFiles = json.getString("NoOfFiles");
                            strLatestUpload = json.getString("LatestUpload");

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("strPatientId", strPatientId);
                            map.put("strRefNo", strRefNo);
                            map.put("strFolderId", strFolderId);
                            map.put("strFolderName", strFolderName);
                            // Display prefixes are stored in the map; for example, SizeS "2 MB"
                            // becomes "Size: 2 MB". The tap handler later reads these prefixed
                            // texts back from the views.
                            map.put("strSizeS", "Size: "+strSizeS);
                            map.put("strNoOfFiles", "Uploaded: "+strNoOfFiles);
                            map.put("strLatestUpload", "Uploaded Date: "+strLatestUpload);


                            ClaimList.add(map);
                        }
                    }
                } else {
                    // A null reply leaves the flag unchanged; on the first run it is still "", so
                    // "No Record Found" is shown.
                    messageCheck = "";
                }


            } catch (Exception ex) {
                System.out.println("Error: " + ex.toString());
                responseFromSecurityTableCheck = "error";
            }
            return null;
        }


        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // onPostExecute already runs on the main thread, so runOnUiThread executes the block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (responseFromSecurityTableCheck.equals("true")) {
                        pDialog.dismiss();
                        llListView.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);
                        // Keys bind by position to ids: NoOfFiles→uploaded, SizeS→size,
                        // LatestUpload→uploaded_date, FolderName→releaseYear, PatientId→pt_id,
                        // FolderId→fid. strRefNo is not shown.
                        SimpleAdapter adapter = new SimpleAdapter(
                                PatientFolderDetail.this, ClaimList,
                                R.layout.recordxpert_past_list_item_detail, new String[]{ "strNoOfFiles","strSizeS",
                                "strLatestUpload", "strFolderName", "strPatientId","strFolderId"
                        }, new int[]{R.id.uploaded, R.id.size,
                                R.id.uploaded_date, R.id.releaseYear, R.id.pt_id, R.id.fid});

                        list.setAdapter(adapter);

                        //list view click listner
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view,
                                                    int position, long id) {
                                // SimpleAdapter uses the position as the item id, so subtracting
                                // the first visible position gives the child index among visible
                                // rows. For example, position 12 with row 10 at the top gives
                                // child 2.
                                View v = parent.getChildAt((int)id - parent.getFirstVisiblePosition());


                                TextView tvuploaded = (TextView) v.findViewById(R.id.uploaded);
                                TextView tvsize = (TextView) v.findViewById(R.id.size);
                                TextView tvuploaded_date = (TextView) v.findViewById(R.id.uploaded_date);
                                TextView tvreleaseYear = (TextView) v.findViewById(R.id.releaseYear);
                                TextView tvpt_id = (TextView) v.findViewById(R.id.pt_id);
                                TextView tvfid = (TextView) v.findViewById(R.id.fid);


                                // Values come from the row's views rather than ClaimList, so
                                // uploaded, size and date carry their display prefixes.
                                String tvuploaded_value=tvuploaded.getText().toString();
                                String tvsize_value=tvsize.getText().toString();
                                String tvuploaded_date_value=tvuploaded_date.getText().toString();
                                String tvreleaseYear_value=tvreleaseYear.getText().toString();
                                String tvpt_id_value=tvpt_id.getText().toString();
                                String tvfid_value=tvfid.getText().toString();


                                Intent window = new Intent(getApplicationContext(),
                                        PatientFolderDouments.class);
//////sending values to next activity
                                //global varialbe

                                globalVariable.setTvuploaded_valueHosp(tvuploaded_value);
                                globalVariable.setTvsize_valueHosp(tvsize_value);
                                globalVariable.setTvuploaded_date_valueHosp(tvuploaded_date_value);
                                globalVariable.setTvreleaseYear_valueHosp(tvreleaseYear_value);
                                // pt_id and fid are what the documents screen sends as PatientId
                                // and fid.
                                globalVariable.setTvpt_id_valueHosp(tvpt_id_value);
                                globalVariable.setTvfid_valueHosp(tvfid_value);
                                globalVariable.setStrptnme_valueHosp(strptnme_value);

                                startActivity(window);


                            }
                        });
                        //end list view click

                    } else {
                        pDialog.dismiss();
                        // "error" shows "Unable to load folders"; "false" or "" shows "No Record
                        // Found".
                        String msg = responseFromSecurityTableCheck.equals("error")
                                ? "Unable to load folders" : "No Record Found";
                        Toast.makeText(PatientFolderDetail.this, msg, Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText(msg + ".");

                    }
                }
            });

        }

    }
//api calling ends
}
