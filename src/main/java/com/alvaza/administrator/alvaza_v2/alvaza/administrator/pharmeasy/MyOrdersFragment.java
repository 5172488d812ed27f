/*
 * Inflates the my-orders layout and keeps its context, with no further logic; newInstance creates
 * the fragment with the given text stored in its arguments under msg, which the framework restores
 * when it re-creates the fragment.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvaza.administrator.alvaza_v2.R;

public class MyOrdersFragment extends Fragment {

	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.recordxpertfragment_my_orders, container, false);
		context  = view.getContext();

		return view;
	}

	public static MyOrdersFragment newInstance(String text) {

		MyOrdersFragment f = new MyOrdersFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}


}
