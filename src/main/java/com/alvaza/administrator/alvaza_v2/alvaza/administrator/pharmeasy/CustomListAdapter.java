/*
 * Binds a list of Movie records to rows of an order list: each row shows a thumbnail loaded by
 * Picasso, plus the order number, contact number, order date, order status and the customer's name
 * and address. The list passed in is held by reference and read each time a row is drawn, so the
 * caller's list sets the row count and contents.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Held as given, not copied, so changes to the caller's list appear once the view refreshes.
	 */
	private List<Movie> movieItems;

	public CustomListAdapter(Activity activity, List<Movie> movieItems) {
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
		// The row index doubles as the id, so a row's id shifts when items are added or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {




		// The inflater is fetched from the activity on the first row and reused for every later
		// row.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is and only fresh rows are inflated, so every field below
		// must be set on each call to overwrite the previous item's values.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.recordxpertlist_row, null);

		ImageView thumbNail = (ImageView) convertView
				.findViewById(R.id.thumbnail);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView rating = (TextView) convertView.findViewById(R.id.rating);
		TextView genre = (TextView) convertView.findViewById(R.id.genre);
		TextView year = (TextView) convertView.findViewById(R.id.releaseYear);
		TextView order_status = (TextView) convertView.findViewById(R.id.order_status);


		TextView full_name = (TextView) convertView.findViewById(R.id.tvFullName);
		TextView address = (TextView) convertView.findViewById(R.id.tv_address);
		TextView city = (TextView) convertView.findViewById(R.id.tv_city);
		TextView pincode = (TextView) convertView.findViewById(R.id.tv_pincode);

		// getting movie data for the row
		Movie m = movieItems.get(position);

		// thumbnail image
		Picasso.with(activity).load("http://www.medshop.example/webservice/uploads/" + m.getThumbnailUrl()).into(thumbNail);




		// title
		title.setText("Order No: "+ m.getTitle());





		// rating
		rating.setText(m.getThumbnailUrl());
        genre.setText("Mob: "+m.getYear());
		// order Date
		year.setText("Order Date: " + m.getDate());

		order_status.setText("Order Status: " + m.getorder_status());



		// Name and address fields are set without labels, unlike the prefixed fields above.
		full_name.setText(m.getfull_name());
		address.setText(m.getaddress());
		city.setText(m.getcity());
		pincode.setText(m.getpincode());


		return convertView;
	}

}
