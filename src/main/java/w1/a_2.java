package w1;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs every task on the thread of the given handler, e.g. the main thread for a main-looper
 * handler.
 */
public final class a_2 implements Executor {

    public final Handler a;

    public a_2(Handler handler) {
        this.a = handler;
    }

    @Override
    public void execute(Runnable command) {
        a.post(command);
    }
}
