/*
 * Runs the given action once on a shared static Timer thread, delay milliseconds after
 * construction schedules it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    private static final Timer timer = new Timer();

    private Runnable action;

    public DelayedTask(Runnable action, long delay) {
        this.action = action;
        timer.schedule(this, delay);
    }

	public final void run() {
        action.run();
    }
}
