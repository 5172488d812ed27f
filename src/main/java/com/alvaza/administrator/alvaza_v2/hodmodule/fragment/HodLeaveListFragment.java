/*
 * Lists the leave and duty applications returned by HodHomeFragment's first query. parse reads
 * both stored halves from the JsonStringItem singleton: the first is a JSON array of records
 * turned into HodItems rows, and the second holds summary objects whose ODFDSummary text is shown
 * in the header. parse runs in onCreateView before the adapter is attached, so the list is already
 * filled when the ListView receives it.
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
import com.alvaza.administrator.alvaza_v2.adapter.HodLeaveListAdapter;
import com.alvaza.administrator.alvaza_v2.model.HodItems;
import com.alvaza.administrator.alvaza_v2.model.JsonStringItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HodLeaveListFragment extends Fragment {
    private static String TAG = "Leave Logs";
    private TextView no_Of_leave;
    /**
     * Rows collected by parse; the adapter is built on this same list.
     */
    private List <HodItems> leaveList = new ArrayList <>();
    private ListView listView;
    private HodLeaveListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.hod_leavefragment, container, false);

        no_Of_leave = (TextView) rootView.findViewById(R.id.no_Of_leave);
        listView = (ListView) rootView.findViewById(R.id.listview_leaveList);

        parse();
        mAdapter = new HodLeaveListAdapter(getActivity(), leaveList);
        listView.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Each record carries a respcode. A value of "1" with Msg "Success" adds a row, while "1" with
     * "No Record Found" shows a toast. Any other respcode, "0" included, shows a Server error
     * toast, and any other Msg under "1" is skipped silently.
     */
    void parse() {
        JSONObject json_data = null;
        JsonStringItem arrayStr = JsonStringItem.getInstance();
        String l = arrayStr.getLeaveListArrayFirst();
        String m = arrayStr.getLeaveListArraySecond();
        Log.e(TAG, m + l);
        try {
            // A parse error in either array ends the method in the catch below. Rows added before
            // the error are kept, and the summary is not set if the first array failed.
            JSONArray jArray = new JSONArray(arrayStr.getLeaveListArrayFirst());
            for (int i = 0; i < jArray.length(); i++) {
                json_data = jArray.getJSONObject(i);
                Log.e(TAG, "qwerty----" + json_data);
                String resCode = json_data.optString("respcode");
                if (resCode.equals("0")) {
                    Toast.makeText(getActivity(), "Server error",
                            Toast.LENGTH_SHORT).show();
                } else if (resCode.equals("1")) {
                    String resMsg = json_data.optString("Msg");

                    if (resMsg.equalsIgnoreCase("No Record Found")) {
                        Toast.makeText(getActivity(), "No Record Found",
                                Toast.LENGTH_SHORT).show();
                    } else if (resMsg.equalsIgnoreCase("Success")) {
                        // optString returns an empty string for a missing key, so absent fields
                        // become "" rather than causing an error.
                        HodItems leavelist = new HodItems();
                        leavelist.setSSN(json_data.optString("SSN"));
                        leavelist.setNAME(json_data.optString("NAME"));
                        leavelist.setDEPARTMENT(json_data.optString("DEPARTMENT"));
                        leavelist.setMONTH(json_data.optString("MONTH"));
                        leavelist.setREASON_LEAVE(json_data.optString("REASON_LEAVE"));

                        leavelist.setDAYES(json_data.optString("DAYES"));
                        leavelist.setTYPE_LEAVE(json_data.optString("TYPE_LEAVE"));
                        leavelist.setDATE_FROM(json_data.optString("DATE_FROM"));
                        leavelist.setDATE_TO(json_data.optString("DATE_TO"));

                        leavelist.setHOD_ID(json_data.optString("HOD_ID"));
                        leavelist.setHR_ID(json_data.optString("HR_ID"));
                        leavelist.setFLAG(json_data.optString("FLAG"));
                        leavelist.setCURRDATE(json_data.optString("CURRDATE"));

                        leavelist.setCURRDATE_HOD(json_data.optString("CURRDATE_HOD"));
                        leavelist.setUEmail(json_data.optString("UEmail"));
                        leavelist.setStatus(json_data.optString("Status"));
                        leavelist.setControl_no(json_data.optString("Control_no"));

                        leavelist.setApplication_For(json_data.optString("Application_For"));
                        leavelist.setOutcome_FD(json_data.optString("Outcome_FD"));

                        leaveList.add(leavelist);
                    }
                } else {
                    Toast.makeText(getActivity(), "Server error",
                            Toast.LENGTH_SHORT).show();

                }

            }
            // A null second half skips the summary. When several objects are present, each
            // overwrites the header text, so the last ODFDSummary is the one shown.
            if (arrayStr.getLeaveListArraySecond() != null) {
                JSONArray jArray1 = new JSONArray(arrayStr.getLeaveListArraySecond());
                for (int i = 0; i < jArray1.length(); i++) {
                    json_data = jArray1.getJSONObject(i);
                    String summary = json_data.optString("ODFDSummary");

                    no_Of_leave.setText(summary);

                }
            }

        } catch (Exception e1) {
            Log.e(TAG, "HodLeaveList---" + e1);
        }
    }
}
