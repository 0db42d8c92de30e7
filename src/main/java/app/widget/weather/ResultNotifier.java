/*
 * Passes a run's success flag to the single listener given at construction; WeatherWidgetService
 * reports through it once per start.
 */
package app.widget.weather;

public class ResultNotifier {
    public interface Result {
        void onResult(boolean success);
    }

    final Result listener;

    public ResultNotifier(Result listener) {
        this.listener = listener;
    }

    public void notifyResult(boolean success) {
        listener.onResult(success);
    }
}
