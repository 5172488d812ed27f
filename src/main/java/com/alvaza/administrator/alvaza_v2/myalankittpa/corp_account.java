/*
 * Signs a corporate user in against a SOAP web service and, on success, hands the session to the
 * corporate home screen. onCreate wires the form and the login-type spinner. The Login button runs
 * Login, which checks the fields and sends them as four string parameters. It then picks values
 * out of the reply by position, after flattening the reply to a colon-separated string. Company
 * name, login type, policy ID and, for employees, the user ID are stored in the shared GlobalClass
 * application object, which later screens read.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class corp_account extends Activity {

    String AppParentUrl;
    GlobalClass globalVariable;
    Button btnHome;
    Button btnLogin;
    EditText txtCorpID;
    EditText txtUserID;
    EditText txtPasswprd;
    Button btnReset;
    Spinner sp_LoginType;
    ArrayAdapter<String> AdapterLogin;
    String strCompanyID;
    String strCompanyName;
    String StrPolicyID;


    /**
     * Holds the body of the last reply; it is overwritten on every call and read only inside
     * Login.
     */
    private SoapObject result = null;
    /**
     * SOAP_ACTION, METHOD_NAME and NAMESPACE together name the remote operation and must change
     * together; URL is only the relative path, joined to the base address from GlobalClass when
     * the transport is built.
     */
    private static String SOAP_ACTION = "http://tempuri.org/_Get_Corp_Login";
    private static String METHOD_NAME = "_Get_Corp_Login";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "TpaWebservice.asmx?op=_Get_Corp_Login";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_account);

        // The application object must be a GlobalClass or this cast throws at startup; the base
        // URL is read once here, so a later change does not reach this screen until it is
        // recreated.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnHome = (Button) findViewById(R.id.btnHome);
        // BACK Button On-Click Event
        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });

        txtCorpID = (EditText) findViewById(R.id.et_CorpID);
        txtUserID = (EditText) findViewById(R.id.et_User_ID);
        txtPasswprd = (EditText) findViewById(R.id.et_password);
        sp_LoginType = (Spinner) findViewById(R.id.sp_LoginType);
        // Binding must happen before any login, because Login reads the spinner's selected item.
        BindLoginType();


        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Login();

            }
        });


        // Clear Button On-Click Event
        btnReset = (Button) findViewById(R.id.btn_clear);
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                txtCorpID.setText("");
                txtUserID.setText("");
                txtPasswprd.setText("");
                // Position 0 is Employee, the first entry added in BindLoginType.
                sp_LoginType.setSelection(0);
                txtCorpID.requestFocus();

            }
        });



    }


    /**
     * Fills the spinner with a fixed two-entry list whose order matters, since reset and
     * post-login code select position 0 to mean Employee.
     */
    private void BindLoginType()
    {
        try {

            List<String> suppliedLocation = new ArrayList<String>();
            suppliedLocation.add("Employee");
            suppliedLocation.add("HR");
            AdapterLogin = new ArrayAdapter<String>(this, R.layout.simple_spinner_title, suppliedLocation);
            AdapterLogin.setDropDownViewResource(R.layout.simple_spinner_item);
            sp_LoginType.setAdapter(AdapterLogin);


        } catch (Exception ex) {
            Context context = getApplicationContext();
            CharSequence text = ex.toString();
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }


    private void Login()
    {
        try{

            String loginType;
            // Only the exact text HR maps to code 1; every other selection, Employee included, is
            // sent as 2, and later screens compare the stored type against these codes.
            if(sp_LoginType.getSelectedItem().equals("HR")) {
                loginType = "1";
            } else {
                loginType = "2";
            }

            // The first message shows only when all three fields are empty; the corporate ID has
            // no check of its own, so an empty corporate ID with user ID and password filled goes
            // on to the request.
            if (txtCorpID.getText().toString().equals("") && txtUserID.getText().toString().equals("") && txtPasswprd.getText().toString().equals("")) {

                Toast.makeText(getApplicationContext(), "Please Enter Login Detail", Toast.LENGTH_SHORT).show();
                txtCorpID.requestFocus();
            } else if (txtUserID.getText().toString().equals(""))
            {

                Toast.makeText(getApplicationContext(), "Please Enter User ID", Toast.LENGTH_SHORT).show();
                txtUserID.requestFocus();
            } else if (txtPasswprd.getText().toString().equals(""))
            {
                Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
                txtPasswprd.requestFocus();
            } else {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo p0 = new PropertyInfo();
                // Each parameter is sent as text under the exact name the service reads; renaming
                // one changes what the server receives.
                p0.setType(android.R.string.class);
                p0.setName("LoginType");           // Parameter Name
                p0.setValue(loginType);             // Parameter Value
                request.addProperty(p0);

                PropertyInfo p1 = new PropertyInfo();
                p1.setType(android.R.string.class);
                p1.setName("CorporateID");           // Parameter Name
                p1.setValue(txtCorpID.getText().toString());  // Parameter Value
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setType(android.R.string.class);
                p2.setName("UserID");                 // Parameter Name
                p2.setValue(txtUserID.getText().toString());    // Parameter Value
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setType(android.R.string.class);
                p3.setName("password");             // Parameter Name
                p3.setValue(txtPasswprd.getText().toString());  // Parameter Value
                request.addProperty(p3);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);

                // With dotNet set, ksoap2 formats the request the way ASP.NET services read
                // parameters.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Permitting everything on this thread lets the blocking call below run on the
                // main thread without StrictMode rejecting network access; the screen waits until
                // the reply or an exception arrives.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);

                androidHttpTransport.call(SOAP_ACTION, envelope);


                // A null body skips parsing and shows the invalid username and password message.
                result = (SoapObject) envelope.bodyIn;
                if (result!=null) {

                    //assign result into string
                    String yourString = result.getProperty(0).toString();
                    // The replacements flatten the first property into a colon-separated list:
                    // quotes become braces, then braces and brackets are dropped and commas become
                    // colons. For example [{"A":"1","B":"2"}] becomes A:1:B:2, which splits into
                    // A, 1, B, 2.
                    yourString = yourString.replace('"','}');
                    yourString = yourString.replace("{","");
                    yourString = yourString.replace("[","");
                    yourString = yourString.replace("]","");
                    yourString = yourString.replace("}","");
                    yourString = yourString.replace(",",":");

                    //split using : as regular expression
                    String[] arrayOfString = yourString.split(":");

                    // Fields are taken by position, so indexes 4, 6, 8 and 10 depend on a fixed
                    // key order in the reply and on no key or value containing a colon, comma,
                    // quote, brace or bracket; a shorter array throws and is reported by the catch
                    // below.
                    strCompanyID = arrayOfString[4].toString();
                    strCompanyName = arrayOfString[6].toString();
                    StrPolicyID = arrayOfString[8].toString();

                    String strResponse = "Please Input Valid Username and Password";
                    String strRespCode =arrayOfString[10].toString();
                    //response code 0 means the login succeeded
                    if ("0".equals(strRespCode.trim())) {

                        // Later screens read these from GlobalClass; the user ID is stored as
                        // employee ID only for login type 2, so an HR login leaves any earlier
                        // stored employee ID as it was.
                        globalVariable.set_CompanyName(strCompanyName);
                        globalVariable.set_LoginType(loginType);
                        globalVariable.set_PolicyID( StrPolicyID );
                        if(loginType.equals("2")) {
                            globalVariable.set_EmpID(txtUserID.getText().toString());
                        }

                        // The form is cleared because this activity stays beneath corp_home in the
                        // back stack, so coming back shows empty fields with Employee selected.
                        txtCorpID.setText("");
                        txtPasswprd.setText("");
                        txtUserID.setText("");
                        sp_LoginType.setSelection(0);

                        Intent i = new Intent( getApplicationContext(), corp_home.class);
                        startActivity( i );

                        Toast.makeText(this, "Login successfully", Toast.LENGTH_SHORT).show();



                    } else {
                        Toast.makeText(this, strResponse, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "Please Input Valid Username and Password", Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            // Network, parsing and index errors all end here and are shown as the raw exception
            // text in a long toast.
            Context context = getApplicationContext();
            CharSequence text = ex.toString();
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }







}
