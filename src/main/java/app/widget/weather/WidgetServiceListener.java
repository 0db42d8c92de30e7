/*
 * Result callback for the widget service. A failure goes to handleFailure and ends there, while
 * success schedules updates and then refreshes the widgets.
 */
package app.widget.weather;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;

public class WidgetServiceListener implements ResultNotifier.Result {
    final WeatherWidgetService service;

    public WidgetServiceListener(WeatherWidgetService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            WeatherWidgetService.handleFailure(service);
            return;
        }
        WeatherWidgetService.scheduleUpdates(service);
        WeatherWidgetService.refreshWidgets(service);
    }
}
