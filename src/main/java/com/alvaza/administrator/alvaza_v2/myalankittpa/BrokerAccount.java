/*
 * Logs a broker in against a SOAP service and, on success, opens the broker home screen. The login
 * button checks that both fields are filled and that a network is active before starting
 * BrokerLogin. The task's background step sends the credentials and stores the returned broker id
 * and name on the shared GlobalClass application object for later screens. It also sets
 * respcodeRoot, which the post-execute step reads to decide whether the login succeeded. The other
 * buttons clear the fields, open the contact or hospital search screens, or close this screen.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BrokerAccount extends Activity {
	/******************SOAP URL**********************/
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * Appended to AppParentUrl, taken from the application object, to form the endpoint address.
	 */
	private static String URL = "TpaWebService.asmx?op=_Get_Broker_Login";
	private static String SOAP_ACTION = "http://tempuri.org/_Get_Broker_Login";
	private static String METHOD_NAME = "_Get_Broker_Login";
	
	private SoapObject result = null;
	EditText et_username, et_password;
	Button btn_login, btn_clear,btnHome;
	/**
	 * Copied from the text fields when login is pressed, then read by doInBackground on the worker
	 * thread.
	 */
	String username, password;
	/**
	 * Response code from the login reply, compared with "0" in onPostExecute.
	 */
	String respcodeRoot;
    ImageView btn_info,btn_search_hospital,iv_alvaza;
	
    GlobalClass globalVariable;
	String AppParentUrl;
	String brokerID,brokerName;
	private ProgressDialog pDialog1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_account);
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		
		et_username=(EditText)findViewById(R.id.et_username);
		et_password=(EditText)findViewById(R.id.et_password);
		
		btnHome=(Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_info=(ImageView)findViewById(R.id.btn_info);
		btn_search_hospital=(ImageView)findViewById(R.id.btn_search_hospital);
		iv_alvaza=(ImageView)findViewById(R.id.iv_alvaza);	

		btn_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),ContactUs.class);
				startActivity(intent);
			}
		});

		btn_search_hospital.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),InsuredSearchHospital.class);
				startActivity(intent);
			}
		});

		btn_login=(Button)findViewById(R.id.btn_login);
		btn_clear=(Button)findViewById(R.id.btn_clear);
		// Clearing only empties both fields and moves focus back to the username.
		btn_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_username.setText("");
				et_password.setText("");
		    	et_username.requestFocus();

			}
		});
		
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				username=et_username.getText().toString();
		    	password=et_password.getText().toString();
		    	// The username is checked first, so when both fields are empty only the username
		    	// prompt appears; text is not trimmed, so a value of spaces passes.
		    	if (username.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Enter your username", Toast.LENGTH_LONG).show();
					et_username.requestFocus();
		    	}else if (password.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Enter your password", Toast.LENGTH_LONG).show();
					et_password.requestFocus();
		    	}else{
		    		if (isNetworkConnected()) {
						new BrokerLogin().execute();
					} else {
						Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
					}
		    	}
			}
		});
	}
	/**
	 * True when the system reports any active network; it does not test whether the service
	 * answers.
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

	class BrokerLogin extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		  // Cleared on the UI thread before the background work starts, so a code from an earlier
		  // attempt cannot be read as this attempt's result.
		  respcodeRoot = null;
		  pDialog1 = new ProgressDialog(BrokerAccount.this);
          pDialog1.setMessage("Loading Data...");
          pDialog1.setIndeterminate(false);
          pDialog1.setCancelable(false);
          pDialog1.show();
		}

		/**
		 * Sends username and password as SOAP 1.1 properties and parses the single string reply as
		 * JSON. A failure in the call, the cast or the parsing is caught and shown as a toast. If
		 * the failure comes before the code is read, respcodeRoot stays null.
		 */
		protected String doInBackground(String... url) {
			try {
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi0 = new PropertyInfo();
				pi0.setType(android.R.string.class);
				pi0.setName("username");
				pi0.setValue(username);
				Request.addProperty(pi0);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setType(android.R.string.class);
				pi1.setName("password");
				pi1.setValue(password);
				Request.addProperty(pi1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
				// When the response is null, only the invalid-login toast runs and respcodeRoot
				// stays null, so onPostExecute also reports a failed login.
				SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
				if (sa != null) {

					String afterreplace=sa.toString();
					JSONObject jobj = new JSONObject(afterreplace);
					respcodeRoot = jobj.getString("respcode");
					// Every "BrokerLogin" element is visited, so with several entries the last
					// one's id and name win; an empty array leaves both fields with their previous
					// values.
					JSONArray jArray = jobj.getJSONArray("BrokerLogin");

					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jobj2 = jArray.getJSONObject(i);
						brokerID = jobj2.getString("brokerID");
						brokerName = jobj2.getString("brokerName");

					}
					
					// Saved on the shared application object so later screens can use them after
					// this activity hands over to BrokerHome.
					globalVariable.setaBrokerID(brokerID);
					globalVariable.setaBrokerName(brokerName);

				} else {
					

					AppUtil.toastOnUiThread(BrokerAccount.this, "Please Input Valid Username and Password");
				}
			} catch (Exception e) {
				
				AppUtil.toastOnUiThread(BrokerAccount.this, e.toString());
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// A "0" response code means the login succeeded. respcodeRoot stays null if
					// the request threw, and that is treated as a failed login.
					if ("0".equals(respcodeRoot)){
						
						// The fields are emptied before BrokerHome opens, so returning to this
						// screen shows a blank form.
						et_username.setText("");
				    	et_password.setText("");
				    	
						pDialog1.dismiss();
						Toast.makeText(BrokerAccount.this, "Succesully Login", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(), BrokerHome.class);
						// This screen stays on the back stack; when BrokerHome finishes after its
						// logout confirmation, the user lands back here.
						startActivity(intent);
						
	                }else{
	                	// A non-"0" code and a null code end in the same message, whether the
	                	// credentials were rejected or the request failed.
	                	pDialog1.dismiss();

	                	Toast.makeText(BrokerAccount.this, "Please Input Valid Username and Password.", Toast.LENGTH_SHORT).show();

	                }

				}
			});

		}

	}

}
