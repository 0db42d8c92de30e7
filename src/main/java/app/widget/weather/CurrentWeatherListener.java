/*
 * Handles current-weather results for the widget. Success marks the render state as succeeded,
 * stores the weather through WeatherStore, and rebuilds and pushes the widget views. Errors
 * rebuild and push the views without new data.
 */
package app.widget.weather;

import android.content.Context;
import android.widget.RemoteViews;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetProvider;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

public final class CurrentWeatherListener implements WeatherClient.WeatherEventListener {
    final Context context;

    public CurrentWeatherListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onWeatherRetrieved(CurrentWeather currentWeather) {
        WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.SUCESSED);
        // Saving before buildViews lets the rebuilt views read the new weather.
        WeatherStore.from(context).saveCurrent(currentWeather);
        final RemoteViews views = WeatherWidgetProvider.buildViews(context);
        // On this path the views are pushed only when buildViews returns non-null.
        if (views != null) {
            WeatherWidgetProvider.updateViews(context, views);
        }
    }

    @Override
    public void onWeatherError(WeatherLibException exception) {
        WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.FAILED);
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }

    @Override
    public void onConnectionError(Throwable throwable) {
        // A connection error leaves the render state unchanged and only redraws.
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }
}
