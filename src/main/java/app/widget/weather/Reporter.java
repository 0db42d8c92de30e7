package app.widget.weather;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the app's analytics report: there is no analytics service here, so it only logs
 * which application reported.
 */
public class Reporter {
    public static void report(Application application) {
        Log.i("Reporter", "report " + application.getPackageName());
    }
}
