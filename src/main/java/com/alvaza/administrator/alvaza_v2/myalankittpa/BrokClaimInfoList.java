/*
 * Looks up a broker's claims from a SOAP web service and lists them, opening a claim detail screen
 * when a row is tapped. onCreate reads the broker id and three search values from the launching
 * Intent, checks for an active network, and starts the BrokerClaimInfo task. The task's background
 * step fills respcodeRoot and ClaimList from the JSON reply. Its post-execute step then reads
 * those two activity fields on the UI thread, so they are set before it runs. A response code of
 * "0" binds the list; any other code replaces it with a not-found message.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BrokClaimInfoList extends ListActivity {
	/******************SOAP URL**********************/
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * Appended to AppParentUrl, read from the application object in onCreate, to form the endpoint
	 * address the task calls.
	 */
	private static String URL = "TpaWebService.asmx?op=_Get_Broker_Calim_List";
	private static String SOAP_ACTION = "http://tempuri.org/_Get_Broker_Calim_List";
	private static String METHOD_NAME = "_Get_Broker_Calim_List";

	Button btnBack;
	private SoapObject result = null;

	/**
	 * One map per returned claim, keyed "ClaimNoResp", "StatusResp" and "CtypeResp"; these keys
	 * must match the from-array handed to SimpleAdapter in onPostExecute.
	 */
	ArrayList<HashMap<String, String>> ClaimList;

	/**
	 * Response code taken from the reply; onPostExecute compares it with "0" to choose between the
	 * list and the not-found text.
	 */
	String respcodeRoot;
	/**
	 * Scratch holders for the current array element's fields while ClaimList is being built.
	 */
	String ClaimNoResp, StatusResp, CtypeResp;
	GlobalClass globalVariable;
	String AppParentUrl;
	
	LinearLayout llHospList;
    private ProgressDialog pDialog1;
    TextView tvResponse;
    
	String BrokId;
	/**
	 * These defaults are replaced in onCreate by the Intent extras, which are null when the caller
	 * did not supply them.
	 */
	String ClaimNo = "";
	String policyNo = "";
	String cardNo = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brok_claim_info_list);
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		tvResponse=(TextView)findViewById(R.id.tvResponse);
		llHospList=(LinearLayout)findViewById(R.id.llHospList);

		Intent intent = getIntent();
		// BrokerClaimInfo puts these four extras under the same keys, and it only opens this
		// screen when at least one of claim, policy or card number is non-empty.
		BrokId = intent.getStringExtra("BrokId");
		ClaimNo = intent.getStringExtra("ClaimNo");
		policyNo = intent.getStringExtra("policyNo");
		cardNo = intent.getStringExtra("cardNo");

		// The request is only attempted when some network is active; otherwise the screen keeps
		// its layout defaults and shows a toast.
		if (isNetworkConnected()) {
			new BrokerClaimInfo().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Reports only whether the system has an active network, not whether the service is reachable,
	 * so the call can still fail later and be caught in doInBackground.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivity.getActiveNetworkInfo();
		if (ni == null) {
			return false;
			// There are no active networks.
		} else
			return true;
	}

	class BrokerClaimInfo extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		  // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		  pDialog1 = new ProgressDialog(BrokClaimInfoList.this);
          pDialog1.setMessage("Loading Data...");
          pDialog1.setIndeterminate(false);
          pDialog1.setCancelable(false);
          pDialog1.show();
		}

		/**
		 * Builds a SOAP 1.1 request carrying the four search values, calls the service and parses
		 * its string reply as JSON. Results reach the UI through the activity fields, not the
		 * return value. Any failure, such as a missing JSON key, is caught and shown as a toast.
		 */
		protected String doInBackground(String... url) {
			try {
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi0 = new PropertyInfo();
				pi0.setType(android.R.string.class);
				pi0.setName("Brokerid");
				pi0.setValue(BrokId);
				Request.addProperty(pi0);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setType(android.R.string.class);
				pi1.setName("Claimno");
				pi1.setValue(ClaimNo);
				Request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setType(android.R.string.class);
				pi2.setName("Policyno");
				pi2.setValue(policyNo);
				Request.addProperty(pi2);
				
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setType(android.R.string.class);
				pi3.setName("CardNo");
				pi3.setValue(cardNo);
				Request.addProperty(pi3);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Formats the envelope for an ASP.NET .asmx service, which is the kind of endpoint
				// the URL path names.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				System.out.println("envelope: " + envelope);
				if (Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL);
				System.out.println("hii0");
				transportSE.call(SOAP_ACTION, envelope);
				System.out.println("hii1");
				// The service answers with a single string primitive holding the JSON text; any
				// other response type fails this cast and lands in the catch block.
				SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
				if (sa != null) {

					String afterreplace=sa.toString();
					JSONObject jobj = new JSONObject(afterreplace);
					respcodeRoot = jobj.getString("respcode");
					// Expects an object like
					// {"respcode":"0","Broker_Calim_List":[{"ClaimNo":...,"Status":...,"Ctype":...}]};
					// each array element becomes one map in ClaimList, in array order.
					JSONArray jArray = jobj.getJSONArray("Broker_Calim_List");
					// A fresh list is created on every call, so ClaimList holds only the latest
					// reply.
					ClaimList = new ArrayList<HashMap<String, String>>();

					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jobj2 = jArray.getJSONObject(i);
						ClaimNoResp = jobj2.getString("ClaimNo");
						StatusResp = jobj2.getString("Status");
						CtypeResp = jobj2.getString("Ctype");

						HashMap<String, String> map2 = new HashMap<String, String>();
						map2.put("ClaimNoResp", ClaimNoResp);
						map2.put("StatusResp", StatusResp);
						map2.put("CtypeResp", CtypeResp);
						ClaimList.add(map2);
					}

				} else {
					

					// Toasts from doInBackground are posted to the UI thread.
					AppUtil.toastOnUiThread(BrokClaimInfoList.this, "Please Input Valid Username and Password");
				}
			} catch (Exception e) {
				
				AppUtil.toastOnUiThread(BrokClaimInfoList.this, e.toString());
			}

			// Nothing is returned, so onPostExecute always receives null.
			return null;
		}

		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			// onPostExecute already runs on the UI thread, where runOnUiThread executes the
			// Runnable at once.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// Reads the code set in doInBackground; "0" shows the list and hides the
					// response text.
					if (respcodeRoot.equals("0")){
	                	llHospList.setVisibility(View.VISIBLE);
	                	tvResponse.setVisibility(View.GONE);
	                	pDialog1.dismiss();
	                	
	                	System.out.println("ClaimList Length: "+ClaimList.size());
	                	// Maps the three keys, in order, to the three text views of each row:
	                	// claim number, status and claim type.
	                	SimpleAdapter adapter = new SimpleAdapter(
	        					BrokClaimInfoList.this, ClaimList,
	        					R.layout.hospital_claim_list_item, new String[] { "ClaimNoResp","StatusResp","CtypeResp"},
	        					new int[] { R.id.tvHospitalName, R.id.tvHospitalAddress, R.id.tvHospital});
	        			setListAdapter(adapter);
	        			
	        			ListView lv = getListView();
	        			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							
							System.out.println("idfdsf: ");
							
							System.out.println("id: "+id);
							
							System.out.println("ClaimList Length2222: "+ClaimList.size());
							
							// Turns the adapter id into a child index of the visible rows;
							// SimpleAdapter's id equals the position, so tapping item 7 with item
							// 5 first on screen reads child 2.
							View v = parent.getChildAt((int)id - parent.getFirstVisiblePosition());
							TextView tvHospitalName=(TextView)v.findViewById(R.id.tvHospitalName);
							TextView tvHospitalAddress=(TextView)v.findViewById(R.id.tvHospitalAddress);
							TextView tvHospital=(TextView)v.findViewById(R.id.tvHospital);							

							// The claim data passed on is read back from the tapped row's text
							// views, not from ClaimList.
							String ClaimNumber=tvHospitalName.getText().toString();
							String Status=tvHospitalAddress.getText().toString();
							String ClaimTYype=tvHospital.getText().toString();
							
							// InsuredMyClaimDetails receives the claim number, status and claim
							// type under these extra keys.
							Intent intent = new Intent(getApplicationContext(), InsuredMyClaimDetails.class);
							intent.putExtra("claimno_value", ClaimNumber);
							intent.putExtra("status_value", Status);
							intent.putExtra("cltype_value", ClaimTYype);
							startActivity(intent);
						}
	        			});
	        			
	                }else{
	                	// Any code other than "0" hides the list and shows the not-found text in
	                	// its place.
	                	pDialog1.dismiss();
	                	llHospList.setVisibility(View.GONE);
	                	tvResponse.setVisibility(View.VISIBLE);
	                	tvResponse.setText("Claim Not exists with this member.");
	                	
	                	
	                	Toast.makeText(BrokClaimInfoList.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();

	                }

				}
			});

		}

	}

}
