// Stand-in for Firebase (not served here): the direct executor, which runs each task at once on
// the calling thread.
package f9;

import java.util.concurrent.Executor;

public enum q implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
