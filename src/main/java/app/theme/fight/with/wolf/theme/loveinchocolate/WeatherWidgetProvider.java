/*
 * Receives the home-screen widget broadcasts and renders the widget. An update starts
 * WeatherWidgetService through WidgetRefresher, while enabling and disabling go to
 * WidgetEnabledCounter. buildViews reads the last weather from WeatherStore together with the
 * shared state flag that the service side sets, and updateViews pushes the result to every
 * instance of this widget.
 */
package app.theme.fight.with.wolf.theme.loveinchocolate;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import app.theme.weather.R;
import app.widget.weather.WeatherStore;
import app.widget.weather.WidgetEnabledCounter;
import app.widget.weather.WidgetRefresher;

public class WeatherWidgetProvider extends AppWidgetProvider {
    public enum RenderState {SUCESSED, FAILED}

    /**
     * Static and volatile because the service's worker thread writes it and the main thread reads
     * it. It starts as FAILED, so no weather is shown until a run succeeds.
     */
    static volatile RenderState state = RenderState.FAILED;

    public static void setState(RenderState newState) {
        state = newState;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        WidgetRefresher.refresh(context);
    }

    @Override
    public void onEnabled(Context context) {
        WidgetEnabledCounter.onWidgetEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetEnabledCounter.onWidgetDisabled(context);
    }

    public static RemoteViews buildViews(Context context) {
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        final WeatherStore store = WeatherStore.from(context);
        // Stored weather is shown only after a successful run. After a failure the old values stay
        // in the store, but the widget shows status text instead.
        final boolean shown = state == RenderState.SUCESSED && store.get("city") != null;
        final NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network the city slot says so; with a network it shows the no-data text.
        // In both cases the other three fields are blank.
        views.setTextViewText(R.id.city, shown ? store.get("city") : context.getString(
                network != null && network.isConnected() ? R.string.weather_no_data : R.string.weather_no_network));
        views.setTextViewText(R.id.temp, shown ? store.get("temp") : "");
        views.setTextViewText(R.id.condition, shown ? store.get("condition") : "");
        views.setTextViewText(R.id.forecast, shown ? store.get("forecast") : "");
        final String action = PreferenceManager.getDefaultSharedPreferences(context).getString("action", null);
        // Without a picked app the widget gets no tap handler. The stored string is a flattened
        // component name saved by WidgetConfigActivity.
        if (action != null) {
            final Intent open = new Intent().setComponent(ComponentName.unflattenFromString(action))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, open, 0));
        }
        return views;
    }

    public static void updateViews(Context context, RemoteViews views) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WeatherWidgetProvider.class)), views);
    }
}
