/*
 * Fetches gate passes for a list screen in three steps. The caller builds the task with the host
 * activity, the target ListView, the operation name and matching parameter-name and value arrays,
 * then calls execute. onPreExecute shows a blocking progress dialog. doInBackground sends the SOAP
 * request and returns the raw reply text, or "" on any failure. onPostExecute closes the dialog,
 * parses the JSON into ModelClass rows and always sets a new GatePassStatusAdapter on the list.
 */
package com.alvaza.administrator.alvaza_v2.gatepass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;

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

/**
 * Loads a read-only list of gate passes into a ListView (GuardActivity, Hod_DateFilter): one SOAP
 * operation on the gate-pass host of HodApproval, string parameters, answered like
 * getGatepassToApproveByHOD: {"respcode":"1","gpta":[{empCode, name, purpose, location,
 * gatePassNo, gatePassDate, status}]}. Any other respcode → "No Gate Pass Found".
 */
public class GatePassListTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GatePassListTask";
    private Activity activity;
    private ListView listView;
    private String operation;
    /**
     * names[i] is sent with values[i]. values needs at least as many entries as names, otherwise
     * the index error is caught and the reply becomes "".
     */
    private String[] names, values;
    private ProgressDialog pDialog;

    public GatePassListTask(Activity activity, ListView listView, String operation, String[] names, String[] values) {
        this.activity = activity;
        this.listView = listView;
        this.operation = operation;
        this.names = names;
        this.values = values;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        String rs = "";
        try {
            // The request is named by the operation, and the parameters are added in array order
            // as string properties.
            SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, operation);
            for (int i = 0; i < names.length; i++) {
                PropertyInfo p = new PropertyInfo();
                p.setType(android.R.string.class);
                p.setName(names[i]);
                p.setValue(values[i]);
                request.addProperty(p);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form ASP.NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // The operation name goes both into the endpoint's query and into the SOAP action,
            // which is the tempuri.org namespace followed by the operation.
            HttpTransportSE transport = new HttpTransportSE("http://portal.example/UniverseService/login.asmx?op=" + operation);
            transport.call("http://tempuri.org/" + operation, envelope);

            // The reply must be one primitive string holding the JSON; a structured reply fails
            // the cast and is logged.
            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            rs = sa.toString();
        } catch (Exception e) {
            Log.e(TAG, operation + " " + e.toString());
        }
        return rs;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        pDialog.dismiss();
        List<ModelClass> list = new ArrayList<>();
        String message = "No Gate Pass Found";
        try {
            // A failed call leaves "", which fails to parse here, so the toast reads "Server
            // error".
            JSONObject jsonObject = new JSONObject(response);
            // A respcode other than "1" leaves the list empty with "No Gate Pass Found". A
            // respcode of "1" without "gpta" throws and gives "Server error".
            if (jsonObject.optString("respcode").equals("1")) {
                JSONArray gpta = jsonObject.getJSONArray("gpta");
                for (int j = 0; j < gpta.length(); j++) {
                    JSONObject item = gpta.getJSONObject(j);
                    ModelClass modelClass = new ModelClass();
                    // optString turns any missing field into "".
                    modelClass.setEmpcode(item.optString("empCode"));
                    modelClass.setEmpname(item.optString("name"));
                    modelClass.setEmppurpose(item.optString("purpose"));
                    modelClass.setEmplocation(item.optString("location"));
                    modelClass.setEmpgatepass(item.optString("gatePassNo"));
                    modelClass.setEmpdate(item.optString("gatePassDate"));
                    modelClass.setEmpstatus(item.optString("status"));
                    list.add(modelClass);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, operation + " " + e.toString());
            message = "Server error";
        }
        // The toast shows only when no row was parsed; rows read before a mid-list failure still
        // show, with no message.
        if (list.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // The adapter is replaced every time, so rows from an earlier search are cleared.
        listView.setAdapter(new GatePassStatusAdapter(activity, list));
    }
}
