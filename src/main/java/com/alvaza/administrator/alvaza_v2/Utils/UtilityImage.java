package com.alvaza.administrator.alvaza_v2.Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * State and helpers for the medical-file pick in the leave form: the camera or gallery intent, the
 * picked content uri, the picked file, the app's own image folder and the copy made in it.
 */
public class UtilityImage {
    /** Size (px) the decoded picture is reduced towards; the leave form scales it to 150x150. */
    private static final int REQUIRED_SIZE = 150;

    public static Intent pictureActionIntent;
    public static Uri uri;
    /** The picked file. */
    public static File Default_DIR;
    /** The app's image folder, made by Create_MY_IMAGES_DIR. */
    public static File MY_IMG_DIR;
    /** The copy of the picked file inside MY_IMG_DIR, set by copyFile. */
    public static File Paste_Target_Location;

    /** Makes (if needed) the app's image folder on external storage and keeps it in MY_IMG_DIR. */
    public static void Create_MY_IMAGES_DIR() {
        // Alvaza/Images is a nested path; mkdirs creates both levels when neither exists.
        MY_IMG_DIR = new File(Environment.getExternalStorageDirectory(), "Alvaza" + File.separator + "Images");
        if (!MY_IMG_DIR.exists()) {
            MY_IMG_DIR.mkdirs();
        }
    }

    /**
     * Copies the file source into the folder targetDir, under the same name, and keeps the copy's
     * location in Paste_Target_Location.
     */
    public static void copyFile(File source, File targetDir) throws IOException {
        // The copy keeps the source's name, so an existing file of that name in targetDir is
        // overwritten.
        File target = new File(targetDir, source.getName());
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The inner finally closes the output first. The outer finally closes the input
                // even when opening the output throws.
                out.close();
            }
        } finally {
            in.close();
        }
        // This is set only after the copy completes; on an IOException the previous location is
        // kept.
        Paste_Target_Location = target;
    }

    /**
     * Decodes the picture in file, reduced by a power of two while both sides stay at least
     * REQUIRED_SIZE. Returns null when the file is missing or not a picture.
     */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. For a non-picture, the
        // sizes stay non-positive, the loop below never runs, and the real decode returns null.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int scale = 1;
        // The scale doubles while both halved sides stay at least 150. For example, 1000x800 gives
        // scale 4 (250x200), since a scale of 8 would make the width 125.
        while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE && bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
