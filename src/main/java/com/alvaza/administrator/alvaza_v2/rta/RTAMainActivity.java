/*
 * Shows the RTA main layout and, when created, reads the application's base service URL from
 * GlobalClass into AppParentUrl.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Matrix;
import android.os.Bundle;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CircularImageView;

public class RTAMainActivity extends Activity {
    CircularImageView imageView1,imageView2;
    private Matrix matrix = new Matrix();
    private ProgressDialog pDialog2;
    GlobalClass globalVariable;
    String AppParentUrl;
    LoginDataBaseAdapter loginDataBaseAdapter;
    /**
     * Every field here starts as an empty string, and onCreate assigns none of them.
     */
    String CompanyBSE = "" , CompanyLoginID="" , CompanyLoginType="" , CompanyDatabase_Name="" , CompanyCompanyCode="" , CompanyAccountNo="" , CompanyCompanyName="" , CompanyRoles="" ,
            CompanyNSE = "" , CompanyStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_activity_main);

        // The second getApplicationContext() call returns the same Application; the cast fails
        // unless GlobalClass is the app's Application class.
        globalVariable = (GlobalClass) getApplicationContext().getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();
    }

}
