/*
 * Lists the documents inside one patient folder. onCreate reads the patient id, folder id and
 * patient name that the folder screen's row tap stored in the recordxpertGlobalClass singleton. If
 * a network is active, GetPatientDocuments sends PatientId and fid to a SOAP service and turns the
 * JSON array reply into RecordXpertMovie objects. onPostExecute then binds those objects through
 * RecordXpertCustomListAdapter. Tapping a row stores three of its view texts in the singleton and
 * opens PatientFolderDoumentsShow, which reads them back.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PatientFolderDouments extends AppCompatActivity {
    private ProgressDialog pDialog;
    ListView list;
    ImageView ivTest;
    LinearLayout llListView;
    TextView tvResponse;
    private SoapPrimitive result=null;
    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "rx_android/home.asmx?op=_getimage_byte";
    private static String METHOD_NAME = "_getimage_byte";
    private static String SOAP_ACTION = "http://tempuri.org/_getimage_byte";
    String strStatus;
    String _respcode_userid="";
    String _respcode;
    String messageCheck="";
    /**
     * Outcome flag that onPostExecute checks; only "true" shows the list, and any other value
     * shows "No Record Found".
     */
    String responseFromSecurityTableCheck="";
    String strHospitalId="",strEmail="",strPatientId="",strRefNo="",strFolderId="";
    String strFolderName="",strSizeS="",strNoOfFiles="",strLatestUpload="";
    /**
     * Copies of the values from the singleton; the call uses only tvpt_id_value and tvfid_value,
     * and the heading uses strptnme_value.
     */
    String tvuploaded_value="",tvsize_value="",tvuploaded_date_value="",tvreleaseYear_value="",tvpt_id_value="",tvfid_value="",strptnme_value="";
    TextView tvptnme;

    /**
     * Filled on the worker thread and passed to a new adapter on the main thread in onPostExecute.
     */
    private List<RecordXpertMovie> movieList;
    private RecordXpertCustomListAdapter adapter;

    recordxpertGlobalClass globalVariable;
    String _Insuredid,_policyid;
    String AppParentUrl;

    ArrayList<HashMap<String, String>> ClaimList;

    String strRecordId="",strIPDFileName="",strReportDateS="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_patient_folder_documents);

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
        tvptnme=(TextView)findViewById(R.id.tvptnme);

        globalVariable = recordxpertGlobalClass.getInstance();
        //global variable
        AppParentUrl=globalVariable.getAppurl();

        //recieving values from globar variables
        tvuploaded_value=globalVariable.getTvuploaded_valueHosp();
        tvsize_value=globalVariable.getTvsize_valueHosp();
        tvuploaded_date_value=globalVariable.getTvuploaded_date_valueHosp();
        tvreleaseYear_value=globalVariable.getTvreleaseYear_valueHosp();
        tvpt_id_value=globalVariable.getTvpt_id_valueHosp();
        tvfid_value=globalVariable.getTvfid_valueHosp();
        strptnme_value=globalVariable.getStrptnme_valueHosp();

        // Heading is the patient name followed by "'s Documents".
        tvptnme.setText(strptnme_value+"\'s Documents");


        //checking network connection
        if (isNetworkConnected()==true){
            new GetPatientDocuments().execute();
        }else {
            // Without an active network the task never starts, so the dialog is not shown and the
            // list keeps its layout state.
            Toast.makeText(getApplicationContext(), "Internet Unreachable",
                    Toast.LENGTH_LONG).show();
        }
    }

    private boolean isNetworkConnected() {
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
    class GetPatientDocuments extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(PatientFolderDouments.this);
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
                // Both parameters come from the folder row tapped on the previous screen; an empty
                // value is sent unchanged.
                aa.setValue(tvpt_id_value);
                request.addProperty(aa);

                PropertyInfo a1 = new PropertyInfo();
                a1.setType(android.R.string.class);
                a1.setName("fid");
                a1.setValue(tvfid_value);
                request.addProperty(a1);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // dotNet mode makes ksoap2 encode the parameters as an ASP.NET .asmx service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: "+envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The endpoint is the base URL from the singleton plus the relative _getimage_byte
                // path.
                HttpTransportSE transport = new HttpTransportSE(AppParentUrl+URL);
                System.out.println("hii0");
                transport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                result = (SoapPrimitive) envelope.getResponse();

                if (result != null) {
                    String jsonStr = result.toString();
                    JSONArray mJsonArray = new JSONArray(jsonStr);
                    // A new list is built on each run, so documents from an earlier call are not
                    // carried over.
                    movieList = new ArrayList<RecordXpertMovie>();

                    for (int i = 0; i < (mJsonArray.length()); i++) {

                        try {
                            // The flag is set before each element is parsed, so any non-empty
                            // array yields "true", even if every element fails. An empty array
                            // leaves the flag unchanged, which is "" on the first run.
                            responseFromSecurityTableCheck="true";
                            JSONObject json = mJsonArray.getJSONObject(i);

                            RecordXpertMovie movie = new RecordXpertMovie();

                                // Field mapping by setter: IPDFileName→title,
                                // RecordId→thumbnailUrl and year, ReportDateS→rating.
                                movie.setTitle(json.getString("IPDFileName"));
                                movie.setThumbnailUrl(json.getString("RecordId"));
                                movie.setRating(json.getString("ReportDateS"));
                                movie.setYear(json.getString("RecordId"));


                            movieList.add(movie);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // A null reply sets "false", which leads to "No Record Found".
                    responseFromSecurityTableCheck="false";
                            messageCheck = "";

                }


            } catch (Exception ex) {
                // Exceptions are only logged and the flag is not touched, so the screen shows
                // whatever outcome was set before the failure.
                System.out.println("Error: " + ex.toString());
            }
            return null;
        }


        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (responseFromSecurityTableCheck.equals("true")) {
                        pDialog.dismiss();


                        // The adapter is created here on the main thread, after the list has been
                        // fully built.
                        adapter = new RecordXpertCustomListAdapter(PatientFolderDouments.this, movieList);
                        list.setAdapter(adapter);
////////////for listview///////////
                        //list view click listner
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view,
                                                    int position, long id) {
                                // The visible child is found by subtracting the first visible
                                // position from id, which picks the tapped row only when the
                                // adapter's item id equals its position.
                                View v = parent.getChildAt((int)id - parent.getFirstVisiblePosition());
                                ImageView empnameBelowImage = (ImageView) v.findViewById(R.id.thumbnail);

                                TextView tvuploaded = (TextView) v.findViewById(R.id.uploaded);
                                TextView tvuploaded_date = (TextView) v.findViewById(R.id.uploaded_date);
                                TextView tvsize = (TextView) v.findViewById(R.id.size);


                                String tvuploaded_value=tvuploaded.getText().toString();
                                String tvuploaded_date_value=tvuploaded_date.getText().toString();
                                String tvsize_value=tvsize.getText().toString();


                                Intent window = new Intent(getApplicationContext(),
                                        PatientFolderDoumentsShow.class);
                                //////sending values to next activity
                                //global varialbe
                                globalVariable.setTitle_valueHosp(tvuploaded_value);
                                globalVariable.setRating_valueHosp(tvuploaded_date_value);
                                globalVariable.setYear_valueHosp(tvsize_value);
                                startActivity(window);


                            }
                        });

//////for list view///////////////////


                    } else {
                        pDialog.dismiss();
                        // Any value other than "true" shows this same message, whether the reply
                        // was null or empty.
                        Toast.makeText(PatientFolderDouments.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("No Record Found.");

                    }
                }
            });

        }

    }
//api calling ends


}
