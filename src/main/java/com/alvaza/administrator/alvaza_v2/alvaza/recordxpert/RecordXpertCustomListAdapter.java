/*
 * Binds a list of RecordXpertMovie items to rows of a list view, one row per item in the order
 * given. getView reuses a recycled row when one is passed in and fills its thumbnail and three
 * text fields from the item at that position. The image is loaded with Picasso from a server path
 * built from the item's thumbnail value plus ".gif".
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordXpertCustomListAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> ClaimList=new ArrayList<>();
	private Activity activity;
	private LayoutInflater inflater;
	private List<RecordXpertMovie> movieItems;

	public RecordXpertCustomListAdapter(Activity activity, List<RecordXpertMovie> movieItems) {
		this.activity = activity;
		this.movieItems = movieItems;
	}

	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int location) {
		return movieItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on the first row and kept for later calls.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as is; all four of its views are set again below, so no old
		// content is left.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.recordxpert_past_list_item_detail_show, null);

		ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbnail);
		TextView newName = (TextView) convertView.findViewById(R.id.uploaded);
		TextView newPassword = (TextView) convertView.findViewById(R.id.uploaded_date);
		TextView newEmail = (TextView) convertView.findViewById(R.id.size);

		// getting movie data for the row
		RecordXpertMovie m = movieItems.get(position);

		// thumbnail image
		Picasso.with(activity).load("https://www.records.example/rx_android/image/"+m.getThumbnailUrl()+".gif").into(thumbNail);

        // title
		newName.setText("File Name: "+m.getTitle());
		// getRating is shown as the report date and getYear as the third text, exactly as
		// returned.
		newPassword.setText("Report Date: "+m.getRating());
		newEmail.setText(m.getYear());

		return convertView;
	}

}
