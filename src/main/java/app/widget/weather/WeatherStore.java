/*
 * Caches the last weather in the private "weather" preferences file as ready-to-show strings.
 * These are the city, temperature and condition from the current weather, plus one line per
 * forecast day. The widget reads them back by key through get.
 */
package app.widget.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

/** The last weather received, as the widget shows it. */
public class WeatherStore {
    final Context context;
    final SharedPreferences prefs;

    WeatherStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public static WeatherStore from(Context context) {
        return new WeatherStore(context);
    }

    String degrees(float celsius) {
        // The unit is read at save time, so a unit change only shows after the next save. For
        // example, 17.8 °C with unit F gives 17.8*9/5+32 = 64.04, rounded to "64°F"; with unit C
        // it gives "18°C".
        return "F".equals(PrefsStore.getTempUnit(context.getContentResolver()))
                ? Math.round(celsius * 9 / 5 + 32) + "\u00b0F" : Math.round(celsius) + "\u00b0C";
    }

    public void saveCurrent(CurrentWeather current) {
        prefs.edit().putString("city", current.weather.location.getCity())
                .putString("temp", degrees(current.weather.temperature.getTemp()))
                .putString("condition", current.weather.currentCondition.getDescr()).apply();
    }

    public void saveForecast(WeatherForecast forecast) {
        final StringBuilder days = new StringBuilder();
        for (DayForecast day : forecast.getForecast()) {
            // weatherlib keeps the API's seconds in timestamp
            days.append(DateFormat.format("EEE ", day.timestamp * 1000)).append(degrees(day.forecastTemp.day)).append('\n');
        }
        // trim removes the newline after the last day.
        prefs.edit().putString("forecast", days.toString().trim()).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }
}
