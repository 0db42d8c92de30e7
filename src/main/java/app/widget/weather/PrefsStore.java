/*
 * Keeps the location, update frequency and temperature unit as strings in the system-wide
 * Settings.System table under keys prefixed with weather_, read and written through a
 * ContentResolver. Saving null leaves no value, so the matching getter returns null, which callers
 * treat as unset.
 */
package app.widget.weather;

import android.content.ContentResolver;
import android.provider.Settings;

public class PrefsStore {
    public static void saveLocation(ContentResolver resolver, String location) {
        Settings.System.putString(resolver, "weather_location", location);
    }

    public static void saveListValue(ContentResolver resolver, String value) {
        Settings.System.putString(resolver, "weather_sync_frequency", value);
    }

    public static void saveTempUnit(ContentResolver resolver, String unit) {
        Settings.System.putString(resolver, "weather_temp_unit", unit);
    }

    public static String getLocation(ContentResolver resolver) {
        return Settings.System.getString(resolver, "weather_location");
    }

    public static String getListValue(ContentResolver resolver) {
        return Settings.System.getString(resolver, "weather_sync_frequency");
    }

    public static String getTempUnit(ContentResolver resolver) {
        return Settings.System.getString(resolver, "weather_temp_unit");
    }
}
