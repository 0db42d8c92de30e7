/*
 * Receives the weather library's city lookup result for automatic location. When the list is
 * non-empty, it cancels the pending toast, broadcasts the first city's name under the action
 * "set_automatic_value", and stores "name,id" as the saved location. An empty or null list, a
 * weather error or a connection error each end in a toast instead.
 */
package app.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;
import app.theme.weather.R;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public class AutoLocationCityListener implements WeatherClient.CityEventListener {

    final LocationDialog.LocationTask locator;
    final Toast toast;
    final Context context;

    public AutoLocationCityListener(LocationDialog.LocationTask locator, Toast toast, Context context) {
        this.locator = locator;
        this.toast = toast;
        this.context = context;
    }


    @Override
    public void onCityListRetrieved(List<City> list) {
        if (list != null && list.size() > 0) {
            toast.cancel();
            final String value = list.get(0).getName();
            // setPackage limits delivery to receivers in this app, such as AutomaticValueReceiver,
            // which listens for this action.
            final Intent intent = new Intent("set_automatic_value").putExtra("value", value)
                    .setPackage(context.getPackageName());
            locator.getContext().sendBroadcast(intent);
            final String name = list.get(0).getName();
            final String code = list.get(0).getId();
            // For example, name Paris and id 42 give "Paris,42".
            final String location = name + "," + code;
            PrefsStore.saveLocation(context.getContentResolver(), location);
        } else {
            LocationDialog.LocationTask.showToast(context, R.string.weather_no_data);
        }
    }

    @Override
    public void onWeatherError(WeatherLibException exception) {
        LocationDialog.LocationTask.showToast(context, R.string.weather_no_data);
    }

    @Override
    public void onConnectionError(Throwable error) {
        LocationDialog.LocationTask.showToast(context, R.string.weather_no_network);
    }
}
