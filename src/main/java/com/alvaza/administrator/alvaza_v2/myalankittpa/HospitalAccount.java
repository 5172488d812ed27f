/*
 * Logs a hospital user in against a SOAP web service and, on success, opens the hospital home
 * screen. A click on the login button checks that both fields are filled and that a network is
 * present, then starts HospitalLogin. That task shows a blocking progress dialog, sends the
 * username and password on a background thread, parses the JSON text that comes back, and stores
 * the hospital id and name in GlobalClass. The outcome returns through the field respcodeRoot,
 * which onPostExecute reads to choose between the home screen and an error toast.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HospitalAccount extends Activity {

	public EditText et_username, et_password;

	ImageView btn_info, btn_search_hospital, iv_alvaza;

	public Button btnHome, btn_login, btn_clear;

	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * The service address is this relative path appended to AppParentUrl, which onCreate reads
	 * from the application object; without that prefix the transport has no host.
	 */
	private static String URL = "TpaWebService.asmx?op=_Get_Hospital_Login";
	private static String SOAP_ACTION = "http://tempuri.org/_Get_Hospital_Login";
	private static String METHOD_NAME = "_Get_Hospital_Login";
	/**
	 * username and password are copied from the fields on each login click, before the task
	 * starts, and the background thread reads them from here.
	 */
	public String username, password, HospitalID, HospitalName;

	GlobalClass globalVariable;
	String AppParentUrl;

	private SoapObject result = null;
	/**
	 * Holds the service's response code for the latest attempt: "0" means success, and null means
	 * no code was obtained.
	 */
	String respcodeRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_account);

		// The application context is cast to GlobalClass, so the app must declare that class as
		// its Application, or this cast throws when the screen opens.
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);

		btnHome = (Button) findViewById(R.id.btnHome);

		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_info = (ImageView) findViewById(R.id.btn_info);
		btn_search_hospital = (ImageView) findViewById(R.id.btn_search_hospital);
		iv_alvaza = (ImageView) findViewById(R.id.iv_alvaza);

		btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						ContactUs.class);
				startActivity(intent);
			}
		});

		btn_search_hospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						InsuredSearchHospital.class);
				startActivity(intent);
			}
		});

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_clear = (Button) findViewById(R.id.btn_clear);

		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_username.setText("");
				et_password.setText("");
				et_username.requestFocus();
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override
			public void onClick(View v) {

				username = et_username.getText().toString();
				password = et_password.getText().toString();

				if (username.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter your username", Toast.LENGTH_LONG)
							.show();
					et_username.requestFocus();

				} else if (password.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter your password", Toast.LENGTH_LONG)
							.show();
					et_password.requestFocus();
				} else {
					// The network check runs before any task is started, so with no connection no
					// dialog is shown and nothing is sent.
					if (isNetworkConnected()) {
						new HospitalLogin().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Internet Unreachable", Toast.LENGTH_LONG)
								.show();
					}
				}

			}
		});
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true whenever any active network exists, without testing whether it reaches the
		// service, so a connected network that cannot reach it still lets the login start.
		return (cm.getActiveNetworkInfo() != null);
	}

	/**
	 * Created in onPreExecute and dismissed in both branches of onPostExecute, so each login shows
	 * and closes its own dialog.
	 */
	private ProgressDialog pDialog1;

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	class HospitalLogin extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog1 = new ProgressDialog(HospitalAccount.this);
			pDialog1.setMessage("Loading Data...");
			pDialog1.setIndeterminate(false);
			pDialog1.setCancelable(false);
			pDialog1.show();
		}

		@Override
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		protected String doInBackground(String... args) {

			// Cleared first so that a code left from an earlier attempt cannot make this attempt
			// look successful.
			respcodeRoot = null;
			try {
				SoapObject soapObjRequest = new SoapObject(NAMESPACE,
						METHOD_NAME);
				PropertyInfo prop = new PropertyInfo();
				prop.setType(android.R.string.class);
				prop.setName("username");
				prop.setValue(username);
				soapObjRequest.addProperty(prop);

				PropertyInfo prop1 = new PropertyInfo();
				prop1.setType(android.R.string.class);
				prop1.setName("password");
				prop1.setValue(password);
				soapObjRequest.addProperty(prop1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObjRequest);

				System.out.println("envelope: " + envelope);
				if (Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						AppParentUrl + URL);
				System.out.println("hii0");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("hii1");
				// The reply is read as a single primitive whose text is a JSON document; a reply
				// of any other type fails the cast and goes to the catch block.
				SoapPrimitive resultString = (SoapPrimitive) envelope
						.getResponse();

				// parsing
				if (resultString != null) {
					String getresult = resultString.toString();// Response
					JSONObject mainObject = new JSONObject(getresult);

					respcodeRoot = mainObject.getString("respcode");

					JSONArray HospitalLogin = mainObject
							.getJSONArray("HospitalLogin");

					// With several entries, each pass overwrites the two fields, so the stored
					// values come from the last entry; with an empty array the fields keep
					// whatever they held before.
					for (int i = 0; i < HospitalLogin.length(); i++) {
						JSONObject c1 = HospitalLogin.getJSONObject(i);

						HospitalID = c1.getString("HospitalID");
						HospitalName = c1.getString("HospitalName");
					}
					globalVariable.setaHospitalID(HospitalID);
					globalVariable.setaHospitalName(HospitalName);
				} else {
					// A null reply leaves respcodeRoot null, so onPostExecute reports a failed
					// login.
					System.out.println("Please input valid Credentials");

				}

			} catch (Exception e) {
				// All errors are swallowed; respcodeRoot is cleared so the attempt counts as a
				// failed login.
				respcodeRoot = null;
				System.out
						.println("Please input valid Credentials: " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Comparing from the constant side stops a null code from throwing and treats
					// it as a failure; any code other than "0" shows the error toast.
					if ("0".equals(respcodeRoot)) {
						et_username.setText("");
						et_password.setText("");
						pDialog1.dismiss();
						Toast.makeText(HospitalAccount.this, "Succesully Login",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(),
								HospitalHome.class);
						startActivity(intent);
					} else {
						pDialog1.dismiss();
						Toast.makeText(HospitalAccount.this,
								"Please Input Valid Username and Password.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

}
