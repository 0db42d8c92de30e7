/*
 * Lets the user pick a city by name, and finds a city for the device's last known position. Each
 * edit of the search box goes through SearchTextWatcher and SearchHandler to search(). search()
 * queries the weather client on a new thread and hands the city list back on the UI thread, where
 * the list is filled. Tapping a row goes to CityItemClickListener. Listeners in another package
 * reach the package-private fields through the static accessors, and the returning flag they set
 * decides the result that finish() reports. LocationTask runs the position lookup on its own
 * thread and passes any city found to AutoLocationCityListener.
 */
package app.theme.fight.with.wolf.theme.loveinchocolate;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.theme.weather.R;
import app.widget.weather.AutoLocationCityListener;
import app.widget.weather.CityItemClickListener;
import app.widget.weather.CityListCallback;
import app.widget.weather.SearchHandler;
import app.widget.weather.SearchTextWatcher;

import com.survivingwithandroid.weather.lib.model.City;

import java.util.List;

public class LocationDialog extends Activity {
    /**
     * Created in onCreate, so it is null until the activity has been created.
     */
    CityAdapter adapter;
    /**
     * Built with this activity at construction, so it exists before onCreate runs.
     */
    final SearchHandler handler = new SearchHandler(this);
    /**
     * Stays false unless a listener calls setReturning, so leaving with the back key reports
     * RESULT_CANCELED.
     */
    boolean returning;

    public static class CityAdapter extends ArrayAdapter<City> {
        CityAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * Builds the stored location form "name,id", for example "Berlin,2950159". The service
         * later takes the id after the last comma, and the preference summary takes the name
         * before it.
         */
        public String getValue(int position) {
            return getItem(position).getName() + "," + getItem(position).getId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_dialog);
        adapter = new CityAdapter(this);
        final ListView cities = findViewById(R.id.cities);
        cities.setAdapter(adapter);
        cities.setOnItemClickListener(new CityItemClickListener(this));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void finish() {
        setResult(returning ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    /**
     * These static accessors exist because the fields are package-private and the listeners that
     * need them live in app.widget.weather.
     */
    public static CityAdapter adapter(LocationDialog dialog) {
        return dialog.adapter;
    }

    public static SearchHandler handler(LocationDialog dialog) {
        return dialog.handler;
    }

    public static void setReturning(LocationDialog dialog, boolean returning) {
        dialog.returning = returning;
    }

    /** Searches off the main thread; CityListCallback gets the cities on it. */
    public static void search(LocationDialog dialog, String text) {
        // Empty text starts no search, so clearing the box leaves the previous list in place.
        if (text.isEmpty()) {
            return;
        }
        // Each call starts its own thread and builds a fresh client.
        new Thread(() -> {
            try {
                WeatherWidgetService.client(dialog).searchCity(text, new CityListCallback(dialog) {
                    @Override
                    public void onCityListRetrieved(List<City> cities) {
                        // Whatever thread delivers the list, the base handling runs on the UI
                        // thread, where the list view may be touched.
                        dialog.runOnUiThread(() -> super.onCityListRetrieved(cities));
                    }
                });
            } catch (Exception clientNotBuilt) {
                // A client that cannot be built ends this worker thread with an
                // IllegalStateException that wraps the cause.
                throw new IllegalStateException(clientNotBuilt);
            }
        }).start();
    }

    public static class LocationTask extends Thread {
        final Context context;
        /**
         * Created and shown in the constructor, so a LocationTask must be constructed on a thread
         * with a Looper, as WidgetConfigActivity does from onCreate. The same toast is handed on
         * to AutoLocationCityListener.
         */
        final Toast toast;

        public LocationTask(Context context) {
            this.context = context;
            toast = Toast.makeText(context, R.string.location_searching, Toast.LENGTH_LONG);
            toast.show();
        }

        public Context getContext() {
            return context;
        }

        @Override
        public void run() {
            final LocationManager manager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            // Only the passive provider's cached fix is read and no new fix is requested, so a
            // device with no cached position gets the no-data toast.
            final Location location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location == null) {
                showToast(context, R.string.weather_no_data);
                return;
            }
            try {
                // weatherlib's searchCity(lat, lon) sends its lat as lon and back: hand them swapped
                WeatherWidgetService.client(context).searchCity(location.getLongitude(), location.getLatitude(),
                        new AutoLocationCityListener(this, toast, context.getApplicationContext()));
            } catch (Exception clientNotBuilt) {
                // A client that fails to build gives the same no-data toast as a missing position.
                showToast(context, R.string.weather_no_data);
            }
        }

        public static void showToast(Context context, int text) {
            // run() executes off the main thread, so toasts are posted to the main looper rather
            // than shown directly.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
        }
    }
}
