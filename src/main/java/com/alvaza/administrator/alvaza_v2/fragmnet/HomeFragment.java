/*
 * Builds the home screen of the app's menu. It reads the logged-in user's id and password from
 * UserSession, then sends them to a SOAP web service in the background. The JSON reply decides
 * which approval, HOD and video buttons stay visible. A control number from the LoginItems
 * singleton is shown in a banner. Every menu button shares one click listener, which opens the
 * matching activity based on the view id. Some of those buttons also finish the host activity.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.gatepass.GatePassActivity;
import com.alvaza.administrator.alvaza_v2.gatepass.HodApproval;
import com.alvaza.administrator.alvaza_v2.hrgatepass.HrGatePass;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HomeFragment extends Fragment {

    private static String TAG = "HomeFragment";
    Context context;
    private RelativeLayout btn_home_lv_apps, btn_home_onduty, btn_home_apps_status, btn_home_field_duty, btn_home_extra_working, btn_home_apply_con;
    private RelativeLayout one;
    private TextView ctrl_no;
    /**
     * Holds the control number read from LoginItems in onCreateView; it starts as an empty string
     * so the banner check has a value before that read.
     */
    private String str_control_no = "";
    String password;
    /**
     * Raw service reply kept as a field, so doInBackground returns it even when the call throws;
     * it is then the empty string or an earlier reply.
     */
    String rs = "";
    String userid;
    /**
     * Response code taken from the service JSON in onPostExecute; "0" and "1" are the only values
     * acted on.
     */
    private String resCode;
    LinearLayout btntlapproval;
    LinearLayout btnhrapproval;
    LinearLayout btnrecordvideo;
    ProgressDialog mProgressDialog;
    RelativeLayout btnhod;
    RelativeLayout btngatepass;
    Button btnguard;


    LinearLayout layout_emp1;
    LinearLayout layout_emp2;
    LinearLayout layout_emp3;
    private UserSession mSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.muthood_home, container, false);
        context = getActivity();
        // The session is read before SendServerData starts, because doInBackground uses the userid
        // and password fields filled in just below.
        mSession = new UserSession(getActivity());
        String hod = mSession.getUserSessionDataModel().HOD_TAG;
        String tag = mSession.getUserSessionDataModel().HR_TAG;
        final String hodtag = mSession.getUserSessionDataModel().HOD_TAG2;
         password = mSession.getUserSessionDataModel().Passwordis;
         userid = mSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
        Log.e("canapprovehome", "tag" + tag);
        Log.e("useridds", "" + userid);
        Log.e("hodtag", "hodtag" + hodtag);

        layout_emp1 = (LinearLayout) v.findViewById(R.id.layout_emp1);
        layout_emp2 = (LinearLayout) v.findViewById(R.id.layout_emp2);
        layout_emp3 = (LinearLayout) v.findViewById(R.id.layout_emp3);
        btnhrapproval = (LinearLayout) v.findViewById(R.id.btnhrapproval);
        btntlapproval = (LinearLayout) v.findViewById(R.id.btntlapproval);
        btnrecordvideo = (LinearLayout) v.findViewById(R.id.btnrecordvideo);

        btngatepass = (RelativeLayout) v.findViewById(R.id.btngatepass);
        btnhod = (RelativeLayout) v.findViewById(R.id.btnhod);
        btn_home_onduty = (RelativeLayout) v.findViewById(R.id.btn_home_onduty);
        btn_home_lv_apps = (RelativeLayout) v.findViewById(R.id.btn_home_lv_apps);
        btn_home_field_duty = (RelativeLayout) v.findViewById(R.id.btn_home_field_duty);
        btn_home_apps_status = (RelativeLayout) v.findViewById(R.id.btn_home_apps_status);
        btn_home_extra_working = (RelativeLayout) v.findViewById(R.id.btn_home_extra_working);
        btn_home_apply_con = (RelativeLayout) v.findViewById(R.id.btn_home_apply_con);
        one = (RelativeLayout) v.findViewById(R.id.one);
        ctrl_no = (TextView) v.findViewById(R.id.ctrl_no);


        // The server call runs only when a network is present. Otherwise an error dialog is shown,
        // and the role-based buttons keep the visibility set in the layout.
        if (NetworkUtil.isNetworkAvailable(getActivity()) == false) {
            NetworkUtil.showNetworkErrorDialog(getActivity());
        } else if (NetworkUtil.isNetworkAvailable(getActivity())) {

            // The task finishes after this view has been returned, so the button visibility
            // changes in onPostExecute happen on an already displayed layout.
            new SendServerData().execute();
        }


        // The control number comes from the LoginItems singleton, not from the session, so it
        // reflects whatever value was last stored there.
        str_control_no = LoginItems.getInstance().getTempCtrlNo();
        Log.e(TAG, "" + str_control_no);
        if (str_control_no != "") {
            Log.e(TAG, "if");
            one.setVisibility(View.VISIBLE);
            ctrl_no.setText("Control No :" + str_control_no);
        } else if (str_control_no != null && str_control_no != "null" && str_control_no != "") {
            one.setVisibility(View.GONE);
            Log.e(TAG, "else");

        } else {
            one.setVisibility(View.GONE);
            Log.e(TAG, "if else");
        }

        // Every button is bound to the single mTask listener, which tells them apart by view id; a
        // new button needs both a binding here and a case in the switch.
        btnhod.setOnClickListener(mTask);
        btngatepass.setOnClickListener(mTask);
        btn_home_onduty.setOnClickListener(mTask);
        btn_home_lv_apps.setOnClickListener(mTask);
        btn_home_field_duty.setOnClickListener(mTask);
        btn_home_apps_status.setOnClickListener(mTask);
        btn_home_extra_working.setOnClickListener(mTask);
        btn_home_apply_con.setOnClickListener(mTask);
        btnhrapproval.setOnClickListener(mTask);
        btntlapproval.setOnClickListener(mTask);
        btnrecordvideo.setOnClickListener(mTask);

        return v;

    }

    /**
     * Maps each menu button's id to the activity it starts. Ids without a case are ignored.
     */
    View.OnClickListener mTask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_home_lv_apps:
                    Intent leavesIntent = new Intent(getActivity(), LeaveApplicationActivity.class);
                    startActivity(leavesIntent);
                    // The leave, on-duty, field duty, status, extra working and conveyance screens
                    // replace the host activity: it is finished, so Back does not return here. The
                    // approval, gate pass and video cases below leave it running.
                    getActivity().finish();
                    break;

                case R.id.btn_home_onduty:
                    Intent onDutyIntent = new Intent(getActivity(), ONDutyActivity.class);
                    startActivity(onDutyIntent);
                    getActivity().finish();
                    break;
                case R.id.btn_home_field_duty:
                    Intent fieldInt = new Intent(getActivity(), FieldDutyActivity.class);
                    startActivity(fieldInt);
                    getActivity().finish();
                    break;

                case R.id.btn_home_apps_status:
                    Intent appStatus = new Intent(getActivity(), ApplicationStatusActivity.class);
                    startActivity(appStatus);
                    getActivity().finish();
                    break;

                case R.id.btn_home_extra_working:
                    Intent exxtraWorkinfIntent = new Intent(getActivity(), ExtraWorkingActivity.class);
                    startActivity(exxtraWorkinfIntent);
                    getActivity().finish();
                    break;

                case R.id.btn_home_apply_con:
                    Intent applyConInt = new Intent(getActivity(), ApplyConveyanceActivity.class);
                    startActivity(applyConInt);
                    getActivity().finish();
                    break;

                case R.id.btnhrapproval:
                    Intent natnh = new Intent(getActivity(), HrGatePass.class);
                    startActivity(natnh);
                    break;

                case R.id.btntlapproval:
                    // A different class with the same simple name HrGatePass, from the
                    // hod2levelgatepass package, so it is fully qualified here to avoid a clash
                    // with the imported one.
                    Intent NT = new Intent(getActivity(), com.alvaza.administrator.alvaza_v2.hod2levelgatepass.HrGatePass.class);
                    startActivity(NT);
                    break;


                case R.id.btnhod:
                    Intent hod = new Intent(getActivity(), HodApproval.class);
                    startActivity(hod);
                    // Called after the HOD approval activity is started, with the current activity
                    // passed in.
                    NetworkUtil.hodActivirty(getActivity());
                    break;

                case R.id.btngatepass:
                    Intent gatepass = new Intent(getActivity(), GatePassActivity.class);
                    startActivity(gatepass);
                    break;

                case R.id.btnrecordvideo:
                    startActivity(new Intent(getActivity(), com.alvaza.administrator.alvaza_v2.camerafileupload.MainActivity.class));
                    break;

            }

        }
    };

    /**
     * Makes one login-style SOAP call off the main thread. It hands the raw string reply to
     * onPostExecute, which runs on the UI thread and updates the button visibility.
     */
    public class SendServerData extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The request carries two named string parameters, cUserName and cPwd, filled from
                // the userid and password fields that onCreateView sets.
                SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, UrlsWebservices.METHOD_NAME);

                PropertyInfo unameeHRM = new PropertyInfo();
                Class s = android.R.string.class;
                unameeHRM.setType(s);
                unameeHRM.setName("cUserName");
                unameeHRM.setValue(userid);
                request.addProperty(unameeHRM);

                PropertyInfo passHRM = new PropertyInfo();
                passHRM.setType(s);
                passHRM.setName("cPwd");
                passHRM.setValue(password);
                request.addProperty(passHRM);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Marks the envelope for a .NET-style service, which changes how ksoap2 encodes
                // element names and namespaces in the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.EhrmURL);

                androidHttpTransport.call(UrlsWebservices.SOAP_ACTION, envelope);
                // The reply is expected to be a single primitive value holding a JSON text. Any
                // other reply type throws, and the exception is caught below, leaving rs
                // unchanged.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                rs = sa.toString();


                Log.e(TAG, "responce se" + rs);

            } catch (Exception e) {
                Log.e(TAG, "responce se exception" + e.toString());

            }

            // Returns the field rather than a local variable, so on a failed call the result is an
            // empty string, or the previous reply if the task ran before.
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // An empty or non-JSON result throws here and is caught by the outer handler. No
                // button visibility changes in that case.
                JSONObject jObj = new JSONObject(result);
                Log.e(TAG, "responce code" + result);

                // optString returns an empty string when respcode is missing, so neither branch
                // below runs and the layout stays as inflated.
                resCode = jObj.optString("respcode");

                // A respcode of "0" only shows a toast and leaves every button as it was.
                if (resCode.equals("0")) {
                    Toast.makeText(context, "Api Not working", Toast.LENGTH_LONG).show();


                } else if (resCode.equals("1")) {

                    try {
                        // The permission flags sit at the top level of the same reply as respcode,
                        // so they are read from the same result string.
                        JSONObject jObjData = new JSONObject(result);
                        Log.e(TAG, "json string" + jObjData);
                        String categroy = jObjData.optString("Category");
                        String tag = jObjData.optString("canApproveGatePass");
                        String hodtaglatest = jObjData.optString("isSecondLevelHod");
                        String videolatest = jObjData.optString("canUploadVideos");

                        Log.e("categroy", categroy);
                        Log.e("issecondhod", hodtaglatest);
                        Log.e("canapprovegatepass", tag);
                        Log.e("canuploadvideo", videolatest);

                        // Substring checks, tested "0" first. For example, "1" shows the team-lead
                        // approval button, "0" hides it, and an empty value leaves it as it was. A
                        // value holding both digits, such as "10", hides it.
                        if (hodtaglatest.contains("0")) {
                            btntlapproval.setVisibility(View.GONE);

                        } else if (hodtaglatest.contains("1")) {
                            btntlapproval.setVisibility(View.VISIBLE);
                        }


                        // Here "1" is tested first, so a value such as "10" shows the HR approval
                        // button. An empty value leaves its visibility unchanged.
                        if (tag.contains("1")) {

                            btnhrapproval.setVisibility(View.VISIBLE);
                        } else if (tag.contains("0")) {

                            btnhrapproval.setVisibility(View.GONE);
                        }
                        // Category must equal "1" or "2" exactly, ignoring case; "1" hides the HOD
                        // button, "2" shows it, and any other value leaves it unchanged.
                        if (categroy.equalsIgnoreCase("1")) {

                            btnhod.setVisibility(View.GONE);
                        } else if (categroy.equalsIgnoreCase("2")) {

                            btnhod.setVisibility(View.VISIBLE);
                        }

                        // canUploadVideos works the same way: exactly "1" shows the record-video
                        // button, "0" hides it, and any other value changes nothing.
                        if(videolatest.equalsIgnoreCase("1")){
                            btnrecordvideo.setVisibility(View.VISIBLE);


                        }else if(videolatest.equalsIgnoreCase("0")){
                            btnrecordvideo.setVisibility(View.GONE);

                        }


                    }

                    catch (Exception e) {
                        // Failures while reading the flags are only logged; buttons already
                        // updated before the failure keep their new visibility.
                        Log.e(TAG, "Exception in getuserData123---" + e.getMessage());
                    }


                }

            } catch (Exception e) {
                // Covers JSON parse errors on the whole reply, including the empty string left by
                // a failed SOAP call.
                Log.e(TAG, "Json Exception ---" + e);
            }
        }
    }


    private void  showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
}
