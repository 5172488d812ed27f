/*
 * Shows the confirmation screen after an order is placed. It reads the current order id from the
 * shared recordxpertGlobalClass instance and shows it as the order number. It also offers two
 * tappable rows: one opens YourOrderStatus and the other opens MainActivity2Activity.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

public class OrderPlaced extends AppCompatActivity {

    // declaring class variables
    recordxpertGlobalClass globalVariable;


    TextView tvOrderNo;
    TextView tvViewOredrStatus;
    TextView tvPlaceNewOrder;




    String orderno = "";






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_order_placed);

        globalVariable = recordxpertGlobalClass.getInstance();
        // The id is read once, when the activity is created, so later changes to the global
        // instance do not show on this screen.
        orderno = globalVariable.getOrderId();


        LinearLayout ll_tvViewOredrStatus = (LinearLayout) findViewById(R.id.ll_tvViewOredrStatus);
        ll_tvViewOredrStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), YourOrderStatus.class);
                startActivity(intent);
            }
        });

        LinearLayout ll_tvPlaceNewOrder = (LinearLayout) findViewById(R.id.ll_tvPlaceNewOrder);
        ll_tvPlaceNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MainActivity2Activity starts on top of this screen, and this activity is not
                // finished, so it stays in the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity2Activity.class);
                startActivity(intent);
            }
        });


        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        tvOrderNo.setText("Order No: "+orderno);

        tvViewOredrStatus = (TextView) findViewById(R.id.tvViewOredrStatus);

        tvPlaceNewOrder = (TextView) findViewById(R.id.tvPlaceNewOrder);

    }
}
