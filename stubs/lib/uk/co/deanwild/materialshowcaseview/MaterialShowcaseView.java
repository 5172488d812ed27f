// Stand-in written for this project; replaces the outside MaterialShowcaseView library.
// A one-time hint: show() opens a plain AlertDialog (title, content, dismiss button) after the
// delay, at most once per singleUse id (shown ids are kept in the app's SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MaterialShowcaseView {
    private static final String PREFS = "alvaza_hints";

    private MaterialShowcaseView() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String title, content, dismiss = "OK", singleUseId;
        private int delay;

        public Builder(Activity activity) { this.activity = activity; }

        /**
         * The target is stored but never read: this stub opens a plain dialog after the delay,
         * unlike the library, which draws a showcase overlay highlighting the target view.
         */
        public Builder setTarget(View target) { this.target = target; return this; }
        public Builder setTitleText(String title) { this.title = title; return this; }
        public Builder setContentText(String content) { this.content = content; return this; }
        public Builder setDismissText(String dismiss) { this.dismiss = dismiss; return this; }
        public Builder setDelay(int delayMs) { this.delay = delayMs; return this; }
        public Builder singleUse(String id) { this.singleUseId = id; return this; }

        public void show() {
            final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            final String key = "shown_" + singleUseId;
            if (singleUseId != null && prefs.getBoolean(key, false)) return;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) return;
                    if (singleUseId != null) prefs.edit().putBoolean(key, true).apply();
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(dismiss, null)
                            .show();
                }
            }, Math.max(0, delay));
        }
    }
}
