/*
 * Shows a department head's employee roster in a list, fetched from a SOAP web service, with two
 * checkboxes that switch between current employees and employees who have left. onCreateView reads
 * the department and employee id from the user session and starts the current-employee load. The
 * click listener clears the list and starts the matching load when a box becomes checked. Each
 * AsyncTask calls getDataEmployeeToster on a background thread, which leaves the raw response in a
 * shared field, then parses it on the UI thread as a JSON array and appends one item per
 * successful row to the shared list bound to the ListView.
 */
package com.alvaza.administrator.alvaza_v2.hodmodule.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.adapter.RosterEmployeeListAdapter;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.EmpRoasterItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RosterFragment extends Fragment {
    private static String TAG = "logs_roster home";
    private ListView roster_listview;
    private EditText et_by_search_name;
    private CheckBox chk_live, chk_left;
    /**
     * One progress dialog is reused by both tasks: it is shown in onPreExecute and dismissed in
     * onPostExecute, and also in the request's catch block.
     */
    private ProgressDialog np;
    /**
     * Backing list for the adapter, cleared by the click listener before each reload and appended
     * to by onPostExecute, so rows only accumulate within a single load.
     */
    private ArrayList<EmpRoasterItem> empRoasterItems = new ArrayList<EmpRoasterItem>();
    RosterEmployeeListAdapter adapter;
    /**
     * These are filled once in onCreateView from the session; department and ssn become request
     * parameters.
     */
    private String  department ,ssn ,name;
    /**
     * Holds the response body of the latest request, written by getDataEmployeeToster on the
     * worker thread and read back by doInBackground; it is set to null when the call throws.
     */
    private String str_result_left;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hod_roster_home, container, false);
        np = new ProgressDialog(getActivity());

        chk_live = (CheckBox) view.findViewById(R.id.chk_live);
        chk_left = (CheckBox) view.findViewById(R.id.chk_left);

        et_by_search_name = (EditText) view.findViewById(R.id.et_by_search_name);
        roster_listview = (ListView) view.findViewById(R.id.roster_listview);
        roster_listview.setTextFilterEnabled(true);
        // Each lookup builds a new UserSession from the activity; department is later sent as both
        // SubDepartment and Department.
        department = new UserSession(getActivity()).getUserSessionDataModel().userDepartment;
        ssn = new UserSession(getActivity()).getUserSessionDataModel().USER_EMP_ID_eHRM;
        name = new UserSession(getActivity()).getUserSessionDataModel().USER_NAME;

        et_by_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Call service
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new DataForLive().execute();

        } else {
            NetworkUtil.showNetworkErrorDialog(getActivity());
        }


        chk_left.setOnClickListener(listener);
        chk_live.setOnClickListener(listener);
        return view;
    }

    /**
     * Both checkboxes share this listener. Each click first clears the search text, the item list
     * and the adapter, then reloads only if the clicked box is now checked, unchecking the other
     * so at most one filter is active; unchecking a box just leaves the list empty.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chk_left:
                    et_by_search_name.setText("");
                    empRoasterItems.clear();
                    roster_listview.setAdapter(null);
                    if (chk_left.isChecked()) {
                        chk_live.setChecked(false);
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new DataForLeft().execute();
                        } else {
                            NetworkUtil.showNetworkErrorDialog(getActivity());
                        }
                    }
                    break;
                case R.id.chk_live:
                    et_by_search_name.setText("");
                    empRoasterItems.clear();
                    roster_listview.setAdapter(null);
                    if (chk_live.isChecked()) {
                        chk_left.setChecked(false);
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new DataForLive().execute();
                        } else {
                            NetworkUtil.showNetworkErrorDialog(getActivity());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Loads current employees by passing deletestatus "0" to the request.
     */
    private class DataForLive extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            np.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // The result comes back through the shared field, not through a return value of the
            // request method.
            getDataEmployeeToster("0");
            return str_result_left;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            np.dismiss();
            // The response must be a JSON array whose objects carry respcode and msg; a null or
            // non-array result throws here and is only logged, leaving the list unchanged.
            try {
                JSONArray jsonArray = null;
                jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Log.e(TAG, "Employee List----" + jsonObject);

                    String res_code = jsonObject.optString("respcode");

                    // The response code is checked per row, so a response with several "0" rows
                    // shows one toast per row.
                    if (res_code.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                    } else if (res_code.equalsIgnoreCase("1")) {

                        String msg = jsonObject.optString("msg");
                        if (msg.equalsIgnoreCase("No Record Found")) {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                        } else if (msg.equalsIgnoreCase("Success")) {

                            EmpRoasterItem eps = new EmpRoasterItem();
                            eps.setSlno(jsonObject.optString("slno"));
                            eps.setDepartment_f(jsonObject.optString("department_f"));
                            eps.setJoiningDate(jsonObject.optString("JoiningDate"));
                            eps.setName(jsonObject.optString("name"));
                            eps.setSsn(jsonObject.optString("ssn"));
                            eps.setRoster(jsonObject.optString("Roster"));
                            empRoasterItems.add(eps);
                            // The adapter is rebuilt and reattached after every added row; for
                            // example three "Success" rows create three adapters, and the last one
                            // is bound to all three items.
                            adapter = new RosterEmployeeListAdapter(getActivity(), empRoasterItems);
                            roster_listview.setAdapter(adapter);
                        }

                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "Exception-- " + e.toString());

            }
        }
    }


    /**
     * Loads employees who have left by passing deletestatus "1"; the flow otherwise matches
     * DataForLive.
     */
    private class DataForLeft extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            np.show();

        }

        @Override
        protected String doInBackground(String... params) {
            getDataEmployeeToster("1");
            return str_result_left;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            np.dismiss();
            try {
                JSONArray jsonArray = null;
                jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Log.e(TAG, "Employee List----" + jsonObject);

                    String res_code = jsonObject.optString("respcode");

                    if (res_code.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                    } else if (res_code.equalsIgnoreCase("1")) {

                        String msg = jsonObject.optString("msg");
                        if (msg.equalsIgnoreCase("No Record Found")) {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                        } else if (msg.equalsIgnoreCase("Success")) {

                            EmpRoasterItem eps = new EmpRoasterItem();
                            // getString throws a JSONException when a key is missing, which jumps
                            // to the catch and stops parsing the remaining rows; ssn uses
                            // optString and falls back to an empty string instead.
                            eps.setSlno(jsonObject.getString("slno"));
                            eps.setDepartment_f(jsonObject.getString("department_f"));
                            eps.setJoiningDate(jsonObject.getString("JoiningDate"));
                            eps.setName(jsonObject.getString("name"));
                            eps.setSsn(jsonObject.optString("ssn"));
                            eps.setRoster(jsonObject.getString("Roster"));
                            empRoasterItems.add(eps);
                            adapter = new RosterEmployeeListAdapter(getActivity(), empRoasterItems);
                            roster_listview.setAdapter(adapter);
                        }

                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "Exception-- " + e.toString());

            }
        }
    }

    /**
     * Builds and sends the roster SOAP request synchronously, so it has to run off the UI thread.
     * is_left goes out as deletestatus: "0" for current and "1" for left employees. On success the
     * primitive response text is stored in str_result_left; on any exception the field becomes
     * null and the dialog is dismissed.
     */
    void getDataEmployeeToster(String is_left) {


        try {
            SoapObject request = new SoapObject(UrlsWebservices.HODRosterDetails_NAMESPACE, UrlsWebservices.HODRosterDetails_METHOD_NAME);


            // Every parameter is added as a named PropertyInfo, and the service matches them by
            // these names.
            PropertyInfo pi = new PropertyInfo();
            pi.setType(android.R.string.class);
            pi.setName("SubDepartment");
            pi.setValue(department);
            request.addProperty(pi);

            Log.e(TAG, ssn + " " + is_left);

            PropertyInfo pi4 = new PropertyInfo();
            pi4.setType(android.R.string.class);
            pi4.setName("ssn");
            pi4.setValue(ssn);
            request.addProperty(pi4);

            PropertyInfo pi5 = new PropertyInfo();
            pi5.setType(android.R.string.class);
            pi5.setName("ID");
            pi5.setValue("");
            request.addProperty(pi5);

            PropertyInfo pi6 = new PropertyInfo();
            pi6.setType(android.R.string.class);
            pi6.setName("deletestatus");
            pi6.setValue(is_left);
            request.addProperty(pi6);

            PropertyInfo pi7 = new PropertyInfo();
            pi7.setType(android.R.string.class);
            pi7.setName("Department");
            pi7.setValue(department);
            request.addProperty(pi7);


            // A SOAP 1.1 envelope; dotNet = true switches ksoap2 to the element encoding that .NET
            // web services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);


            if (android.os.Build.VERSION.SDK_INT > 7) {
                // A permitAll policy lets the calling thread do network I/O without StrictMode
                // penalties.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE transportSE = new HttpTransportSE(UrlsWebservices.HODRosterDetails_URL);
            // debug makes the transport keep the raw request and response dumps.
            transportSE.debug = true;

            transportSE.call(UrlsWebservices.HODRosterDetails_SOAP_ACTION, envelope);
            // The cast expects a primitive response; any other response type throws
            // ClassCastException, which the catch below handles like any other failure.
            SoapPrimitive su = (SoapPrimitive) envelope.getResponse();
            str_result_left = su.toString();
            Log.e(TAG, "Soap primitive Roster" + str_result_left);


        } catch (Exception e) {
            Log.e(TAG, "Soap Exception in Roster" + e.toString());
            str_result_left = null;
            // The dialog is dismissed here and again in onPostExecute, which runs after this
            // method returns.
            np.dismiss();
        }

    }
}
