package w1;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs every task on the thread of the given handler, e.g. the main thread for a main-looper
 * handler.
 */
public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Always queued, never run inline, even when called on the handler's own thread.
        handler.post(command);
    }
}
