/*
 * Shows how holdings and holders split across NSDL, CDSL and physical form. The data comes from a
 * SOAP web service and is shown as a table of counts and two bar charts. onCreate picks the
 * database name and company code from the locally stored company row, or from the application-wide
 * GlobalClass when no row exists, then starts MyDetailsNew if a network is active. That task calls
 * the service off the main thread and keeps the parsed strings and the built chart datasets and
 * renderers in activity fields. Its post-execute step reads those fields to fill the table, add
 * both chart views and close the progress dialog. onRefreshStarted repeats the fetch after a
 * one-second delay.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.LoginDataBaseAdapter;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CustomText;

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

public class FragmentMyBarChart extends Activity {

    /**
     * Bar chart views created in the task's final step and added to chartsRelativeLayout1 and
     * chartsRelativeLayout2; each successful pass creates and adds a new pair.
     */
    private View mChart;
    private View mChart2;

    private String[] mMonth = new String[5];

    int tableRowItemWidth;
    int tableRowItemHeight;

    /**
     * pDialog2 is shown in MyDetailsNew.onPreExecute and dismissed at the end of that task's UI
     * step.
     */
    private ProgressDialog pDialog2;
    private ProgressDialog pDialog;
    private ProgressDialog pDialog1;

    JSONObject obj1;
    JSONArray jarray1;
    TextView textView;
    String data = "";
    /**
     * Raw reply of the last SOAP call; when it is null the count fields below keep their earlier
     * values, which start out empty.
     */
    private SoapPrimitive responsenew = null;
    String responseFinal;
    String responseFinalNew;
    GlobalClass globalVariable;
    String _respcode_userid = "";
    String CompanyBSE = "";
    String CompanyLoginID = "";
    String CompanyLoginType = "";
    String CompanyDatabase_Name = "";
    String CompanyCompanyCode = "";
    String CompanyAccountNo = "";
    String CompanyCompanyName = "";
    String CompanyRoles = "";
    String CompanyNSE = "";
    /**
     * Prefix read from GlobalClass in onCreate; the task concatenates its relative service path
     * directly onto it.
     */
    String AppParentUrl;
    /**
     * Database name and company code sent as the two SOAP parameters; both are set once in
     * onCreate before any fetch starts.
     */
    String compcode = "";
    String database = "";
    long holderst = 0;
    long holdingt = 0;
    /**
     * Counts and dates parsed from the reply as strings, written on the worker thread in
     * doInBackground and read in the task's UI step. Each stays empty until a reply arrives, and
     * an empty value makes the total computation there throw, which skips the charts.
     */
    String nsdlHolding1 = "";
    String nsdlCompany1 = "";
    String nsdlHolder1 = "";
    String nsdlLastTran = "";
    String cdslLastTran = "";
    String cdslHolding2 = "";
    String cdslCompany2 = "";
    String cdslHolder2 = "";
    String physicalHolding3 = "";
    String physicalCompany3 = "";
    String physicalHolder3 = "";

    LoginDataBaseAdapter mLoginDataBase;

    TableLayout tl;
    TableRow tr;
    ScrollView scrollview;
    TextView tvnsdl2;
    TextView tvnsdl3;
    TextView tvcdsl2;
    TextView tvcdsl3;
    TextView tvphysical2;
    TextView tvphysical3;
    TextView tvtotal2;
    TextView tvtotal3;
    TextView asdate;
    TextView label;
    Typeface font;
    Typeface font1;
    ProgressBar progressBar1;
    TextView comp_name;
    CustomText tvbottom1;

    /**
     * Dataset and renderer for the holdings chart, and with suffix 1 for the holders chart; built
     * in doInBackground and handed to ChartFactory in the UI step, so they stay null if the fetch
     * fails before building them.
     */
    XYMultipleSeriesRenderer multiRenderer;
    XYMultipleSeriesDataset dataset;

    XYMultipleSeriesRenderer multiRenderer1;
    XYMultipleSeriesDataset dataset1;

    /**
     * Wires the table text views, resolves which company to query and starts the fetch; with no
     * active network it only shows a toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_fragment_mybarchartnew);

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

        // The application object must be a GlobalClass, or this cast throws ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();

        mLoginDataBase = new LoginDataBaseAdapter(this);
        mLoginDataBase = mLoginDataBase.open();

        // When the stored table has a row, its values take precedence over GlobalClass; either
        // branch sets compcode and database before the fetch starts.
        Cursor c2 = mLoginDataBase.getCompanyUserEntry();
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
            comp_name.setText("Welcome" + "," + CompanyCompanyName);

        } else {
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome" + "," + globalVariable.getCompanyCompanyName());

        }

        tl = (TableLayout) findViewById(R.id.maintable);
        // This only checks that some network is active, not that the service answers; a failing
        // call is handled inside the task.
        if (isNetworkConnected()) {
            try {
                new MyDetailsNew().execute();
            } catch (Exception e) {
                System.out.print(e);
            }
        } else {
            Toast.makeText(FragmentMyBarChart.this, "Internet Unreachable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when the system reports an active network; the service host itself is not tested.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * True when the screen size class is large or bigger: the masked screenLayout value is
     * compared against SCREENLAYOUT_SIZE_LARGE, relying on the size constants rising from small to
     * xlarge.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Groups digits in threes from the right by recursing on all but the last three characters:
     * "1234567" becomes insertCommas("1234") + ",567", then "1" + ",234" + ",567" = "1,234,567".
     * Strings shorter than four characters, including the empty string, come back unchanged; a
     * null argument throws NullPointerException.
     */
    public String insertCommas(String str) {
        if (str.length() < 4) {
            return str;
        }
        return insertCommas(str.substring(0, str.length() - 3)) + "," + str.substring(str.length() - 3, str.length());
    }

    /**
     * Linear scan for the maximum, e.g. {4567, 1200, 300} gives 4567; an empty array yields
     * Long.MIN_VALUE and a null element throws NullPointerException on unboxing.
     */
    public Long largenum(Long[] arr1) {
        Long largest = Long.MIN_VALUE;
        for (int index1 = 0; index1 < arr1.length; index1++) {
            if (arr1[index1] > largest)
                largest = arr1[index1];
        }
        return largest;
    }

    /**
     * Builds, as a string, the power of ten with the same character count as the argument: 4567
     * has four digits, so three zeros follow the "1" to give "1000"; a single-digit value gives
     * "1". A minus sign counts as a character, so -5 gives "10".
     */
    public String stringnum(Long largest1) {
        String s = "1";
        String s12 = Long.toString(largest1);
        for (int index1 = 0; index1 < s12.length() - 1; index1++) {
            s += "0";
        }
        return s;
    }

    /**
     * Each orientation branch is empty, so only the default Activity handling takes effect.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        switch (orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_SQUARE:
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            default:
                break;
        }
    }

    /**
     * Waits one second on a background thread, then on the main thread rechecks the network and
     * starts a fresh MyDetailsNew; the wrapper task itself does nothing after that.
     */
    public void onRefreshStarted(View view) {

        /**
         * Simulate Refresh with 1 second sleep
         */
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                    // This is the Activity's own runOnUiThread, since this anonymous task declares
                    // none, unlike MyDetailsNew.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isNetworkConnected()) {
                                try {
                                    new MyDetailsNew().execute();
                                } catch (Exception e) {
                                    System.out.print(e);
                                }
                            } else {
                                Toast.makeText(FragmentMyBarChart.this, "Internet Unreachable", Toast.LENGTH_SHORT).show();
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


    @Override
    public void onBackPressed() {
        // Navigation goes through MOveHome.goTOBack and then finish, without calling the default
        // back handling.
        MOveHome.goTOBack(this);
        finish();
    }

    /**
     * Fetch-and-render task: onPreExecute shows the dialog, doInBackground calls the service and
     * builds both chart models into activity fields, and onPostExecute applies them to the views.
     * Its result string is always null, so all data passes through the fields.
     */
    class MyDetailsNew extends AsyncTask<String, String, String> {

        // SOAP call fetching the holding summary per depository
        private String SOAP_ACTION = "http://tempuri.org/_Getmysummery";
        private String NAMESPACE = "http://tempuri.org/";
        private String METHOD_NAME = "_Getmysummery";
        /**
         * Relative path, concatenated onto AppParentUrl when the transport is built.
         */
        private String URL = "rtawebservice/rta.asmx?op=_Getmysummery";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog2 = new ProgressDialog(FragmentMyBarChart.this);
            pDialog2.setMessage("Please wait...");
            pDialog2.setIndeterminate(false);
            // Cancelable, so the user can close the dialog early, but the task keeps running and
            // dismiss is still called on it at the end.
            pDialog2.setCancelable(true);
            pDialog2.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // One slot per reply element, in reply order: index 0 NSDL, 1 CDSL, 2 physical.
                // The length is fixed at three, so a reply with more elements throws in the
                // parsing loop and no chart is built.
                Long[] arr1 = new Long[3];
                Long[] Holder1 = new Long[3];
                String nsdl = "NSDL";
                String cdsl = "CDSL";
                String physical = "PHYSICAL";
                Long largest;
                Long largest1;
                String xlable = "1";
                String xlable1 = "1";

                SoapObject Methodnew = new SoapObject(NAMESPACE, METHOD_NAME);

                // Both parameters are sent as strings named database and compcode, in the order
                // they are added.
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("database");
                propInfo.setValue(database);
                Methodnew.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setType(android.R.string.class);
                propInfo1.setName("compcode");
                propInfo1.setValue(compcode);
                Methodnew.addProperty(propInfo1);

                // SOAP 1.1 envelope with dotNet set, so the parameters are serialized in the form
                // an ASP.NET service expects.
                SoapSerializationEnvelope envelopenew = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelopenew.dotNet = true;
                envelopenew.setOutputSoapObject(Methodnew);

                System.out.println("envelope: " + envelopenew);

                // Relaxes the thread policy on this worker thread so the network call is not
                // stopped by StrictMode.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransportnew = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");

                androidHttpTransportnew.call(SOAP_ACTION, envelopenew);
                System.out.println("hii1");

                // The cast assumes a single primitive result; any other reply type throws
                // ClassCastException, which the catch below absorbs.
                responsenew = (SoapPrimitive) envelopenew.getResponse();


                System.out.println("Line No. 331: " + String.valueOf(responsenew));

                if (responsenew != null) {
                    String responseString = responsenew.toString();
                    // The reply text is a JSON array whose first three objects carry Holding,
                    // Company and Holder for NSDL, CDSL and physical in that order; the first
                    // object also carries both last-transaction dates. A missing key or element
                    // throws JSONException and ends the method in the catch.
                    jarray1 = new JSONArray(responseString);

                    JSONObject c1 = jarray1.getJSONObject(0);
                    JSONObject c2 = jarray1.getJSONObject(1);
                    JSONObject c3 = jarray1.getJSONObject(2);
                    nsdlHolding1 = c1.getString("Holding");
                    nsdlCompany1 = c1.getString("Company");
                    nsdlHolder1 = c1.getString("Holder");
                    nsdlLastTran = c1.getString("NSDLLastTrnDate");
                    cdslLastTran = c1.getString("CDSLLastTrnDate");
                    cdslHolding2 = c2.getString("Holding");
                    cdslCompany2 = c2.getString("Company");
                    cdslHolder2 = c2.getString("Holder");
                    physicalHolding3 = c3.getString("Holding");
                    physicalCompany3 = c3.getString("Company");
                    physicalHolder3 = c3.getString("Holder");
                    responseFinalNew = jarray1.toString();

                    // Counts are parsed as longs for charting; a non-numeric value throws
                    // NumberFormatException.
                    for (int i = 0; i < jarray1.length(); i++) {
                        JSONObject obj = jarray1.getJSONObject(i);
                        obj.getString("Company");
                        arr1[i] = Long.parseLong(obj.getString("Holding"));
                        Holder1[i] = Long.parseLong(obj.getString("Holder"));
                    }

                } else {
                    System.out.println("Errorrr!!");
                }

                // Each series gets two points: x = 0 with value 0 and x = 1 with the real count.
                // After a null reply the slots are null, so unboxing throws here and chart
                // building is skipped.
                int[] HoldingArray = {0, 1};
                long[] holdingNSDL = {0, arr1[0]};
                long[] holdingCDSL = {0, arr1[1]};
                long[] holdingPhysical = {0, arr1[2]};

                int[] HolderArray = {0, 1};
                long[] HolderNSDL = {0, Holder1[0]};
                long[] HolderCDSL = {0, Holder1[1]};
                long[] HolderPhysical = {0, Holder1[2]};

                // Headroom above the tallest bar: the y-axis top is the largest count plus the
                // power of ten matching its digit count, e.g. holdings {4567, 1200, 300} give 4567
                // + 1000 = 5567.
                largest = largenum(arr1);
                largest1 = largenum(Holder1);

                xlable = stringnum(largest);
                xlable1 = stringnum(largest1);

                //======== BAR CHART CODE WRITTERN HERE ................................................

                XYSeries NSDLSeries = new XYSeries("" + nsdl + ":-" + insertCommas(arr1[0].toString()) + "");
                // Like the NSDL title, each legend title embeds the comma-grouped count, e.g.
                // "CDSL:-1,234".
                XYSeries CDSLSeries = new XYSeries("" + cdsl + ":-" + insertCommas(arr1[1].toString()) + "");
                XYSeries PHYSICALSeries = new XYSeries("" + physical + ":-" + insertCommas(arr1[2].toString()) + "");

                for (int i = 0; i < HoldingArray.length; i++) {
                    NSDLSeries.add(HoldingArray[i], holdingNSDL[i]);
                    CDSLSeries.add(HoldingArray[i], holdingCDSL[i]);
                    PHYSICALSeries.add(HoldingArray[i], holdingPhysical[i]);
                }

                dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(NSDLSeries);
                dataset.addSeries(CDSLSeries);
                dataset.addSeries(PHYSICALSeries);

                // One renderer per series, added to multiRenderer in the same order as the series
                // went into the dataset, since the chart pairs them by index.
                XYSeriesRenderer renderernsdl = new XYSeriesRenderer();
                renderernsdl.setColor(getResources().getColor(R.color.alvaza_orange));
                renderernsdl.setFillPoints(true);
                renderernsdl.setLineWidth(2);
                renderernsdl.setDisplayChartValues(true);
                renderernsdl.setChartValuesTextAlign(Paint.Align.CENTER);
                renderernsdl.setChartValuesTextSize(15);


                XYSeriesRenderer renderercdsl = new XYSeriesRenderer();
                renderercdsl.setColor(getResources().getColor(R.color.alvaza_skyblue));
                renderercdsl.setFillPoints(true);
                renderercdsl.setLineWidth(2);
                renderercdsl.setDisplayChartValues(true);
                renderercdsl.setChartValuesTextAlign(Paint.Align.CENTER);
                renderercdsl.setChartValuesTextSize(15);


                XYSeriesRenderer rendererphisycal = new XYSeriesRenderer();
                rendererphisycal.setColor(getResources().getColor(R.color.alvaza_red));
                rendererphisycal.setFillPoints(true);
                rendererphisycal.setLineWidth(2);
                rendererphisycal.setDisplayChartValues(true);
                rendererphisycal.setChartValuesTextAlign(Paint.Align.CENTER);
                rendererphisycal.setChartValuesTextSize(15);

                multiRenderer = new XYMultipleSeriesRenderer();

                // Zero x labels hides the numeric x ticks, leaving the legend as the only category
                // text.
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
                multiRenderer.setYLabelsColor(0, Color.BLACK);     // sets color for Y-axis values
                multiRenderer.setPanEnabled(false, false);         // disables panning

                multiRenderer.setXLabelsPadding((float) 0.1);
                multiRenderer.setYAxisMax(largest + Long.parseLong(xlable));

                // The x window from 0.5 to 3.0 starts past the x = 0 placeholder points, so the
                // bars at x = 1 are the ones in view.
                multiRenderer.setXAxisMax(3.00);
                multiRenderer.setXAxisMin(0.50);

                multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                // Margins are top, left, bottom and right; the wide left margin leaves room for
                // right-aligned y labels of large counts.
                multiRenderer.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer.setZoomEnabled(false, false);

                for (int value : HoldingArray) {

                }

                multiRenderer.addSeriesRenderer(renderernsdl);
                multiRenderer.addSeriesRenderer(renderercdsl);
                multiRenderer.addSeriesRenderer(rendererphisycal);

                //======== BAR CHART CODE WRITTERN HERE 2............................................

                XYSeries HolderNSDLSeries = new XYSeries("" + nsdl + ":-" + insertCommas(Holder1[0].toString()) + "");
                XYSeries HolderCDSLSeries = new XYSeries("" + cdsl + ":-" + insertCommas(Holder1[1].toString()) + "");
                XYSeries HolderPHYSICALSeries = new XYSeries("" + physical + ":-" + insertCommas(Holder1[2].toString()) + "");

                // The second chart repeats the first for holder counts, using the loop index as x,
                // which matches HolderArray's entries 0 and 1.
                for (int i = 0; i < HolderArray.length; i++) {
                    HolderNSDLSeries.add(i, HolderNSDL[i]);
                    HolderCDSLSeries.add(i, HolderCDSL[i]);
                    HolderPHYSICALSeries.add(i, HolderPhysical[i]);
                }

                dataset1 = new XYMultipleSeriesDataset();
                dataset1.addSeries(HolderNSDLSeries);
                dataset1.addSeries(HolderCDSLSeries);
                dataset1.addSeries(HolderPHYSICALSeries);

                XYSeriesRenderer holdernsdl = new XYSeriesRenderer();
                holdernsdl.setColor(getResources().getColor(R.color.alvaza_orange));
                holdernsdl.setFillPoints(true);
                holdernsdl.setLineWidth(2);
                holdernsdl.setDisplayChartValues(true);
                holdernsdl.setChartValuesTextAlign(Paint.Align.CENTER);
                holdernsdl.setChartValuesTextSize(15);


                XYSeriesRenderer holdercdsl = new XYSeriesRenderer();
                holdercdsl.setColor(getResources().getColor(R.color.alvaza_skyblue));
                holdercdsl.setFillPoints(true);
                holdercdsl.setLineWidth(2);
                holdercdsl.setDisplayChartValues(true);
                holdercdsl.setChartValuesTextAlign(Paint.Align.CENTER);
                holdercdsl.setChartValuesTextSize(15);


                XYSeriesRenderer holderphisycal = new XYSeriesRenderer();
                holderphisycal.setColor(getResources().getColor(R.color.alvaza_red));
                holderphisycal.setFillPoints(true);
                holderphisycal.setLineWidth(2);
                holderphisycal.setDisplayChartValues(true);
                holderphisycal.setChartValuesTextAlign(Paint.Align.CENTER);
                holderphisycal.setChartValuesTextSize(15);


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
                multiRenderer1.setYLabelsColor(0, Color.BLACK);     // sets color for Y-axis values
                multiRenderer1.setPanEnabled(false, false);         // disables panning

                // Same headroom rule for holders, e.g. a largest count of 87 gives 87 + 10 = 97.
                multiRenderer1.setYAxisMax(largest1 + Long.parseLong(xlable1));
                multiRenderer1.setXAxisMax(3.00);
                multiRenderer1.setXAxisMin(0.50);
                multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);
                multiRenderer1.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer1.setExternalZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false, false);

                for (int value : HolderArray) {

                }

                multiRenderer1.addSeriesRenderer(holdernsdl);
                multiRenderer1.addSeriesRenderer(holdercdsl);
                multiRenderer1.addSeriesRenderer(holderphisycal);

            } catch (Exception e) {
                // Any failure above ends here, keeping whatever fields were already set;
                // onPostExecute still runs afterwards.
                System.out.println("Errorrr!!" + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        /**
         * Applies the fetched strings and chart models to the views. One try covers all updates,
         * so a bad value stops them part-way, but the dialog is dismissed in every case because
         * that call sits after the try.
         */
        private void runOnUiThread(Runnable runnable) {
            try {
                // Only the NSDL last-transaction date is shown here.
                asdate.setText("Bo Data As On Date : " + nsdlLastTran);

                tvnsdl2.setText(insertCommas(nsdlHolder1));
                tvnsdl3.setText(insertCommas(nsdlHolding1));
                tvcdsl2.setText(insertCommas(cdslHolder2));
                tvcdsl3.setText(insertCommas(cdslHolding2));
                tvphysical2.setText(insertCommas(physicalHolder3));
                tvphysical3.setText(insertCommas(physicalHolding3));

                // Totals are summed from the string fields, e.g. holders 10, 20 and 5 give 35; an
                // empty or non-numeric field throws here, before any chart is added.
                long sholder = Long.parseLong(nsdlHolder1) + Long.parseLong(cdslHolder2) + Long.parseLong(physicalHolder3);
                long sholding = Long.parseLong(nsdlHolding1) + Long.parseLong(cdslHolding2) + Long.parseLong(physicalHolding3);
                String holderst = String.valueOf(sholder);
                String holdingt = String.valueOf(sholding);

                tvtotal2.setText(insertCommas(holderst));
                tvtotal3.setText(insertCommas(holdingt));


                RelativeLayout layout = (RelativeLayout) findViewById(R.id.chartsRelativeLayout1);

                // A new chart view is built on every run and added to the layout, and chart views
                // added earlier stay in it.
                mChart = ChartFactory.getBarChartView(FragmentMyBarChart.this, dataset, multiRenderer, BarChart.Type.DEFAULT);

                layout.addView(mChart);

                RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout2);

                mChart2 = ChartFactory.getBarChartView(FragmentMyBarChart.this, dataset1, multiRenderer1, BarChart.Type.DEFAULT);

                layout2.addView(mChart2);

            } catch (Exception e) {
                System.out.println("Exception: " + e.toString());
            }
            pDialog2.dismiss();
        }
    }
}
