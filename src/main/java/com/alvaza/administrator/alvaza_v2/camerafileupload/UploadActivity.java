/*
 * Previews a captured image or video named by intent extras, then uploads a file Base64-encoded to
 * a SOAP web service. onCreate reads the extras, shows the preview and wires two buttons. The
 * upload button starts CallWebService when the filePath11 extra equals "gallary" (ignoring case);
 * that task encodes filePath. Otherwise it starts CallWebService1, which encodes the filePath11
 * value itself. Both tasks call getBase64FromPath, which writes the shared base64 field, then send
 * it with the employee id and the valuedate extra, and their onPostExecute reads respcode from the
 * JSON reply. The tvone button forwards whatever base64 holds at click time to ThirdA.
 */
package com.alvaza.administrator.alvaza_v2.camerafileupload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadActivity extends Activity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private VideoView vidPreview;
    private Button btnUpload;
    private ImageView imgPreview;
    private TextView txtPercentage;
    /**
     * Path of the media to preview, taken from the filePath extra; CallWebService also encodes
     * this file when filePath11 is "gallary".
     */
    private String filePath = null;
    /**
     * Holds the filePath11 extra, which acts both as a mode word ("gallary") and, for any other
     * value, as the path that CallWebService1 encodes.
     */
    String filePath1;
    /**
     * Shared by both upload tasks: each onPreExecute replaces it with a new dialog and the
     * matching onPostExecute dismisses it.
     */
    private ProgressDialog pDialog;
    long totalSize = 0;
    private ProgressBar progressBar;
    String fDate,dateis;
    /**
     * base64 is written only by getBase64FromPath and is null until an upload task has run;
     * datekivalue carries the valuedate extra, sent as videoDate.
     */
    String empid,base64,datekivalue;
    Button tvone;
    private UserSession mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

       mSession = new UserSession(this);
        // Employee id from the stored session, sent as empCode with every upload.
        empid = mSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
        Date date = new Date();
       fDate= new SimpleDateFormat("yyyy-MM-dd").format(date);


        txtPercentage = (TextView) findViewById(R.id.txtPercentage);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgPreview = (ImageView) findViewById(R.id.imgPreview);
        vidPreview = (VideoView) findViewById(R.id.videoPreview);

        tvone=(Button)findViewById(R.id.tvone);

        // Passes base64 as it stands at click time: null before any upload, otherwise the text of
        // the last encoded file.
        tvone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(), ThirdA.class);
                intent1.putExtra("value",base64);
                startActivity(intent1);
            }
        });



        Intent i = getIntent();
        Bundle extras = i.getExtras();

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        filePath1 = intent.getStringExtra("filePath11");
        datekivalue = intent.getStringExtra("valuedate");

        // boolean flag to identify the media type, image or video
        boolean isImage = intent.getBooleanExtra("isImage", true);

        // Without a filePath extra no preview is drawn, but the upload button below is still
        // wired.
        if (filePath != null) {
            // Displaying the image or video on the screen
            previewMedia(isImage);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
        }


        // Each click creates a new task because an AsyncTask instance can be executed only once.
        btnUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // uploading the file to server
                if(filePath1.equalsIgnoreCase("gallary")){

                    new CallWebService().execute();
                }
                else{
                    new CallWebService1().execute();
                }



            }
        });



    }
                /**
                 * Uploads the file at filePath; it builds the same request as CallWebService1 and
                 * differs only in which path it encodes.
                 */
                class CallWebService extends AsyncTask<String, String, String> {

                    /**
                     * Stays empty if any step of the call throws, and onPostExecute then reports
                     * that empty text as a failed upload.
                     */
                    String rs = "";


                    /**
                     * Runs on the UI thread before doInBackground, so the non-cancelable dialog is
                     * up before network work starts.
                     */
                    protected void onPreExecute() {
                        progressBar.setProgress(0);
                        super.onPreExecute();
                        pDialog = new ProgressDialog(UploadActivity.this);
                        pDialog.setCancelable(false);
                        pDialog.setMessage("Uploading data please wait a moment");
                        pDialog.show();
                    }

                    @Override
                    protected String doInBackground(String... arg0) {
                        try {

                            File file = new File(filePath);
                            // Must run before value is read from base64 below, since the encoded
                            // text is taken from the field, not from this return value.
                            getBase64FromPath(filePath);


                            final String WEBSERVICE_URL = "http://upload-service.example/UniverseService/login.asmx?op=submitMOMVideos";
                            final String WEB_METHOD = "submitMOMVideos";

                            //NodeName
                            final String EmpCode = "empCode";
                            final String CameraURL = "videoDataBase64String";
                            final String RTA_Name = "videoDate";
                            final String Pass = "extension";

                            final String SOAP_ACTION = "http://tempuri.org/submitMOMVideos";

                            //ValueName
                            String NameEmpCode = empid;
                            String  value = base64;
                            // The extension sent is always ".mp4", also when the previewed media
                            // was an image.
                            String  PassRTA = ".mp4";

                            // Properties are added, and so serialized, in the order empCode,
                            // videoDataBase64String, videoDate, extension inside the
                            // submitMOMVideos element.
                            SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, WEB_METHOD);

                            PropertyInfo propertyInfoEmpCode = new PropertyInfo();
                            propertyInfoEmpCode.setType(android.R.string.class);
                            propertyInfoEmpCode.setName(EmpCode);
                            propertyInfoEmpCode.setValue(NameEmpCode);
                            Log.e("empid",empid);
                            request.addProperty(propertyInfoEmpCode);


                            PropertyInfo CameraInfo = new PropertyInfo();
                            CameraInfo.setType(android.R.string.class);
                            CameraInfo.setName(CameraURL);
                            CameraInfo.setValue(value);
                            request.addProperty(CameraInfo);

                            PropertyInfo PassRTA_Info1 = new PropertyInfo();
                            PassRTA_Info1.setType(android.R.string.class);
                            PassRTA_Info1.setName(RTA_Name);
                            PassRTA_Info1.setValue(datekivalue);
                            Log.e("empid1",datekivalue);
                            request.addProperty(PassRTA_Info1);

                            PropertyInfo PassRTA_Info = new PropertyInfo();
                            PassRTA_Info.setType(android.R.string.class);
                            PassRTA_Info.setName(Pass);
                            PassRTA_Info.setValue(PassRTA);
                            request.addProperty(PassRTA_Info);


                            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope
                                    (SoapEnvelope.VER11);
                            // Switches ksoap2 to its .NET-compatible serialization, as used with
                            // ASMX services like the one at WEBSERVICE_URL.
                            soapEnvelope.dotNet = true;
                            soapEnvelope.setOutputSoapObject(request);

                            HttpTransportSE transport_se = new HttpTransportSE(WEBSERVICE_URL);

                            // Blocking network call; it is allowed here because doInBackground
                            // runs on a worker thread.
                            transport_se.call(SOAP_ACTION, soapEnvelope);


                            // The reply must be a single primitive holding the JSON text; any
                            // other reply type throws ClassCastException, caught below with rs
                            // left empty.
                            SoapPrimitive resultsRequest =
                                    (SoapPrimitive) soapEnvelope.getResponse();

                            rs = resultsRequest.toString();

                        } catch (Exception e) {
                            Log.e("Loge", "Hello Exception " + e.toString());
                        }
                        Log.e("Loge", "Hello rs " + rs);
                        return rs;

                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        pDialog.dismiss();
                        Log.e("postexecute",result);

                        try {
                            JSONObject json = new JSONObject(result);
                            if (!json.optString("respcode").equalsIgnoreCase("1")) {
                                Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_SHORT).show();


                            } else if (json.optString("respcode").equalsIgnoreCase("1")) {

                                Toast.makeText(getApplicationContext(), "Video Uploaded Successfully 😁 ....!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("excep0tion",e.toString());
                            Toast.makeText(getApplicationContext(), "Upload failed, please try again", Toast.LENGTH_SHORT).show();

                        }
                    }

                }


            /**
             * Makes either the image view or the video view visible and hides the other, then
             * loads filePath into the visible one.
             */
            private void previewMedia(boolean isImage) {
        // Checking whether captured media is image or video
        if (isImage) {
            imgPreview.setVisibility(View.VISIBLE);
            vidPreview.setVisibility(View.GONE);


            // down-sizing the bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each dimension to save memory: a 4000x3000 photo becomes
            // 500x375, one sixty-fourth of the pixels.
            options.inSampleSize = 8;

            // decodeFile returns null for a file it cannot decode, which leaves the image view
            // empty.
            final Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, options);
            imgPreview.setImageBitmap(bitmap1);


        } else {
            imgPreview.setVisibility(View.GONE);
            vidPreview.setVisibility(View.VISIBLE);
            // Playback is requested right after the path is set; VideoView begins once the file
            // has been prepared.
            vidPreview.setVideoPath(filePath);
            Log.e("videopath",filePath);
            // start playing
            vidPreview.start();



        }
    }


    /**
     * Sends the same request as CallWebService but encodes the file named by filePath11 instead of
     * filePath.
     */
    class CallWebService1 extends AsyncTask<String, String, String> {

        String rs = "";


        protected void onPreExecute() {
            progressBar.setProgress(0);
            super.onPreExecute();
            pDialog = new ProgressDialog(UploadActivity.this);
            pDialog.setCancelable(false);
            pDialog.setMessage("Uploading data please wait a moment");
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                File file = new File(filePath1);
                // Here the filePath11 value itself is the path, since this task runs only when
                // that extra is not "gallary".
                getBase64FromPath(filePath1);


                final String WEBSERVICE_URL = "http://upload-service.example/UniverseService/login.asmx?op=submitMOMVideos";
                final String WEB_METHOD = "submitMOMVideos";

                //NodeName
                final String EmpCode = "empCode";
                final String CameraURL = "videoDataBase64String";
                final String RTA_Name = "videoDate";
                final String Pass = "extension";

                final String SOAP_ACTION = "http://tempuri.org/submitMOMVideos";

                //ValueName
                String NameEmpCode = empid;
                String  value = base64;
                String  PassRTA = ".mp4";

                SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, WEB_METHOD);

                PropertyInfo propertyInfoEmpCode = new PropertyInfo();
                propertyInfoEmpCode.setType(android.R.string.class);
                propertyInfoEmpCode.setName(EmpCode);
                propertyInfoEmpCode.setValue(NameEmpCode);
                Log.e("empid",empid);
                request.addProperty(propertyInfoEmpCode);


                PropertyInfo CameraInfo = new PropertyInfo();
                CameraInfo.setType(android.R.string.class);
                CameraInfo.setName(CameraURL);
                CameraInfo.setValue(value);
                request.addProperty(CameraInfo);

                PropertyInfo PassRTA_Info1 = new PropertyInfo();
                PassRTA_Info1.setType(android.R.string.class);
                PassRTA_Info1.setName(RTA_Name);
                PassRTA_Info1.setValue(datekivalue);
                Log.e("empid1",datekivalue);
                request.addProperty(PassRTA_Info1);

                PropertyInfo PassRTA_Info = new PropertyInfo();
                PassRTA_Info.setType(android.R.string.class);
                PassRTA_Info.setName(Pass);
                PassRTA_Info.setValue(PassRTA);
                request.addProperty(PassRTA_Info);


                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope
                        (SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                HttpTransportSE transport_se = new HttpTransportSE(WEBSERVICE_URL);

                transport_se.call(SOAP_ACTION, soapEnvelope);


                SoapPrimitive resultsRequest =
                        (SoapPrimitive) soapEnvelope.getResponse();

                rs = resultsRequest.toString();

            } catch (Exception e) {
                Log.e("Loge", "Hello Exception " + e.toString());
            }
            Log.e("Loge", "Hello rs " + rs);
            // Returns the service text, or the empty string when any step above failed.
            return rs;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            Log.e("postexecute",result);

            try {
                JSONObject json = new JSONObject(result);
                if (!json.optString("respcode").equalsIgnoreCase("1")) {
                    Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_SHORT).show();


                } else if (json.optString("respcode").equalsIgnoreCase("1")) {

                    Toast.makeText(getApplicationContext(), "Video Uploaded Successfully 😁 ....!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("excep0tion",e.toString());
                Toast.makeText(getApplicationContext(), "Upload failed, please try again", Toast.LENGTH_SHORT).show();

            }
        }

    }


    /**
     * Reads the file with one read call into a buffer sized to its length plus 10000 spare bytes,
     * encodes only the bytes read, stores the text in base64 and returns it. For example, a
     * 2,000,000-byte file gets a 2,010,000-byte buffer, and if all its bytes are read the encoding
     * has 2,666,668 characters before the line breaks Base64.DEFAULT adds. On IOException base64
     * keeps its earlier value.
     */
    public String  getBase64FromPath(String imagepath) {
        try {
            File file = new File(imagepath);
            byte[] buffer = new byte[(int) file.length() + 10000];
            int length = new FileInputStream(file).read(buffer);
            base64 = Base64.encodeToString(buffer, 0, length,Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  base64;
    }


}
