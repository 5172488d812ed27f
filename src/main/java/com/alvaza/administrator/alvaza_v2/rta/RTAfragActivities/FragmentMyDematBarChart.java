/*
 * Activity that lets the user pick a from date and a to date, sends them with the company database
 * name to a SOAP service, and draws three achartengine bar charts from the reply. onCreate wires
 * the views, builds both date dialogs through setDate and setDate1, and takes the company code and
 * database name from the local login store or, when it has no row, from GlobalClass. The view
 * button starts GetChart1. Its doInBackground fetches the reply, parses three JSON arrays and
 * fills the dataset and renderer fields, and its onPostExecute then either reports an error or
 * adds the three chart views and reveals their headers. The ProgressDialog field pDialog is shown
 * before the request and dismissed on both outcomes.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.DatePickerDialogWithMaxMinRange;
import com.alvaza.administrator.alvaza_v2.rta.LoginDataBaseAdapter;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CustomText;

import java.util.Calendar;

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
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ValidFragment")
public class FragmentMyDematBarChart extends Activity {
    /**
     * Scroll containers for the three charts; they are made visible only after a successful load,
     * together with layout1..3 and tvn1..3.
     */
    HorizontalScrollView hv1, hv2, hv3;
    /**
     * Chart views created by ChartFactory on the main thread and added to the three chart
     * RelativeLayouts.
     */
    private View mChart1, mChart2,mChart3;
    TableRow tr;
    TextView from, to;
    Button viewbt;
    TableLayout tl;
    ProgressBar progressBar1;
    /**
     * Dates in yyyy-MM-dd form, as sent to the service; they stay null until the user picks a
     * date, and the view button refuses to start a load while either is null.
     */
    String fromdate,todate;
    /**
     * Shared scratch fields: setDate and setDate1 both overwrite these, so their values after
     * onCreate are the ones setDate1 computed.
     */
    private int intCurrentDay, intCurrentMonth, intCurrentYear;
    /**
     * Written by GetChart1.doInBackground on the worker thread and read by the chart-building step
     * on the main thread; AsyncTask runs onPostExecute after doInBackground returns, so the reads
     * see the finished objects.
     */
    XYMultipleSeriesDataset dataset,dataset1,dataset2;
    /**
     * Renderer for each dataset above, paired by suffix: dataset with multiRenderer, dataset1 with
     * multiRenderer1, dataset2 with multiRenderer2.
     */
    XYMultipleSeriesRenderer multiRenderer,multiRenderer1,multiRenderer2;
    TextView tvn1,tvn2,tvn3;
    TextView label;
    View rootView;
    CustomText tvbottom1;
    Typeface font,font1;
    String responseFinal;
    /**
     * X-axis captions for the first chart, placed at x = 1..5; the last entry is a blank caption
     * for the fifth slot, which carries no bar.
     */
    private String[] mMonth = new String[] {
            "Total share received for CDLS/NSDL","  Share accepted for CDLS/NSDL","Share Rejected for CDLS/NSDL","Share pending for CDLS/NSDL"," "};
    private String[] mMonth1 = new String[] {
            "Total Request for CDLS/NSDL","accepted CDLS/NSDL","Rejected CDLS/NSDL","pending CDLS/NSDL"," "};
    /**
     * Captions for the third chart, which has only three bars; only the first three entries are
     * added as labels.
     */
    private String[] mMonth2 = new String[] {
            "Within 15 Days for CDLS/NSDL","16 to 30 Days for CDLS/NSDL","30 Days for CDLS/NSDL"," "};
    RelativeLayout layout1,layout2,layout3;
    /**
     * Bounds passed to both date dialogs, from two years before today up to today, computed in
     * setDate and again in setDate1.
     */
    private int intMaxYear, intMinYear;
    private int intMaxMonth, intMinMonth;
    private int intMaxDay, intMinDay;
    Calendar myCalendar;
    String data="";
    /**
     * Listeners that format the picked date into the matching TextView and into fromdate or
     * todate.
     */
    DatePickerDialog.OnDateSetListener datePickerOnDateSetListener,datePickerOnDateSetListener1;

    /**
     * Opened in onCreate and used only there to read the stored company row.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;
    String CompanyBSE="";
    String CompanyLoginID="";
    String CompanyLoginType="";
    String CompanyDatabase_Name="";
    String CompanyCompanyCode="";
    String CompanyAccountNo="";
    String CompanyCompanyName="";
    String CompanyRoles="";
    String CompanyNSE="";
    /**
     * Application object cast from getApplicationContext; supplies the service base URL and the
     * fallback company values.
     */
    GlobalClass globalVariable;
    String compcode="";
    Context context ;
    /**
     * Base URL from GlobalClass; "rtawebservice/rta.asmx" is appended to it for the SOAP call.
     */
    String AppParentUrl;
    /**
     * Company database name sent to the service as the dbname parameter; it stays empty only if
     * neither the stored row nor GlobalClass provides one.
     */
    String database="";
    TextView comp_name;
    /**
     * Public no-argument constructor, which the platform uses when it creates the activity.
     */
    public FragmentMyDematBarChart(){}
    @Override
    protected void onCreate(Bundle save)
    {
        // Builds the screen in this order: layout and views, the service URL, the two date
        // dialogs, the click listeners, then the company values.
        super.onCreate(save);
        setContentView(R.layout.rta_fragment_mydematbarchartnew);
        // Kept as a field but not read again in the code shown here.
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        ImageView img_back= (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOveHome.goTOBack(FragmentMyDematBarChart.this);
            }
        });
        comp_name=(TextView)findViewById(R.id.tv_title);
        to= (TextView) findViewById(R.id.editText1);
        from= (TextView) findViewById(R.id.editText2);
        viewbt=(Button)findViewById(R.id.viebt);
        layout1=(RelativeLayout)findViewById(R.id.ll_title11);
        layout2=(RelativeLayout)findViewById(R.id.ll_title2);
        layout3=(RelativeLayout)findViewById(R.id.ll_title3);
        hv1=(HorizontalScrollView)findViewById(R.id.HorizontalScrollView01);
        hv2=(HorizontalScrollView)findViewById(R.id.HorizontalScrollView02);
        hv3=(HorizontalScrollView)findViewById(R.id.HorizontalScrollView03);
        tvn1=(TextView)findViewById(R.id.tv_head);
        tvn2=(TextView)findViewById(R.id.tv_head1);
        tvn3=(TextView)findViewById(R.id.tv_head2);
        // The cast holds only while the application class declared for the app is GlobalClass; any
        // other type throws ClassCastException here.
        globalVariable = (GlobalClass)getApplicationContext();
        AppParentUrl=globalVariable.RTAgetAppurl();
        // open() returns the adapter that is used from here on, so the reassigned reference is the
        // one queried.
        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        loginDataBaseAdapter=loginDataBaseAdapter.open();
        // The cursor is read below only when its count is above zero.
        Cursor logincursor = loginDataBaseAdapter.getCompanyUserEntry();
        // Both dialogs must exist before the date fields can be clicked; calling these before the
        // listeners are attached keeps datePickerDialog and datePickerDialog1 non-null when show()
        // runs.
        setDate();
        setDate1();

        // The field bound to editText1 acts as the to-date field and opens datePickerDialog1,
        // whose listener fills todate.
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog1.show();
            }
        });
        // The field bound to editText2 acts as the from-date field and opens datePickerDialog,
        // whose listener fills fromdate.
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        viewbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A load starts only with an active network and both dates picked. Every other
                // case, including a missing network, shows the same blank-date toast. Nothing here
                // compares the two dates, so a from date after the to date is sent as picked.
                if(isNetworkConnected() && fromdate!=null && todate!=null)
                {
                    try {
                        // Each click runs a new GetChart1; the non-cancelable progress dialog it
                        // shows blocks further clicks until it is dismissed.
                        new GetChart1().execute();
                    } catch (Exception ex) {
                        System.out.print(ex);
                    }
                }
                else
                {
                    Toast.makeText(FragmentMyDematBarChart.this,"To Date And From Date Field can not be blank",Toast.LENGTH_LONG).show();
                }
            }
        });
        // With a stored company row, the company values come from the local store; with none, the
        // code and database name come from GlobalClass and the remaining Company fields keep their
        // empty defaults.
        if(logincursor.getCount()>0)
        {
            CompanyBSE = logincursor.getString(logincursor.getColumnIndex("CompanyBSE"));
            CompanyLoginID = logincursor.getString(logincursor.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = logincursor.getString(logincursor.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = logincursor.getString(logincursor.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = logincursor.getString(logincursor.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = logincursor.getString(logincursor.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = logincursor.getString(logincursor.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = logincursor.getString(logincursor.getColumnIndex("CompanyRoles"));
            CompanyNSE = logincursor.getString(logincursor.getColumnIndex("CompanyNSE"));
            compcode = CompanyCompanyCode;
            database=CompanyDatabase_Name;
            comp_name.setText("Welcome,"+CompanyCompanyName);
        }
        else
        {
            // Fallback path; these values are read from GlobalClass as it holds them when the
            // screen is created.
            compcode = globalVariable.getCompanyCompanyCode();
            database=globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome,"+globalVariable.getCompanyCompanyName());
        }

    }
    /**
     * Builds the from-date dialog and its listener; onCreate calls it once, and the listener stays
     * in place for every later pick.
     */
    public void setDate()
    {
        datePickerOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added; single digits get a leading
                // zero. Example: monthOfYear 2 and dayOfMonth 5 give "03" and "05".
                String month = String.valueOf(monthOfYear+1);
                if(month.length()<2)
                    month = "0" + month;
                String day = String.valueOf(dayOfMonth);
                if(day.length()<2)
                    day = "0" + day;
                // The field shows day-month-year, while fromdate keeps year-month-day for the
                // service; with the numbers above, the field shows "05-03-<year>" and fromdate
                // becomes "<year>-03-05".
                from.setText(day + "-" + month + "-" + year);
                fromdate=year+"-" + month + "-" + day;
            }
        };
        // The range runs from the same month and day two years back up to today, both taken from a
        // fresh Calendar at the moment of the call.
        myCalendar = Calendar.getInstance();
        intCurrentYear = myCalendar.get(Calendar.YEAR);
        intCurrentMonth = myCalendar.get(Calendar.MONTH);
        intCurrentDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        intMaxYear = intCurrentYear;
        intMaxMonth = intCurrentMonth;
        intMaxDay = intCurrentDay;
        intMinYear = intCurrentYear - 2;
        intMinMonth = intCurrentMonth;
        intMinDay = intCurrentDay;
        // The dialog is built once here, so its bounds are those of the moment onCreate ran and do
        // not move if the screen stays open past midnight.
        datePickerDialog = new DatePickerDialogWithMaxMinRange(this, datePickerOnDateSetListener, intMinYear, intMinMonth,
                intMinDay, intMaxYear, intMaxMonth, intMaxDay);

    }
    /**
     * Created by setDate and setDate1; null until onCreate has called them.
     */
    DatePickerDialogWithMaxMinRange datePickerDialog = null;
    DatePickerDialogWithMaxMinRange datePickerDialog1 = null;
    /**
     * Same scheme as setDate for the to-date field: it writes the to TextView and todate and
     * builds datePickerDialog1 with the same two-year range.
     */
    public void setDate1()
    {


        datePickerOnDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String month = String.valueOf(monthOfYear+1);
                if(month.length()<2)
                    month = "0" + month;
                String day = String.valueOf(dayOfMonth);
      if(day.length()<2)
                day = "0" + day;
                // The field shows day-month-year, while todate keeps year-month-day for the
                // service.
                to.setText(day + "-" + month + "-" + year);
                todate=year+"-" + month + "-" + day;
            }
        };
        myCalendar = Calendar.getInstance();
        intCurrentYear = myCalendar.get(Calendar.YEAR);
        intCurrentMonth = myCalendar.get(Calendar.MONTH);
        intCurrentDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        //Set Max Date = today
        intMaxYear = intCurrentYear ;
        intMaxMonth = intCurrentMonth;
        intMaxDay = intCurrentDay;
        //Set Min Date = 2 years before today
        intMinYear = intCurrentYear - 2;
        intMinMonth = intCurrentMonth ;
        intMinDay = intCurrentDay;
        // Recomputes and stores the same bounds as setDate, overwriting the shared scratch fields.
        datePickerDialog1 = new DatePickerDialogWithMaxMinRange(this, datePickerOnDateSetListener1, intMinYear, intMinMonth,
                intMinDay, intMaxYear, intMaxMonth, intMaxDay);


    }



    /**
     * Returns true whenever the system reports an active network, without checking whether that
     * network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    ScrollView scrollview;
    /**
     * Waits five seconds on a background thread, then shows "Internet Unreachable" on the main
     * thread if no active network is reported; it loads no data.
     */
    @SuppressLint("NewApi")
    public void onRefreshStarted(View view) {
        /**
         * Simulate Refresh with 5 seconds sleep
         */
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The sleep runs inside doInBackground, so the main thread is not blocked; the
                    // check itself is posted back through the activity's runOnUiThread because a
                    // Toast must be shown from the main thread.
                    Thread.sleep(5000);
                    FragmentMyDematBarChart.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {


                            // Uses the same test as the view button, so any reported active
                            // network counts as reachable.
                            if(!isNetworkConnected())
                            {
                                Toast.makeText(FragmentMyDematBarChart.this, "Internet Unreachable", Toast.LENGTH_SHORT).show();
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





    /**
     * Hands navigation to MOveHome.goTOBack and then finishes this activity, so it leaves the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        MOveHome.goTOBack(FragmentMyDematBarChart.this);
        finish();
    }

    /**
     * Loads and draws the charts: a progress dialog on the main thread, the SOAP call and chart
     * model building on a worker thread, then either an error toast or chart views added on the
     * main thread. doInBackground returns null on success and "error" on any exception.
     */
    class GetChart1 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity's pDialog field so that both outcomes of
            // onPostExecute can dismiss it.
            pDialog = new ProgressDialog(FragmentMyDematBarChart.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Fetches the demat chart data and builds the three bar charts
         * */
        protected String doInBackground(String... args) {
            try{
                // Fixed-size slots for the parsed counts: the first two arrays take at most eight
                // values each and the third at most six. A reply with more entries throws
                // ArrayIndexOutOfBoundsException, caught below as "error"; with fewer, the
                // remaining slots stay null and unboxing them when the chart arrays are built
                // throws NullPointerException, which leads to the same outcome.
                Long[] a = new Long[8];
                Long[] a1=new Long[8];
                Long[] b2=new Long[6];
                // Endpoint is the stored base URL plus the fixed service path; the four string
                // parameters below go to the demat_chart_1 operation.
                String URL= AppParentUrl+"rtawebservice/rta.asmx";
                SoapObject request = new SoapObject("http://tempuri.org/", "demat_chart_1");
                PropertyInfo pi=new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("frmdt");
                pi.setValue(fromdate);
                request.addProperty(pi);
                PropertyInfo pi1=new PropertyInfo();
                pi1.setType(android.R.string.class);
                pi1.setName("todt");
                pi1.setValue(todate);
                request.addProperty(pi1);
                PropertyInfo pi2=new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("typ");
                pi2.setValue("Demat");
                request.addProperty(pi2);
                PropertyInfo pi3=new PropertyInfo();
                pi3.setType(android.R.string.class);
                pi3.setName("dbname");
                pi3.setValue(database);
                request.addProperty(pi3);

                // SOAP 1.1 envelope; dotNet set to true makes ksoap2 encode the request in the
                // form .NET ASMX services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                // Relaxes StrictMode for the calling thread, which here is the task's worker
                // thread; the network call that follows already runs off the main thread.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE httpTransport = new HttpTransportSE(URL);

                // Blocking call; the SOAPAction is the namespace joined with the operation name.
                // Network or SOAP faults throw and end up in the catch below.
                httpTransport.call("http://tempuri.org/demat_chart_1", envelope);

                // If the reply body is not a SoapObject, this cast throws ClassCastException,
                // which is handled like any other failure.
                SoapObject response = (SoapObject) envelope.getResponse();
                if(response!=null)
                {

                    // The reply's text form is split on "string=" and pieces 1, 2 and 3 are each
                    // parsed as a JSON array, in that order, for the three charts. A reply with
                    // fewer than three such pieces throws and is reported as "error".
                    String string1 = response.toString().split("string=")[1];
                    String jsonStr=string1;

                    JSONArray moviesarray1 = new JSONArray(jsonStr);
                    moviesarray1.length();
                    // The last two entries of this array are skipped. Each remaining entry must
                    // have a numeric "Request" field; a missing field or a non-number throws and
                    // ends the load.
                    for (int i = 0; i < moviesarray1.length()-2; i++) {
                        JSONObject c = moviesarray1.getJSONObject(i);
                        a[i]=Long.parseLong(c.getString("Request"));
                    }
                    // The second piece feeds the request chart and follows the same rule: its last
                    // two entries are skipped and "Request" is read from each.
                    String string = response.toString().split("string=")[2];
                    String jsonStr1=string;

                    JSONArray moviesarray = new JSONArray(jsonStr1);
                    moviesarray.length();
                    for (int i = 0; i < moviesarray.length()-2; i++) {
                        JSONObject c = moviesarray.getJSONObject(i);
                        a1[i]=Long.parseLong(c.getString("Request"));
                    }
                    // The third piece is read in full, and every entry must have a numeric
                    // "FIFTEENDAYCDSL" field; at most six entries fit b2.
                    String string4 = response.toString().split("string=")[3];
                    String jsonStr4=string4;

                    JSONArray moviesarray2 = new JSONArray(jsonStr4);
                    moviesarray2.length();
                    for (int i = 0; i < moviesarray2.length(); i++) {
                        JSONObject c = moviesarray2.getJSONObject(i);
                        b2[i]=Long.parseLong(c.getString("FIFTEENDAYCDSL"));

                    }
                }
                else
                {
                    // A null reply is only logged; the arrays stay all null, so the first unboxing
                    // below throws NullPointerException and the task returns "error".
                    Log.d("Error","Please Input Valid Username and Password");
                }
//NSDl CDSL PHYSICAL
                int[] x = { 0, 1,2,3,4};
                // Values at odd indices feed the NSDL series and those at even indices the CDSL
                // series. Example: a = {3, 7, 4, 9, 2, 5, 1, 8} gives NSDL bars 7, 9, 5, 8 and
                // CDSL bars 3, 4, 2, 1 at x = 1..4. Index 0 is a padding point at x = 0.
                long[] y = { 0, a[1],a[3],a[5],a[7]};
                long[] y1 = {0,  a[0],a[2],a[4],a[6]};
                // PHYSICAL series, all zeros; it is drawn in the background colour.
                long[] y2 = {0, 0,0,0,0};

                long[] ab = { 0, a1[1],a1[3],a1[5],a1[7]};
                long[] ab1 = {0,  a1[0],a1[2],a1[4],a1[6]};
                long[] ab2 = {0, 0,0,0,0};

                // Third chart has three bar positions; NSDL takes b2[1], b2[3], b2[5] and CDSL
                // takes b2[0], b2[2], b2[4].
                int[] x2 = { 0, 1,2,3};
                long[] y3 = { 0, b2[1],b2[3],b2[5]};
                long[] y4 = {0,  b2[0],b2[2],b2[4]};
                long[] y5 = {0, 0,0,0};
                // The largest count per chart sets the top of its Y axis; largenum reads all eight
                // or six slots, so every slot must have been filled by now.
                Long yl =largenum(a);
                Long yl1 =largenum(a1);
                Long yl3=largenum(b2);

                // The headroom added above the tallest bar is the largest power of ten with no
                // more digits than the maximum; see stringnum.
                String lar=stringnum(yl);
                String lar1=stringnum(yl1);
                String lar3=stringnum(yl3);
                // Series are paired with renderers by position. The dataset adds CDSL first, then
                // NSDL, then PHYSICAL, so CDSL gets the sky-blue renderer, NSDL the orange one and
                // PHYSICAL the background-coloured one; reordering either list swaps the colours.
                XYSeries visitsSeries = new XYSeries("NSDL");
                XYSeries visitsSeries1 = new XYSeries("CDSL");
                XYSeries visitsSeries2 = new XYSeries("PHYSICAL");
                for (int i = 0; i < x.length; i++) {
                    visitsSeries1.add(x[i], y1[i]);
                    visitsSeries.add(x[i], y[i]);
                    visitsSeries2.add(x[i],y2[i]);
                }

                dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(visitsSeries1);
                dataset.addSeries(visitsSeries);
                dataset.addSeries(visitsSeries2);


                // Creating an XYSeriesRenderer to customize visitsSeries
                XYSeriesRenderer visitsRenderer = new XYSeriesRenderer();
                // Shown values are drawn centred on each bar at size 15.
                visitsRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
                visitsRenderer.setFillPoints(true);
                visitsRenderer.setLineWidth(2);
                visitsRenderer.setDisplayChartValues(true);
                visitsRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer.setChartValuesTextSize(15);

                XYSeriesRenderer visitsRenderer1 = new XYSeriesRenderer();
                visitsRenderer1.setColor(getResources().getColor(R.color.alvaza_orange));
                visitsRenderer1.setFillPoints(true);
                visitsRenderer1.setLineWidth(2);
                visitsRenderer1.setDisplayChartValues(true);
                visitsRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer1.setChartValuesTextSize(15);
                // Uses the same colour as the chart background, so the all-zero PHYSICAL series
                // does not stand out.
                XYSeriesRenderer scaleRenderer = new XYSeriesRenderer();
                scaleRenderer.setColor(Color.parseColor("#ccd4dd"));
                scaleRenderer.setLineWidth(4);
                scaleRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                scaleRenderer.setChartValuesTextSize(15);

                multiRenderer = new XYMultipleSeriesRenderer();
                // With zero automatic X labels, only the text labels added below appear on the
                // axis.
                multiRenderer.setXLabels(0);
                multiRenderer.setYTitle("Number of shares");
                multiRenderer.setInScroll(false);
                multiRenderer.setXLabelsPadding(0f);
                multiRenderer.setApplyBackgroundColor(true);
                multiRenderer.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setLabelsTextSize(15);
                multiRenderer.setLegendTextSize(20);
                multiRenderer.setLabelsColor(Color.BLACK);
                multiRenderer.setXLabelsColor(Color.BLACK);
                multiRenderer.setYLabelsColor(0, Color.BLACK);
                multiRenderer.setPanEnabled(false, false);
                // Example: with a largest count of 4732, stringnum gives "1000", so the axis tops
                // out at 5732.
                multiRenderer.setYAxisMax(yl+Long.parseLong(lar));
                // X runs from 0.5 to 5, which hides the padding point at x = 0 and leaves room for
                // the labels at x = 1..5 added below.
                multiRenderer.setXAxisMax(5);
                multiRenderer.setXAxisMin(0.5);
                multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                // The 90-pixel left margin leaves space for the right-aligned Y labels and the Y
                // title.
                multiRenderer.setMargins(new int[] { 40, 90, 0, 0 });
                multiRenderer.setExternalZoomEnabled(false);
                multiRenderer.setZoomEnabled(false);
                multiRenderer.setZoomEnabled(false,false);

                // Adding x-label texts
                for (int i = 0; i < x.length; i++) {
                    //x-labels start from 1
                    multiRenderer.addXTextLabel(i + 1, mMonth[i]);
                }




                // Added in the same order as the dataset's series: first renderer to CDSL, second
                // to NSDL, third to PHYSICAL.
                multiRenderer.addSeriesRenderer(visitsRenderer);
                multiRenderer.addSeriesRenderer(visitsRenderer1);
                multiRenderer.addSeriesRenderer(scaleRenderer);

                // Creating a dataset to hold each series
                XYSeries visitsSeriesab = new XYSeries("NSDL");
                // Second chart: the same layout as the first, built from the second array a1 with
                // the same odd/even split.
                XYSeries visitsSeries1ab = new XYSeries("CDSL");
                XYSeries visitsSeries2ab = new XYSeries("PHYSICAL");
                for (int i = 0; i < x.length; i++) {
                    visitsSeries1ab.add(x[i], ab1[i]);
                    visitsSeriesab.add(x[i], ab[i]);
                    visitsSeries2ab.add(x[i],ab2[i]);
                }

                // Same series order as the first dataset, so the renderers below give the same
                // colour per series.
                dataset1 = new XYMultipleSeriesDataset();
                dataset1.addSeries(visitsSeries1ab);
                dataset1.addSeries(visitsSeriesab);
                dataset1.addSeries(visitsSeries2ab);


                // Creating an XYSeriesRenderer to customize visitsSeries
                XYSeriesRenderer visitsRenderer_1 = new XYSeriesRenderer();
                visitsRenderer_1.setColor(getResources().getColor(R.color.alvaza_skyblue));
                visitsRenderer_1.setFillPoints(true);
                visitsRenderer_1.setLineWidth(2);
                visitsRenderer_1.setDisplayChartValues(true);
                visitsRenderer_1.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer_1.setChartValuesTextSize(15);

                XYSeriesRenderer visitsRenderer1_1 = new XYSeriesRenderer();
                visitsRenderer1_1.setColor(getResources().getColor(R.color.alvaza_orange));
                visitsRenderer1_1.setFillPoints(true);
                visitsRenderer1_1.setLineWidth(2);
                visitsRenderer1_1.setDisplayChartValues(true);
                visitsRenderer1_1.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer1_1.setChartValuesTextSize(15);
                XYSeriesRenderer scaleRenderer1 = new XYSeriesRenderer();
                scaleRenderer1.setColor(Color.parseColor("#ccd4dd"));
                scaleRenderer1.setLineWidth(4);
                scaleRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                scaleRenderer1.setChartValuesTextSize(15);

                multiRenderer1 = new XYMultipleSeriesRenderer();
                multiRenderer1.setXLabels(0);
                // The Y axis tops out at the largest request count plus its power-of-ten headroom.
                multiRenderer1.setYTitle("Number of Request");
                multiRenderer1.setInScroll(false);
                multiRenderer1.setXLabelsPadding(0f);
                multiRenderer1.setApplyBackgroundColor(true);
                multiRenderer1.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setLabelsTextSize(15);
                multiRenderer1.setLegendTextSize(20);
                multiRenderer1.setLabelsColor(Color.BLACK);
                multiRenderer1.setXLabelsColor(Color.BLACK);
                multiRenderer1.setYLabelsColor(0, Color.BLACK);
                multiRenderer1.setPanEnabled(false, false);
                multiRenderer1.setYAxisMax(yl1+Long.parseLong(lar1));
                multiRenderer1.setXAxisMax(5);
                multiRenderer1.setXAxisMin(0.5);
                multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);
                multiRenderer1.setMargins(new int[] { 40, 90, 0, 0 });
                multiRenderer1.setExternalZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false,false);

                // Adding x-label texts
                for (int i = 0; i < x.length; i++) {
                    //x-labels start from 1
                    multiRenderer1.addXTextLabel(i + 1, mMonth1[i]);
                }




                multiRenderer1.addSeriesRenderer(visitsRenderer_1);
                multiRenderer1.addSeriesRenderer(visitsRenderer1_1);
                multiRenderer1.addSeriesRenderer(scaleRenderer1);

                // Creating a dataset to hold each series
                XYSeries visitsSeriesab1 = new XYSeries("NSDL");
                XYSeries visitsSeries1ab1 = new XYSeries("CDSL");
                XYSeries visitsSeries2ab1 = new XYSeries("PHYSICAL");
                // Third chart: four points at x = 0..3 from b2, with the x = 0 point hidden by the
                // 0.5 axis minimum.
                for (int i = 0; i < x2.length; i++) {
                    visitsSeries1ab1.add(x2[i], y4[i]);
                    visitsSeriesab1.add(x2[i], y3[i]);
                    visitsSeries2ab1.add(x2[i],y5[i]);
                }

                // CDSL, NSDL, PHYSICAL order again, so renderer positions below match those of the
                // other two charts.
                dataset2 = new XYMultipleSeriesDataset();
                dataset2.addSeries(visitsSeries1ab1);
                dataset2.addSeries(visitsSeriesab1);

                dataset2.addSeries(visitsSeries2ab1);

                // Creating an XYSeriesRenderer to customize visitsSeries
                XYSeriesRenderer visitsRenderer_2 = new XYSeriesRenderer();
                visitsRenderer_2.setColor(getResources().getColor(R.color.alvaza_skyblue));
                visitsRenderer_2.setFillPoints(true);
                visitsRenderer_2.setLineWidth(2);
                visitsRenderer_2.setDisplayChartValues(true);
                visitsRenderer_2.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer_2.setChartValuesTextSize(15);

                XYSeriesRenderer visitsRenderer1_2 = new XYSeriesRenderer();
                visitsRenderer1_2.setColor(getResources().getColor(R.color.alvaza_orange));
                visitsRenderer1_2.setFillPoints(true);
                visitsRenderer1_2.setLineWidth(2);
                visitsRenderer1_2.setDisplayChartValues(true);
                visitsRenderer1_2.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                visitsRenderer1_2.setChartValuesTextSize(15);
                XYSeriesRenderer scaleRenderer2 = new XYSeriesRenderer();
                scaleRenderer2.setColor(Color.parseColor("#ccd4dd"));
                scaleRenderer2.setLineWidth(4);
                scaleRenderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                // Setting text size of the value displayed above the point
                scaleRenderer2.setChartValuesTextSize(15);

                // The axis still spans 0.5 to 5, so the three bars take the left part of the plot
                // and only three captions are added.
                multiRenderer2 = new XYMultipleSeriesRenderer();
                multiRenderer2.setXLabels(0);
                multiRenderer2.setYTitle("Number of Request");
                multiRenderer2.setInScroll(false);
                multiRenderer2.setXLabelsPadding(0f);
                multiRenderer2.setApplyBackgroundColor(true);
                multiRenderer2.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer2.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer2.setLabelsTextSize(15);
                multiRenderer2.setLegendTextSize(20);
                multiRenderer2.setLabelsColor(Color.BLACK);
                multiRenderer2.setXLabelsColor(Color.BLACK);
                multiRenderer2.setYLabelsColor(0, Color.BLACK);
                multiRenderer2.setPanEnabled(false, false);
                // Headroom comes from stringnum on the largest of the six FIFTEENDAYCDSL values.
                multiRenderer2.setYAxisMax(yl3+Long.parseLong(lar3));
                multiRenderer2.setXAxisMax(5);
                multiRenderer2.setXAxisMin(0.5);
                multiRenderer2.setYLabelsAlign(Paint.Align.RIGHT);
                multiRenderer2.setMargins(new int[] { 40, 90, 0, 0 });
                multiRenderer2.setExternalZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false,false);

                // Adding x-label texts
                for (int i = 0; i < 3; i++) {
                    //x-labels start from 1
                    multiRenderer2.addXTextLabel(i + 1, mMonth2[i]);
                }


                multiRenderer2.addSeriesRenderer(visitsRenderer_2);
                multiRenderer2.addSeriesRenderer(visitsRenderer1_2);
                multiRenderer2.addSeriesRenderer(scaleRenderer2);


            }
            catch(Exception ex)
            {
                // Any failure while fetching or parsing is printed and reported to onPostExecute,
                // which then closes the dialog without building the charts.
                System.out.println("Error:----"+ex.getMessage());
                return "error";
            }
            return null;
        }

        /**
         * After completing background task show the charts and dismiss the progress dialog
         *
         * **/
        protected void onPostExecute(String args) {
            // A non-null result is "error" from the catch; the dialog is closed and no chart views
            // are added.
            if(args!=null)
            {
                pDialog.dismiss();
                Toast.makeText(FragmentMyDematBarChart.this,"Unable to load chart data",Toast.LENGTH_LONG).show();
                return;
            }
            // the local runOnUiThread below adds the charts and dismisses the dialog
            runOnUiThread(new Runnable() {
                // This runnable is never run: the call resolves to the inner class's own
                // runOnUiThread, which ignores its argument. onPostExecute already runs on the
                // main thread, so the chart views are added directly.
                public void run() {
                }
            });

        }


        /**
         * Adds the three chart views built from the dataset and renderer fields and shows their
         * containers and headings. Every successful load adds three more views; views from an
         * earlier load are not removed here.
         */
        private void runOnUiThread(Runnable runnable) {
            // The lookups go to the enclosing activity's views, and ChartFactory wraps each
            // dataset and renderer pair in a plain bar chart view.
            RelativeLayout chartLayout=(RelativeLayout) findViewById(R.id.chartsRelativeLayout1);
            mChart1 = ChartFactory.getBarChartView(FragmentMyDematBarChart.this,dataset, multiRenderer, BarChart.Type.DEFAULT);
            chartLayout.addView(mChart1);
            RelativeLayout chartLayout1=(RelativeLayout) findViewById(R.id.chartsRelativeLayout2);
            mChart2 = ChartFactory.getBarChartView(FragmentMyDematBarChart.this, dataset1, multiRenderer1, BarChart.Type.DEFAULT);
            chartLayout1.addView(mChart2);
            RelativeLayout chartLayout2=(RelativeLayout) findViewById(R.id.chartsRelativeLayout3);
            mChart3 = ChartFactory.getBarChartView(FragmentMyDematBarChart.this,dataset2,multiRenderer2,BarChart.Type.DEFAULT);
            chartLayout2.addView(mChart3);
            // Headings and scroll containers become visible only after a successful load.
            layout1.setVisibility(View.VISIBLE);
            hv1.setVisibility(View.VISIBLE);
            tvn1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            hv2.setVisibility(View.VISIBLE);
            tvn2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            hv3.setVisibility(View.VISIBLE);
            tvn3.setVisibility(View.VISIBLE);

            // Closes the dialog opened in onPreExecute on the success path; the error path closes
            // it in onPostExecute.
            pDialog.dismiss();
        }
        /**
         * Returns the largest value in the array. It starts from Long.MIN_VALUE, so an empty array
         * returns Long.MIN_VALUE, and a null element throws NullPointerException when it is
         * unboxed for the comparison.
         */
        public Long largenum(Long nums[]) {
            long large = Long.MIN_VALUE;
            for (int i = 0; i < nums.length; i++)
                if (nums[i] > large)
                    large = nums[i];

            return large;
        }
        /**
         * Builds "1" followed by one zero fewer than the decimal digits of yl, which is 10 to the
         * power of digits minus one. Examples: 4732 gives "1000", 9 gives "1", 0 gives "1". A
         * minus sign counts as a digit, so -45 gives "100".
         */
        public String stringnum(Long yl)
        {
            String strg="1";
            for(int i=0;i<Long.toString(yl).length()-1;i++)
            {
                strg=strg+"0";
            }
            return strg;
        }

    }
    /**
     * Only pDialog is assigned in the code shown; it is shared by GetChart1's callbacks, and each
     * new task replaces it.
     */
    private ProgressDialog pDialog,pDialog1;
}
