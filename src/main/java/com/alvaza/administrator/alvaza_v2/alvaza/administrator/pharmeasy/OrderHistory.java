/*
 * This activity offers the same mobile-number order lookup as the fragment: the same layout,
 * validation, GET request and row-to-details hand-off. The difference is that it reads the
 * response with optString, so missing keys become empty strings instead of errors. onCreate sets
 * up the action bar and binds the views, then wires two listeners. The button listener validates
 * the number, sends the request and rebuilds the adapter from root.details. The row listener
 * copies the tapped row's texts into an intent for OrderHistoryDetails. movieList, adapter and
 * pDialog are shared between the tap handler and the response callbacks.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistory extends AppCompatActivity{
    private static final String TAG = "OrderHistory";
    /**
     * TAG1 marks the trace logs of the request and response. TAG is used only for Volley errors.
     */
    private static String TAG1 = "Log ORdersHistory";


    private ProgressDialog pDialog;
    private List<Movie> movieList = new ArrayList<Movie>();
    private ListView listView;
    private CustomListAdapter adapter;
    Button btnGet;
    EditText et1;
    JSONArray jArray;
    String status;
    String useridFromActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with the fragment, so both resolve the same view ids.
        setContentView(R.layout.recordxpert_fragment_my_orders_orignl);

        // Turns off every main-thread StrictMode check for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


       // getSupportActionBar returns null when the theme has no action bar. The calls below
       // therefore depend on a theme that provides one.
       ActionBar menuToolbar = getSupportActionBar();

        menuToolbar.setDisplayShowTitleEnabled(true);
        // The title colour is set through an HTML font tag rendered by Html.fromHtml.
        menuToolbar.setTitle(Html.fromHtml("<font color='#0A8185'>Order History</font>"));
        menuToolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        menuToolbar.setDisplayHomeAsUpEnabled(true);
        menuToolbar.setHomeButtonEnabled(true);
        menuToolbar.setDisplayShowHomeEnabled(true);

        btnGet = (Button) findViewById(R.id.btnGet);

        et1 = (EditText) findViewById(R.id.phone_num);
        // The list view is bound before either listener is attached, so it is ready by the time
        // any response callback runs.
        listView = (ListView) findViewById(R.id.list);

        btnGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                useridFromActivity = et1.getText().toString().trim();

                // The keyboard is closed before validation, so it also closes on rejected input.
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);


                // Exactly ten characters after trimming are required. "12345" is rejected with a
                // toast and no request is sent.
                if (useridFromActivity.length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please Enter valid Mobile Number!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (isNetworkConnected()) {

                    // The validated number becomes the mob query value.
                    String url = "http://orders-api.example/rxwebservice/order_history_pharmeasy.php?mob=" + useridFromActivity;
                    Log.e(TAG1, "inside button :" + useridFromActivity);

                    // A new dialog is created on each tap and is closed by hidePDialog in either
                    // callback.
                    pDialog = new ProgressDialog(OrderHistory.this);
                    pDialog.setMessage("Loading...");
                    pDialog.show();

                    // The request is only built here. It is sent when added to a new queue after
                    // the listeners are defined.
                    JsonObjectRequest apiRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG1, response.toString());

                            try {

                                // The dialog is hidden before parsing, so it closes even if root
                                // or details is missing.
                                hidePDialog();
                                // A missing root throws JSONException into the outer catch, and
                                // the list keeps its previous rows.
                                JSONObject jObject = response.getJSONObject("root");
                                Log.e(TAG1, "Inside Root" + jObject);
                                // optString returns "" for a missing status. That falls into the
                                // not-"true" branch and shows "Record Not Found." rather than
                                // throwing.
                                status = jObject.optString("status");
                                movieList = new ArrayList<Movie>();

                                // Any status other than "true" shows an empty adapter and a toast.
                                if (!status.equals("true")) {
                                    movieList.clear();
                                    // notifying list adapter about data changes
                                    // so that it renders the list view with updated data
                                    adapter = new CustomListAdapter(OrderHistory.this, movieList);
                                    adapter.notifyDataSetChanged();
                                    listView.setAdapter(adapter);

                                    Toast.makeText(getApplicationContext(), "Record Not Found.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // getJSONArray still throws when details is absent, so this case
                                // lands in the outer catch with no list update.
                                jArray = jObject.getJSONArray("details");
                                for (int i = 0; i < jArray.length(); i++) {

                                    // With optString, only getJSONObject can throw inside this
                                    // block, for example when an element of details is not an
                                    // object. That element is then skipped.
                                    try {

                                        JSONObject result1 = jArray.getJSONObject(i);
                                        Log.e(TAG1, "Inside obj" + result1);

                                        Movie movie = new Movie();
                                        // Fields map as in the fragment: order_id to title,
                                        // image_path to thumbnail, email_id to rating and phn_no
                                        // to year. Absent keys give empty strings.
                                        movie.setTitle(result1.optString("order_id"));
                                        movie.setThumbnailUrl(result1.optString("image_path"));
                                        movie.setRating(result1.optString("email_id"));
                                        movie.setYear(result1.optString("phn_no"));
                                        movie.setorder_status(result1.optString("order_status"));
                                        // Missing name parts become empty strings. Only first_name
                                        // "A" present gives "A" followed by two spaces.
                                        String full_name = result1.optString("first_name") + " " + result1.optString("middle_name") + " " + result1.optString("last_name");
                                        movie.setfull_name(full_name);
                                        movie.setaddress(result1.optString("address"));
                                        movie.setcity(result1.optString(("city")));
                                        movie.setpincode(result1.optString("pincode"));
                                        // A missing curdt yields "", which fails to parse, so the
                                        // row's date is null.
                                        movie.setDate(parseDateToddMMyyyy(result1.optString("curdt")));



                                        movieList.add(movie);

                                        // The whole list so far is logged after each entry.
                                        Log.e(TAG1, "InsidemovieList" + String.valueOf(movieList));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e(TAG1, "Inside exception"+ e.toString());
                                    }
                                }

                                // notifying list adapter about data changes
                                // so that it renders the list view with updated data
                                adapter = new CustomListAdapter(OrderHistory.this, movieList);
                                adapter.notifyDataSetChanged();
                                // The new adapter replaces the previous results on the list view.
                                listView.setAdapter(adapter);



                            }
                            catch (JSONException e1) {e1.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure, the error is logged and the dialog closed. The list and
                            // its adapter stay as they were.
                            error.printStackTrace();
                            Log.e(TAG, "Error: " + error.getMessage());
                            hidePDialog();
                        }
                    });
                    // Each tap creates its own request queue.
                    Volley.newRequestQueue(OrderHistory.this).add(apiRequest);

                } else {
                    Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();

                }
            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is treated as the adapter position. Subtracting the first visible
                // position picks the on-screen child: with the first visible row 2 and id 5, child
                // 3.
                int pos = (int) id;
                View viewSelected = parent.getChildAt(pos - parent.getFirstVisiblePosition());
                ImageView img = (ImageView) viewSelected.findViewById(R.id.thumbnail);
                TextView proName = (TextView) viewSelected.findViewById(R.id.title);
                TextView packge = (TextView) viewSelected.findViewById(R.id.rating);
                TextView description = (TextView) viewSelected.findViewById(R.id.genre);
                TextView price = (TextView) viewSelected.findViewById(R.id.releaseYear);
                TextView order_status = (TextView) viewSelected.findViewById(R.id.order_status);
                TextView tvFullName = (TextView) viewSelected.findViewById(R.id.tvFullName);
                TextView tvaddress = (TextView) viewSelected.findViewById(R.id.tv_address);
                TextView tvcity = (TextView) viewSelected.findViewById(R.id.tv_city);
                TextView tvpincode = (TextView) viewSelected.findViewById(R.id.tv_pincode);




                // The texts are taken from the tapped row's views, not from movieList.
                String product_name = proName.getText().toString();
                String package_name = packge.getText().toString();
                String desc = description.getText().toString();
                String pri = price.getText().toString();
                String shipingAddr = order_status.getText().toString();
                String full_name = tvFullName.getText().toString();
                String address = tvaddress.getText().toString();
                String city = tvcity.getText().toString();
                String pincode = tvpincode.getText().toString();

                Intent myIntent = new Intent(OrderHistory.this, OrderHistoryDetails.class);

                // These keys must match the names read in OrderHistoryDetails.
                myIntent.putExtra("title_value", product_name);
                myIntent.putExtra("rating_value", package_name);
                myIntent.putExtra("genre_value", desc);
                myIntent.putExtra("year_value", pri);
                myIntent.putExtra("order_status_value", shipingAddr);
                myIntent.putExtra("tvFullName_value", full_name);
                myIntent.putExtra("address_value", address);
                myIntent.putExtra("city_value", city);
                myIntent.putExtra("pincode_value", pincode);


                startActivity(myIntent);

            }

        });
    }

    /**
     * Converts a server timestamp to display form using the default locale and time zone. A time
     * part of 09:30:00 becomes "9:30 AM" after the day, abbreviated month and year. It returns
     * null when parsing fails, which includes an empty string.
     */
    public String  parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Dismisses and forgets the dialog, so a second call does nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Returns true when the system reports any active network and false when it reports none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(OrderHistory.this.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
