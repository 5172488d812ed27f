/*
 * Shows three bar charts of Remat figures for a date range the user picks. Two date dialogs write
 * fromdate and todate, and onCreate takes the database name from the local company row or from the
 * application object. The view button then starts GetChart1 once both dates are set and a network
 * is reported. GetChart1 sends a SOAP call with the dates, a fixed type and the database name,
 * parses three JSON arrays from the reply into number arrays, and builds the dataset and renderer
 * fields on the worker thread. onPostExecute then turns those fields into chart views and reveals
 * their containers, or shows a toast when any step threw.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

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

/**
 * All chart state lives in instance fields so the inner GetChart1 can write it in doInBackground
 * and read it later when it builds the views.
 */
public class FragmentMyRematBarChart extends Activity {
    TableLayout tl;
    TableRow tr;
    String data = "";
    /**
     * These are filled from the local company row when one exists; otherwise they stay empty
     * strings, and only compcode and database are taken from the application object.
     */
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "", CompanyCompanyCode = "", CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "", CompanyNSE = "";
    /**
     * fromdate and todate stay null until a date is picked, and the view button checks for that.
     * Once set, they hold year-month-day text with a two-digit month and day, which is the form
     * sent to the service.
     */
    String compcode = "", fromdate, todate;
    /**
     * Sent as the dbname SOAP parameter in GetChart1.
     */
    String database = "";
    TextView tvn1, tvn2, tvn3, comp_name;
    /**
     * Base address read from the application object; GetChart1 appends the service path to it.
     */
    String AppParentUrl;
    GlobalClass globalVariable;
    TextView label, to, from;
    LoginDataBaseAdapter loginDataBaseAdapter;
    private ProgressDialog pDialog, pDialog1;
    HorizontalScrollView hv1, hv2, hv3;
    ProgressBar progressBar1;
    RelativeLayout layout1, layout2, layout3;
    private View mChart1;
    private View mChart2;
    private View mChart3;
    /**
     * X-axis text for the first chart. Entry k is placed at x = k + 1, so the four named bars sit
     * at 1 to 4 and the blank fifth entry fills the slot at the axis maximum of 5.
     */
    private String[] mMonth = new String[]{"Total share received for CDLS/NSDL", "  Share accepted for CDLS/NSDL", "Share Rejected for CDLS/NSDL", "Share pending for CDLS/NSDL", " "};
    /**
     * Labels for the second chart, placed the same way as mMonth.
     */
    private String[] mMonth1 = new String[]{"Total Request for CDLS/NSDL", "accepted CDLS/NSDL", "Rejected CDLS/NSDL", "pending CDLS/NSDL", " "};
    /**
     * Labels for the third chart; only the first three are placed, at x = 1 to 3, matching its
     * three bar positions.
     */
    private String[] mMonth2 = new String[]{"Within 15 Days for CDLS/NSDL", "16 to 30 Days for CDLS/NSDL", "30 Days for CDLS/NSDL", " "};
    /**
     * Built in GetChart1.doInBackground and read by its runOnUiThread when the chart views are
     * created. The unsuffixed fields serve the first chart, suffix 1 the second and suffix 2 the
     * third.
     */
    XYMultipleSeriesRenderer multiRenderer, multiRenderer1, multiRenderer2;
    XYMultipleSeriesDataset dataset, dataset1, dataset2;
    Typeface font, font1;
    CustomText tvbottom1;
    Button viewbt;
    String responseFinal;
    Context context;
    Calendar myCalendar;
    /**
     * Shared working values for the date ranges. setDate and setDate1 each recompute them from the
     * current time before building their dialog.
     */
    private int intCurrentYear;
    private int intCurrentMonth;
    private int intCurrentDay;
    private int intMaxYear;
    private int intMaxMonth;
    private int intMaxDay;
    private int intMinYear;
    private int intMinMonth;
    private int intMinDay;
    /**
     * Both dialogs are built by setDate and setDate1 during onCreate. The text-field click
     * handlers only show them, so those methods must run before either field can be tapped.
     */
    DatePickerDialogWithMaxMinRange datePickerDialog = null;
    DatePickerDialogWithMaxMinRange datePickerDialog1 = null;
    DatePickerDialog.OnDateSetListener datePickerOnDateSetListener;
    DatePickerDialog.OnDateSetListener datePickerOnDateSetListener1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_fragment_myrematbarchartnew);
        comp_name = (TextView) findViewById(R.id.tv_title);
        to = (TextView) findViewById(R.id.editText1);
        from = (TextView) findViewById(R.id.editText2);
        viewbt = (Button) findViewById(R.id.viebt);
        layout1 = (RelativeLayout) findViewById(R.id.ll_title11);
        layout2 = (RelativeLayout) findViewById(R.id.ll_title2);
        layout3 = (RelativeLayout) findViewById(R.id.ll_title3);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        // The header back image leaves through the same path as onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MOveHome.goTOBack(FragmentMyRematBarChart.this);
                finish();
            }
        });


        hv1 = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView01);
        hv2 = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView02);
        hv3 = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView03);
        tvn1 = (TextView) findViewById(R.id.tv_head);
        tvn2 = (TextView) findViewById(R.id.tv_head1);
        tvn3 = (TextView) findViewById(R.id.tv_head2);


        // The application object must be a GlobalClass for this cast to succeed; it supplies the
        // base address and the fallback company values.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();
        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        // Values from this cursor are applied at the end of onCreate, after the click handlers are
        // attached.
        Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();




        // Both dialogs are created here, before the click handlers below can show them.
        setDate();
        setDate1();

        // The 'to' field opens the dialog whose listener writes todate.
        to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerDialog1.show();

            }
        });
        // The 'from' field opens the dialog whose listener writes fromdate.
        from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerDialog.show();

            }
        });

        viewbt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // A load starts only when an active network is reported and both dates have been
                // picked; the one toast covers all three failing conditions.
                if (!isNetworkConnected() || fromdate == null || todate == null) {
                    Toast.makeText(FragmentMyRematBarChart.this, "To Date And From Date Field can not be blank", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        // Each press creates a fresh GetChart1 because an AsyncTask instance can
                        // be executed only once.
                        new GetChart1().execute();

                    } catch (Exception ex) {
                        System.out.print(ex);
                    }
                }
            }
        });
        // When the local store has a company row, its values take precedence over the application
        // object. In both branches compcode and database end up set, and the welcome text shows
        // the company name.
        if (cursor.getCount() > 0) {
            CompanyBSE = cursor.getString(cursor.getColumnIndex("CompanyBSE"));
            CompanyLoginID = cursor.getString(cursor.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = cursor.getString(cursor.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = cursor.getString(cursor.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = cursor.getString(cursor.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = cursor.getString(cursor.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = cursor.getString(cursor.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = cursor.getString(cursor.getColumnIndex("CompanyRoles"));
            CompanyNSE = cursor.getString(cursor.getColumnIndex("CompanyNSE"));
            compcode = CompanyCompanyCode;
            database = CompanyDatabase_Name;
            comp_name.setText("Welcome," + CompanyCompanyName);
        }

        else {
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome," + globalVariable.getCompanyCompanyName());

        }



    }
    /**
     * Builds the from-date dialog and its listener. The listener formats the picked date twice:
     * day-month-year for the field and year-month-day for fromdate. For example, day 5 with
     * monthOfYear 2 gives strDay "05" and strMonth "03".
     */
    public void setDate() {
        datePickerOnDateSetListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, so one is added before padding.
                String strMonth = String.valueOf(monthOfYear + 1);
                // Single digits get a leading zero so both text forms keep fixed widths.
                if (strMonth.length() < 2)
                    strMonth = "0" + strMonth;
                String strDay = String.valueOf(dayOfMonth);
                if (strDay.length() < 2)
                    strDay = "0" + strDay;

                from.setText(strDay + "-" + strMonth + "-" + year);
                fromdate=""+year+"-"+strMonth+"-"+strDay;


            }
        };


        // initialize date

        myCalendar = Calendar.getInstance();
        // The range runs from two years before today, on the same month and day, up to today.
        // These bounds are passed to DatePickerDialogWithMaxMinRange.
        intCurrentYear = myCalendar.get(Calendar.YEAR);
        intCurrentMonth = myCalendar.get(Calendar.MONTH);
        intCurrentDay = myCalendar.get(Calendar.DAY_OF_MONTH);

        intMaxYear = intCurrentYear;
        intMaxMonth = intCurrentMonth;
        intMaxDay = intCurrentDay;

        // Only the year moves back by two; the month and day match today.
        intMinYear = intCurrentYear - 2;
        intMinMonth = intCurrentMonth;
        intMinDay = intCurrentDay;




        // The dialog is created once here and reused on every tap, so its bounds are fixed when
        // the activity is created.
        datePickerDialog = new DatePickerDialogWithMaxMinRange(this,
                datePickerOnDateSetListener, intMinYear, intMinMonth,
                intMinDay, intMaxYear, intMaxMonth, intMaxDay);

    }
    /**
     * Same as setDate, but for the to-date field. The listener writes the display text to the 'to'
     * view and the year-month-day form to todate, and the dialog gets the same two-year range.
     */
    public void setDate1() {
        datePickerOnDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String strMonth = String.valueOf(monthOfYear + 1);
                if (strMonth.length() < 2)
                    strMonth = "0" + strMonth;
                String strDay = String.valueOf(dayOfMonth);
                if (strDay.length() < 2)
                    strDay = "0" + strDay;

                to.setText(strDay + "-" + strMonth + "-" + year);
                todate=""+year+"-"+strMonth+"-"+strDay;


            }
        };


        // initialize date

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




        datePickerDialog1 = new DatePickerDialogWithMaxMinRange(this,
                datePickerOnDateSetListener1, intMinYear, intMinMonth,
                intMinDay, intMaxYear, intMaxMonth, intMaxDay);

    }
    /**
     * Returns false only when getActiveNetworkInfo reports no active network; any non-null entry
     * counts as connected.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {

            return false;
        } else
            return true;
    }

    /**
     * Returns the largest element by scanning once from Long.MIN_VALUE, so {3, 17, 9} gives 17 and
     * an empty array gives Long.MIN_VALUE. Each comparison unboxes, so a null element throws
     * NullPointerException, which inside doInBackground ends the load with the error result.
     */
    public Long largenum(Long n[])
    {
        Long large=Long.MIN_VALUE;
        for(int i=0;i<n.length;i++)
        {
            if(n[i]>large)
                large=n[i];
        }
        return large;

    }
    /**
     * Returns "1" followed by one zero fewer than the character count of i, which is the power of
     * ten with as many digits as i. For 347 the text has length 3, so two zeros are appended and
     * the result is "100"; 0 gives "1". A minus sign counts as a character, so -5 gives "10".
     */
    public String stringnum(Long i)
    {
        String temp="1";
        int length= Long.toString(i).length()-1;


        for(int j=0;j<length;j++)
        {
            temp=temp+"0";
        }
        return temp;

    }
    @Override
    public void onBackPressed() {

        MOveHome.goTOBack(FragmentMyRematBarChart.this);
        finish();
    }
    /**
     * Loads the three chart inputs off the main thread. doInBackground returns null on success and
     * "error" when any step throws, and onPostExecute uses that to decide between drawing the
     * charts and showing a toast.
     */
    class GetChart1 extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute or
            // runOnUiThread dismisses it.
            pDialog = new ProgressDialog(FragmentMyRematBarChart.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected String doInBackground(String... params) {


            try {

                // Buffers for the three JSON arrays: eight values each for the first two charts
                // and six for the third. The code below reads every slot, so the first two arrays
                // must carry exactly ten records (the last two are skipped) and the third exactly
                // six. Other counts leave a null slot or index past the end, and the catch turns
                // that into "error".
                Long[] n = new Long[8] ;
                Long[] n1 = new Long[8] ;
                Long[] n2 = new Long[6];
                String NAMESPACE = "http://tempuri.org/";
                // The endpoint is the application base address plus this path; the SOAP action
                // passed to call is the namespace plus the method name.
                String URL= AppParentUrl+"rtawebservice/rta.asmx";
                String METHOD_NAME = "demat_chart_1";

                //SOAP Request
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Four string parameters go out in this order: from date, to date, the fixed type
                // value and the database name.
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("frmdt");
                propInfo.setValue(fromdate);
                request.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("todt");
                propInfo.setValue(todate);
                request.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("typ");
                propInfo.setValue("Remat");
                request.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("dbname");
                propInfo.setValue(database);
                request.addProperty(propInfo);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 encode the request in the form ASP.NET services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

                //SOAP Response
                SoapObject response = null;


                // The reply is cast to SoapObject; its text form carries the three result strings,
                // each introduced by "string=".
                response = (SoapObject) envelope.getResponse();
                if (response != null) {

                    String tempString=response.toString();
                    // Splitting on "string=" leaves any leading text at index 0, so the three
                    // arrays sit at indices 1, 2 and 3.
                    String resultssra[] = tempString.split("string=");
                    String sra1 = resultssra[1];
                    String res1 = sra1;

                    JSONArray arr = new JSONArray(res1);
                    int length = arr.length();
                    // Reads the Request field of all but the last two records as a long;
                    // non-numeric text throws NumberFormatException, which the catch below
                    // handles.
                    for (int i = 0; i < arr.length() - 2; i++) {
                        JSONObject rec = arr.getJSONObject(i);

                        n[i] = Long.parseLong(rec.getString("Request"));

                    }



                    String tempString1=response.toString();
                    String resultssra1[] = tempString1.split("string=");
                    String sra11 = resultssra1[2];
                    String res11 = sra11;

                    JSONArray arr1 = new JSONArray(res11);
                    int length1 = arr1.length();
                    // Same parsing for the second array, into n1.
                    for (int i = 0; i < arr1.length() - 2; i++) {
                        JSONObject rec1 = arr1.getJSONObject(i);

                        n1[i] = Long.parseLong(rec1.getString("Request"));

                    }



                    String tempString2=response.toString();
                    String resultssra2[] = tempString2.split("string=");
                    String sra12 = resultssra2[3];
                    String res12 = sra12;

                    JSONArray arr2 = new JSONArray(res12);
                    int length2 = arr2.length();
                    // The third array uses every record and reads its FIFTEENDAYCDSL field.
                    for (int i = 0; i < arr2.length(); i++) {

                        JSONObject rec2 = arr2.getJSONObject(i);

                        n2[i] = Long.parseLong(rec2.getString("FIFTEENDAYCDSL"));

                    }


                }
                else
                {
                    // With no response object, n, n1 and n2 stay all null, so the unboxing below
                    // throws and the task returns "error".
                    Log.d("Error", "Please Input Valid Username and Password");
                }
                // X positions 0 to 4. Each chart starts with a zero point at x = 0, which lies
                // left of the visible axis minimum of 0.5.
                int[] xx = new int[] { 0,1, 2, 3, 4};
                // Records alternate between the two bar series: odd indices of n feed NSDL and
                // even indices feed CDSL, so position k shows n[2k-2] and n[2k-1]. For example, n
                // = {5, 7, ...} puts 5 for CDSL and 7 for NSDL at x = 1.
                long[] income =new long[] {0,n[1],n[3],n[5],n[7]};

                long[] income1 =  new long[] {0,n[0],n[2],n[4],n[6]};
                // The PHYSICAL series is zero at every point, and its renderer below draws in the
                // background colour.
                long[] expense =   new long[] {0,0,0,0,0};


                // The second chart pairs n1 the same way.
                long[] income5 =  new long[] {0,n1[1],n1[3],n1[5],n1[7]};

                long[] income6 =  new long[] {0,n1[0],n1[2],n1[4],n1[6]};
                long[] expense6 =  new long[] {0,0,0,0,0};


                // The third chart has three bar positions, x = 1 to 3, built from the six n2
                // values with the same odd and even pairing.
                int[] x2 = new int[] { 0,1, 2, 3};
                long[] income2 = new long[] {0,n2[1],n2[3],n2[5]};

                long[] income3 =  new long[] {0,n2[0],n2[2],n2[4]};
                long[] expense2 =   new long[] {0,0,0,0};


                Long largest,largest1,largest2;

                // The largest value per chart, together with the stringnum headroom, sets the top
                // of each y axis.
                largest=largenum(n);
                largest1=largenum(n1);
                largest2=largenum(n2);
                String temp1,temp2,temp3;
                temp1 =stringnum(largest);
                temp2 =stringnum(largest1);
                temp3=stringnum(largest2);



                // Series titles appear in the legend. The order in which series are added to the
                // dataset must match the order of addSeriesRenderer calls, because AChartEngine
                // pairs them by position.
                XYSeries incomeSeries = new XYSeries("NSDL");

                XYSeries incomeSeries1 = new XYSeries("CDSL");
                XYSeries incomeSeries5 = new XYSeries("PHYSICAL");

                for (int i = 0; i < xx.length ; i++) {
                    incomeSeries1.add(i, income1[i]);
                    incomeSeries.add(i, income[i]);
                    incomeSeries5.add(i, expense[i]);
                }
                // Series index 0 is CDSL, 1 is NSDL and 2 is PHYSICAL; renderers follow that order
                // below, so CDSL is sky blue and NSDL is orange.
                dataset=new XYMultipleSeriesDataset();
                dataset.addSeries(incomeSeries1);
                dataset.addSeries(incomeSeries);
                dataset.addSeries(incomeSeries5);



                // bar colors
                XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
                incomeRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
                incomeRenderer.setFillPoints(true);
                incomeRenderer.setLineWidth(2);
                incomeRenderer.setDisplayChartValues(true);
                incomeRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer.setChartValuesTextSize(15);

                XYSeriesRenderer incomeRenderer1 = new XYSeriesRenderer();
                incomeRenderer1.setColor(getResources().getColor(R.color.alvaza_orange));
                incomeRenderer1.setFillPoints(true);
                incomeRenderer1.setLineWidth(2);
                incomeRenderer1.setDisplayChartValues(true);
                incomeRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer1.setChartValuesTextSize(15);


                // The renderer for the all-zero PHYSICAL series uses the chart background colour
                // and shows no value text, so that series stays visually blank.
                XYSeriesRenderer incomeRenderer5 = new XYSeriesRenderer();
                incomeRenderer5.setColor(Color.parseColor("#ccd4dd"));
                incomeRenderer5.setLineWidth(4);
                incomeRenderer5.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer5.setChartValuesTextSize(15);


//customize the axes
                multiRenderer = new XYMultipleSeriesRenderer();
                // With zero automatic x labels, only the text labels added below appear on the
                // axis.
                multiRenderer.setXLabels(0);
                multiRenderer.setYTitle("Number of shares");

                multiRenderer.setInScroll(false);
                multiRenderer.setXLabelsPadding((float) 0.0);


                multiRenderer.setApplyBackgroundColor(true);
                multiRenderer.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setMarginsColor(Color.parseColor("#ccd4dd"));


                multiRenderer.setLabelsTextSize(15);


                multiRenderer.setLegendTextSize(20);
                multiRenderer.setLabelsColor(Color.BLACK);

                multiRenderer.setXLabelsColor(Color.BLACK);
                multiRenderer.setYLabelsColor(0, Color.BLACK);


                // Panning and zoom are switched off, so the chart keeps the fixed x range and the
                // computed y maximum.
                multiRenderer.setPanEnabled(false, false);
                // The top of the y axis is the largest value plus the power of ten with its digit
                // count: 347 becomes 347 + 100 = 447, and 9 becomes 9 + 1 = 10.
                multiRenderer.setYAxisMax((largest+Long.parseLong(temp1)));
                // The x range 0.5 to 5 hides the zero point at x = 0 and shows the four bar
                // positions plus the blank fifth label slot.
                multiRenderer.setXAxisMax(5);
                multiRenderer.setXAxisMin(0.5);
                multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);



                // Margins are top, left, bottom and right; the wide left margin leaves room for
                // the right-aligned y labels and the axis title.
                multiRenderer.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer.setExternalZoomEnabled(false);
                multiRenderer.setZoomEnabled(false);
                multiRenderer.setZoomEnabled(false, false);


                for (int i = 0; i < xx.length; i++)

                {
                    // Label k sits at x = k + 1, under the bars built from index k + 1 of the
                    // income arrays.
                    multiRenderer.addXTextLabel(i + 1, mMonth[i]);


                }



                // Added in dataset series order.
                multiRenderer.addSeriesRenderer(incomeRenderer);
                multiRenderer.addSeriesRenderer(incomeRenderer1);
                multiRenderer.addSeriesRenderer(incomeRenderer5);




                // The second chart shows request counts from n1, with the same layout, colours and
                // axis rules as the first.
                XYSeries incomeSeries4 = new XYSeries("NSDL");

                XYSeries incomeSeries6 = new XYSeries("CDSL");
                XYSeries incomeSeries7 = new XYSeries("PHYSICAL");

                for (int i = 0; i < xx.length ; i++) {
                    incomeSeries6.add(i, income6[i]);
                    incomeSeries4.add(i, income5[i]);
                    incomeSeries7.add(i, expense6[i]);
                }
                dataset1=new XYMultipleSeriesDataset();
                dataset1.addSeries(incomeSeries6);
                dataset1.addSeries(incomeSeries4);
                dataset1.addSeries(incomeSeries7);



                // bar colors
                XYSeriesRenderer incomeRenderer3 = new XYSeriesRenderer();
                incomeRenderer3.setColor(getResources().getColor(R.color.alvaza_skyblue));
                incomeRenderer3.setFillPoints(true);
                incomeRenderer3.setLineWidth(2);
                incomeRenderer3.setDisplayChartValues(true);
                incomeRenderer3.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer3.setChartValuesTextSize(15);

                XYSeriesRenderer incomeRenderer4 = new XYSeriesRenderer();
                incomeRenderer4.setColor(getResources().getColor(R.color.alvaza_orange));
                incomeRenderer4.setFillPoints(true);
                incomeRenderer4.setLineWidth(2);
                incomeRenderer4.setDisplayChartValues(true);
                incomeRenderer4.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer4.setChartValuesTextSize(15);


                XYSeriesRenderer incomeRenderer6 = new XYSeriesRenderer();
                incomeRenderer6.setColor(Color.parseColor("#ccd4dd"));
                incomeRenderer6.setLineWidth(4);
                incomeRenderer6.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer6.setChartValuesTextSize(15);


//customize the axes
                multiRenderer1 = new XYMultipleSeriesRenderer();
                multiRenderer1.setXLabels(0);
                multiRenderer1.setYTitle("Number of Request");

                multiRenderer1.setInScroll(false);
                multiRenderer1.setXLabelsPadding((float) 0.0);


                multiRenderer1.setApplyBackgroundColor(true);
                multiRenderer1.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setLabelsTextSize(15);


                multiRenderer1.setLegendTextSize(20);
                multiRenderer1.setLabelsColor(Color.BLACK);

                multiRenderer1.setXLabelsColor(Color.BLACK);
                multiRenderer1.setYLabelsColor(0, Color.BLACK);


                multiRenderer1.setPanEnabled(false, false);
                // The y top comes from the largest n1 value plus its stringnum headroom.
                multiRenderer1.setYAxisMax((largest1+Long.parseLong(temp2)));
                multiRenderer1.setXAxisMax(5);
                multiRenderer1.setXAxisMin(0.5);
                multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);



                multiRenderer1.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer1.setExternalZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false, false);
                multiRenderer1.setXAxisMin(0.5);
                multiRenderer1.setXAxisMax(5);

                for (int i = 0; i < xx.length; i++)

                {
                    multiRenderer1.addXTextLabel(i + 1, mMonth1[i]);


                }



                multiRenderer1.addSeriesRenderer(incomeRenderer3);
                multiRenderer1.addSeriesRenderer(incomeRenderer4);
                multiRenderer1.addSeriesRenderer(incomeRenderer6);


                // The third chart has three bar positions from n2 while the x range is still 0.5
                // to 5, so positions 4 and 5 stay empty.
                XYSeries incomeSeries8 = new XYSeries("NSDL");

                XYSeries incomeSeries9 = new XYSeries("CDSL");
                XYSeries incomeSeries10 = new XYSeries("PHYSICAL");

                for (int i = 0; i < x2.length ; i++) {
                    incomeSeries9.add(i, income3[i]);
                    incomeSeries8.add(i, income2[i]);
                    incomeSeries10.add(i, expense2[i]);
                }
                dataset2=new XYMultipleSeriesDataset();
                dataset2.addSeries(incomeSeries9);
                dataset2.addSeries(incomeSeries8);
                dataset2.addSeries(incomeSeries10);



                // bar colors
                XYSeriesRenderer incomeRenderer8 = new XYSeriesRenderer();
                incomeRenderer8.setColor(getResources().getColor(R.color.alvaza_skyblue));
                incomeRenderer8.setFillPoints(true);
                incomeRenderer8.setLineWidth(2);
                incomeRenderer8.setDisplayChartValues(true);
                incomeRenderer8.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer8.setChartValuesTextSize(15);

                XYSeriesRenderer incomeRenderer9 = new XYSeriesRenderer();
                incomeRenderer9.setColor(getResources().getColor(R.color.alvaza_orange));
                incomeRenderer9.setFillPoints(true);
                incomeRenderer9.setLineWidth(2);
                incomeRenderer9.setDisplayChartValues(true);
                incomeRenderer9.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer9.setChartValuesTextSize(15);


                XYSeriesRenderer incomeRenderer10 = new XYSeriesRenderer();
                incomeRenderer10.setColor(Color.parseColor("#ccd4dd"));
                incomeRenderer10.setLineWidth(4);
                incomeRenderer10.setChartValuesTextAlign(Paint.Align.CENTER);
                incomeRenderer10.setChartValuesTextSize(15);


//customize the axes
                multiRenderer2 = new XYMultipleSeriesRenderer();
                multiRenderer2.setXLabels(0);
                multiRenderer2.setYTitle("Number of Request");

                multiRenderer2.setInScroll(false);
                multiRenderer2.setXLabelsPadding((float) 0.0);


                multiRenderer2.setApplyBackgroundColor(true);
                multiRenderer2.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer2.setMarginsColor(Color.parseColor("#ccd4dd"));


                multiRenderer2.setLabelsTextSize(15);


                multiRenderer2.setLegendTextSize(20);
                multiRenderer2.setLabelsColor(Color.BLACK);

                multiRenderer2.setXLabelsColor(Color.BLACK);
                multiRenderer2.setYLabelsColor(0, Color.BLACK);


                multiRenderer2.setPanEnabled(false, false);
                // The y top comes from the largest of all six n2 values.
                multiRenderer2.setYAxisMax((largest2+Long.parseLong(temp3)));
                multiRenderer2.setXAxisMax(5);
                multiRenderer2.setXAxisMin(0.5);
                multiRenderer2.setYLabelsAlign(Paint.Align.RIGHT);



                multiRenderer2.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer2.setExternalZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false, false);
                multiRenderer2.setXAxisMin(0.5);
                multiRenderer2.setXAxisMax(5);

                // Three labels, one per bar position of this chart.
                for (int i = 0; i < 3; i++)

                {
                    multiRenderer2.addXTextLabel(i + 1, mMonth2[i]);


                }



                multiRenderer2.addSeriesRenderer(incomeRenderer8);
                multiRenderer2.addSeriesRenderer(incomeRenderer9);
                multiRenderer2.addSeriesRenderer(incomeRenderer10);


            }
            catch (Exception e) {
                // Any failure in the request, parsing or chart setup lands here, and "error" tells
                // onPostExecute to show a toast instead of drawing. Fields assigned before the
                // failure keep their new values.
                System.out.println("Error: " + e.getMessage());
                return "error";
            }



            // null marks success for onPostExecute.
            return null;
        }


        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // A non-null result means doInBackground caught an exception. The dialog is closed
            // here because runOnUiThread, which also closes it, is skipped.
            if (strFromDoInBg != null) {
                pDialog.dismiss();
                Toast.makeText(FragmentMyRematBarChart.this, "Unable to load chart data", Toast.LENGTH_LONG).show();
                return;
            }
            // This call resolves to the private method below, not the Activity method, so the
            // chart views are built immediately on the main thread, where onPostExecute runs.
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        // Builds the three charts and shows their containers; the runnable argument is not used.
        private void runOnUiThread(Runnable runnable) {
            // Each chart view is created from the dataset and renderer pair built in
            // doInBackground and then added to its container. This relies on those fields being
            // set, which is reached only after a null result.
            RelativeLayout chartsRelativeLayout1 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout1);
            mChart1 = ChartFactory.getBarChartView(FragmentMyRematBarChart.this, dataset, multiRenderer,
                    BarChart.Type.DEFAULT);
            chartsRelativeLayout1.addView(mChart1);
            RelativeLayout chartsRelativeLayout2 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout2);
            mChart2 = ChartFactory.getBarChartView(FragmentMyRematBarChart.this, dataset1, multiRenderer1,
                    BarChart.Type.DEFAULT);
            chartsRelativeLayout2.addView(mChart2);
            RelativeLayout chartsRelativeLayout3 = (RelativeLayout) findViewById(R.id.chartsRelativeLayout3);
            mChart3 = ChartFactory.getBarChartView(FragmentMyRematBarChart.this, dataset2, multiRenderer2,
                    BarChart.Type.DEFAULT);
            chartsRelativeLayout3.addView(mChart3);


            // Containers, scroll views and headings are revealed only after their charts are
            // attached.
            layout1.setVisibility(View.VISIBLE);
            hv1.setVisibility(View.VISIBLE);
            tvn1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            hv2.setVisibility(View.VISIBLE);
            tvn2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            hv3.setVisibility(View.VISIBLE);
            tvn3.setVisibility(View.VISIBLE);






            // The dialog cannot be cancelled by the user, so it is closed here or when loading fails.
            pDialog.dismiss();


        }






    }


}
