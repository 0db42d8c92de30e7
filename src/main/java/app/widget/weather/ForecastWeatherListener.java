/*
 * Handles forecast results for the widget. A retrieved forecast is stored through WeatherStore and
 * the render state is set to succeeded. A weather or connection error sets the state to failed.
 * Every path then rebuilds the widget views and pushes them.
 */
package app.widget.weather;

import android.content.Context;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetProvider;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

public final class ForecastWeatherListener implements WeatherClient.ForecastWeatherEventListener {
    final Context context;

    public ForecastWeatherListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onWeatherRetrieved(WeatherForecast weatherForecast) {
        // The forecast is stored before the redraw so that buildViews sees it.
        WeatherStore.from(context).saveForecast(weatherForecast);
        WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.SUCESSED);
        // The built views are passed on without a null check.
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }

    @Override
    public void onWeatherError(WeatherLibException exception) {
        WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.FAILED);
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }

    @Override
    public void onConnectionError(Throwable throwable) {
        WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.FAILED);
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }
}
