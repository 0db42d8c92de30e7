/*
 * Broadcast receiver bound to a widget config activity. It passes the "value" extra of
 * "set_automatic_value" intents, such as those sent by AutoLocationCityListener, to the activity's
 * applyAutoLocation.
 */
package app.widget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;

public class AutomaticValueReceiver extends BroadcastReceiver {
    final WidgetConfigActivity activity;

    public AutomaticValueReceiver(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("set_automatic_value".equals(intent.getAction())) {
            WidgetConfigActivity.applyAutoLocation(activity, intent.getStringExtra("value"));
        }
    }
}
