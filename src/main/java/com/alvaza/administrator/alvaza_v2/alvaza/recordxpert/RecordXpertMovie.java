package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.Movie;

/**
 * One document row of the record lists: file name (title), thumbnail name, date (rating) and
 * RecordId (year) from Movie, plus the content subtype (newSize) the patient list tells PDFs by.
 */
public class RecordXpertMovie extends Movie {
    /**
     * The patient list uses this content subtype to tell PDFs apart. It stays null until set.
     */
    private String newSize;

    public String getnewSize() {
        return newSize;
    }

    public void setnewSize(String newSize) {
        this.newSize = newSize;
    }
}
