/*
 * Gets a photo, video or picked file and hands it to UploadActivity. All three buttons share one
 * listener, and each starts an outside app for a result. onActivityResult then turns the answer
 * into a file in the app's cache directory. A camera thumbnail is compressed to JPEG; any other
 * answer is streamed from its content URI through copyToAppFile. The request code and the MIME
 * type decide whether the file counts as an image before the upload screen opens.
 */
package com.alvaza.administrator.alvaza_v2.camerafileupload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alvaza.administrator.alvaza_v2.R;

/**
 * First step of the upload: records a video, takes a photo or picks one from the gallery, keeps
 * it as a file of the app, and opens UploadActivity with its path ("filePath"), "filePath11"
 * ("gallary" for a picked file, else the recorded file's path), today's date ("valuedate") and
 * whether it is a photo ("isImage").
 */
public class MainActivity extends Activity {

    /**
     * Each request code goes to startActivityForResult and comes back in onActivityResult, where
     * it picks the save path, the extension and the "filePath11" value.
     */
    static final int REQUEST_VIDEO = 1, REQUEST_PHOTO = 2, REQUEST_PICK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_upload);
        ((Button) findViewById(R.id.btnRecordVideo)).setOnClickListener(mTask);
        ((Button) findViewById(R.id.btnCapturePicture)).setOnClickListener(mTask);
        ((Button) findViewById(R.id.btnPickGallery)).setOnClickListener(mTask);
    }

    /**
     * One listener serves all three buttons and switches on the view id, so an id not listed here
     * does nothing.
     */
    View.OnClickListener mTask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRecordVideo:
                    open(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                    break;
                case R.id.btnCapturePicture:
                    open(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
                    break;
                case R.id.btnPickGallery:
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("*/*");
                    pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                    open(pick, REQUEST_PICK);
                    break;
            }
        }
    };

    /**
     * startActivityForResult throws ActivityNotFoundException when no installed app handles the
     * intent; catching it shows a toast instead of crashing.
     */
    private void open(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found for this", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, or an empty answer opens
        // no upload screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            File file;
            boolean isImage;
            if (requestCode == REQUEST_PHOTO && data.getData() == null) {
                // Without an output file the camera answers a small bitmap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The name uses the current milliseconds, as upload_<millis>.jpg, so successive
                // captures do not overwrite each other.
                file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                isImage = true;
            } else {
                Uri uri = data.getData();
                // The resolver may report no type for a URI; the fallback guesses from the path's
                // extension, e.g. ".../clip.png" gives "image/png".
                String type = getContentResolver().getType(uri);
                if (type == null) {
                    type = URLConnection.guessContentTypeFromName(uri.getPath());
                }
                // Every photo request counts as an image; otherwise the MIME type decides:
                // "image/jpeg" gives true and ".jpg", while "video/3gpp" or an unknown type gives
                // false and ".mp4".
                isImage = requestCode == REQUEST_PHOTO || (type != null && type.startsWith("image/"));
                file = copyToAppFile(uri, isImage ? ".jpg" : ".mp4");
            }
            Intent upload = new Intent(this, UploadActivity.class);
            upload.putExtra("filePath", file.getAbsolutePath());
            // Picked files get the literal "gallary"; captured files repeat the same absolute path
            // as "filePath".
            upload.putExtra("filePath11", requestCode == REQUEST_PICK ? "gallary" : file.getAbsolutePath());
            upload.putExtra("valuedate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            upload.putExtra("isImage", isImage);
            startActivity(upload);
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the URI's content in 8 KB chunks into a new cache file named upload_<millis> plus
     * the extension, and returns that file.
     */
    private File copyToAppFile(Uri uri, String extension) throws IOException {
        File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + extension);
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // reaches the caller.
            in.close();
            out.close();
        }
        return file;
    }
}
