package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

/**
 * Launch screen: clears the session after an app update, then opens the main screen after 2 s if
 * online.
 */
public class splash_screenAlvazaUniverse extends Activity {

	Context context;
	private UserSession mSession;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		mSession = new UserSession(this);

		// Runs before the delayed start. After an update it starts a fresh copy of this screen and
		// closes this one.
		clearData();
		LoginItems.getInstance().setTempCtrlNo("");

		if (NetworkUtil.isNetworkConnected(this))
		{
			
			// The delay runs even if the activity finishes early; a finishing splash (after an
			// update) leaves the main screen to its fresh copy.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isFinishing()) return;
					AppUtil objAppUtil = new AppUtil();
					objAppUtil.saveFirebaseRegId(splash_screenAlvazaUniverse.this);
					Intent localIntent = new Intent(splash_screenAlvazaUniverse.this, MainActivityAlvazaUniverse.class);
					startActivity(localIntent);
					finish();
				}

			}, 2000);
		}
		else{
			// When offline, only the error dialog shows and the app stays on the splash screen.
			NetworkUtil.showNetworkErrorDialog(this);
		}
		
	}
	public void clearData() {
		try {
			// 1. get the current version number
			int versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			final String APP_OPEN_COUNT = "app_name";

			SharedPreferences sp = getSharedPreferences(APP_OPEN_COUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Applies an empty edit. The real write is the commit below.
			editor.apply();

			// The default of -1 makes a first install behave like an update, so the user is logged
			// out once.
			int lastVersionCode = sp.getInt("last_version", -1);

			// 2. if the version changed, log out and restart the splash screen
			if (lastVersionCode != versionCode) {
				mSession.logoutUser();
				Log.e("yechlaala", "yechala");
				startActivity(new Intent(splash_screenAlvazaUniverse.this, splash_screenAlvazaUniverse.class));

				LoginItems.getInstance().setTempCtrlNo("");

				finish();
			}
			// 3. update the version change
			editor.putInt("last_version", versionCode);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


}
