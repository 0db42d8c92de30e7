/*
 * Counts enabled widgets in a static field and stops the service's updates once the count falls to
 * zero or below.
 */
package app.widget.weather;

import android.content.Context;
import android.util.Log;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;

public class WidgetEnabledCounter {
    private static int count = 0;

    public static void onWidgetEnabled(Context context) {
        count++;
        Log.i("xnYkIService", "onWidgetEnabled count: " + count);
    }

    public static void onWidgetDisabled(Context context) {
        count--;
        Log.i("xnYkIService", "onWidgetDisabled count: " + count);
        // A count below zero is set back to zero before updates are stopped.
        if (count <= 0) {
            count = 0;
            WeatherWidgetService.stopUpdates(context);
        }
    }
}
