/*
 * Offers medicine-name suggestions while the user types and shows a details dialog for the chosen
 * name. Once the search box holds three or more characters and a network is present, each text
 * change stores the trimmed text and starts a LoadMedicineName task, whose onPostExecute sends a
 * Volley JSON request with the encoded text. The response's root.details array is kept in a field
 * and its Medicine names fill the suggestion list. An item-click listener later searches that same
 * array for the picked name and fills a non-cancelable dialog with price, description, quantity
 * and id. One request queue is created lazily and stopped in onDestroy.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindMedicineFragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {

    EditText etdesc,et_mnme;
    ProgressBar progressBar1;
    private static String TAG="Log finde medicine";
    /**
     * Search endpoint; the URL-encoded search text is appended directly after searchValue=.
     */
    private static final String INBOX_URL2 ="http://www.medshop.example/webservice/med.php?searchValue=";
    /**
     * Latest trimmed search text, written by the text watcher before each task starts and read
     * when the request URL is built.
     */
    String searchValue="";
    JSONParser jsonParser = new JSONParser();
    JSONObject upcomingObject2 = null;
    JSONObject json2;
    String status = "";
    /**
     * The details array from the most recent parsed response; the item-click listener reads it, so
     * picks are matched against the newest results.
     */
    JSONArray upcomingArray2= null;
    /**
     * Suggestion names; the ArrayAdapter built from it keeps this same list, so clearing it for a
     * new response also empties the adapter currently attached.
     */
    private List<String> denemeList;
    ArrayAdapter<String> adapterNew;
    private RequestQueue requestQueue;
    int arrLength=0;
    /**
     * String form of the last details array; the background step returns it only so onPostExecute
     * can log it.
     */
    String str_jsonArray;
    String Medicine="";
    /**
     * Fields of the entry picked from the suggestions, overwritten on each pick.
     */
    String MedicineNew,DiscriptionNew,priceNew,qtyNew,entity_id;
    TextView tv_error_response,prce,qty,nme,desc,tv_mqty_title,tventity_id;
    LinearLayout ll_mqty;
    EditText et_enter_mqty;
    AutoCompleteTextView tv_actv;
    TextView tv_mprice,tv_total_price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recordxpert_fragment_find_medicine, container, false);
        progressBar1 = (ProgressBar)view.findViewById(R.id.progressBar1);
        denemeList = new ArrayList<>();
        tv_error_response=(TextView)view.findViewById(R.id.tv_error_response);
        tv_actv=(AutoCompleteTextView)view.findViewById(R.id.tv_actv);
        tv_actv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Searches start only at three or more characters; shorter text sends nothing, and
                // each further change sends a new request.
                if ( tv_actv.getText().length() > 2) {
                    // Only a toast is shown when no network is active; the stored search text
                    // stays unchanged.
                    if (!isNetworkConnected()) {
                        Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                    }else {

                        searchValue = tv_actv.getText().toString().trim();


                        new FindMedicineFragment.LoadMedicineName().execute();

                        }


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Packs the given text into the fragment's arguments under msg, which the framework restores
     * when it re-creates the fragment.
     */
    public static FindMedicineFragment newInstance(String text) {

        FindMedicineFragment f = new FindMedicineFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected; getActiveNetworkInfo returns null when there is
        // none.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Its pre and post steps run on the UI thread; the request itself goes through Volley from
     * onPostExecute, so the background step does no network work.
     */
    class LoadMedicineName extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden only by a reply whose status is true or by the not-found
            // branch.
            progressBar1.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... args) {

            // Returns the details string kept from the previous reply, which onPostExecute only
            // logs.
            return str_jsonArray;

        }


        protected void onPostExecute(String file_url) {

            Log.e(TAG, "file_url-------" +file_url);
            Log.e(TAG, "URL" +INBOX_URL2+searchValue);

            // Uri.encode escapes spaces and reserved characters so the typed text stays inside the
            // query value; the null body makes Volley send this as a GET request.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(INBOX_URL2+Uri.encode(searchValue),
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e(TAG, "String responce" + response.toString());
                    // The fragment may be detached by the time the reply arrives; everything below
                    // needs the activity for adapters, dialogs and system services.
                    if (getActivity() == null) {
                        return;
                    }

                    try {

                        JSONObject jObj=new JSONObject(response.toString());

                        Log.e(TAG, "inside try catch" + response.toString());
                        // Expected shape: root holding status and a details array of objects with
                        // Medicine, price, Discription, qty and entity_id. A missing root, status
                        // or details key throws JSONException, which is logged below and leaves
                        // the suggestion list untouched.
                        upcomingObject2 = jObj.getJSONObject("root");
                        Log.e(TAG, "root" + upcomingObject2);
                        status = upcomingObject2.getString("status");
                        Log.e(TAG, "Status" + status);
                        upcomingArray2 = upcomingObject2.getJSONArray("details");
                        str_jsonArray = upcomingArray2.toString();
                        Log.e(TAG, "Details" + upcomingArray2);
                        // Cleared before refilling, so names from the previous search never mix
                        // with this one.
                        denemeList.clear();
                        Log.e(TAG, "jSONaRRAY2-------" +upcomingArray2);


                        for (int i = 0; i < upcomingArray2.length(); i++) {

                            Log.e(TAG, "jSONaRRAY2-------" +i);

                            JSONObject json2 = upcomingArray2.getJSONObject(i);

                            // Each entry must have a Medicine key; one missing key ends the loop
                            // and the rest of this handler through the catch below.
                            Medicine = json2.getString("Medicine");
                            Log.e(TAG, "jSONaRRAY2-------" +Medicine);
                            denemeList.add(Medicine);
                        }
                          // This check runs once after the loop, so an empty details array
                          // reaches the "Record Not Found." branch.
                          if (status.equals("true")) {

                              progressBar1.setVisibility(View.GONE);
                              tv_error_response.setVisibility(View.GONE);
                              Log.e(TAG, "inside true-------");

                              if (denemeList.size() > 0) {

                                  // A new adapter is attached for every non-empty result, using
                                  // the platform dropdown row layout.
                                  adapterNew = new ArrayAdapter<String>(
                                          getActivity(),
                                          android.R.layout.simple_spinner_dropdown_item,
                                          denemeList);

                                  adapterNew.notifyDataSetChanged();

                                  tv_actv.setAdapter(adapterNew);

                              } else {

                                  // This branch runs when details is empty; adapterNew is still
                                  // null if no earlier response filled it.
                                  if (adapterNew != null) {
                                      adapterNew.notifyDataSetInvalidated();
                                  }

                              }
                              // The dropdown is forced open for new results, then closed again if
                              // the text was cut below three characters while the request was in
                              // flight; an already open popup is likewise closed for short text.
                              if (!tv_actv.isPopupShowing()) {

                                  tv_actv.showDropDown();

                                  if (tv_actv.getText().length() < 3) {
                                      tv_actv.dismissDropDown();
                                  }
                              } else {
                                  if (tv_actv.getText().length() < 3) {
                                      tv_actv.dismissDropDown();
                                  }
                                      }

                                      // The listener is replaced on each successful reply; it
                                      // hides the keyboard, then scans the latest details array
                                      // for entries whose Medicine equals the picked text.
                                      tv_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                                          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                          imm.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);

                                          String selected_value = parent.getItemAtPosition(pos).toString();
                                          try {

                                           System.out.println("selected_value: "+selected_value);

                                              // Every matching entry opens its own dialog, so
                                              // duplicate names in one reply give stacked dialogs.
                                              for(int p = 0; p < upcomingArray2.length(); p++){

                                                  JSONObject json1 = upcomingArray2.getJSONObject(p);

                                                  // check if the entry has a medicine name
                                                  if (json1.has("Medicine")){

                                                      MedicineNew = json1.getString("Medicine");

                                                      if (selected_value.equals(MedicineNew)) {

                                                          // These keys are read only for a match; if one is
                                                          // missing, the JSONException ends the scan and is
                                                          // caught below, so no dialog opens for that entry.
                                                          priceNew = json1.getString("price");
                                                          DiscriptionNew = json1.getString("Discription");
                                                          qtyNew = json1.getString("qty");
                                                          entity_id=json1.getString("entity_id");
                                                          Log.e(TAG, "MedicineNew: " + MedicineNew);
                                                          Log.e(TAG, "priceNew: " + priceNew);
                                                          Log.e(TAG, "DiscriptionNew: " + DiscriptionNew);
                                                          Log.e(TAG, "qtyNew: " + qtyNew);

                                                          String txt_nme = MedicineNew;
                                                          String txt_price = priceNew;
                                                          String txt_desc = DiscriptionNew;
                                                          String txt_qty = qtyNew;



                                                          final Dialog dialog = new Dialog(getActivity());
                                                          dialog.setContentView(R.layout.recordxpert_dialog_shop);
                                                          dialog.setTitle("Medicine Details");
                                                          // Back presses and outside taps do not close the
                                                          // dialog; the btn3 handler below dismisses it.
                                                          dialog.setCancelable(false);


                                                          ll_mqty = (LinearLayout) dialog.findViewById(R.id.ll_mqty);

                                                          // texts
                                                          nme = (TextView) dialog.findViewById(R.id.tv_mnme);
                                                          desc = (TextView) dialog.findViewById(R.id.tv_mdesc);
                                                          prce = (TextView) dialog.findViewById(R.id.tv_mprice);
                                                          qty = (TextView) dialog.findViewById(R.id.tv_mqty);
                                                          tv_mqty_title = (TextView) dialog.findViewById(R.id.tv_mqty_title);
                                                          tventity_id=(TextView) dialog.findViewById(R.id.tventity_id);

                                                          etdesc = (EditText) dialog.findViewById(R.id.et_mdesc);
                                                          et_mnme = (EditText) dialog.findViewById(R.id.et_mnme);


                                                          // The dialog layout holds both editable and
                                                          // read-only fields; here only the read-only
                                                          // TextViews and the quantity row are shown.
                                                          et_mnme.setVisibility(View.GONE);
                                                          nme.setVisibility(View.VISIBLE);
                                                          etdesc.setVisibility(View.GONE);
                                                          desc.setVisibility(View.VISIBLE);
                                                          ll_mqty.setVisibility(View.VISIBLE);

                                                          nme.setText(txt_nme);
                                                          desc.setText(txt_desc);
                                                          tv_mqty_title.setText(txt_desc);
                                                          prce.setText(txt_price);
                                                          qty.setText(txt_qty);
                                                          tventity_id.setText(entity_id);

                                                          ImageView image = (ImageView) dialog.findViewById(R.id.imageDialog);
                                                          dialog.show();
                                                          // Looked up after show(); the click returns focus to
                                                          // the search box and then dismisses the dialog.
                                                          Button btn = (Button) dialog.findViewById(R.id.btn3);
                                                          btn.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {

                                                                  ShowKeyPad();

                                                                  dialog.dismiss(); //dismiss the dialog


                                                              }
                                                          });
                                                      }
                                                  }
                                              }
                                          } catch (Exception e) {


                                          }
                                      }
                                  }

                                  );

                              }

                              else {


                                  // Any status other than true hides the spinner and shows the
                                  // not-found message; names parsed above stay in the list.
                                  progressBar1.setVisibility(View.INVISIBLE);
                                  tv_error_response.setVisibility(View.VISIBLE);
                                  tv_error_response.setText("Record Not Found.");
                              }



                        } catch (JSONException e) {

                            Log.e(TAG, "Exception" + e);
                        }

                    }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the progress bar and the current suggestions stay
                    // as they were.
                    error.printStackTrace();
                    Log.e(TAG,"Error: "+error.getMessage());
                }
            });

            // One request queue is kept for the fragment and shared by all searches.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(jsonObjReq);



        }

    }


    /**
     * Moves focus back to the search box and asks the input method to show the keyboard for its
     * window.
     */
    public void ShowKeyPad() {
        tv_actv.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(tv_actv.getWindowToken(), 0);

    }

    public static double roundToTwoPlaces(double d) {
        // Rounds half away from zero to two decimals by scaling by 100, shifting 0.5 in the
        // direction of the sign and truncating through a long cast. For example, 1.234 becomes
        // 123.4 + 0.5 = 123.9, truncated to 123, giving 1.23, and -1.236 becomes -123.6 - 0.5 =
        // -124.1, truncated toward zero to -124, giving -1.24. Scaled values beyond the long range
        // clamp at the long limit.
        return (long) ((d < 0) ? (d * 100 - 0.5) : (d * 100 + 0.5)) / 100.0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatching so queued requests are not sent; nulling the
        // field means any later search builds a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * The interface callbacks are left empty; suggestion picks go through the listener set on each
     * reply instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
