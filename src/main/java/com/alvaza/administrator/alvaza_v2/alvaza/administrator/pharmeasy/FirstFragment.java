/*
 * Shows an intro screen whose prompt colors the words Attach Photo through an HTML font tag before
 * the rest of the prescription text, and whose button opens MainActivity2Activity. newInstance
 * stores the given text in the arguments under msg.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

public class FirstFragment extends Fragment {

	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.recordxpertfirst_frag, container, false);
		// Captured from the inflated view so the click listener can build its intent.
		context  = view.getContext();

		TextView tvFirst = (TextView) view.findViewById(R.id.tvFragFirst);
		String photo_text="<font color=#0A8185>Attach Photo</font>";
		// Html.fromHtml turns the font tag into a colored span, so only the first words take the
		// color.
		tvFirst.setText(Html.fromHtml(photo_text+" of your prescription"));

		Button btnGetStarted = (Button) view.findViewById(R.id.btnGetStarted1);
		btnGetStarted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,MainActivity2Activity.class);
				startActivity(intent);
			}
		});
		return view;
	}

	public static FirstFragment newInstance(String text) {

		FirstFragment f = new FirstFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}


}
