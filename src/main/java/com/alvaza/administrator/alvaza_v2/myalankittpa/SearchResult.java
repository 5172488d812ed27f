/*
 * Runs a hospital search and shows the matches as a list. onCreate reads the name, pin code, state
 * id and city from the starting intent and, if a network is active, starts SearchHospitalList.
 * That task sends the four values as SOAP parameters and parses the JSON string reply into
 * respcodeRoot2 and a list of name/address maps. onPostExecute then binds that list to the
 * ListActivity's list when the code is "0"; otherwise it hides the list and shows a no-result
 * message.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class SearchResult extends ListActivity {
    String AppParentUrl;
	private static  String URL2 = "TpaWebService.asmx?op=_Get_SearchHospital";
	private static  String NAMESPACE2 = "http://tempuri.org/";
	private static  String METHOD_NAME2 = "_Get_SearchHospital";
	private static  String SOAP_ACTION2 = "http://tempuri.org/_Get_SearchHospital";

	private ProgressDialog pDialog1;
	private SoapObject result2 = null;

	String hospitalName, pinCode, State_Id, selected_value_city;
	String respcodeRoot2, HName, HFulladdress;

	ArrayList<HashMap<String, String>> HospitalList;
	Button btnBack;
	TextView tvResponse;
	LinearLayout llHospList;
	GlobalClass globalVariable;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);

		globalVariable = (GlobalClass)getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();

		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llHospList = (LinearLayout)findViewById(R.id.llHospList);
		tvResponse = (TextView)findViewById(R.id.tvResponse);

		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra, and that null is passed on unchanged as
		// the parameter value.
		hospitalName = intent.getStringExtra("hospitalName");
		pinCode = intent.getStringExtra("pinCode");
		State_Id = intent.getStringExtra("State_Id");
		selected_value_city = intent.getStringExtra("selected_value_city");

		boolean isOnline = isNetworkConnected();
		if(isOnline){
			new SearchHospitalList().execute();
		}
		else{
			// With no network the search task never starts.
			Toast.makeText(SearchResult.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
		}

	}

	private boolean isNetworkConnected() {
		ConnectivityManager ConnectivityManager=(ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=ConnectivityManager.getActiveNetworkInfo();
		// Any active network counts as online, whatever its connection state.
		if(networkInfo!=null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	class SearchHospitalList extends AsyncTask<String,String,String>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pDialog1 = new ProgressDialog(SearchResult.this);
			pDialog1.setMessage("Loading Hospital...");
			pDialog1.setIndeterminate(false);
			pDialog1.setCancelable(false);
			pDialog1.show();
		}

		@Override
		protected String doInBackground(String... arg0){
			try {
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

				PropertyInfo propertyInfoCustomerId = new PropertyInfo();
				propertyInfoCustomerId.setType(android.R.string.class);
				propertyInfoCustomerId.setName("Name");
				propertyInfoCustomerId.setValue(hospitalName);
				request.addProperty(propertyInfoCustomerId);

				PropertyInfo pinc = new PropertyInfo();
				pinc.setType(android.R.string.class);
				pinc.setName("Pincode");
				pinc.setValue(pinCode);
				request.addProperty(pinc);

				PropertyInfo sid = new PropertyInfo();
				sid.setType(android.R.string.class);
				sid.setName("state");
				sid.setValue(State_Id);
				request.addProperty(sid);

				PropertyInfo c = new PropertyInfo();
				c.setType(android.R.string.class);
				c.setName("City");
				c.setValue(selected_value_city);
				request.addProperty(c);


				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				System.out.println("envelope: " + envelope);

				if (android.os.Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL2);
				System.out.println("hii0");
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				System.out.println("hii1");
				// getResponse yields the first body property; the service returns JSON text there,
				// so it is read as a primitive string.
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

				if(response != null){
					String jsonData = response.toString();

					// The reply must be an object with a respcode string and a SearchHospital
					// array; a missing key throws JSONException, which the catch below turns into
					// a toast.
					JSONObject jso = new JSONObject(jsonData);				// getting all Json Object
					respcodeRoot2 = jso.getString("respcode");

					JSONArray ja = jso.getJSONArray("SearchHospital");	// getting all Json Array

					// A fresh list is built on each run, so results never accumulate across
					// searches.
					HospitalList = new ArrayList<HashMap<String, String>>();

					for(int i=0; i<ja.length(); i++){
						JSONObject hospital = ja.getJSONObject(i);

						HName = hospital.getString("Name");
						HFulladdress = hospital.getString("Fulladdress");

						HashMap<String, String> hospMap = new HashMap<String, String>();
						// These keys must match the from array of the SimpleAdapter in
						// onPostExecute for rows to bind. HName and HFulladdress are overwritten
						// on each item, so only the maps keep every row.
						hospMap.put("HName", HName);
						hospMap.put("HFulladdress", HFulladdress);

						HospitalList.add(hospMap);
					}
				}else{
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(SearchResult.this, "No result found with your criteria.!", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (final Exception e) {
				// Toasts have to be posted to the UI thread because this code runs in the
				// background; the exception text is shown as is.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SearchResult.this, ""+e.toString(), Toast.LENGTH_SHORT).show();
					}
				});
			}
			return null;
		}
		protected void onPostExecute(String file_url){
			super.onPostExecute(file_url);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only a "0" respcode shows the list. A null code, left when there was no
					// reply or an early failure, or any other code shows the no-result text; both
					// paths dismiss the progress dialog.
					if("0".equals(respcodeRoot2)){
						llHospList.setVisibility(View.VISIBLE);
						tvResponse.setVisibility(View.GONE);

						// SimpleAdapter copies each map's HName and HFulladdress into
						// tvHospitalName and tvHospitalAddress of every hospital_list_item row.
						SimpleAdapter adapter = new SimpleAdapter(SearchResult.this, HospitalList,
								R.layout.hospital_list_item,
								new String[] { "HName", "HFulladdress" }, new int[] {
								R.id.tvHospitalName, R.id.tvHospitalAddress });

						setListAdapter(adapter);
						pDialog1.dismiss();
					}
					else{
						llHospList.setVisibility(View.GONE);
						tvResponse.setVisibility(View.VISIBLE);
						tvResponse.setText("No result found with your criteria.!");
						pDialog1.dismiss();
					}
				}
			});
		}//onPostExecute
	}//SearchHospitalList

}
