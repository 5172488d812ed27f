package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.content.Intent;
import android.os.Bundle;

import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

/**
 * Shows one of the patient's own document images: PatientFolderDoumentsShow's screen, fed from the
 * extras PatientPortalFolderDouments passes (title_value = file name, rating_value = date,
 * year_value = RecordId) instead of the values the hospital list stores.
 */
public class PatientPortalFolderDoumentsShow extends PatientFolderDoumentsShow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        recordxpertGlobalClass globalVariable = recordxpertGlobalClass.getInstance();
        globalVariable.setTitle_valueHosp(intent.getStringExtra("title_value"));
        globalVariable.setRating_valueHosp(intent.getStringExtra("rating_value"));
        globalVariable.setYear_valueHosp(intent.getStringExtra("year_value"));
        // The values must be stored before super.onCreate, because the parent screen reads them
        // from the shared instance. A missing extra stores null.
        super.onCreate(savedInstanceState);
    }
}
