/*
 * Shows a holdings and holders summary table with two bar charts for one company. onCreate takes
 * the company code and database name from a locally saved login row, or from the application-wide
 * GlobalClass when no row exists, and then starts MyDetailsNew if a network is present. That task
 * sends both values in a SOAP request, copies the three-object JSON reply into string fields, and
 * builds two AChartEngine datasets with their renderers off the UI thread. Its UI-side step reads
 * those shared fields to fill the table cells and totals with comma-grouped numbers and to add
 * both charts. The drawer and the back key either open other screens as new tasks or log out.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CustomText;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentContactUs;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMyDematBarChart;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMyRematBarChart;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMySummary;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RtaNavMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private String[] mMonth = new String[5];
    TextView label, textView;
    Typeface font, font1;
    CustomText tvbottom1;
    ProgressBar progressBar1;
    GlobalClass globalVariable;
    LoginDataBaseAdapter mLoginDataBase, loginDataBaseAdapter;
    XYMultipleSeriesRenderer multiRenderer;
    String data = "";
    /**
     * Holds the raw SOAP result of the latest MyDetailsNew run; it stays null until a call
     * returns.
     */
    private SoapPrimitive responsenew = null;
    private ProgressDialog pDialog, pDialog1, pDialog2;
    JSONObject obj1;
    JSONArray jarray1;
    String responseFinal, responseFinalNew, AppParentUrl;
    String _respcode_userid = "";
    /**
     * Copied from the saved company row in onCreate; when no row exists they stay empty and
     * compcode and database come from globalVariable instead.
     */
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "", CompanyCompanyCode = "", CompanyAccountNo = "", CompanyCompanyName = "";
    /**
     * compcode and database are the two values MyDetailsNew sends to the web service.
     */
    String CompanyRoles = "", CompanyNSE = "", compcode = "", database = "";
    long holderst, holdingt;
    int tableRowItemWidth, tableRowItemHeight;
    TableRow tr;
    TextView asdate, comp_name, tvnsdl2, tvnsdl3, tvcdsl2, tvcdsl3, tvphysical2, tvphysical3, tvtotal2, tvtotal3;
    TableLayout tl;
    ScrollView scrollview;

    /**
     * Built in MyDetailsNew.doInBackground and turned into a chart view in its runOnUiThread; it
     * stays null, or keeps an earlier run's value, if that step throws before reaching it.
     */
    XYMultipleSeriesDataset dataset;
    private View mChart;

    /**
     * Second chart pair, holding holder counts, built in the same way as dataset and
     * multiRenderer.
     */
    XYMultipleSeriesDataset dataset1;
    XYMultipleSeriesRenderer multiRenderer1;
    private View mChart2;

    /**
     * Filled from the web service JSON in doInBackground and parsed back to numbers on the UI
     * side; if the request failed, the empty defaults make Long.parseLong throw there, which skips
     * the totals and charts.
     */
    String nsdlHolding1 = "", nsdlCompany1 = "", nsdlHolder1 = "", cdslHolding2 = "", cdslCompany2 = "", cdslHolder2 = "", physicalHolding3 = "", physicalCompany3 = "", physicalHolder3 = "", nsdlLastTran = "", cdslLastTran = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_navegationactivity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer, and syncState matches the
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Menu taps are delivered to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        // Summary table cells: runOnUiThread writes holder counts to the views ending in 2 and
        // holding counts to those ending in 3, per row and as totals.
        tvnsdl2 = (TextView) findViewById(R.id.tvnsdl2);
        tvnsdl3 = (TextView) findViewById(R.id.tvnsdl3);
        tvcdsl2 = (TextView) findViewById(R.id.tvcdsl2);
        tvcdsl3 = (TextView) findViewById(R.id.tvcdsl3);
        tvphysical2 = (TextView) findViewById(R.id.tvphysical2);
        tvphysical3 = (TextView) findViewById(R.id.tvphysical3);
        tvtotal2 = (TextView) findViewById(R.id.tvtotal2);
        tvtotal3 = (TextView) findViewById(R.id.tvtotal3);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        comp_name = (TextView) findViewById(R.id.tv_title);
        asdate = (TextView) findViewById(R.id.tv_asond);
        //Url
        globalVariable = (GlobalClass) getApplicationContext();
        // Base address that MyDetailsNew puts in front of its relative service path when it
        // creates the transport.
        AppParentUrl = globalVariable.RTAgetAppurl();

        mLoginDataBase = new LoginDataBaseAdapter(this);
        // The adapter returned by open() is the one used from here on, so the field is reassigned.
        mLoginDataBase = mLoginDataBase.open();
        // A row here means a company login was saved on the device; its values take precedence
        // over those held by the application object.
        Cursor c = mLoginDataBase.getCompanyUserEntry();
        int totalcount = c.getCount();
        if (totalcount > 0) {//from database
            CompanyBSE = c.getString(c.getColumnIndex("CompanyBSE"));
            CompanyLoginID = c.getString(c.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = c.getString(c.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = c.getString(c.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = c.getString(c.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = c.getString(c.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = c.getString(c.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = c.getString(c.getColumnIndex("CompanyRoles"));
            CompanyNSE = c.getString(c.getColumnIndex("CompanyNSE"));
            compcode = CompanyCompanyCode;
            database = CompanyDatabase_Name;
            comp_name.setText("Welcome," + CompanyCompanyName);
        } else {
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome," + globalVariable.getCompanyCompanyName());
        }
        tl = (TableLayout) findViewById(R.id.maintable);

        // The summary request runs only when a network is active; otherwise only the toast appears
        // and no data is fetched.
        if (isNetworkConnected()) {
            try {
                // AsyncTask.execute has to be called on the UI thread, which onCreate satisfies.
                new MyDetailsNew().execute();
            } catch (Exception e) {
                System.out.print(e);
            }
        } else {
            Toast.makeText(this, "Internet Unreachable", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onBackPressed() {
        UserSession userSession = new UserSession(RtaNavMainActivity.this);
        String userc_name = userSession.getUserSessionDataModel().RTA_C_NAME;
        String user_pass = userSession.getUserSessionDataModel().RTA_PASS;
        // An empty saved name or password leads to a logout prompt that opens RTALogOn. Otherwise,
        // back returns to MainActivityAlvazaUniverse as a new task.
        if (userc_name.equals("") || user_pass.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RtaNavMainActivity.this);
            //set title
            builder.setTitle("Logout")
                    //set message
                    .setMessage("Are you sure ,want to logout")
                    //set positive button
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // RTALogOn is started and this activity is finished, so going back
                            // from the login screen does not return here.
                            Intent intent = new Intent(RtaNavMainActivity.this, RTALogOn.class);
                            startActivity(intent);
                            RtaNavMainActivity.this.finish();
                        }
                    })
                    //set negative button
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(RtaNavMainActivity.this, MainActivityAlvazaUniverse.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Each setFlags call replaces the flags set before it, so only the last call takes
            // effect: the intent starts a new task and clears the existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Every item except the current-screen one starts another screen and finishes this activity.
     * The drawer is closed afterwards in all cases, and returning true marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            // already on this screen
        } else if (id == R.id.nav_gallery) {
            // These targets are launched as activities through intents and use the same flag
            // handling as onBackPressed: the final setFlags leaves NEW_TASK and CLEAR_TASK.
            Intent intent = new Intent(this, FragmentMyDematBarChart.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(this, FragmentMyRematBarChart.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(this, FragmentMySummary.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        } else if (id == R.id.nav_share) {
            Intent intent = new Intent(this, FragmentContactUs.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();


        } else if (id == R.id.nav_send) {
            // This logs out by deleting the stored company row, if any, clearing the user session
            // and returning to MainActivityAlvazaUniverse.
            loginDataBaseAdapter = new LoginDataBaseAdapter(this);
            loginDataBaseAdapter = loginDataBaseAdapter.open();
            // The saved row is read again through a second adapter instance, and CompanyLoginID is
            // refreshed from it before the delete.
            Cursor c = loginDataBaseAdapter.getCompanyUserEntry();
            int totalcount = c.getCount();
            if (totalcount > 0) {//from database
                CompanyLoginID = c.getString(c.getColumnIndex("CompanyLoginID"));
                loginDataBaseAdapter.DeleteCompanyUserEntry("CompanyLoginID");
            }
            UserSession userSession = new UserSession(RtaNavMainActivity.this);
            userSession.logoutUser();
            Intent intent = new Intent(this, MainActivityAlvazaUniverse.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }

        // Runs for every item, including after finish(), so the drawer closes in all cases.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }

    /**
     * Reports only whether an active network exists, not whether the server can be reached;
     * getActiveNetworkInfo returns null when there is none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * True for large and extra-large screens: the masked size value is compared with the large
     * constant, and the size constants increase with screen size.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Groups digits in threes from the right by recursion. For "1234567" it returns
     * insertCommas("1234") + ",567", which becomes "1" + ",234" + ",567", giving "1,234,567".
     * Strings of three characters or fewer, including "", come back unchanged.
     */
    public String insertCommas(String str) {
        if (str.length() < 4)
            return str;
        return insertCommas(str.substring(0, str.length() - 3)) + "," + str.substring(str.length() - 3, str.length());
    }

    /**
     * Linear scan for the maximum. It returns Long.MIN_VALUE for an empty array and throws
     * NullPointerException on a null element because the comparison unboxes it.
     */
    public Long largenum(Long[] value) {
        Long large = Long.MIN_VALUE;
        for (int i = 0; i < value.length; i++)
            if (value[i] > large)
                large = value[i];
        return large;

    }

    // "1" followed by one zero less than the number of digits of strnum
    public String stringnum(Long strnum) {
        // Example: 4567 has four digits, so three zeros are appended and "1000" is returned; a
        // one-digit value gives "1".
        String result = "1";
        for (int i = 0; i < Long.toString(strnum).length() - 1; i++) {
            result = result + "0";
        }
        return result;

    }

    /**
     * Fetches the summary and prepares both charts in doInBackground, then fills the views in its
     * UI step. The two steps communicate only through activity fields, so each run overwrites the
     * previous run's values.
     */
    class MyDetailsNew extends AsyncTask<String, String, String> {
        private String SOAP_ACTION = "http://tempuri.org/_Getmysummery";
        private String NAMESPACE = "http://tempuri.org/";
        private String METHOD_NAME = "_Getmysummery";
        /**
         * Relative path that is appended to AppParentUrl when the HttpTransportSE is created.
         */
        private String URL = "rtawebservice/rta.asmx?op=_Getmysummery";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen is blocked until runOnUiThread
            // dismisses it at its end.
            pDialog2 = new ProgressDialog(RtaNavMainActivity.this);
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // One slot per JSON object: indexes 0, 1 and 2 receive the first, second and third
                // object's Holding value in count1 and Holder value in count2.
                Long[] count1 = new Long[3];
                Long[] count2 = new Long[3];

                // The request carries two string parameters, database and compcode, in that order.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("database");
                pi.setValue(database);
                request.addProperty(pi);
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setType(android.R.string.class);
                pi3.setName("compcode");
                pi3.setValue(compcode);
                request.addProperty(pi3);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the envelope in the style that .NET web services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                            .build();
                    // This relaxed policy applies to the thread running doInBackground, which is
                    // the thread that makes the network call.
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        AppParentUrl + URL);
                System.out.println("hii0");

                // Blocking network call; any transport or SOAP fault is thrown into the catch at
                // the end, and the charts are not built.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is expected as a single primitive whose text is a JSON array; a
                // non-primitive reply makes this cast throw into the same catch.
                responsenew = (SoapPrimitive) envelope.getResponse();

                System.out.println("Line No. 331: " + responsenew);
                if (responsenew != null) {
                    String resp = responsenew.toString();

                    jarray1 = new JSONArray(resp);

                    // Exactly three objects are read by position; with fewer, getJSONObject throws
                    // before any field is set.
                    JSONObject obj1 = jarray1.getJSONObject(0);
                    JSONObject obj2 = jarray1.getJSONObject(1);
                    JSONObject obj3 = jarray1.getJSONObject(2);

                    // NSDL
                    nsdlHolding1 = obj1.getString("Holding");
                    nsdlCompany1 = obj1.getString("Company");
                    nsdlHolder1 = obj1.getString("Holder");
                    // Both last-transaction dates come from the first object; runOnUiThread shows
                    // only nsdlLastTran, in the as-on label.
                    nsdlLastTran = obj1.getString("NSDLLastTrnDate");
                    cdslLastTran = obj1.getString("CDSLLastTrnDate");

                    // CDSL
                    cdslHolding2 = obj2.getString("Holding");
                    cdslCompany2 = obj2.getString("Company");
                    cdslHolder2 = obj2.getString("Holder");

                    // Physical
                    physicalHolding3 = obj3.getString("Holding");
                    physicalCompany3 = obj3.getString("Company");
                    physicalHolder3 = obj3.getString("Holder");
                    responseFinalNew = jarray1.toString();

                    // The counts are parsed again as longs for the charts. The arrays have three
                    // slots, so a fourth object makes this loop throw, and a non-numeric Holding
                    // or Holder throws NumberFormatException.
                    for (int i = 0; i < jarray1.length(); i++) {
                        JSONObject obj_ = jarray1.getJSONObject(i);
                        obj_.getString("Company");
                        count1[i] = Long.parseLong(obj_.getString("Holding"));
                        count2[i] = Long.parseLong(obj_.getString("Holder"));
                    }
                } else {
                    // With a null response the count arrays keep null entries, so the unboxing in
                    // largenum throws and neither chart is built.
                    System.out.println("Errorrr!!");
                }


                // Holding part
                int[] xx1 = new int[]{0, 1};
                // Each series gets two points, (0, 0) and (1, count); the x axis later runs from
                // 0.5 to 3, so only the bars at x = 1 fall inside the plotted range.
                long[] yh1 = new long[]{0L, count1[0]};
                long[] yh2 = new long[]{0L, count1[1]};
                long[] yh3 = new long[]{0L, count1[2]};
                int[] xh1 = new int[]{0, 1};
                long[] yHd1 = new long[]{0L, count2[0]};
                long[] yHd2 = new long[]{0L, count2[1]};
                long[] yHd3 = new long[]{0L, count2[2]};

                //find max of holding and holder counts
                Long max1, max2;
                // The y-axis top is the largest count plus one power of ten at its magnitude. For
                // a maximum of 4567, stringnum gives "1000" and the axis ends at 5567, leaving
                // headroom above the tallest bar.
                max1 = largenum(count1);
                max2 = largenum(count2);

                String maxstr1, maxstr2;
                maxstr1 = stringnum(max1);
                maxstr2 = stringnum(max2);
                // Legend titles carry the comma-grouped count; for example, a count of 1234567
                // appears as 1,234,567 after the prefix.
                XYSeries s1 = new XYSeries("NSDL:-" + insertCommas(count1[0].toString()));
                XYSeries s2 = new XYSeries("CDSL:-" + insertCommas(count1[1].toString()));
                XYSeries s3 = new XYSeries("PHYSICAL:-" + insertCommas(count1[2].toString()));


                for (int i = 0; i < xx1.length; i++) {
                    double x1 = (double) xx1[i];
                    s1.add(x1, yh1[i]);
                    s2.add(x1, yh2[i]);
                    s3.add(x1, yh3[i]);
                }
                // Series are added in the same order as their renderers below, and AChartEngine
                // pairs them by index: the first series is drawn orange, the second sky blue and
                // the third red.
                dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(s1);
                dataset.addSeries(s2);
                dataset.addSeries(s3);

                XYSeriesRenderer renderer1 = new XYSeriesRenderer();
                renderer1.setColor(getResources().getColor(R.color.alvaza_orange));
                renderer1.setFillPoints(true);
                renderer1.setLineWidth(2);
                renderer1.setDisplayChartValues(true);
                renderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                renderer1.setChartValuesTextSize(15);

                XYSeriesRenderer renderer2 = new XYSeriesRenderer();
                renderer2.setColor(getResources().getColor(R.color.alvaza_skyblue));
                renderer2.setFillPoints(true);
                renderer2.setLineWidth(2);
                renderer2.setDisplayChartValues(true);
                renderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                renderer2.setChartValuesTextSize(15);


                XYSeriesRenderer renderer3 = new XYSeriesRenderer();
                renderer3.setColor(getResources().getColor(R.color.alvaza_red));
                renderer3.setFillPoints(true);
                renderer3.setLineWidth(2);
                renderer3.setDisplayChartValues(true);
                renderer3.setChartValuesTextAlign(Paint.Align.CENTER);
                renderer3.setChartValuesTextSize(15);

                multiRenderer = new XYMultipleSeriesRenderer();
                // A label count of zero hides the numeric x-axis labels, so the legend titles
                // identify the bars.
                multiRenderer.setXLabels(0);
                multiRenderer.setZoomButtonsVisible(false);
                multiRenderer.setExternalZoomEnabled(false);
                multiRenderer.setZoomEnabled(false);
                multiRenderer.setXLabelsPadding(0);

                multiRenderer.setApplyBackgroundColor(true);
                multiRenderer.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setLabelsTextSize(15);
                multiRenderer.setLegendTextSize(25);
                multiRenderer.setLabelsColor(Color.BLACK);
                multiRenderer.setXLabelsColor(Color.BLACK);
                multiRenderer.setYLabelsColor(0, Color.BLACK);

                multiRenderer.setPanEnabled(false, false);
                multiRenderer.setXLabelsPadding(0.1f);
                multiRenderer.setYAxisMax(max1 + Long.parseLong(maxstr1));
                multiRenderer.setXAxisMax(3.00);
                multiRenderer.setXAxisMin(0.5);

                multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                // The array order is top, left, bottom, right; the left margin of 90 leaves room
                // for the right-aligned y labels.
                multiRenderer.setMargins(new int[]{40, 90, 0, 0});//top, left, bottom, right

                multiRenderer.setZoomEnabled(false, false);
                for (int i = 0; i < xx1.length; i++) {
                }


                multiRenderer.addSeriesRenderer(renderer1);
                multiRenderer.addSeriesRenderer(renderer2);
                multiRenderer.addSeriesRenderer(renderer3);

                //Holding part  end

                // holder part
                XYSeries sh1 = new XYSeries("NSDL:-" + insertCommas(count2[0].toString()));
                XYSeries sh2 = new XYSeries("CDSL:-" + insertCommas(count2[1].toString()));
                XYSeries sh3 = new XYSeries("PHYSICAL:-" + insertCommas(count2[2].toString()));


                for (int i = 0; i < xh1.length; i++) {
                    double x1 = (double) xh1[i];
                    sh1.add(x1, yHd1[i]);
                    sh2.add(x1, yHd2[i]);
                    sh3.add(x1, yHd3[i]);

                }
                dataset1 = new XYMultipleSeriesDataset();
                dataset1.addSeries(sh1);
                dataset1.addSeries(sh2);
                dataset1.addSeries(sh3);

                XYSeriesRenderer hrenderer1 = new XYSeriesRenderer();
                hrenderer1.setColor(getResources().getColor(R.color.alvaza_orange));
                hrenderer1.setFillPoints(true);
                hrenderer1.setLineWidth(2);
                hrenderer1.setDisplayChartValues(true);
                hrenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                hrenderer1.setChartValuesTextSize(15);

                XYSeriesRenderer hrenderer2 = new XYSeriesRenderer();
                hrenderer2.setColor(getResources().getColor(R.color.alvaza_skyblue));
                hrenderer2.setFillPoints(true);
                hrenderer2.setLineWidth(2);
                hrenderer2.setDisplayChartValues(true);
                hrenderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                hrenderer2.setChartValuesTextSize(15);


                XYSeriesRenderer hrenderer3 = new XYSeriesRenderer();
                hrenderer3.setColor(getResources().getColor(R.color.alvaza_red));
                hrenderer3.setFillPoints(true);
                hrenderer3.setLineWidth(2);
                hrenderer3.setDisplayChartValues(true);
                hrenderer3.setChartValuesTextAlign(Paint.Align.CENTER);
                hrenderer3.setChartValuesTextSize(15);

                multiRenderer1 = new XYMultipleSeriesRenderer();
                multiRenderer1.setXLabels(0);
                multiRenderer1.setInScroll(false);
                multiRenderer1.setXLabelsPadding(0);

                multiRenderer1.setApplyBackgroundColor(true);
                multiRenderer1.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setLabelsTextSize(15);
                multiRenderer1.setLegendTextSize(25);
                multiRenderer1.setLabelsColor(Color.BLACK);
                multiRenderer1.setXLabelsColor(Color.BLACK);
                multiRenderer1.setYLabelsColor(0, Color.BLACK);
                multiRenderer1.setPanEnabled(false, false);

                // The same headroom rule as the first chart, applied to the largest holder count.
                multiRenderer1.setYAxisMax(max2 + Long.parseLong(maxstr2));
                multiRenderer1.setXAxisMax(3.00);
                multiRenderer1.setXAxisMin(0.5);

                multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);

                multiRenderer1.setMargins(new int[]{40, 90, 0, 0});//top, left, bottom, right
                multiRenderer1.setExternalZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false, false);
                for (int i = 1; i < xh1.length; i++) {
                }


                multiRenderer1.addSeriesRenderer(hrenderer1);
                multiRenderer1.addSeriesRenderer(hrenderer2);
                multiRenderer1.addSeriesRenderer(hrenderer3);

            } catch (Exception e) {
                // Every failure above ends up here. Fields that were already set keep their
                // values, and the datasets may be null or still hold an earlier run's data.
                System.out.println("Errorrr!!" + e.toString());
            }

            // The result is not used; the UI step reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // calls this task's own runOnUiThread, which fills the views and charts
            runOnUiThread(new Runnable() {
                // The Runnable passed here has an empty body and is never invoked. The work is
                // done by the method body, which runs on the UI thread because onPostExecute does.
                @Override
                public void run() {
                }
            });
        }

        /**
         * Inside this task the method shadows the activity's runOnUiThread, and its runnable
         * parameter is not used.
         */
        private void runOnUiThread(Runnable runnable) {
            try {
                asdate.setText("Bo Data As On Date : " + nsdlLastTran);
                tvnsdl2.setText(insertCommas(nsdlHolder1));
                tvnsdl3.setText(insertCommas(nsdlHolding1));
                tvcdsl2.setText(insertCommas(cdslHolder2));
                tvcdsl3.setText(insertCommas(cdslHolding2));
                tvphysical2.setText(insertCommas(physicalHolder3));
                tvphysical3.setText(insertCommas(physicalHolding3));

                // Totals are summed as longs and then comma-grouped; for example, holders 1200 +
                // 300 + 45 give "1,545". Empty or non-numeric strings from a failed request throw
                // here, so the totals and charts are skipped but the per-row cells above are
                // already filled.
                long total2 = Long.parseLong(nsdlHolder1) + Long.parseLong(cdslHolder2) + Long.parseLong(physicalHolder3);
                long total3 = Long.parseLong(nsdlHolding1) + Long.parseLong(cdslHolding2) + Long.parseLong(physicalHolding3);
                String totalholder = String.valueOf(total2);
                String totalholding = String.valueOf(total3);
                tvtotal2.setText(insertCommas(totalholder));
                tvtotal3.setText(insertCommas(totalholding));


                RelativeLayout relative1 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout1);
                // getBarChartView builds a new view from the dataset and renderer prepared in
                // doInBackground; a null dataset or renderer makes it throw
                // IllegalArgumentException into the catch below.
                mChart = ChartFactory.getBarChartView(RtaNavMainActivity.this, dataset, multiRenderer, BarChart.Type.DEFAULT);
                relative1.addView(mChart);
                RelativeLayout relative2 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout2);
                mChart2 = ChartFactory.getBarChartView(RtaNavMainActivity.this, dataset1, multiRenderer1, BarChart.Type.DEFAULT);
                relative2.addView(mChart2);


            } catch (Exception e) {
                System.out.println("Exception: " + e.toString());
            }
            // Placed outside the try, so the progress dialog closes whether or not the views were
            // filled.
            pDialog2.dismiss();

        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android requires this superclass call; leaving it out throws SuperNotCalledException.
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    /**
     * Waits one second on a background thread and then, on the UI thread, repeats the network
     * check from onCreate and starts a new MyDetailsNew, which has to be created and executed on
     * the UI thread.
     */
    public void onRefreshStarted(View view) {

        /**
         * Simulate Refresh with 1 second sleep
         */
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // An interrupt during the sleep skips the refresh, and the catch only prints
                    // the stack trace.
                    Thread.sleep(1000);

                    // Here runOnUiThread is the activity's own method, not the one in
                    // MyDetailsNew, so the runnable really is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (isNetworkConnected()) {
                                try {
                                    new MyDetailsNew().execute();
                                } catch (Exception e) {
                                    System.out.print(e);
                                }
                            } else {
                                Toast.makeText(RtaNavMainActivity.this, "Internet Unreachable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

        }.execute();

    }

}
