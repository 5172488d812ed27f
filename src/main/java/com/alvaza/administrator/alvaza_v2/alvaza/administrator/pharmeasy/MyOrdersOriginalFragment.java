/*
 * Looks up a customer's order history by a 10-digit mobile number and shows the results in a list.
 * A button tap checks the input and connectivity, then shows a progress dialog and sends a Volley
 * GET with the number as the mob query value. The response callback hides the dialog and turns
 * each entry of root.details into a Movie. It then installs a fresh CustomListAdapter on the list
 * view. Tapping a row reads the texts back from that row's on-screen views and passes them as
 * extras to OrderHistoryDetails. onCreateView binds the list view before returning, and requests
 * start only on a tap, so the list exists before any response arrives.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.volley.VolleyLog;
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

public class MyOrdersOriginalFragment extends Fragment {
    private static final String url = "http://orders-api.example/rxwebservice/order_history_pharmeasy.php";
    private static final String strUrlNew ="http://orders-api.example/rxwebservice/order_history_pharmeasy.php";
    private static final String TAG = MainActivity2Activity.class.getSimpleName();

    private ProgressDialog pDialog;
    /**
     * Rows backing the list. Each successful response replaces this with a new list, so entries
     * from an earlier lookup never mix with a later one.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    private ListView listView;
    private CustomListAdapter adapter;
    Button btnGet;
    Context context;
    EditText et1;
    JSONArray jArray;
    /**
     * Holds root.status from the latest response. Only the exact string "true" leads on to reading
     * the details array.
     */
    String status;
    String userid = "";

    /**
     * Trimmed phone-field text from the most recent tap. It is appended to the request URL as the
     * mob value.
     */
    String useridFromActivity = "";
    JSONParser jsonParser = new JSONParser();

    JSONObject upcomingObject2 = null;
    JSONArray upcomingArray2 = null;
    String first_name = "";
    String middle_name = "";
    String last_name = "";
    String address = "";
    String city = "";
    String pincode = "";
    String phn_no = "";
    String email_id = "";
    String image_path = "";
    String image_url = "";

    JSONObject json2;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recordxpert_fragment_my_orders_orignl, container, false);
        context = view.getContext();
        // Drops every main-thread StrictMode check, so disk or network access on this thread is
        // not flagged for the rest of the process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnGet = (Button) view.findViewById(R.id.btnGet);

        et1 = (EditText) view.findViewById(R.id.phone_num);

        btnGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Only surrounding whitespace is trimmed before the length check. " 12345 " becomes
               // "12345", length 5, and is rejected. Spaces inside the number still count towards
               // the ten characters.
               useridFromActivity  = et1.getText().toString().trim();

                // The keyboard is hidden before validation, so it also closes when the input is
                // rejected.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);

                if (useridFromActivity.length() != 10) {
                    Toast.makeText(getActivity(), "Please Enter valid Mobile Number!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Without a reported active network, no request is built and only a toast is
                // shown.
                if (isNetworkConnected()) {
                    // This local url hides the class constant of the same name. The ten-character
                    // input goes directly into the mob parameter.
                    String url = "http://orders-api.example/rxwebservice/order_history_pharmeasy.php?mob=" + useridFromActivity;

                    // A new dialog is created on each tap. hidePDialog dismisses it from either
                    // callback.
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage("Loading...");
                    pDialog.show();

                    // With a null body, JsonObjectRequest sends a GET. A new request queue is
                    // created on every tap, and Volley delivers both callbacks on the main thread.
                    Volley.newRequestQueue(getActivity()).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // If the fragment has been detached by the time the response arrives,
                            // getActivity is null, so the callback stops before touching any UI.
                            if (getActivity() == null) {
                                return;
                            }
                            Log.d(TAG, response.toString());
                            try {
                                // The dialog is hidden first so it closes even when the parsing
                                // below throws.
                                hidePDialog();
                                // Pretty-prints with four-space indentation. This is used only for
                                // console output.
                                String result = response.toString(4);
                                System.out.print("" + result);
                                // getJSONObject and the getString below throw JSONException when
                                // root or status is missing. The outer catch then leaves the list
                                // showing its previous results.
                                JSONObject jObject = response.getJSONObject("root");
                                System.out.println("Server Response jObject : " + jObject);
                                status = jObject.getString("status");

                                movieList = new ArrayList<Movie>();

                                // Any status other than "true", for example "false", puts an empty
                                // adapter on the list and shows "Record Not Found."
                                if (!status.equals("true")) {
                                    movieList.clear();
                                    // notifying list adapter about data changes
                                    // so that it renders the list view with updated data
                                    adapter = new CustomListAdapter(getActivity(), movieList);
                                    adapter.notifyDataSetChanged();
                                    listView.setAdapter(adapter);

                                    Toast.makeText(getActivity(), "Record Not Found.", Toast.LENGTH_LONG).show();
                                    return;
                                }


                                // details is read only after status is "true". If it is absent,
                                // the outer catch is reached and the list is not updated.
                                jArray = jObject.getJSONArray("details");
                                for (int i = 0; i < jArray.length(); i++) {

                                    // getString throws for any missing key, so this per-entry try
                                    // skips just that entry. For example, three entries where the
                                    // second lacks pincode produce two rows.
                                    try {

                                        JSONObject result1 = jArray.getJSONObject(i);
                                        Movie movie = new Movie();
                                        // Field mapping: order_id goes to title, image_path to
                                        // thumbnail, email_id to rating and phn_no to year. The
                                        // remaining setters take the like-named fields.
                                        movie.setTitle(result1.getString("order_id"));
                                        movie.setThumbnailUrl(result1.getString("image_path"));
                                        movie.setRating(result1.getString("email_id"));
                                        movie.setYear(result1.getString("phn_no"));
                                        movie.setorder_status(result1.getString("order_status"));
                                        // The three name parts are joined with single spaces even
                                        // when one is empty. First "A", middle "" and last "B"
                                        // give "A  B" with two spaces.
                                        String full_name = result1.getString("first_name") + " " + result1.getString("middle_name") + " " + result1.getString("last_name");
                                        movie.setfull_name(full_name);
                                        movie.setaddress(result1.getString("address"));
                                        movie.setcity(result1.getString(("city")));
                                        movie.setpincode(result1.getString("pincode"));
                                        // curdt is reformatted for display. It becomes null if it
                                        // does not match the server pattern.
                                        movie.setDate(parseDateToddMMyyyy(result1.getString("curdt")));



                                        movieList.add(movie);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // notifying list adapter about data changes
                                // so that it renders the list view with updated data
                                adapter = new CustomListAdapter(getActivity(), movieList);
                                adapter.notifyDataSetChanged();
                                // Setting a newly built adapter replaces whatever the list showed
                                // before.
                                listView.setAdapter(adapter);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or parse error in Volley, the error is logged and the
                            // dialog closed. The list keeps its previous rows and no toast is
                            // shown.
                            VolleyLog.e("Error: ", error.getMessage());
                            hidePDialog();
                        }
                    }));
                } else {
                    Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                }
            }
        });

        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the adapter position. Subtracting the first visible
                // position gives the child index among on-screen views. With rows from 4 visible
                // and id 6, child 2 is read.
                int pos = (int) id;
                View viewSelected = parent.getChildAt(pos - parent.getFirstVisiblePosition());
                ImageView img = (ImageView) viewSelected.findViewById(R.id.thumbnail);
                TextView proName = (TextView) viewSelected.findViewById(R.id.title);
                TextView packge = (TextView) viewSelected.findViewById(R.id.rating);
                TextView description = (TextView) viewSelected.findViewById(R.id.genre);
                TextView price = (TextView) viewSelected.findViewById(R.id.releaseYear);
                TextView tvorder_status = (TextView) viewSelected.findViewById(R.id.order_status);
                TextView tvFullName = (TextView) viewSelected.findViewById(R.id.tvFullName);
                TextView tvaddress = (TextView) viewSelected.findViewById(R.id.tv_address);
                TextView tvcity = (TextView) viewSelected.findViewById(R.id.tv_city);
                TextView tvpincode = (TextView) viewSelected.findViewById(R.id.tv_pincode);


                // Values come from the rendered row views, not from movieList. The extras
                // therefore carry whatever text the adapter put into each view.
                String product_name = proName.getText().toString();
                String package_name = packge.getText().toString();
                String desc = description.getText().toString();
                String pri = price.getText().toString();
                String shipingAddr = tvorder_status.getText().toString();
                String full_name = tvFullName.getText().toString();
                String address = tvaddress.getText().toString();
                String city = tvcity.getText().toString();
                String pincode = tvpincode.getText().toString();

                Intent myIntent = new Intent(getActivity(), OrderHistoryDetails.class);

                // These extra keys must match the names OrderHistoryDetails reads.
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

        return view;
    }

    /**
     * Parses a server timestamp and formats it with the default locale and time zone. For example,
     * a time part of 14:07:00 comes out as "2:07 PM", after a day, abbreviated month and year
     * joined by dashes. It returns null when the input does not match the input pattern.
     */
    public String parseDateToddMMyyyy(String time) {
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
     * The field is nulled after dismissing, so repeated calls, such as one from each callback
     * path, do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Returns true whenever the system reports an active network and false when it reports none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
