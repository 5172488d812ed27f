/*
 * Lets a head of department filter pending applications by type, month, employee code or name and
 * a from/to date range, then fetches them through two SOAP calls made one after the other. The
 * query button checks the network, then the to-date text, then the date difference held by
 * LoginItems, and only then starts MakeQuery, which runs makeQuery_data off the UI thread. A reply
 * containing "OD_FD_Summary" is split into two halves stored in the JsonStringItem singleton, and
 * only then does GetConveyance run getConveyanceList and split its own reply. When both replies
 * split, CanOrodActivity is opened and the host activity finished. Both requests read the same
 * date text views, spinner selections and session values.
 */
package com.alvaza.administrator.alvaza_v2.hodmodule.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.adapter.MonthAdapter;
import com.alvaza.administrator.alvaza_v2.adapter.SpinnerAdapterNew;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.hodmodule.CanOrodActivity;
import com.alvaza.administrator.alvaza_v2.model.HodItems;
import com.alvaza.administrator.alvaza_v2.model.JsonStringItem;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;
import com.alvaza.administrator.alvaza_v2.model.MonthModel;
import com.alvaza.administrator.alvaza_v2.model.SpinnerModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the form widgets, the spinner selections and the raw SOAP replies that the two chained
 * tasks hand from their background work to their UI callbacks.
 */
public class HodHomeFragment extends Fragment implements AppConstantKeys {
    public static String TAG = "HOD_HOME_FRAG";

    /**
     * Raw replies of the two SOAP calls. Each is written by its call method on the worker thread
     * and set to null when that call throws, so the task passes null to its UI callback and the
     * split is skipped.
     */
    private String convaLIst, hodResult;
    private EditText et_hod_emp_code, et_hod_emp_name;
    private TextView textview_fromdate, textView_todate, text_department;
    private RelativeLayout btn_fromdate, btn_todate;
    /**
     * Today's year, 0-based month and day, captured each time a picker opens and used as that
     * picker's starting selection.
     */
    private int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    /**
     * Day, 1-based month and year strings of the picked from-date and to-date; clicking the
     * from-date control clears all six. Both requests read the date text views, not these strings.
     */
    private String fdd, fmm, fyyyy, tdd, tmm, tyyyy;
    /**
     * One progress dialog shared by both tasks. MakeQuery shows it, and it is dismissed when a
     * call throws, when MakeQuery's reply lacks its separator, or when GetConveyance finishes.
     */
    private ProgressDialog np;
    private Button btn_quary;
    /**
     * Singleton through which the split replies reach later screens; HodLeaveListFragment reads
     * the leave halves back from it.
     */
    JsonStringItem arrayStr;
    private Spinner hsp_type, hspinner_month;
    /**
     * depatment and hodMail come from the user session and go into both requests. str_type and
     * str_month hold the toString of the spinner item picked last.
     */
    String depatment, hodMail, str_type, str_month;
    List <HodItems> movieList = new ArrayList<>();
    CharSequence date;
    private List <SpinnerModel> typeList = new ArrayList<>();
    private List <MonthModel> monthList = new ArrayList<>();
    /**
     * Spinner labels; str_type receives the picked label, which the query sends as ApplicationFor.
     */
    private String[] applicationType = {"All", "Leave application", "Field duty", "On duty", "Extra working", "Conveyance"};
    /**
     * Index 0 is "Select", so January is index 1; both queries send the picked entry as sMonth.
     */
    private String[] month = {"Select", "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    private String str_current_month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.hod_home_fragment, container, false);

        np = new ProgressDialog(getActivity());

        hsp_type = (Spinner) rootView.findViewById(R.id.spinnerhsp);
        hspinner_month = (Spinner) rootView.findViewById(R.id.hspinner_month);
        text_department = (TextView) rootView.findViewById(R.id.text_department);
        et_hod_emp_code = (EditText) rootView.findViewById(R.id.et_hod_emp_code);
        et_hod_emp_name = (EditText) rootView.findViewById(R.id.et_hod_emp_name);
        textview_fromdate = (TextView) rootView.findViewById(R.id.textview_fromdate);
        textView_todate = (TextView) rootView.findViewById(R.id.textView_todate);
        btn_fromdate = (RelativeLayout) rootView.findViewById(R.id.btn_fromdate);
        btn_todate = (RelativeLayout) rootView.findViewById(R.id.btn_todate);
        btn_quary = (Button) rootView.findViewById(R.id.btn_quary);

        arrayStr = JsonStringItem.getInstance();

        // Today in dd-MMM-yyyy form, with a short month name. The pickers later write d-M-yyyy
        // with a numeric month, and either form is sent to the server as plain text.
        date = DateFormat.format("dd-MMM-yyyy", new Date().getTime());

        textview_fromdate.setText(date);
        textView_todate.setText(date);
        // today to today: no difference left over from another screen's dates
        LoginItems.getInstance().setDate_difference_long(0);
        depatment = new UserSession(getActivity()).getUserSessionDataModel()
                .userDepartment;
        hodMail = new UserSession(getActivity()).getUserSessionDataModel()
                .HODEmail;

        // The department read from the session is shown here and also sent as Department in both
        // requests.
        text_department.setText(depatment);

        // One SpinnerModel per label in array order, so spinner position i matches
        // applicationType[i].
        for (int i = 0; i < applicationType.length; i++) {
            SpinnerModel spinnerModel = new SpinnerModel(applicationType[i]);
            typeList.add(spinnerModel);
        }
        SpinnerAdapterNew adapter2 = new SpinnerAdapterNew(getActivity(), typeList);

        hsp_type.setAdapter(adapter2);
        hsp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int id, long position) {
                // Despite their names, the third parameter is the picked position and the fourth
                // the row id. The item's toString is what makeQuery_data later sends as
                // ApplicationFor.
                str_type = parent.getItemAtPosition(id).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern as the type spinner, so spinner position i is month[i], with "Select" at
        // position 0.
        for (int i = 0; i < month.length; i++) {
            MonthModel kk = new MonthModel(month[i]);
            monthList.add(kk);
        }
        MonthAdapter monthAdapter = new MonthAdapter(getActivity(), monthList);

        hspinner_month.setAdapter(monthAdapter);
        hspinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int id, long position) {
                // Stores the picked item's text, which both requests send unchanged as sMonth.
                str_month = parent.getItemAtPosition(id).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Log.e(TAG,"spinner value"+str_month+"--- "+str_type);


        // All three controls share one listener, which dispatches on the view id.
        btn_fromdate.setOnClickListener(mTask);
        btn_todate.setOnClickListener(mTask);
        btn_quary.setOnClickListener(mTask);

        return rootView;

    }
    View.OnClickListener mTask = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_fromdate:
                    // Picking a new from-date clears the to-date text. The query button then
                    // refuses to run until a to-date is picked again, and that pick recomputes the
                    // difference against the new from-date.
                    textView_todate.setText("");
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";
                    DateDialog();

                    break;

                case R.id.btn_todate:

                    // A to-date is only compared once a from-date text exists.
                    if (textview_fromdate.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Select 'From date' first", Toast.LENGTH_LONG).show();
                    }else{
                        DateDialog2();
                    }


                    break;

                case R.id.btn_quary:
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        // a negative difference means the to-date is before the from-date
                        long date_difference_long = LoginItems.getInstance().getDate_difference_long();
                        Log.e(TAG,"refresh difference"+date_difference_long);
                        // Checks run in order: a missing to-date first, then a negative
                        // difference, and only then the network query.
                        if (textView_todate.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), "Select 'To date'", Toast.LENGTH_LONG).show();
                        } else if (date_difference_long < 0) {
                            Toast.makeText(getActivity(), "TO-DATE should be greater then or equles FROM-DATE", Toast.LENGTH_SHORT).show();
                        } else{
                            // A new AsyncTask instance is created for each click, because a task
                            // can be executed only once.
                            MakeQuery favoriteList = new MakeQuery();
                            favoriteList.execute();
                        }

                    }
                    else {
                        NetworkUtil.showNetworkErrorDialog(getActivity());
                    }
                    break;

            }
        }
    };
    @SuppressWarnings("deprecation")
    public void DateDialog(){
        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                textview_fromdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                fdd = Integer.toString(dayOfMonth);
                fmm = Integer.toString((monthOfYear + 1));
                fyyyy = Integer.toString(year);

            }
        };
        DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(),
                mDateSetListener, mYear, mMonth, mDay);
        // The maximum is the current instant, which blocks every later day in the picker.
        mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
        mDatePicker.show();
    }

    @SuppressWarnings("deprecation")
    public void DateDialog2(){
        Calendar mcurrentDate1 = Calendar.getInstance();
        mYear1 = mcurrentDate1.get(Calendar.YEAR);
        mMonth1 = mcurrentDate1.get(Calendar.MONTH);
        mDay1 = mcurrentDate1.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                textView_todate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                // The text was set just above, so this branch runs on every pick.
                if (!(textView_todate.getText().toString().equals(""))) {
                    tdd = Integer.toString(dayOfMonth);
                    tmm = Integer.toString((monthOfYear + 1));
                    tyyyy = Integer.toString(year);
                    Log.e(TAG,"new input text_---"+textView_todate.getText().toString());
                    // The to-date text is passed first and the from-date text second. The query
                    // button then reads the date difference held by LoginItems.
                    NetworkUtil.dateDifference(textView_todate.getText().toString(),
                            textview_fromdate.getText().toString());

                }
            }
        };
        DatePickerDialog mDatePicker2=new DatePickerDialog(getActivity(),
                mDateSetListener, mYear1, mMonth1, mDay1);
        mDatePicker2.getDatePicker().setMaxDate(mcurrentDate1.getTimeInMillis());
        mDatePicker2.show();
    }

    /**
     * First of two chained tasks: the progress dialog stays up until GetConveyance finishes, and
     * this task only starts that one on a result holding its separator.
     */
    private class MakeQuery extends AsyncTask <String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }

        @Override
        protected String doInBackground(String... params) {
            makeQuery_data();
            // hodResult is cleared when the call fails, so an older response is never parsed.
            return hodResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e(TAG, "Post responce---" + result);
            // A null result (failed call) or one without the separator leaves the form in place.
            // Only parts 0 and 1 of the split are kept: the text before the first separator goes
            // to the first half, and the text between the first and any second separator goes to
            // the second half.
            if (result != null && result.contains("OD_FD_Summary")) {

                String[] arun = result.split("OD_FD_Summary");

                String jan = arun[0].toString();
                String jan1 = arun[1].toString();

                Log.e(TAG, "arun-----" + jan);
                Log.e(TAG, "arun1-----" + jan1);

                arrayStr.setLeaveListArrayFirst(jan);
                arrayStr.setLeaveListArraySecond(jan1);
                // The dialog stays showing here; the conveyance call starts only after both leave
                // halves are stored.
                GetConveyance getConveyance = new GetConveyance();
                getConveyance.execute();
            } else {
                // Without a usable reply the dialog is closed and no message is shown.
                np.dismiss();
            }
        }
    }

    /**
     * Builds a SOAP 1.1 request from the form: type label, both date texts, department, fixed
     * status "N", HOD mail, employee code and name, and month. It posts the request to the query
     * endpoint and keeps the primitive reply as text in hodResult. It runs on MakeQuery's worker
     * thread.
     */
    void makeQuery_data() {

        try {

            SoapObject request = new SoapObject(UrlsWebservices.Query_NAMESPACE,
                    UrlsWebservices.Query_METHOD_NAME);

            PropertyInfo unameProp1 = new PropertyInfo();
            unameProp1.setType(android.R.string.class);
            unameProp1.setName("ApplicationFor");
            unameProp1.setValue(str_type);
            request.addProperty(unameProp1);

            PropertyInfo unameProp2 = new PropertyInfo();
            unameProp2.setType(android.R.string.class);
            unameProp2.setName("DateFrom");
            unameProp2.setValue(textview_fromdate.getText().toString());
            request.addProperty(unameProp2);

            PropertyInfo unameProp3 = new PropertyInfo();
            unameProp3.setType(android.R.string.class);
            unameProp3.setName("DateTo");
            unameProp3.setValue(textView_todate.getText().toString());
            request.addProperty(unameProp3);


            PropertyInfo unameProp4 = new PropertyInfo();
            unameProp4.setType(android.R.string.class);
            unameProp4.setName("Department");
            unameProp4.setValue(depatment);
            request.addProperty(unameProp4);

            PropertyInfo unameProp5 = new PropertyInfo();
            unameProp5.setType(android.R.string.class);
            unameProp5.setName("Status");
            // Both requests send the fixed status "N" instead of a value taken from the form.
            unameProp5.setValue("N");
            request.addProperty(unameProp5);

            PropertyInfo unameProp6 = new PropertyInfo();
            unameProp6.setType(android.R.string.class);
            unameProp6.setName("HODMailID");
            unameProp6.setValue(hodMail);
            request.addProperty(unameProp6);

            PropertyInfo unameProp7 = new PropertyInfo();
            unameProp7.setType(android.R.string.class);
            unameProp7.setName("EmpCode");
            unameProp7.setValue(et_hod_emp_code.getText().toString());
            request.addProperty(unameProp7);

            PropertyInfo unameProp8 = new PropertyInfo();
            unameProp8.setType(android.R.string.class);
            unameProp8.setName("EmpName");
            unameProp8.setValue(et_hod_emp_name.getText().toString());
            request.addProperty(unameProp8);

            PropertyInfo unameProp9 = new PropertyInfo();
            unameProp9.setType(android.R.string.class);
            unameProp9.setName("sMonth");
            unameProp9.setValue(str_month);
            request.addProperty(unameProp9);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 format the envelope for a .NET-style SOAP service.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            // Relaxes the StrictMode thread policy of the thread making the call, so network
            // access on that thread is not flagged.
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlsWebservices.Query_URL);
            System.out.println("hii0");
            androidHttpTransport.debug = true;

            {
                androidHttpTransport.call(
                        UrlsWebservices.Query_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The cast expects a single primitive reply. Any other reply type throws, which
                // the catch below turns into a null hodResult.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                hodResult = response.toString();

                Log.e(TAG, "Soap primitive" + hodResult);


            }
        } catch (Exception e) {
            // Any failure, whether transport, fault or cast, ends up here: the result becomes null
            // and the dialog is closed.
            Log.e(TAG, "Soap Exception" + e.toString());
            hodResult = null;
            np.dismiss();

        }

    }


    /**
     * Second stage of the chain, started only from MakeQuery's successful callback. It closes the
     * shared dialog and opens the results screen only when its own reply splits.
     */
    protected class GetConveyance extends AsyncTask <String, String, String>{
        @Override
        protected String doInBackground(String... params) {

            getConveyanceList();
            return convaLIst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            np.dismiss();
            // The fragment may have been detached while the call ran, and with no activity there
            // is nothing to start or finish.
            if (getActivity() == null) {
                return;
            }
            Log.e(TAG,"Post responce convey---"+s);
            // On a null reply or one without the separator, the dialog is already closed and the
            // user stays on the form without a message.
            if (s != null && s.contains("ConvSummarySplit")) {
                // The conveyance reply uses "ConvSummarySplit" as its separator.
                String[] kk = s.split("ConvSummarySplit");

                // As with the first reply, only the text before the first separator and the text
                // up to any second one are stored.
                String j = kk[0].toString();
                String l = kk[1].toString();

                Log.e(TAG, "khanka-----" + j);
                Log.e(TAG, "khanka1-----" + l);

                arrayStr.setCon_ListArrayFirst(j);
                arrayStr.setCon_ListArraySecond(l);

                // Finishing the host after starting the results screen means Back does not return
                // to this form.
                Intent i = new Intent(getActivity(),CanOrodActivity.class);
                startActivity(i);
                getActivity().finish();

            }
        }
    }

    /**
     * Sends the same request as makeQuery_data to the conveyance-only endpoint, without
     * ApplicationFor, and keeps the primitive reply in convaLIst. Failures null the result and
     * close the dialog in the same way.
     */
    void getConveyanceList() {

        try {

            SoapObject request = new SoapObject(UrlsWebservices.HODAppQueryOnlyConv_NAMESPACE,
                    UrlsWebservices.HODAppQueryOnlyConv_METHOD_NAME);

            PropertyInfo unameProp2 = new PropertyInfo();
            unameProp2.setType(android.R.string.class);
            unameProp2.setName("DateFrom");
            unameProp2.setValue(textview_fromdate.getText().toString());
            request.addProperty(unameProp2);

            PropertyInfo unameProp3 = new PropertyInfo();
            unameProp3.setType(android.R.string.class);
            unameProp3.setName("DateTo");
            unameProp3.setValue(textView_todate.getText().toString());
            request.addProperty(unameProp3);


            PropertyInfo unameProp4 = new PropertyInfo();
            unameProp4.setType(android.R.string.class);
            unameProp4.setName("Department");
            unameProp4.setValue(depatment);
            request.addProperty(unameProp4);

            PropertyInfo unameProp5 = new PropertyInfo();
            unameProp5.setType(android.R.string.class);
            unameProp5.setName("Status");
            unameProp5.setValue("N");
            request.addProperty(unameProp5);

            PropertyInfo unameProp6 = new PropertyInfo();
            unameProp6.setType(android.R.string.class);
            unameProp6.setName("HODMailID");
            unameProp6.setValue(hodMail);
            request.addProperty(unameProp6);

            PropertyInfo unameProp7 = new PropertyInfo();
            unameProp7.setType(android.R.string.class);
            unameProp7.setName("EmpCode");
            unameProp7.setValue(et_hod_emp_code.getText().toString());
            request.addProperty(unameProp7);

            PropertyInfo unameProp8 = new PropertyInfo();
            unameProp8.setType(android.R.string.class);
            unameProp8.setName("EmpName");
            unameProp8.setValue(et_hod_emp_name.getText().toString());
            request.addProperty(unameProp8);

            PropertyInfo unameProp9 = new PropertyInfo();
            unameProp9.setType(android.R.string.class);
            unameProp9.setName("sMonth");
            unameProp9.setValue(str_month);
            request.addProperty(unameProp9);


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
                    UrlsWebservices.HODAppQueryOnlyConv_URL);
            androidHttpTransport.debug = true;

            {
                androidHttpTransport.call(
                        UrlsWebservices.HODAppQueryOnlyConv_SOAP_ACTION, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                convaLIst = response.toString();

                Log.e(TAG, "Soap primitive CONVEYACE" + convaLIst);


            }
        } catch (Exception e) {
            Log.e(TAG, "Soap Exception in CONVEYACE" + e.toString());
            convaLIst = null;
            np.dismiss();

        }
    }


}
