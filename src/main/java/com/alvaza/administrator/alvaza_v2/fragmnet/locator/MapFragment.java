/*
 * Lists every office and opens a chosen one in the device's map app. onCreateView wires the views.
 * If the network is up, it starts GetAllOffices. On a worker thread that task calls three SOAP
 * services one after another, and addOffices parses each answer into one shared list. Back on the
 * UI thread the list fills OfficeAddressAdapter and the status line. Tapping a row builds a geo:
 * search from that office's name and address.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet.locator;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.adapter.OfficeAddressAdapter;
import com.alvaza.administrator.alvaza_v2.constant.ServerConnectivity;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The locator's map tab. No map library is in the app: it lists every office the other tabs load
 * (local branches, regional and overseas offices), and a tap on one shows its address in the
 * device's map app.
 */
public class MapFragment extends Fragment {
    /**
     * Tag for the log line written when an answer cannot be parsed.
     */
    static String TAG = "Map Tag";
    ListView map_office_list;
    TextView txt_map_status;
    RelativeLayout back_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loc_map_layout, container, false);
        map_office_list = (ListView) view.findViewById(R.id.map_office_list);
        txt_map_status = (TextView) view.findViewById(R.id.txt_map_status);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen through NetworkUtil, then finishes the host activity so
                // the locator leaves the back stack.
                NetworkUtil.HomeAlvaza(getActivity());
                getActivity().finish();
            }
        });
        map_office_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row's item is the AddressItem that OfficeAddressAdapter holds at that
                // position.
                AddressItem item = (AddressItem) parent.getItemAtPosition(position);
                // A "geo:0,0?q=" URI asks the map app to search for the text. Name and address are
                // joined with ", " and encoded, so a space becomes %20 and the comma %2C.
                Intent map = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(item.getName() + ", " + item.getAddress())));
                // resolveActivity returns null when no app handles geo: URIs; the tap then does
                // nothing instead of throwing ActivityNotFoundException.
                if (map.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(map);
                }
            }
        });

        // Without a connection nothing loads and the list stays empty; NetworkUtil handles the
        // error dialog.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new GetAllOffices().execute();
        } else {
            NetworkUtil.showNetworkErrorDialog(getActivity());
        }
        return view;
    }

    /** Adds the rows with respcode "1"; the kind's own key holds the branch, region or country. */
    static void addOffices(String json, String branchKey, List<AddressItem> list) {
        // An answer that is not a JSON array, for example a null one, is logged and adds nothing.
        // Rows added before a failure stay, and the other kinds still load.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jObj = jsonArray.getJSONObject(j);
                // optString gives "" for a missing respcode, so such rows are skipped.
                if (jObj.optString("respcode").equalsIgnoreCase("1")) {
                    AddressItem obj = new AddressItem();
                    // branchKey names the field for this kind: "BranchName" for local branches,
                    // "RegionName" for regional offices, "OverSeas" for overseas ones. Any missing
                    // field becomes "".
                    obj.setBranchName(jObj.optString(branchKey));
                    obj.setName(jObj.optString("Name"));
                    obj.setAddress(jObj.optString("Address"));
                    obj.setPhone(jObj.optString("Phone"));
                    obj.setFax(jObj.optString("Fax"));
                    obj.setEmail(jObj.optString("Email"));
                    list.add(obj);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad answer " + e);
        }
    }

    /**
     * The three calls run in turn on one worker thread. Even when every call fails, a list,
     * possibly empty, still reaches onPostExecute.
     */
    public class GetAllOffices extends AsyncTask<String, String, List<AddressItem>> {
        @Override
        protected void onPreExecute() {
            txt_map_status.setText("Loading");
        }

        @Override
        protected List<AddressItem> doInBackground(String... strings) {
            List<AddressItem> list = new ArrayList<AddressItem>();
            // Each call passes the same two fixed arguments. List order follows call order: local
            // branches, then regional, then overseas offices.
            addOffices(ServerConnectivity.call(UrlsWebservices.GetLocalBranch_NAMESPACE, UrlsWebservices.GetLocalBranch_METHOD_NAME,
                    UrlsWebservices.GetLocalBranch_URL, UrlsWebservices.GetLocalBranch_SOAP_ACTION, "test", "androoidapp"), "BranchName", list);
            addOffices(ServerConnectivity.call(UrlsWebservices.GetRegionalOffice_NAMESPACE, UrlsWebservices.GetRegionalOffice_METHOD_NAME,
                    UrlsWebservices.GetRegionalOffice_URL, UrlsWebservices.GetRegionalOffice_SOAP_ACTION, "test", "androoidapp"), "RegionName", list);
            addOffices(ServerConnectivity.call(UrlsWebservices.GetOverSeas_NAMESPACE, UrlsWebservices.GetOverSeas_METHOD_NAME,
                    UrlsWebservices.GetOverSeas_URL, UrlsWebservices.GetOverSeas_SOAP_ACTION, "test", "androoidapp"), "OverSeas", list);
            return list;
        }

        @Override
        protected void onPostExecute(List<AddressItem> list) {
            // When the fragment is detached before the calls end, getActivity is null and the
            // result is dropped without touching the views.
            if (getActivity() == null) {
                return;
            }
            // An empty list shows "Data not found", whether the services had no rows or every call
            // failed.
            txt_map_status.setText(list.isEmpty() ? "Data not found" : "Tap an office to see it on the map");
            // The adapter is set even for an empty list, so rows from an earlier load are cleared.
            map_office_list.setAdapter(new OfficeAddressAdapter(getActivity(), list));
        }
    }
}
