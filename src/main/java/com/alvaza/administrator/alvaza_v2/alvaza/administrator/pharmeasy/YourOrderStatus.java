/*
 * Shows an order-status screen: onCreate inflates the layout, finds the text and image views,
 * styles the action bar and reads the current order id from the shared recordxpertGlobalClass
 * object. It then checks connectivity and shows one toast when no network is active and a
 * different one otherwise. The options menu is inflated separately, with a custom icon on its
 * first item.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class YourOrderStatus extends AppCompatActivity{

    ImageView imageCircle;
    int loader;
    String status;
    TextView tvOrderStatus,tvOrderNo,tvname,tvmobno,tvaddress,tvcity,tvpincode;
    JSONObject json2;
    Bitmap bitMap;
    String orderno="";
    recordxpertGlobalClass globalVariable;

    private static  final String strUrlNew=
            "http://www.pharmacy-service.example/rxwebservice/userinfo_pharmeasyold.php";

    JSONParser jsonParser = new JSONParser();

    // Progress Dialog
    private ProgressDialog pDialog;

    JSONObject upcomingObject2 = null;
    JSONArray upcomingArray2 = null;

    String first_name="",middle_name="",last_name="",address="",city="",pincode="",phn_no="",email_id="";
    String image_path="",image_url="",order_status="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_order_status);
        globalVariable = recordxpertGlobalClass.getInstance();

        getIntent();
        // Reads the id from the process-wide shared object rather than from the intent, so whoever
        // opens this screen must call SetaOrderId first; until then this is null.
        orderno = globalVariable.getOrderId();

        loader = R.mipmap.circle;

        // A permitAll policy on this thread turns off StrictMode checks, including the one that
        // throws NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        imageCircle = (ImageView)findViewById(R.id.imageCircle);
        tvOrderStatus = (TextView)findViewById(R.id.tvOrderStatus);
        tvOrderNo = (TextView)findViewById(R.id.tvOrderNo);
        tvname = (TextView)findViewById(R.id.tvname);
        tvmobno = (TextView)findViewById(R.id.tvmobno);
        tvaddress = (TextView)findViewById(R.id.tvaddress);
        tvcity = (TextView)findViewById(R.id.tvcity);
        tvpincode = (TextView)findViewById(R.id.tvpincode);

        // getSupportActionBar returns null when the theme has no action bar, and the calls below
        // would then throw NullPointerException, so the activity's theme must supply one.
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setTitle(Html.fromHtml("<font color='#0A8185'>Your Orders</font>"));
        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setDisplayShowHomeEnabled(true);

        if(orderno!=""||orderno!=null){
            if (!isNetworkConnected()){
                Toast.makeText(getApplicationContext(), "Internet Unreachable",Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this,"Depricated API",Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);
        // getItem(0) expects the inflated menu resource to hold at least one item; an empty menu
        // would throw IndexOutOfBoundsException.
        menu.getItem(0).setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reports offline only when getActiveNetworkInfo returns null, meaning there is no default
     * network.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
