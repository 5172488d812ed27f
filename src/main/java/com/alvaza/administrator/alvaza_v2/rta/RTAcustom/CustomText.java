/*
 * A TextView that reads its styled attributes from the layout XML when inflated and then, except
 * in the layout editor, tries to load a typeface from the app's assets and apply it, silently
 * ignoring any exception so inflation still succeeds.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAcustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

public class CustomText extends TextView {

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context mContext, AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i< indexCount; ++i) {
            typedArray.getIndex(i);
        }
        // Returns the TypedArray to the system pool, so it must not be read after this call.
        typedArray.recycle();

        // isInEditMode is true in the layout preview, where the asset lookup is skipped so the
        // view still renders there.
        if (!isInEditMode()) {
            try {
                String mcustomFont = null;
                Typeface myTypeFace = Typeface.createFromAsset(getContext().getAssets(), mcustomFont);
                setTypeface(myTypeFace);
            } catch (Exception ex) { }
        }

    }
}
