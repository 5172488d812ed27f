package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpert_Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file (the patient's PDF) into a local file.
 */
public class Downloader {

    /** GETs fileURL and writes the body into file; an HTTP error throws. */
    public static void DownloadFile(String fileURL, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fileURL).openConnection();
        InputStream in = connection.getInputStream();
        // The file is opened only after the server has answered, so a failed request never creates
        // or truncates it.
        FileOutputStream out = new FileOutputStream(file);
        try {
            recordxpert_Utils.CopyStream(in, out);
        } finally {
            // Closing out first flushes the copied bytes; the stream and connection are released
            // even when the copy throws.
            out.close();
            in.close();
            connection.disconnect();
        }
    }
}
