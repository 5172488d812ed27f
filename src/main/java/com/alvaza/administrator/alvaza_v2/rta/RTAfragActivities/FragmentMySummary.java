/*
 * Lets a user search holder records for a company by account number, folio number, name or PAN
 * through a SOAP web service, then shows the chosen holder's details and, on request, a list of
 * share certificates. Typing in the auto-complete box starts LoadRTASearchResult, which fills
 * jarray1 and the suggestion list. Picking a suggestion copies that row into the resp fields and
 * starts HolderDetails, which fills the Hold fields and enables the certificate button only for
 * flag "P". The button starts CertificateDetail, which builds CertificateList for a dialog. The
 * tasks share state only through activity fields, and each service returns JSON array text inside
 * a single SOAP primitive.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.LoginDataBaseAdapter;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CustomText;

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

public class FragmentMySummary extends Activity {


    /**
     * Raw SOAP string from the latest name search; it is overwritten on every search call.
     */
    private SoapPrimitive responsenew = null;
    private List<String> denemeList1;
    private static String METHOD_NAME = "getname_new";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    /**
     * A relative path: each task appends it to AppParentUrl, so the full endpoint depends on the
     * base URL read from GlobalClass in onCreate.
     */
    private static String URL = "rtawebservice/rta.asmx?op=getname_new";
    TextView comp_name;
    LinearLayout lltable, ll_btn_certificate;
    String _respcode_userid = "";
    String responsenewJSON1 = "";
    ArrayAdapter<String> adapterNew;
    CustomText textView3, textView5, textView7, textView9, textView11, textView13;
    AutoCompleteTextView tv_actv;
    TextView tvResponse;
    /**
     * Set once in onCreate, either from the stored company row or from GlobalClass; database is
     * sent with the search and detail calls, and a copy of it with the certificate call.
     */
    String compcode = "", database = "";
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "";
    String CompanyCompanyCode = "", CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "", CompanyNSE = "";
    private List<String> nameList;
    /**
     * jarray1 holds the last parsed search result and is read by both the suggestion list and the
     * item-click handler; jarray2 and jarrayCertificate hold the detail and certificate responses.
     */
    JSONArray jarray1, jarray2, jarrayCertificate;
    JSONObject obj1, obj2, objCertificate;
    Spinner spinner;
    ProgressBar progressBar1;
    GlobalClass globalVariable;
    String AppParentUrl;
    String strValue;
    /**
     * Label of the chosen search type, sent as FieldName; "Account No/dpid/clientid" is stored as
     * "Account No", and every branch below compares against these exact strings.
     */
    String selected_value;
    /**
     * Columns of the suggestion row the user last picked; respAccountNo is the key for the detail
     * call and for the certificate call.
     */
    String respAccountNo = "", respClientId = "", respFolioNo = "", respHolderName = "", resppanno = "";
    LoginDataBaseAdapter loginDataBaseAdapter;
    LinearLayout llListView, llListViewCertificate;
    String searchValue;
    private static String NAMESPACE1 = "http://tempuri.org/";
    private static String METHOD_NAME1 = "getnamedetail_new";
    private static String SOAP_ACTION1 = NAMESPACE1 + METHOD_NAME1;
    Button btnId1;
    private static String URL1 = "rtawebservice/rta.asmx?op=getnamedetail_new";
    private SoapPrimitive responsenew1 = null;
    String _respcode_userid1 = "";
    String responsenewJSON2 = "";
    /**
     * Written by HolderDetails in the background and read by its UI step to fill the six table
     * cells.
     */
    String HoldAccountNO = "", HoldFolioNO = "", HoldHolderName = "", HoldFatherhusband = "", HoldAddress = "", HoldingShare = "", HoldCertificateNO = "";
    /**
     * Only the value "P" enables the certificate button.
     */
    String HoldingFlag = "";
    /**
     * One map per certificate, keyed by the names that the SimpleAdapter in CertificateDetail
     * binds to views.
     */
    ArrayList<HashMap<String, String>> CertificateList;

    private static String NAMESPACECERTIFICATE = "http://tempuri.org/";
    private static String METHOD_NAMECERTIFICATE = "getcertificatedetail";
    private static String SOAP_ACTIONCERTIFICATE = NAMESPACECERTIFICATE + METHOD_NAMECERTIFICATE;
    private static String URLCERTIFICATE = "rtawebservice/rta.asmx?op=getcertificatedetail";
    private SoapPrimitive responsenewCertificate = null;
    /**
     * Copied from database and respAccountNo when the button is tapped, so a later search does not
     * change an in-flight certificate request.
     */
    String databaseforCertificate = "", accnoforCertificate = "";
    String responsenewJSON3 = "";
    String CertificateNoCrtfcte = "", FolioNoCrtfcte = "", DistinctFromCrtfcte = "", DistinctToCrtfcte = "", NoOfShareCrtfcte = "", STATUSCrtfcte = "";
    /**
     * "true" once at least one certificate row has been parsed; it decides between showing the
     * dialog and the "No Record Found" toast.
     */
    String dataReceived = "";
    String SummarydetailCalled = "";

    /**
     * Builds the screen, resolves which company database to query, and wires the spinner, text
     * watcher and certificate button; no network call happens until the user types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_fragment_mysummary);

        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen the same way onBackPressed does: MOveHome.goTOBack and then
                // finish.
                MOveHome.goTOBack(FragmentMySummary.this);

                finish();
            }
        });

        comp_name = (TextView) findViewById(R.id.tv_title);
        lltable = (LinearLayout) findViewById(R.id.lltable);
        textView3 = (CustomText) findViewById(R.id.textView3);
        textView5 = (CustomText) findViewById(R.id.textView5);
        textView7 = (CustomText) findViewById(R.id.textView7);
        textView9 = (CustomText) findViewById(R.id.textView9);
        textView11 = (CustomText) findViewById(R.id.textView11);
        textView13 = (CustomText) findViewById(R.id.textView13);
        ll_btn_certificate = (LinearLayout) findViewById(R.id.ll_btn_certificate);
        tv_actv = (AutoCompleteTextView) findViewById(R.id.tv_actv);
        nameList = new ArrayList<String>();
        tvResponse = (TextView) findViewById(R.id.tvResponse);
        btnId1 = (Button) findViewById(R.id.btnId1);

        // The cast requires the application object to be a GlobalClass, otherwise it throws
        // ClassCastException here.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();

        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        Cursor c2 = loginDataBaseAdapter.getCompanyUserEntry();

        // A stored company row takes priority; with no row, the code code, database and display
        // name come from GlobalClass instead.
        if (c2.getCount() > 0) {
            CompanyBSE = c2.getString(c2.getColumnIndex("CompanyBSE"));
            CompanyLoginID = c2.getString(c2.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = c2.getString(c2.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = c2.getString(c2.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = c2.getString(c2.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = c2.getString(c2.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = c2.getString(c2.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = c2.getString(c2.getColumnIndex("CompanyRoles"));
            CompanyNSE = c2.getString(c2.getColumnIndex("CompanyNSE"));
            compcode = CompanyCompanyCode;
            database = CompanyDatabase_Name;

            comp_name.setText("Welcome," + CompanyCompanyName);
        } else {
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();

            comp_name.setText("Welcome," + globalVariable.getCompanyCompanyName());
        }

        spinner = (Spinner)

                findViewById(R.id.spinner);
// Spinner Drop down elements
        denemeList1 = new ArrayList<String>();
        // Position 0 is a placeholder; these labels are matched with equals in the listeners and
        // tasks, so renaming one means changing those comparisons too.
        denemeList1.add("Search by");
        denemeList1.add("Account No/dpid/clientid");
        denemeList1.add("Folio Number");
        denemeList1.add("Name");
        denemeList1.add("Pan No");

// Creating adapter for spinner

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.rta_simple_spinner_dropdown_item, denemeList1);


// Drop down layout style

        dataAdapter.setDropDownViewResource(R.layout.rta_simple_spinner_item);

// attaching data adapter to spinner

        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs when the search type changes, including the initial selection after layout; it
            // resets the box and suggestions so results of one type are not reused for another.
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selected_value = spinner.getItemAtPosition(arg2).toString();
                progressBar1.setVisibility(View.GONE);
                lltable.setVisibility(View.VISIBLE);
                ll_btn_certificate.setVisibility(View.VISIBLE);
                // setText runs the text watcher at once, and its length-zero branch hides the
                // table and button again, so they end up hidden despite the two lines above.
                tv_actv.setText("");
                nameList.clear();

                // Only the placeholder is rejected here; any other label is kept as it is, except
                // the account label, which is shortened.
                if (selected_value.equals("Search by")) {
                    Toast.makeText(FragmentMySummary.this, "Please Select search by to continue.", Toast.LENGTH_LONG).show();

                } else if (selected_value.equals("Account No/dpid/clientid")) {
                    // the web service expects this field name
                    selected_value = "Account No";

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Sends a search as the user types; only onTextChanged does any work.
        tv_actv.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // A search needs at least two characters; for example "a" hides the results, while
                // "ab" may start a request.
                if (tv_actv.getText().length() > 1) {

                    // isNetworkConnected only checks that an active network exists, so the call
                    // below can still fail and land in the task's catch block.
                    if (!isNetworkConnected()) {
                        Toast.makeText(FragmentMySummary.this, "Internet Unreachable", Toast.LENGTH_LONG).show();
                    } else {
                        // Trimmed before use, so "  ab " is sent as "ab".
                        searchValue = tv_actv.getText().toString().trim();

                        // Reached when text is typed while the placeholder is still selected; a
                        // dialog is shown and no request is made.
                        if (selected_value.equals("Search by")) {
                            new AlertDialog.Builder(FragmentMySummary.this)
                                    .setTitle("Alert Message")
                                    .setMessage("Please Select search by to continue.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();

                        } else {
                            try {


                                if (selected_value.equals("Account No")) {
                                    // Account searches need at least eight characters: "1234567"
                                    // sends nothing, while "12345678" sends a request.
                                    if (tv_actv.getText().length() > 7) {

                                        // No request is made when the text equals the value last
                                        // picked from the suggestions, which the item-click
                                        // handler stores in the resp fields.
                                        if (!searchValue.equals(respAccountNo)) {
                                            new LoadRTASearchResult().execute();

                                        }


                                    }
                                } else if (selected_value.equals("Folio Number")) {

                                    if (!searchValue.equals(respFolioNo)) {
                                        new LoadRTASearchResult().execute();

                                    }


                                } else if (selected_value.equals("Name")) {
                                    if (!searchValue.equals(respHolderName)) {
                                        new LoadRTASearchResult().execute();
                                    }


                                } else if (selected_value.equals("Pan No")) {
                                    if (!searchValue.equals(resppanno)) {
                                        new LoadRTASearchResult().execute();
                                    }
                                }


                            } catch (Exception ex) {
                                System.out.print(ex);
                            }
                        }
                    }
                } else {
                    // With fewer than two characters, the spinner and any earlier holder table are
                    // hidden.
                    progressBar1.setVisibility(View.GONE);
                    lltable.setVisibility(View.GONE);
                    ll_btn_certificate.setVisibility(View.GONE);
                }

            }
        });

        // Assigned after the listeners that use it; they only run on later user or layout events,
        // once onCreate has returned.
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        btnId1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a snapshot of the current database and picked account for
                // CertificateDetail before starting it.
                databaseforCertificate = database;
                accnoforCertificate = respAccountNo;
                if (!isNetworkConnected()) {
                    Toast.makeText(FragmentMySummary.this, "Internet Unreachable", Toast.LENGTH_LONG).show();
                } else {
                    new CertificateDetail().execute();
                }
            }
        });

    }


    /**
     * Returns true whenever the system reports an active network; it does not test whether the web
     * service can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Leaves the screen through the same MOveHome.goTOBack call as the back image, then finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        MOveHome.goTOBack(FragmentMySummary.this);
        finish();

    }

    /**
     * Calls getname_new with the database, the search field name and the typed value, then turns
     * the returned rows into suggestions for tv_actv.
     */
    class LoadRTASearchResult extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }


        /**
         * Runs on a worker thread and returns nothing; its results pass to the UI step through
         * jarray1 and responsenewJSON1.
         */
        protected String doInBackground(String... args1) {
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("database	");
                pi.setValue(database);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("FieldName");
                pi.setValue(selected_value);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("Value");
                pi.setValue(searchValue);
                request.addProperty(pi);

                // Uses a SOAP 1.1 envelope with dotNet set, which is how ksoap2 encodes parameters
                // for an ASP.NET .asmx service.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");

                // The service must return one simple value; a complex response makes this cast
                // throw, and the catch block below handles it.
                responsenew = (SoapPrimitive) envelope.getResponse();
                System.out.println("Line No. 331: " + responsenew);

                if (responsenew != null) {
                    responsenewJSON1 = responsenew.toString();
                    // The string must be a JSON array, otherwise JSONException goes to the catch;
                    // jarray1 is only replaced on success.
                    jarray1 = new JSONArray(responsenewJSON1);
                    System.out.println("Line No. 331: " + jarray1);
                    int jarray1len = jarray1.length();

                } else {
                    // A null response leaves jarray1 as it was, so the UI step rebuilds
                    // suggestions from the previous successful search.
                    System.out.println("Errorrr!!");
                    nameList.clear();

                }
            } catch (Exception ex) {
                // Only the raw text is cleared; jarray1 keeps its earlier value.
                responsenewJSON1 = "";


                System.out.println("Errorrr!!" + ex.toString());
            }

            return null;
        }


        /**
         * onPostExecute runs on the main thread; the call below goes to the task's own private
         * runOnUiThread, which ignores the empty Runnable and runs its body directly.
         */
        @Override
        protected void onPostExecute(String file_url) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        /**
         * Rebuilds the suggestion list from jarray1 and installs the handler that turns a picked
         * suggestion into a holder-detail request.
         */
        private void runOnUiThread(Runnable runnable) {
            progressBar1.setVisibility(View.GONE);

            try {


                nameList.clear();


                // If no search has succeeded yet, jarray1 is null, and the outer catch ends the
                // step after the progress bar has been hidden.
                for (int i = 0; i < jarray1.length(); i++) {

                    JSONObject obj1 = jarray1.getJSONObject(i);
                    // getString throws if any of these five keys is missing from a row, which
                    // stops the list build at that row.
                    String responseHolderName = obj1.getString("HolderName");

                    String responsepanno = obj1.getString("panno");

                    String responseAccountNo = obj1.getString("AccountNo");
                    String responseFolioNo = obj1.getString("FolioNo");
                    String responseClientId = obj1.getString("ClientId");

                    // Only the column that matches the search type is offered: for "Folio Number",
                    // rows with FolioNo "F1" and "F2" give the suggestions ["F1", "F2"].
                    if (selected_value.equals("Pan No")) {
                        nameList.add(responsepanno);
                    } else if (selected_value.equals("Account No")) {
                        nameList.add(responseAccountNo);
                    } else if (selected_value.equals("Folio Number")) {
                        nameList.add(responseFolioNo);
                    } else if (selected_value.equals("Name")) {
                        nameList.add(responseHolderName);
                    }


                }


                // A new adapter is attached for each non-empty result; an empty result only
                // invalidates the adapter from an earlier search.
                if (nameList.size() > 0) {
                    adapterNew = new ArrayAdapter<String>(FragmentMySummary.this,
                            R.layout.rta_spinner_item, R.id.item, nameList);
                    tv_actv.setAdapter(adapterNew);
                    adapterNew.notifyDataSetChanged();

                } else {
                    adapterNew.notifyDataSetInvalidated();

                }

                // Opens the drop-down, but closes it again if the user has deleted text down to
                // under two characters while the request ran.
                if (!tv_actv.isPopupShowing()) {
                    tv_actv.showDropDown();
                    if (tv_actv.getText().length() < 2) {
                        tv_actv.dismissDropDown();
                    }
                } else {
                    if (tv_actv.getText().length() < 2) {
                        tv_actv.dismissDropDown();
                    }
                }


                // Replaces any earlier click listener, so a pick is always matched against the
                // current jarray1.
                tv_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1,
                                            int pos, long id) {

                        //Hide Keyboard
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);

                        String selected_value;
                        // This local selected_value is the picked suggestion text; the search type
                        // is read through FragmentMySummary.this.selected_value.
                        selected_value = parent.getItemAtPosition(pos).toString();
                        SummarydetailCalled = "true";
                        if (FragmentMySummary.this.selected_value.equals("Name")) {
                            try {

                                System.out.println("selected_value: " + selected_value);
                                // Scans every row and keeps the last one whose HolderName matches,
                                // so with duplicate names the resp fields come from the last
                                // matching row; with no match they keep their earlier values.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject obj1 = jarray1.getJSONObject(i);

                                    if (obj1.has("HolderName")) {
                                        if (selected_value.equals(obj1.getString("HolderName"))) {

                                            respAccountNo = obj1.getString("AccountNo");
                                            respClientId = obj1.getString("ClientId");
                                            respFolioNo = obj1.getString("FolioNo");
                                            respHolderName = obj1.getString("HolderName");
                                            resppanno = obj1.getString("panno");

                                        }
                                    }
                                }
                                // HolderDetails reads respAccountNo, so it has to start after the
                                // loop above has set it.
                                new HolderDetails().execute();
                                nameList.clear();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (FragmentMySummary.this.selected_value.equals("Folio Number")) {
                            try {

                                System.out.println("selected_value: " + selected_value);
                                // Same matching as the name branch, but on FolioNo; the last
                                // matching row wins.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject obj1 = jarray1.getJSONObject(i);

                                    if (obj1.has("FolioNo")) {
                                        if (selected_value.equals(obj1.getString("FolioNo"))) {

                                            respAccountNo = obj1.getString("AccountNo");
                                            respClientId = obj1.getString("ClientId");
                                            respFolioNo = obj1.getString("FolioNo");
                                            respHolderName = obj1.getString("HolderName");
                                            resppanno = obj1.getString("panno");

                                        }
                                    }
                                }
                                new HolderDetails().execute();
                                nameList.clear();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (FragmentMySummary.this.selected_value.equals("Account No")) {
                            try {

                                System.out.println("selected_value: " + selected_value);
                                // Same matching on AccountNo; the last matching row wins.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject obj1 = jarray1.getJSONObject(i);

                                    if (obj1.has("AccountNo")) {
                                        if (selected_value.equals(obj1.getString("AccountNo"))) {

                                            respAccountNo = obj1.getString("AccountNo");
                                            respClientId = obj1.getString("ClientId");
                                            respFolioNo = obj1.getString("FolioNo");
                                            respHolderName = obj1.getString("HolderName");
                                            resppanno = obj1.getString("panno");

                                        }
                                    }
                                }
                                new HolderDetails().execute();
                                nameList.clear();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (FragmentMySummary.this.selected_value.equals("Pan No")) {
                            try {

                                System.out.println("selected_value: " + selected_value);
                                // Same matching on panno; the last matching row wins.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject obj1 = jarray1.getJSONObject(i);

                                    if (obj1.has("panno")) {
                                        if (selected_value.equals(obj1.getString("panno"))) {

                                            respAccountNo = obj1.getString("AccountNo");
                                            respClientId = obj1.getString("ClientId");
                                            respFolioNo = obj1.getString("FolioNo");
                                            respHolderName = obj1.getString("HolderName");
                                            resppanno = obj1.getString("panno");

                                        }
                                    }
                                }
                                new HolderDetails().execute();
                                nameList.clear();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });


            } catch (Exception e) {
                // Any JSON error or null reference while building the list ends up here, leaving
                // the suggestions as they were before this step.
                System.out.print("Exception: " + e.toString());

            }
        }
    }


    /**
     * Calls getnamedetail_new for respAccountNo and shows the holder's account, folio, name,
     * father or husband, address and holding, and sets whether the certificate button is enabled.
     */
    class HolderDetails extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }


        /**
         * Runs on a worker thread and passes its results to the UI step only through the Hold
         * fields and HoldingFlag.
         */
        protected String doInBackground(String... args2) {
            try {

                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("database	");
                pi.setValue(database);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("accno");
                // The account of the last picked suggestion is the only key sent with the database
                // name.
                pi.setValue(respAccountNo);
                request.addProperty(pi);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL1);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");

                responsenew1 = (SoapPrimitive) envelope.getResponse();
                System.out.println("Line No. 331: " + responsenew1);

                if (responsenew1 != null) {
                    responsenewJSON2 = responsenew1.toString();
                    jarray2 = new JSONArray(responsenewJSON2);
                    System.out.println("Line No. 331: " + jarray2);
                    int jarray2len = jarray2.length();

                    // Each row overwrites the Hold fields, so with several rows the table shows
                    // the last one.
                    for (int i = 0; i < jarray2.length(); i++) {

                        JSONObject obj2 = jarray2.getJSONObject(i);
                        HoldAccountNO = obj2.getString("AccountNo");
                        HoldFolioNO = obj2.getString("FolioNo");
                        HoldHolderName = obj2.getString("HolderName");
                        HoldFatherhusband = obj2.getString("Father_Husb");
                        // The three address parts are joined with single spaces: "A", "B", "C"
                        // gives "A B C", and three empty parts give two spaces, which the N/A
                        // check treats as a value.
                        HoldAddress = obj2.getString("Address1") + " " + obj2.getString("Address2") + " " + obj2.getString("Address3");
                        HoldingShare = obj2.getString("Holding");
                        HoldingFlag = obj2.getString("Flag");

                    }

                } else {
                    // A null response keeps the Hold fields and flag from the previous lookup, so
                    // the table shows the older holder.
                    System.out.println("Errorrr!!");

                }
            } catch (Exception ex) {
                // On any failure, all fields are cleared, so every cell shows "N/A" and the empty
                // flag disables the certificate button.
                responsenewJSON2 = "";
                HoldAccountNO = HoldFolioNO = HoldHolderName = HoldFatherhusband = HoldAddress = HoldingShare = "";
                HoldingFlag = "";


                System.out.println("Errorrr!!" + ex.toString());
            }

            return null;
        }


        /**
         * The call below goes to the task's private runOnUiThread; the Runnable passed to it is
         * not run.
         */
        @Override
        protected void onPostExecute(String file_url) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        private void runOnUiThread(Runnable runnable) {

            // Both branches close the drop-down, so suggestions never stay open over the details
            // table.
            if (tv_actv.isPopupShowing()) {
                tv_actv.dismissDropDown();
            } else {
                tv_actv.dismissDropDown();
            }
            // The button is tappable and blue only for flag "P"; for any other value, including ""
            // after a failure, it is not clickable and uses the grey counter colour.
            if (HoldingFlag.equals("P")) {
                btnId1.setClickable(true);
                btnId1.setBackgroundColor(getResources().getColor(R.color.alvaza_blue));
            } else {
                btnId1.setClickable(false);
                btnId1.setBackgroundColor(getResources().getColor(R.color.counter_text_bg));
            }

            // The table and button are shown even after a failed lookup, in which case they show
            // "N/A" values.
            progressBar1.setVisibility(View.GONE);
            lltable.setVisibility(View.VISIBLE);
            ll_btn_certificate.setVisibility(View.VISIBLE);
            // A cell shows "N/A" when its field is the empty string; the equals(null) part is
            // always false for a non-null string.
            if (!HoldAccountNO.equals(null) && !HoldAccountNO.equals("")) {
                textView3.setText(HoldAccountNO);
            } else {
                textView3.setText("N/A");
            }
            if (!HoldFolioNO.equals(null) && !HoldFolioNO.equals("")) {
                textView5.setText(HoldFolioNO);
            } else {
                textView5.setText("N/A");
            }
            if (!HoldHolderName.equals(null) && !HoldHolderName.equals("")) {
                textView7.setText(HoldHolderName);
            } else {
                textView7.setText("N/A");
            }
            if (!HoldFatherhusband.equals(null) && !HoldFatherhusband.equals("")) {
                textView9.setText(HoldFatherhusband);
            } else {
                textView9.setText("N/A");
            }
            if (!HoldAddress.equals(null) && !HoldAddress.equals("")) {
                textView11.setText(HoldAddress);
            } else {
                textView11.setText("N/A");
            }
            if (!HoldingShare.equals(null) && !HoldingShare.equals("")) {
                textView13.setText(HoldingShare);
            } else {
                textView13.setText("N/A");
            }
            //Hide Keyboard
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the soft keyboard so the filled table is not covered.
            inputManager.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);

        }

    }

    /**
     * Calls getcertificatedetail for the account captured at button time and lists each
     * certificate in a dialog, or shows a toast when nothing was parsed.
     */
    class CertificateDetail extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }


        /**
         * Runs on a worker thread; CertificateList and dataReceived carry the result to the UI
         * step.
         */
        protected String doInBackground(String... args3) {
            try {

                SoapObject request = new SoapObject(NAMESPACECERTIFICATE, METHOD_NAMECERTIFICATE);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("database	");
                // Uses the snapshot values set in the button handler, not the live database and
                // respAccountNo fields.
                pi.setValue(databaseforCertificate);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("accno");
                pi.setValue(accnoforCertificate);
                request.addProperty(pi);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URLCERTIFICATE);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTIONCERTIFICATE, envelope);
                System.out.println("hii1");

                responsenewCertificate = (SoapPrimitive) envelope.getResponse();
                System.out.println("Line No. 331: " + responsenewCertificate);

                if (responsenewCertificate != null) {
                    responsenewJSON3 = responsenewCertificate.toString();
                    jarrayCertificate = new JSONArray(responsenewJSON3);
                    System.out.println("Line No. 331: " + jarrayCertificate);
                    int jarrayCertificatelen = jarrayCertificate.length();

                    // A new list is made for every successful parse, so rows never carry over
                    // between calls.
                    CertificateList = new ArrayList<HashMap<String, String>>();
                    CertificateList.clear();


                    for (int i = 0; i < jarrayCertificate.length(); i++) {
                        JSONObject objCertificate = jarrayCertificate.getJSONObject(i);
                        // Set only inside the loop, so an empty array leaves dataReceived at its
                        // value from any earlier call.
                        dataReceived = "true";
                        CertificateNoCrtfcte = objCertificate.getString("CertificateNo");
                        FolioNoCrtfcte = objCertificate.getString("FolioNo");
                        DistinctFromCrtfcte = objCertificate.getString("DistinctFrom");
                        DistinctToCrtfcte = objCertificate.getString("DistinctTo");
                        NoOfShareCrtfcte = objCertificate.getString("NoOfShare");
                        STATUSCrtfcte = objCertificate.getString("STATUS");

                        // Keys must match the from-array of the SimpleAdapter in the UI step, or
                        // those columns stay blank.
                        HashMap<String, String> certifcatemap = new HashMap<String, String>();
                        certifcatemap.put("CertificateNoCrtfcte", CertificateNoCrtfcte);
                        certifcatemap.put("FolioNoCrtfcte", FolioNoCrtfcte);
                        certifcatemap.put("DistinctFromCrtfcte", DistinctFromCrtfcte);
                        certifcatemap.put("DistinctToCrtfcte", DistinctToCrtfcte);
                        certifcatemap.put("NoOfShareCrtfcte", NoOfShareCrtfcte);
                        certifcatemap.put("STATUSCrtfcte", STATUSCrtfcte);

                        CertificateList.add(certifcatemap);

                        System.out.println("Status");

                    }


                } else {
                    System.out.println("Errorrr!!");

                }
            } catch (Exception ex) {
                // A failure partway through the loop keeps the rows already added but clears the
                // flag, so the toast is shown instead of the dialog.
                responsenewJSON3 = "";
                dataReceived = "";


                System.out.println("Errorrr!!" + ex.toString());
            }

            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        /**
         * Shows the certificate dialog when dataReceived is "true"; otherwise it shows a toast.
         */
        private void runOnUiThread(Runnable runnable) {

            progressBar1.setVisibility(View.GONE);
            if (dataReceived.equals("true")) {

                LayoutInflater inflater1 = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because it becomes the dialog's custom title rather than
                // part of this activity's layout.
                View view1 = inflater1.inflate(R.layout.rta_dialog_shop, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(FragmentMySummary.this).setCustomTitle(view1);
                builder.setIcon(R.drawable.logo_rta);

                // Binds keys to views by position: the first key fills tvCertificateNoValue, and
                // so on through STATUSCrtfcte to tvSTATUSValue.
                SimpleAdapter adapter = new SimpleAdapter(
                        FragmentMySummary.this,
                        CertificateList,
                        R.layout.rta_certificate_list_item,
                        new String[]{"CertificateNoCrtfcte", "FolioNoCrtfcte", "DistinctFromCrtfcte", "DistinctToCrtfcte",
                                "NoOfShareCrtfcte", "STATUSCrtfcte"},
                        new int[]{R.id.tvCertificateNoValue, R.id.tvFolioNoValue, R.id.tvDistinctFromValue,
                                R.id.tvDistinctToValue, R.id.tvNoOfShareValue, R.id.tvSTATUSValue});

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                // The list is only for viewing; the click listener does nothing with the tapped
                // row.
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


                AlertDialog show = builder.show();
                // Looks up the platform's title divider by name; where a theme has no such view,
                // the lookup returns null and the colour step is skipped.
                View divider = show.findViewById(getResources().getIdentifier("titleDivider", "id", "android"));
                if (divider != null) {
                    divider.setBackgroundColor(FragmentMySummary.this.getResources().getColor(android.R.color.holo_purple));
                }

            } else {
                // Reached when no certificate row was parsed in this call or in any earlier one,
                // or when the latest call failed.
                Toast.makeText(FragmentMySummary.this, "No Record Found", Toast.LENGTH_SHORT).show();

            }
        }

    }

}
