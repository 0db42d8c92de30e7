/*
 * Fills the location dialog's adapter with the cities found by a weather library search, replacing
 * the earlier results.
 */
package app.widget.weather;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public class CityListCallback implements WeatherClient.CityEventListener {

    final LocationDialog dialog;

    public CityListCallback(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCityListRetrieved(List<City> cityList) {
        // Clearing first keeps results from an earlier query out of the new list;
        // notifyDataSetChanged then redraws it.
        LocationDialog.adapter(dialog).clear();
        LocationDialog.adapter(dialog).addAll(cityList);
        LocationDialog.adapter(dialog).notifyDataSetChanged();
    }

    /**
     * Weather and connection errors change nothing, so the earlier list stays shown.
     */
    @Override
    public void onWeatherError(WeatherLibException exception) {

    }

    @Override
    public void onConnectionError(Throwable error) {

    }
}
