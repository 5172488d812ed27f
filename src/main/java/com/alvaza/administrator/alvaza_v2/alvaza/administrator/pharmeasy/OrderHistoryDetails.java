/*
 * Shows one order's details, taken from the extras the order-history row tap sets, and loads the
 * order's uploaded image. onCreate copies the text extras into labels, then asks Picasso for a
 * bitmap from the uploads folder, using rating_value as the file name. The header tap and the back
 * button both start a new OrderHistory and close this screen.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class OrderHistoryDetails extends AppCompatActivity {
    TextView tvaddress, tvcity, tvpincode, tvOrderStatus, tvmobno, tvname;
    TouchImageView ivRecord;
    /**
     * Picasso keeps only a weak reference to a Target. This field holds it strongly so it is not
     * collected before the bitmap arrives.
     */
    private Target recordTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_order_history_detail);


        TextView tvptnme = (TextView) findViewById(R.id.tvptnme);
        tvOrderStatus= (TextView) findViewById(R.id.tvOrderStatus);
        tvmobno= (TextView) findViewById(R.id.tvmobno);
        tvname = (TextView) findViewById(R.id.tvname);
        tvaddress = (TextView) findViewById(R.id.tvaddress);
        tvcity = (TextView) findViewById(R.id.tvcity);
        tvpincode = (TextView) findViewById(R.id.tvpincode);

        RelativeLayout img_header = (RelativeLayout) findViewById(R.id.img_header);
        // A header tap opens a new OrderHistory and finishes this screen. That list starts empty
        // until the user searches again.
        img_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderHistoryDetails.this, OrderHistory.class);
                startActivity(intent);
                finish();
            }
        });

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and setText(null) leaves the label empty.
        String title = intent.getStringExtra("title_value");
        String rating = intent.getStringExtra("rating_value");
        String genre = intent.getStringExtra("genre_value");
        intent.getStringExtra("year_value");
        String order_status = intent.getStringExtra("order_status_value");
        String tvFullName = intent.getStringExtra("tvFullName_value");
        String address = intent.getStringExtra("address_value");
        String city = intent.getStringExtra("city_value");
        String pincode = intent.getStringExtra("pincode_value");

        tvptnme.setText(title);
        tvOrderStatus.setText(order_status);
        // The genre_value extra is shown in the mobile-number label.
        tvmobno.setText(genre);
        tvname.setText(tvFullName);
        tvaddress.setText(address);
        tvcity.setText(city);
        tvpincode.setText(pincode);

        ivRecord = (TouchImageView) findViewById(R.id.ivRecord);
        final ProgressBar kProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // rating_value is appended as the file name. A missing extra makes the path end in "null".
        String imagurl = "http://orders-api.example/rxwebservice/uploads/"+rating;

        Picasso.with(this)

                .load(imagurl)
                .into(recordTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Only a successful load changes the image view. The failure and prepare
                        // callbacks leave it as laid out.
                        ivRecord.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
        // The progress bar is hidden as soon as the load is queued, not when the bitmap arrives.
        kProgressBar.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. A new OrderHistory is then started in its
        // place.
        super.onBackPressed();

        Intent intent = new Intent(OrderHistoryDetails.this, OrderHistory.class);
        startActivity(intent);
        finish();
    }
}
