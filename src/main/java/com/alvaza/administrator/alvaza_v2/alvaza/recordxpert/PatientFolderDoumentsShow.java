/*
 * Shows one document image in full. onCreate reads the title and year values that the documents
 * screen put in the recordxpertGlobalClass singleton, and shows the title as the heading. It then
 * loads a PNG named after the year value through Picasso into ivRecord, and the callback hides the
 * progress bar on success or error.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class PatientFolderDoumentsShow extends AppCompatActivity {

    recordxpertGlobalClass globalVariable;
    ImageView ivRecord;
    TextView tvptnme;
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_patient_folder_documents_show);

        globalVariable = recordxpertGlobalClass.getInstance();

        df = new DecimalFormat("#.##");
        ivRecord = (ImageView) findViewById(R.id.ivRecord);
        tvptnme=(TextView)findViewById(R.id.tvptnme);

        //////receiving values from prev activity
        final String recvd_year_value_str=globalVariable.getYear_valueHosp();
        final String recvd_title_value_str=globalVariable.getTitle_valueHosp();
        tvptnme.setText(recvd_title_value_str);

        final ProgressBar progressBar1 =(ProgressBar)findViewById(R.id.progressBar1);

        Picasso.with(this)
                .load("https://www.records-host.example/rx_android/image_large/" + recvd_year_value_str + ".png")
                .into(ivRecord);


        // Picasso runs the callback after the load finishes, so the bar is hidden whether or not
        // the image arrived.
        Picasso.with(this)
                .load("https://www.records-host.example/rx_android/image_large/" + recvd_year_value_str + ".png")
                .into(ivRecord, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar1.setVisibility(View.GONE);
                    }
                });


        progressBar1.setVisibility(View.GONE);

    }

}
