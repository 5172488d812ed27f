/*
 * Builds a three-page pager whose titles come from a string array, then runs the prescription
 * flow. A new intent opens the system content picker, and the picked image is read whole into
 * memory. It is posted raw to the upload address under a time-based file name. On a success answer
 * the name is stored in the shared recordxpertGlobalClass instance and handed to UserAddress.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * MediStore's order start screen: pages "Attach Photo of your prescription" (FirstFragment), "Find
 * Medicine" and "My Orders". It is singleTop, so FirstFragment's button, which starts this screen,
 * arrives in onNewIntent: the user picks the prescription photo, it is uploaded under a new file
 * name, and UserAddress takes the order's address with that name (extra "newfnme").
 */
public class MainActivity2Activity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell this pick from other results.
     */
    static final int PICK_PRESCRIPTION = 1;
    /** Where the prescription photo is posted, its file name appended. */
    private static final String UPLOAD_URL = "http://orders-api.example/rxwebservice/upload_prescription.php?imgname=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_main_activity2);

        final String[] titles = getResources().getStringArray(R.array.medistore_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages 0 and 1 get their titles; any other position, the third included, gets
                // MyOrdersOriginalFragment.
                if (position == 0) return FirstFragment.newInstance(titles[0]);
                if (position == 1) return FindMedicineFragment.newInstance(titles[1]);
                return new MyOrdersOriginalFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, so a fourth title would add another
                // MyOrders page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every intent delivered here, whatever it holds, starts a pick of any image type.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_PRESCRIPTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result ends here without a message.
        if (requestCode != PICK_PRESCRIPTION || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The whole image is held in memory, since it becomes the request body.
        final byte[] photo = read(data.getData());
        if (photo == null) {
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Time-based name: millis 123 gives rx_123.jpg. The same name goes into the URL's imgname
        // and on to the address step.
        final String fileName = "rx_" + System.currentTimeMillis() + ".jpg";
        StringRequest upload = new StringRequest(Request.Method.POST, UPLOAD_URL + fileName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The answer text is not examined; any success response moves on to the
                        // address step.
                        recordxpertGlobalClass.getInstance().setaimgName(fileName);
                        Intent intent = new Intent(MainActivity2Activity.this, UserAddress.class);
                        intent.putExtra("newfnme", fileName);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainActivity2Activity.this, "Upload failed. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "image/jpeg";
            }

            @Override
            public byte[] getBody() {
                return photo;
            }
        };
        Volley.newRequestQueue(this).add(upload);
    }

    /**
     * Returns the full content at uri, or null on any exception, which the caller turns into a
     * toast.
     */
    private byte[] read(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
