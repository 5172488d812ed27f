/*
 * Reads the partner id and the login answer from the intent and shows the id with the login Type.
 * A background task then makes one SOAP call for the partner's branch codes and one more call per
 * code for that branch's detail. The collected GovmisItem list replaces branches on the UI thread
 * and is drawn as three-line text rows. Row positions index that same branches list, which the
 * click listener uses to build the payment address.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.AppConstant;
import com.alvaza.administrator.alvaza_v2.constant.ServerConnectivity;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.model.GovmisItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Partner (e-Gov MIS) dashboard, opened by MisLoginActivity with extras "list" (the Login answer)
 * and "userId". It shows the partner, then the partner's branches (branchcode) with each one's
 * outstanding and security deposit (BranchDetail, one GovmisItem each); tapping a branch opens its
 * payment page (AppConstant.eGOVMisPaymentURL + branch code).
 */
public class MisDashboardActivity extends Activity {
    private String TAG = "MisDashboard";
    /**
     * Set in onCreate before the task starts; the background task reads it.
     */
    private String userId;
    TextView txtPartner;
    ListView branchList;
    /**
     * Kept in the same order as the list's text rows, so a tapped position picks its branch.
     */
    final List<GovmisItem> branches = new ArrayList<GovmisItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_dashboard);
        txtPartner = (TextView) findViewById(R.id.txt_partner);
        branchList = (ListView) findViewById(R.id.branch_list);

        userId = getIntent().getStringExtra("userId");
        // Stays empty when the list extra is missing or has another shape; the header is still
        // shown.
        String type = "";
        try {
            // Path: the list extra as an object, its Login array, the first entry, then its Type
            // field.
            type = new JSONObject(getIntent().getStringExtra("list")).getJSONArray("Login").getJSONObject(0).optString("Type");
        } catch (Exception e) {
            Log.e(TAG, "list " + e);
        }
        txtPartner.setText("Partner : " + userId + "\nType : " + type);

        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch code is appended to the payment address as is, and the page opens in
                // whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppConstant.eGOVMisPaymentURL + branches.get(position).getBranchcode())));
            }
        });
        new GetBranches().execute();
    }

    private class GetBranches extends AsyncTask<String, String, List<GovmisItem>> {
        ProgressDialog mProgressDialog = new ProgressDialog(MisDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();
        }

        @Override
        protected List<GovmisItem> doInBackground(String... params) {
            try {
                // First call: the branchcode array of the answer, each entry carrying its own
                // branchcode field.
                JSONArray codes = new JSONObject(ServerConnectivity.call(UrlsWebservices.NAMESPACE, UrlsWebservices.egovMisbranchcodeMathod, UrlsWebservices.egovMisbranchcodeURL,
                        UrlsWebservices.egovMisbranchcode_SOAP_ACTION, "UserID", userId)).getJSONArray("branchcode");
                List<GovmisItem> items = new ArrayList<GovmisItem>();
                // One more call per branch, run one after another, so five codes cost six calls in
                // all.
                for (int i = 0; i < codes.length(); i++) {
                    // Only the first BranchDetail entry of each answer is used.
                    JSONObject d = new JSONObject(ServerConnectivity.call(UrlsWebservices.NAMESPACE, UrlsWebservices.egovMisBranchDetailMathod, UrlsWebservices.egovMisBranchDetailURL,
                            UrlsWebservices.egovMisBranchDetail_SOAP_ACTION, "UserID", userId,
                            "branchcode", codes.getJSONObject(i).getString("branchcode")))
                            .getJSONArray("BranchDetail").getJSONObject(0);
                    GovmisItem item = new GovmisItem();
                    // optString leaves a missing detail field as an empty string.
                    item.setStatus(d.optString("status"));
                    item.setBranchcode(d.optString("branchcode"));
                    item.setBranchLoc(d.optString("branchLoc"));
                    item.setCurrDate(d.optString("CurrDate"));
                    item.setOutstand(d.optString("outstand"));
                    item.setSecurityDep(d.optString("SecurityDep"));
                    item.setSDPer(d.optString("SDPer"));
                    items.add(item);
                }
                return items;
            } catch (Exception e) {
                Log.e(TAG, "branches " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<GovmisItem> items) {
            mProgressDialog.dismiss();
            if (items == null) {
                Toast.makeText(MisDashboardActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared and refilled before the new adapter is set, so positions match the new rows.
            branches.clear();
            branches.addAll(items);
            List<String> rows = new ArrayList<String>();
            for (GovmisItem b : branches) {
                // Code B01, location North and status A give a first line of B01 North (A),
                // followed by the outstanding line and the deposit line.
                rows.add(b.getBranchcode() + " " + b.getBranchLoc() + " (" + b.getStatus() + ")"
                        + "\nOutstanding : " + b.getOutstand() + " as on " + b.getCurrDate()
                        + "\nSecurity deposit : " + b.getSecurityDep() + " (" + b.getSDPer() + "%)");
            }
            // A new adapter on each load; the click listener keeps working because it reads
            // branches, not the adapter.
            branchList.setAdapter(new ArrayAdapter<String>(MisDashboardActivity.this, android.R.layout.simple_list_item_1, rows));
        }
    }
}
