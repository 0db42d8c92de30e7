/*
 * Location preference that opens LocationDialog when clicked. It stores the value broadcast back
 * under the set_value action, once the change listener approves it.
 */
package app.theme.weather.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;
import android.util.AttributeSet;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;

public class WeatherLocationPreference extends Preference {
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so each click accepts at most one value.
            getContext().unregisterReceiver(this);
            final String value = intent.getStringExtra("value");
            if (callChangeListener(value)) {
                persistString(value);
            }
        }
    };

    public WeatherLocationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        getContext().registerReceiver(receiver, new IntentFilter("set_value"));
        getContext().startActivity(new Intent(getContext(), LocationDialog.class));
    }

    public static String summaryFor(Context context, String value) {
        // Drops the id after the last comma: "Berlin,2950159" gives "Berlin". A value with no
        // comma makes substring throw.
        return value.substring(0, value.lastIndexOf(','));
    }
}
