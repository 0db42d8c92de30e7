/*
 * Passes state codes to the single listener given at construction. WeatherWidgetService sends
 * RUNNING at each start and FAILED through handleFailure.
 */
package app.widget.weather;

public class StateNotifier {
    public static final int RUNNING = 0;
    public static final int FAILED = 1;

    public interface StateListener {
        void onStateChanged(int state);
    }

    final StateListener listener;

    public StateNotifier(StateListener listener) {
        this.listener = listener;
    }

    public void notifyState(int state) {
        listener.onStateChanged(state);
    }
}
