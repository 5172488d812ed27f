package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.List;

/**
 * The patient's document list: the rows of RecordXpertCustomListAdapter plus the content subtype
 * in newSize, which the row click reads to tell a PDF from an image.
 */
public class CustomListAdapterPatient extends RecordXpertCustomListAdapter {

	public CustomListAdapterPatient(Activity activity, List<RecordXpertMovie> movieItems) {
		super(activity, movieItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent class builds or recycles the row; the subtype is then set on that same view,
		// so the row layout must contain R.id.newSize.
		convertView = super.getView(position, convertView, parent);
		TextView newSize = (TextView) convertView.findViewById(R.id.newSize);
		// getItem gives a RecordXpertMovie from the list passed to the constructor.
		newSize.setText(((RecordXpertMovie) getItem(position)).getnewSize());
		return convertView;
	}
}
