/*
 * Shows a list of rows, each pairing the text at web[i] with the drawable resource at imageId[i].
 * The ArrayAdapter is built over web, so the row count is web's length and imageId must be at
 * least as long.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.ImageLoader;

public class LazyImageLoadAdapter extends ArrayAdapter<String> {
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    Activity context;
    String[] web;
    Integer[] imageId;

    public LazyImageLoadAdapter(Activity context,
                                String[] web, Integer[] imageId) {
        super(context, R.layout.listview_row, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a new row on every call and ignores the recycled view passed in. With a null
        // root, the root of the inflated layout itself is returned.
        View rowView = inflater.inflate(R.layout.listview_row, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.appname);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img_tradeeasy);
        // Position indexes both arrays in parallel; for example, row 3 shows web[3] beside
        // imageId[3].
        txtTitle.setText(web[position]);

        imageView.setImageResource(imageId[position]);

        return rowView;
    }
}
