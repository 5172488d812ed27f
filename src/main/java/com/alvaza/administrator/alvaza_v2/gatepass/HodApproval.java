/*
 * Lists the gate passes waiting for the logged-in head of department's approval. onCreate runs
 * CallWebService once if online, and the refresh icon clears the list and runs it again. The task
 * sends a SOAP getGatepassToApproveByHOD call with the employee id. It turns each entry of the
 * reply's "gpta" array into a ModelClass appended to hodlist, and then sets a CustomListAdapter
 * over that list. The report icon opens Hod_DateFilter.
 */
package com.alvaza.administrator.alvaza_v2.gatepass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.hoddatewisegatepass.Hod_DateFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HodApproval extends Activity {
    String empid;
    String KEY_FOR_LOGIN_RESPONCE_CODE;
    String resCode;
String gatepass;

    private UserSession mSession;
    boolean mProccessing = true;
    ImageView iv_report;

    private ListView listView;
    /**
     * Shared by every task run: onPostExecute only appends, so the refresh handler must clear it
     * first; each adapter is built over this same list object.
     */
    private List<ModelClass> hodlist = new ArrayList<>();
    private ProgressDialog pDialog;
    RelativeLayout back_btn;
    ImageView btnrefresh;

    String name;
    private static final String TAG = "HodApproval";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hodapproval);
        mSession = new UserSession(HodApproval.this);

         btnrefresh=(ImageView) findViewById(R.id.btnrefresh);

        name = mSession.getUserSessionDataModel().USER_NAME;
       empid = mSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
        Log.e("empiddddd", empid);
        back_btn=(RelativeLayout)findViewById(R.id.back_btn);

        iv_report=(ImageView)findViewById(R.id.iv_report);
        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),Hod_DateFilter.class);
                startActivity(in);
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        // When offline at start nothing is fetched and the list stays empty until a later refresh
        // succeeds.
        if (!NetworkUtil.isNetworkAvailable(HodApproval.this)) {
            NetworkUtil.showNetworkErrorDialog(HodApproval.this);
            mProccessing = false;
        } else {
            new CallWebService().execute();
        }
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(HodApproval.this)) {
                    NetworkUtil.showNetworkErrorDialog(HodApproval.this);
                    mProccessing = false;
                    return;
                }
                // Clearing before the fetch keeps rows from repeating; without it, two pending
                // passes would appear four times after one refresh.
                hodlist.clear();
               new CallWebService().execute();
            }
        });

    }

       class CallWebService extends AsyncTask<String, String, String> {
        /**
         * Remains empty when the call throws, so the JSON parse below fails.
         */
        String rs = "";

           @Override
           protected void onPreExecute() {
               super.onPreExecute();
          // A new dialog is created per run and stored in the shared field that onPostExecute
          // dismisses.
          pDialog = new ProgressDialog(HodApproval.this);
                 pDialog.setCancelable(false);
                 pDialog.setMessage("Loading...");
                 pDialog.show();

           }

           @Override
           protected String doInBackground(String... strings) {

               try {
                   // The employee id sent as "ssn" is the only parameter of this operation.
                   SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, "getGatepassToApproveByHOD");
                   PropertyInfo p1 = new PropertyInfo();
                   p1.setType(android.R.string.class);
                   p1.setName("ssn");
                   p1.setValue(empid);
                   request.addProperty(p1);

                   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                   envelope.dotNet = true;
                   envelope.setOutputSoapObject(request);

                   HttpTransportSE transSetLogin = new HttpTransportSE("http://portal.example/UniverseService/login.asmx?op=getGatepassToApproveByHOD");

                   transSetLogin.call("http://tempuri.org/getGatepassToApproveByHOD", envelope);

                   // The reply must be a string primitive holding JSON; anything else throws, is
                   // caught, and leaves rs empty.
                   SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();

                   rs = sa.toString();
               } catch (Exception e) {
                   Log.e("Loge", "Hello Exception " + e.toString());

               }
               Log.e("Loge", "Hello rs " + rs);
               return rs;
           }

           @Override
           protected void onPostExecute(String response) {
               super.onPostExecute(response);
               pDialog.dismiss();
               Log.e("postexecute",response);
               try {
                   JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" for a missing respcode, so a reply without it also
                    // shows "No Pending Requests"; only "1", compared ignoring case, goes on to
                    // read the list.
                    if(!jsonObject.optString("respcode").equalsIgnoreCase("1")) //displays no pending requests
                    {
                      Toast.makeText(getApplicationContext(),"No Pending Requests",Toast.LENGTH_SHORT).show();
                    }
                 else {
                        // getJSONArray throws when "gpta" is absent, and that is handled by the
                        // catch below.
                        JSONArray jsonArray_json = jsonObject.getJSONArray("gpta");
                        for (int j = 0; j < jsonArray_json.length(); j++) {
                            JSONObject jsonobject = jsonArray_json.getJSONObject(j);
                            ModelClass modelClass = new ModelClass();
                            // Each getString throws on a missing key; if the third entry lacks
                            // "location", the first two are already in hodlist but the adapter is
                            // not set in this run.
                            modelClass.setEmpcode(jsonobject.getString("empCode"));
                            modelClass.setEmpname(jsonobject.getString("name"));
                            modelClass.setEmppurpose(jsonobject.getString("purpose"));
                            modelClass.setEmplocation(jsonobject.getString("location"));
                            modelClass.setEmpgatepass(jsonobject.getString("gatePassNo"));
                            modelClass.setEmpdate(jsonobject.getString("gatePassDate"));
                            Log.e("get in hod", modelClass.getEmpcode());
                            hodlist.add(modelClass);
                        }
                        // A new adapter is built after each successful load, so the view shows
                        // every row currently in hodlist.
                        CustomListAdapter customListAdapter = new CustomListAdapter( HodApproval.this, hodlist);
                        listView.setAdapter(customListAdapter);

                   }
                } catch (Exception e) {
                   e.printStackTrace();
                   Log.e("excep0tion", e.toString());
               }

           }
       }
    }
