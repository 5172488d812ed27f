/*
 * Reads the employee id from UserSession, fetches that employee's letters from a SOAP service on a
 * background task, turns the JSON answer into LetterItem rows and shows them sorted. The list view
 * and its adapter are set up once in onCreate around the letters list. The task later refills that
 * same list in place and then notifies the adapter.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.adapter.LetterBoxAdapter;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LetterItem;
import com.alvaza.administrator.alvaza_v2.model.StrtusTrackTitleComparator;
import com.alvaza.administrator.alvaza_v2.model.TrackChainedComparator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The letters received for the employee of the session (after the letter-box login), from
 * getsnailmaildetails, ordered by their tracking status. LetterBoxAdapter restarts this screen
 * through its intent after a letter is marked received.
 */
public class LetterBoxActivity extends AppCompatActivity {
    private String TAG = "LetterBox";
    ListView letterList;
    /**
     * Handed to the adapter in onCreate; only onPostExecute changes it, on the UI thread.
     */
    List<LetterItem> letters = new ArrayList<LetterItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letter_box);
        letterList = (ListView) findViewById(R.id.letter_list);
        // Shows letter_empty while the list has no rows, which includes the time before the task
        // finishes.
        letterList.setEmptyView(findViewById(R.id.letter_empty));
        letterList.setAdapter(new LetterBoxAdapter(this, letters));
        // The employee id is the single argument, read back in the task as ssn[0].
        new GetLetters().execute(new UserSession(this).getUserSessionDataModel().USER_EMP_ID_eHRM);
    }

    private class GetLetters extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog = new ProgressDialog(LetterBoxActivity.this);

        @Override
        protected void onPreExecute() {
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... ssn) {
            try {
                SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, UrlsWebservices.getsnailmaildetails_METHOD_NAME);
                PropertyInfo piSsn = new PropertyInfo();
                piSsn.setType(android.R.string.class);
                piSsn.setName("ssn");
                piSsn.setValue(ssn[0]);
                request.addProperty(piSsn);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Tells ksoap2 to serialize the request for a .NET web service.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The SOAP action is the namespace followed by the method name.
                new HttpTransportSE(UrlsWebservices.getsnailmaildetails_URL)
                        .call(UrlsWebservices.NAMESPACE + UrlsWebservices.getsnailmaildetails_METHOD_NAME, envelope);
                // The answer is a single string holding a JSON array; any failure of the call is
                // logged and yields null for onPostExecute.
                return ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception e) {
                Log.e(TAG, "getsnailmaildetails " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed first so the dialog closes on both the success path and the error path.
            mProgressDialog.dismiss();
            try {
                JSONArray rows = new JSONArray(s);
                // The list is cleared only after the answer parses as an array, so an answer that
                // is not an array leaves the earlier rows in place.
                letters.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    LetterItem letter = new LetterItem();
                    // optString gives an empty string for a missing key, so an absent field shows
                    // blank instead of failing the row.
                    letter.setReceiptID(row.optString("ReceiptID"));
                    letter.setRecName(row.optString("RecName"));
                    letter.setCity(row.optString("City"));
                    letter.setEmail(row.optString("Email"));
                    letter.setFromName(row.optString("FromName"));
                    letter.setCourierType(row.optString("CourierType"));
                    letter.setReceiveDt(row.optString("ReceiveDt"));
                    letter.setStatusTrack(row.optString("StatusTrack"));
                    letters.add(letter);
                }
                // Sorts by tracking status through the chained comparator before the adapter is
                // told the data changed.
                Collections.sort(letters, new TrackChainedComparator(new StrtusTrackTitleComparator()));
                ((LetterBoxAdapter) letterList.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, "letters " + e);
                Toast.makeText(LetterBoxActivity.this, "Server error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
