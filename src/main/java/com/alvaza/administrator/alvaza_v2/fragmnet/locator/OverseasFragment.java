/*
 * Loads overseas office addresses from one SOAP service and shows them in a searchable list.
 * onCreateView wires the back, search and cross buttons and, when a network is present, starts
 * GetLocationList. That task's onPostExecute parses the JSON reply into addressList and only then
 * creates the adapter that the search box filters. Unlike LocFragment, there is a single request,
 * and the progress dialog belongs to the task itself.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet.locator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.adapter.OfficeAddressAdapter;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OverseasFragment extends Fragment implements AppConstantKeys {
    /**
     * Filled only by GetLocationList.onPostExecute and handed to the adapter directly; rows are
     * appended and never cleared.
     */
    List<AddressItem> addressList = new ArrayList<AddressItem>();
    static String TAG = "Loc Tag";
    ListView location_list;
    RelativeLayout back_btn,btn_cross, btn_search;
    LinearLayout et_search_name;
    EditText search_edittext;
    /**
     * Raw JSON text of the last reply. It starts null, so a failed first call returns null from
     * doInBackground.
     */
    String rs;

    /**
     * Stays null when the load fails, when the fragment is detached, or when no network was found.
     */
    private OfficeAddressAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.worldwide_offices, container, false);

        location_list = (ListView) view.findViewById(R.id.location_list);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        et_search_name=(LinearLayout)view.findViewById(R.id.et_search_name);
        // Calls NetworkUtil.HomeAlvaza with the host activity and then finishes it.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.HomeAlvaza(getActivity());
                getActivity().finish();
            }

        });
        // Without a network the task never starts, so the list stays empty and search does nothing
        // until the fragment is created again.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new GetLocationList().execute();
        } else {
            NetworkUtil.showNetworkErrorDialog(getActivity());
        }

        btn_search = (RelativeLayout) view.findViewById(R.id.btn_search);
        // The search icon toggles the search bar; the cross only hides it.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_search_name.getVisibility()==View.VISIBLE){
                    et_search_name.setVisibility(View.GONE);
                }else {
                    et_search_name.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_cross = (RelativeLayout) view.findViewById(R.id.btn_cross);
        btn_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_name.setVisibility(View.GONE);
            }
        });

        location_list.setTextFilterEnabled(true);
        search_edittext = (EditText) view.findViewById(R.id.search_edittext);
        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.
                String text = search_edittext.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // Ignored if typed before the load succeeds, since mAdapter is only set in
                // onPostExecute.
                if (mAdapter != null) {
                    mAdapter.filter(text);
                }

            }
        });

        return view;
    }


    /**
     * Fetches the overseas list and turns it into rows. It must be constructed while the fragment
     * is attached, because the constructor builds its dialog from getActivity().
     */
    public class GetLocationList extends AsyncTask<String, String, String> {
        /**
         * Owned by this task, so each run has its own dialog. It is shown in onPreExecute and
         * dismissed in onPostExecute once an activity is present.
         */
        ProgressDialog mProgressDialog;

        public GetLocationList() {
            mProgressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                SoapObject request = new SoapObject(UrlsWebservices.GetOverSeas_NAMESPACE, UrlsWebservices.GetOverSeas_METHOD_NAME);

                // Sends the same single "test" property as the LocFragment requests.
                PropertyInfo prop = new PropertyInfo();
                prop.setType(android.R.string.class);
                prop.setName("test");
                prop.setValue("androoidapp");
                request.addProperty(prop);
                // Uses a SOAP 1.1 envelope with the dotNet flag, which must be set before call()
                // writes the request.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.GetOverSeas_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.GetOverSeas_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply must be a SoapPrimitive holding a JSON array. Anything else throws, is
                // logged by the catch, and leaves rs unchanged.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs = response.toString();
                Log.e(TAG, "" + rs);
            } catch (Exception e) {
                mProgressDialog.dismiss();
                Log.e(TAG, "server error" + e);
            }
            return rs;
        }

        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // A reply that arrives after the fragment is detached is dropped, since the toast and
            // the adapter need an activity.
            if (getActivity() == null) {
                return;
            }
            mProgressDialog.dismiss();
            JSONArray jsonArray;
            try {
                // A null result returns here, leaving the list empty and the
                // adapter null.
                if (result == null) {
                    return;
                }
                jsonArray = new JSONArray(result);
                Log.e(TAG, " Do json array" + jsonArray.toString());
                // Each element's respcode decides how it is handled: "1" adds a row, "0" shows a
                // toast, and anything else is skipped, including a missing key read as an empty
                // string. An array of two "1" entries and one "0" entry gives two rows and one
                // toast.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jObj1 = jsonArray.getJSONObject(j);
                    String code = jObj1.optString("respcode");
                    Log.e(TAG, " key" + code);
                    if (code.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                    } else if (code.equalsIgnoreCase("1")) {
                        AddressItem obj = new AddressItem();
                        // The row heading comes from the OverSeas key here, where LocFragment uses
                        // BranchName or RegionName.
                        obj.setBranchName(jObj1.optString("OverSeas"));
                        obj.setName(jObj1.optString("Name"));
                        obj.setAddress(jObj1.optString("Address"));
                        Log.e(TAG, "over : "+jObj1.optString("Address"));
                        obj.setPhone(jObj1.optString("Phone"));
                        obj.setFax(jObj1.optString("Fax"));
                        obj.setEmail(jObj1.optString("Email"));

                        addressList.add(obj);

                    }

                }
                // Set only after the whole array is read. A JSONException from a malformed reply
                // jumps past this step and leaves the list without an adapter.
                mAdapter = new OfficeAddressAdapter(getActivity(), addressList);
                location_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
