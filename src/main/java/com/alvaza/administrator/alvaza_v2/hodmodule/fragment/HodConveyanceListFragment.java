/*
 * Shows a conveyance list that is already held in the JsonStringItem singleton. When the view is
 * created, it reads two JSON strings from there. Each successful row of the first becomes a
 * HodConItems shown through HodConDataAdapter, and the ConvSummary value of the second goes into
 * the count text view. Rows flagged as errors or empty results only produce a toast. Parsing runs
 * from onCreateView, so it repeats each time the view is rebuilt.
 */
package com.alvaza.administrator.alvaza_v2.hodmodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.adapter.HodConDataAdapter;
import com.alvaza.administrator.alvaza_v2.model.HodConItems;
import com.alvaza.administrator.alvaza_v2.model.JsonStringItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HodConveyanceListFragment extends Fragment {

    private static String TAG = "COn Logs";
    private ListView listView;
    /**
     * Text view that receives the ConvSummary value from the second array.
     */
    private TextView no_Of_leave;

    /**
     * Created along with the fragment and cleared at the start of each call to parseData.
     */
    ArrayList<HodConItems> conleave = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.hod_conveyance_list_fragment, container, false);

        no_Of_leave = (TextView) rootView.findViewById(R.id.no_Of_leave);
        listView = (ListView) rootView.findViewById(R.id.listview_leaveList123);


        parseData();

        return rootView;

    }


    /**
     * Must run after listView and no_Of_leave are bound, because it writes to both.
     */
    void parseData() {


        // Clearing first stops a rebuilt view from adding the same rows a second time.
        conleave.clear();
        JsonStringItem jsonStringItem = JsonStringItem.getInstance();
        jsonStringItem.getCon_ListArrayFirst();
        jsonStringItem.getCon_ListArraySecond();

        Log.e(TAG, "dimaagf khraab kar diya" + jsonStringItem.getCon_ListArrayFirst());
        Log.e(TAG, "dimaagf khraab kar diya dubara" + jsonStringItem.getCon_ListArraySecond());

        try {

            // A string that is not a JSON array throws here and jumps to the catch, leaving the
            // list empty and the count unchanged.
            JSONArray jArray = new JSONArray(jsonStringItem.getCon_ListArrayFirst());

            for (int i = 0; i < jArray.length(); i++) {


                HodConItems hodConItems = new HodConItems();


                JSONObject jobj = jArray.getJSONObject(i);

                Log.e(TAG, "dimag khraab USER List----" + jobj);


                // optString returns "" for a missing key, so a row without respcode matches
                // neither branch and is skipped.
                String respcode = jobj.optString("respcode");

                if (respcode.equals("0")) {

                    // There is one toast for each failing row, so several such rows queue several
                    // toasts.
                    Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();


                } else if (respcode.equals("1")) {


                    String msg = jobj.optString("msg");

                    // The message is matched ignoring case; any other msg value adds nothing to
                    // the list.
                    if (msg.equalsIgnoreCase("No Record Found")) {

                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();

                    } else if (msg.equalsIgnoreCase("Success")) {

                        hodConItems.setSSN1(jobj.optString("SSN"));
                        hodConItems.setNAME1(jobj.optString("NAME"));
                        hodConItems.setDEPARTMENT1(jobj.optString("DEPARTMENT"));
                        hodConItems.setMONTH1(jobj.optString("MONTH"));
                        hodConItems.setDATE_FROM1(jobj.optString("DATE_FROM"));
                        hodConItems.setCURRDATE1(jobj.optString("CURRDATE"));
                        hodConItems.setStatus1(jobj.optString("Status"));
                        hodConItems.setControl_no1(jobj.optString("Control_no"));
                        // The model's outcome field is filled from the "OutCome" key.
                        hodConItems.setOutcome_FD1(jobj.optString("OutCome"));


                        conleave.add(hodConItems);

                        // A new adapter over the whole list is set after each added row, so the
                        // list on screen always holds every successful row parsed so far.
                        HodConDataAdapter salesmenDataAdapter = new HodConDataAdapter(getActivity(), conleave);
                        listView.setAdapter(salesmenDataAdapter);


                    }

                }


            }

            // The summary is read only when the second string is present, and only its first
            // element is used.
            if (jsonStringItem.getCon_ListArraySecond() != null) {

                JSONArray jArray1 = new JSONArray(jsonStringItem.getCon_ListArraySecond());
                // An empty array throws here and is caught below, leaving the count text as it
                // was.
                JSONObject jobj = jArray1.getJSONObject(0);
                String leave_cnt = jobj.optString("ConvSummary");
                no_Of_leave.setText(leave_cnt);

            }


        } catch (Exception e) {
            // Any failure stops parsing at that point; rows added before it stay in the list.
            Log.e(TAG, "new input text_---" + e);
        }


    }
}
