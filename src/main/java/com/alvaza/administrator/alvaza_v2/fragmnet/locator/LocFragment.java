/*
 * Loads office addresses from two SOAP services one after the other and shows them in one
 * searchable list. onCreateView wires the views and, when a network is present, starts
 * GetLocationList. Its onPostExecute parses the JSON reply into addressList and then starts
 * GetLocationList1, which appends its own rows to the same list and only then builds the adapter.
 * Both tasks share the rs field, the progress dialog and addressList, which is why they run in
 * sequence rather than together. The search box lowercases its text and passes it to the adapter's
 * filter once the adapter exists.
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

/**
 * Shows Alvaza office addresses in two batches: the local branch list loads first, then the
 * regional office list is appended to the same addressList, and only then is the adapter built.
 */
public class LocFragment extends Fragment implements AppConstantKeys {
    /**
     * Rows from both services in arrival order: branch rows first, regional rows after. Rows are
     * only appended here; nothing in this class clears the list, so the adapter shows everything
     * this instance has gathered.
     */
    List<AddressItem> addressList = new ArrayList<AddressItem>();
    static String TAG = "Loc Tag";
    /**
     * Shown by GetLocationList before the first call and dismissed by GetLocationList1, so it
     * stays up across both requests.
     */
    ProgressDialog mProgressDialog;
    ListView location_list;
    RelativeLayout back_btn,btn_cross, btn_search;
    LinearLayout et_search_name;
    EditText search_edittext;
    /**
     * Holds the last SOAP reply and is shared by both tasks; GetLocationList1 clears it before
     * its call, so a failed regional call returns null rather than the branch reply.
     */
    String rs;

    /**
     * Built once, after the second load, directly over addressList; null until then.
     */
    private OfficeAddressAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locationviewpager_layout, container, false);

        location_list = (ListView) view.findViewById(R.id.location_list);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        et_search_name=(LinearLayout)view.findViewById(R.id.et_search_name);
        // Created here, before any task runs, because both tasks reach it through this field.
        mProgressDialog = new ProgressDialog(getActivity());


        // Calls NetworkUtil.HomeAlvaza with the host activity and then finishes that activity.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.HomeAlvaza(getActivity());
                getActivity().finish();
            }

        });



        // Loading starts only when a network is reported. Otherwise the error dialog is shown and
        // the list stays empty, and nothing in this class retries later.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new GetLocationList().execute();
        } else {
            NetworkUtil.showNetworkErrorDialog(getActivity());
        }

        btn_search = (RelativeLayout) view.findViewById(R.id.btn_search);
        // The search icon toggles the search bar; the cross button below only hides it.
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
                // mAdapter is only set once GetLocationList1 finishes, so typing before both loads
                // complete, or after a failed load, finds no adapter and filters nothing.
                if (mAdapter != null) {
                    mAdapter.filter(text);
                }

            }
        });

        return view;
    }

    /**
     * Second stage of the load: fetches regional offices, appends them to addressList after the
     * branch rows and attaches the adapter. It is started only from GetLocationList.onPostExecute.
     */
    public class GetLocationList1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            rs = null;
            try {

                SoapObject request = new SoapObject(UrlsWebservices.GetRegionalOffice_NAMESPACE, UrlsWebservices.GetRegionalOffice_METHOD_NAME);


                // Each request carries one string property named "test" with a fixed value; the
                // local branch and overseas requests send the same property.
                PropertyInfo prop = new PropertyInfo();
                prop.setType(android.R.string.class);
                prop.setName("test");
                prop.setValue("androoidapp");
                request.addProperty(prop);
                // Uses a SOAP 1.1 envelope with the dotNet flag set, which changes how ksoap2
                // writes the request, so the flag has to be set before call() serializes it.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.GetRegionalOffice_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.GetRegionalOffice_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is expected to be a single SoapPrimitive whose text is a JSON array. A
                // fault or another reply type throws here or in call(), and the catch logs it
                // before the null rs is returned.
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
            // The fragment may be detached by the time the reply arrives. Without an activity
            // there is no context for the toast or the adapter, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // Closes the dialog opened by GetLocationList, which ends the loading state for both
            // stages.
            mProgressDialog.dismiss();
            JSONArray jsonArray;
            try {
                // A null result, left when the call failed, is treated as an empty array so the
                // adapter is still set over the rows gathered so far.
                jsonArray = result != null ? new JSONArray(result) : new JSONArray();
                Log.e(TAG, " Do json array" + jsonArray.toString());
                // Each element's respcode decides how it is handled: "1" becomes a row, "0" shows
                // a "Data not found" toast, and any other value is skipped, including a missing
                // key, which optString reads as empty. For example,
                // [{respcode:1},{respcode:0},{respcode:2}] adds one row and shows one toast.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jObj1 = jsonArray.getJSONObject(j);
                    String code = jObj1.optString("respcode");
                    Log.e(TAG, " key" + code);
                    if (code.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                    } else if (code.equalsIgnoreCase("1")) {
                        AddressItem obj = new AddressItem();
                        // Regional rows take their heading from RegionName, where branch rows use
                        // BranchName.
                        obj.setBranchName(jObj1.optString("RegionName"));
                        obj.setName(jObj1.optString("Name"));
                        Log.e(TAG, " : " + jObj1.optString("Name"));
                        Log.e(TAG, " : " + jObj1.optString("Address"));
                        obj.setAddress(jObj1.optString("Address"));
                        obj.setPhone(jObj1.optString("Phone"));
                        obj.setFax(jObj1.optString("Fax"));
                        obj.setEmail(jObj1.optString("Email"));

                        addressList.add(obj);

                    }

                }
                // The new adapter covers the whole addressList, so branch and regional rows appear
                // together. A JSONException from a malformed reply skips this step and leaves
                // mAdapter null.
                mAdapter = new OfficeAddressAdapter(getActivity(), addressList);
                location_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * First stage of the load: shows the dialog, fetches local branches, appends them to
     * addressList and then chains GetLocationList1.
     */
    public class GetLocationList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Unlike GetLocationList1, this task does not clear rs first. On a fresh fragment rs
            // starts null, so a failed call returns null.
            try {

                SoapObject request = new SoapObject(UrlsWebservices.GetLocalBranch_NAMESPACE, UrlsWebservices.GetLocalBranch_METHOD_NAME);

                PropertyInfo prop = new PropertyInfo();
                prop.setType(android.R.string.class);
                prop.setName("test");
                prop.setValue("androoidapp");
                request.addProperty(prop);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.GetLocalBranch_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.GetLocalBranch_SOAP_ACTION, envelope);
                System.out.println("hii1");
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
            if (getActivity() == null) {
                return;
            }
            // jsonArray stays null for a null result, and the loop guard checks for that, so a
            // failed branch call still moves on to the regional call.
            JSONArray jsonArray = null;
            try {
                if (result != null) {
                    jsonArray = new JSONArray(result);
                    Log.e(TAG, " Do json array" + jsonArray.toString());
                }

                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    JSONObject jObj1 = jsonArray.getJSONObject(j);
                    String code = jObj1.optString("respcode");
                    Log.e(TAG, " key" + code);
                    if (code.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
                    } else if (code.equalsIgnoreCase("1")) {
                        AddressItem obj = new AddressItem();
                        obj.setBranchName(jObj1.optString("BranchName"));
                        obj.setName(jObj1.optString("Name"));
                        Log.e(TAG,  " key:" + jObj1.optString("Address"));
                        obj.setAddress(jObj1.optString("Address"));
                        obj.setPhone(jObj1.optString("Phone"));
                        obj.setFax(jObj1.optString("Fax"));
                        obj.setEmail(jObj1.optString("Email"));

                        addressList.add(obj);

                    }

                }
                // Started only after the branch rows are added, so regional rows follow them in
                // the list and the two tasks never write rs or addressList at the same time. A
                // JSONException above jumps past this line, so the regional call is not made and
                // no adapter is set.
                new GetLocationList1().execute();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
