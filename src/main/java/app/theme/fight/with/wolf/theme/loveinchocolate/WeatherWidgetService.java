/*
 * Runs one weather refresh per start command and then stops that start. onStartCommand reports
 * RUNNING and calls update() on a new thread. update() reads the stored location, takes its id,
 * and asks the weather client for current conditions and the forecast, with listeners that receive
 * the data. Back on the main thread, the service reports whether WeatherWidgetProvider.state is
 * SUCESSED, signals completion and calls stopSelf. The static helpers rebuild the widget views,
 * report failure, and set or cancel the repeating alarm that starts the service again.
 */
package app.theme.fight.with.wolf.theme.loveinchocolate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateUtils;

import app.widget.weather.CompletionNotifier;
import app.widget.weather.CurrentWeatherListener;
import app.widget.weather.ForecastWeatherListener;
import app.widget.weather.PrefsStore;
import app.widget.weather.ResultNotifier;
import app.widget.weather.ServiceEventListener;
import app.widget.weather.ServiceStopListener;
import app.widget.weather.StateNotifier;
import app.widget.weather.WidgetServiceListener;

import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;

/** One widget update per start, off the main thread; then it stops itself. */
public class WeatherWidgetService extends Service {
    /**
     * For each start the three notifiers fire in a fixed order: state RUNNING, then the result,
     * then completion.
     */
    final StateNotifier states = new StateNotifier(new ServiceEventListener(this));
    final ResultNotifier results = new ResultNotifier(new WidgetServiceListener(this));
    final CompletionNotifier completion = new CompletionNotifier(new ServiceStopListener(this));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        states.notifyState(StateNotifier.RUNNING);
        new Thread(() -> {
            update();
            // The result is read from the shared provider state only after update() returns. It is
            // posted to the main looper so the listeners run on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                results.notifyResult(WeatherWidgetProvider.state == WeatherWidgetProvider.RenderState.SUCESSED);
                completion.notifyCompleted();
                // Stopping with this startId leaves the service running if a newer start has
                // arrived in the meantime.
                stopSelf(startId);
            });
        }).start();
        // If the process is killed, the system does not restart the service for this start; the
        // next alarm or widget update starts it again.
        return START_NOT_STICKY;
    }

    void update() {
        final String location = PrefsStore.getLocation(getContentResolver());
        // With no stored location no request is made: the state is set to FAILED, so the result
        // reported afterwards is false.
        if (location == null) {
            WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.FAILED);
            return;
        }
        try {
            // The id is the text after the last comma: "Rome,3169070" gives "3169070", and a value
            // without a comma is used whole.
            final String id = location.substring(location.lastIndexOf(',') + 1);
            client(this).getCurrentCondition(id, new CurrentWeatherListener(this));
            client(this).getForecastWeather(id, new ForecastWeatherListener(this));
        } catch (Exception clientNotBuilt) {
            WeatherWidgetProvider.setState(WeatherWidgetProvider.RenderState.FAILED);
        }
    }

    /**
     * Builds a new client on every call. The declared Exception is caught by the callers shown
     * here and treated as a failed run or as no data.
     */
    static WeatherClient client(Context context) throws Exception {
        return new WeatherClient.ClientBuilder().attach(context).httpClient(StandardHttpClient.class)
                .provider(new OpenweathermapProviderType()).config(new WeatherConfig()).build();
    }

    public static void refreshWidgets(Context context) {
        WeatherWidgetProvider.updateViews(context, WeatherWidgetProvider.buildViews(context));
    }

    public static void handleFailure(WeatherWidgetService service) {
        service.states.notifyState(StateNotifier.FAILED);
    }

    /** Starts the service every sync_frequency minutes; -1 or none: never. */
    public static void scheduleUpdates(WeatherWidgetService service) {
        final String value = PrefsStore.getListValue(service.getContentResolver());
        // A missing value means no schedule. A value that is not a whole number makes parseLong
        // throw NumberFormatException.
        final long minutes = value == null ? -1 : Long.parseLong(value);
        final AlarmManager alarms = (AlarmManager) service.getSystemService(ALARM_SERVICE);
        // Any earlier alarm is cancelled first, so calling this again replaces the schedule
        // instead of adding a second one, and zero or negative minutes leave no alarm. For
        // example, "30" gives a first start 1,800,000 ms from now and the same interval after
        // that.
        alarms.cancel(alarm(service));
        if (minutes > 0) {
            alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + minutes * DateUtils.MINUTE_IN_MILLIS, minutes * DateUtils.MINUTE_IN_MILLIS, alarm(service));
        }
    }

    public static void stopUpdates(Context context) {
        ((AlarmManager) context.getSystemService(ALARM_SERVICE)).cancel(alarm(context));
        context.stopService(new Intent(context, WeatherWidgetService.class));
    }

    static PendingIntent alarm(Context context) {
        // Uses the same request code and the same explicit intent every time, so each call yields
        // a PendingIntent that matches the scheduled one, which is what lets cancel find it.
        return PendingIntent.getService(context, 0, new Intent(context, WeatherWidgetService.class), 0);
    }
}
