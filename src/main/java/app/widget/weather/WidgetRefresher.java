/*
 * Starts WeatherWidgetService for one refresh; the provider's onUpdate and the tests use it to
 * trigger a run.
 */
package app.widget.weather;

import android.content.Context;
import android.content.Intent;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;

public class WidgetRefresher {
    public static void refresh(Context context) {
        context.startService(new Intent(context, WeatherWidgetService.class));
    }
}
