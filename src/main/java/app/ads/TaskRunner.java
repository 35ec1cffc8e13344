/*
 * Runs one of several unrelated jobs, chosen by the integer kind, against a target object that
 * run() casts to the type that branch expects. The jobs are: a scale animation on a view, one
 * auto-scroll step, a refresh of tables marked invalidated in room_table_modification_log with
 * observer notification, draining a task dispatcher's queue, handing off a pending value, a disk
 * write, an options-menu rebuild, a drawable step, a drawable-state refresh, and starting a
 * delegated worker once its constraints hold. A target whose type does not match its kind's branch
 * fails with ClassCastException inside run(). The auto-scroll branch and the task loop can
 * resubmit this same instance, so one object may run many times.
 */
package app.ads;

import actionbar.ToolbarMenuHost;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.A_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.k_2;
import androidx.work.o_2;

import callbacks.CallbackRunnable;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.quadatia.epic.storage.DiskBackedStore;
import com.google.common.util.concurrent.ListenableFuture;

import constraints.ConstraintChecker;

import core.ExecutorHolder;
import core.ViewHelper;

import drawable.AnimatedDrawable;

import menu.OptionsMenu;

import room.TableChangeTracker;
import room.TrackedDatabase;

import scroll.AutoScroller;
import scroll.ScrollRamp;

import sql.SimpleQuery;

import tasklog.Utils;

import tasks.Task;
import tasks.TaskDispatcher;
import tasks.TaskQueue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import widget.StateRefreshView;

import workmgr.WorkRuntime;

import workmodel.WorkEntry;

import support.sqlite.SqliteProgramWrapper;

public final class TaskRunner implements Runnable {
    /**
     * The object each branch acts on; its runtime type must be the one the branch for kind casts
     * to.
     */
    public final Object target;
    /**
     * Picks the switch branch in run(); a value with no case, such as 1, 13 or 14, takes the
     * default branch.
     */
    public final int kind;

    /**
     * Ignores the kind argument and always stores 14, so run() takes the default branch for these
     * instances.
     */
    public TaskRunner(ExecutorHolder target, int kind) {
        this.kind = 14;
        this.target = target;
    }

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes tasks from the dispatcher one at a time until awaitTaskToRun returns null and runs
     * each through TaskDispatcher.runTask. The wait holds the dispatcher's monitor, so it is
     * serialized with any other code synchronized on the same dispatcher.
     */
    private void runQueuedTasks() {
        for (;;) {
            TaskDispatcher taskQueue = (TaskDispatcher) target;
            Task task;
            synchronized (taskQueue) {
                task = taskQueue.awaitTaskToRun();
            }
            if (task == null) return;

            TaskQueue queue = task.queue;

            // Timing and log lines happen only when the dispatcher's logger accepts FINE;
            // otherwise startTime stays -1 and is never read.
            boolean loggingEnabled = TaskDispatcher.logger.isLoggable(Level.FINE);
            long startTime = -1L;
            if (loggingEnabled) {
                startTime = System.nanoTime();
                Utils.log(task, queue, "starting");

            }
            try {
                TaskDispatcher.runTask((TaskDispatcher) target, task);
            } catch (Throwable e) {
                // A throwing task makes this runner resubmit itself to the backend executor, so
                // the remaining queued tasks are drained on another thread while the throwable
                // leaves this one. The cast requires that executor to be a ThreadPoolExecutor, and
                // the finally logs the failed run's duration before the rethrow completes.
                try {
                    TaskDispatcher dispatcher = (TaskDispatcher) target;
                    ExecutorHolder a = dispatcher.backend;
                    // hand the loop over to a fresh thread before rethrowing
                    ((ThreadPoolExecutor) a.executor).execute(this);
                    throw e;
                } finally {
                    if (loggingEnabled) {
                        Utils.log(task, queue, "failed a run in " + Utils.formatDuration(System.nanoTime() - startTime));
                    }
                }
            }
            // Only reached when runTask returned normally; the logged duration is the nanoTime
            // difference, formatted by Utils.
            if (loggingEnabled) {
                Utils.log(task, queue, "finished run in " + Utils.formatDuration(System.nanoTime() - startTime));
            }
        }
    }

    /**
     * Reads field f and swaps in A_2.k within one block synchronized on a, so no other thread
     * synchronized on a can see or replace f between the read and the reset; e then receives the
     * read value outside that block.
     */
    private void deliverResult() {
        Object localResult;
        synchronized (((A_2) target).a) {
            localResult = ((A_2) target).f;
            ((A_2) target).f = A_2.k;
        }
        ((A_2) target).e(localResult);
    }

    /**
     * Resolves the delegate class name from input data, creates that worker through the factory,
     * loads this worker's stored spec and checks its constraints. Every early exit completes d,
     * with k_2 where the comments say the failure is permanent and with l_2 where the log requests
     * a retry.
     */
    private void delegateWorkerStart() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        ConstraintTrackingWorker constraintsTrackingWorker = worker;

        // A null or empty value for this key takes the first failure path, before any factory
        // call.
        String delegateClassName =
                constraintsTrackingWorker.getInputData()
                        .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");

        // No worker. Fail permanently.
        if (TextUtils.isEmpty(delegateClassName)) {
            o_2.c().b(ConstraintTrackingWorker.f, "No worker to delegate to.");
            worker.d.i(new k_2());
            return;
        }

        // The created delegate is kept in field e, and the null check below reads it back to catch
        // a factory that produced nothing.
        worker.e = worker.getWorkerFactory().a(
                constraintsTrackingWorker.getApplicationContext(),
                delegateClassName,
                constraintsTrackingWorker.a);

        // No worker was found for the given worker factory. Fail permanently.
        if (constraintsTrackingWorker.e == null) {
            o_2.c().a(ConstraintTrackingWorker.f, "No worker to delegate to.");
            constraintsTrackingWorker.d.i(new k_2());
            return;
        }

        // The spec is looked up by this worker's id as a string, through the database WorkRuntime
        // holds.
        WorkEntry workSpec = WorkRuntime.getInstance(constraintsTrackingWorker.getApplicationContext())
                .database.workSpecDao()
                .getWorkSpec(constraintsTrackingWorker.getId().toString());

        // No stored work spec for this id: fail.
        if (workSpec == null) {
            constraintsTrackingWorker.d.i(new k_2());
            return;
        }
        // The checker gets this worker as its third argument, and replace gives it the single spec
        // before the check below asks about the same id.
        ConstraintChecker controller = new ConstraintChecker(
                constraintsTrackingWorker.getApplicationContext(),
                constraintsTrackingWorker.getTaskExecutor(),
                constraintsTrackingWorker);
        controller.replace(Collections.singletonList(workSpec));

        // If constraints aren't met
        if (!controller.areAllConstraintsMet(constraintsTrackingWorker.getId().toString())) {
            o_2.c().a(ConstraintTrackingWorker.f,
                    String.format(
                            "Constraints not met for delegate %s. Requesting retry.",
                            delegateClassName));
            constraintsTrackingWorker.d.i(new androidx.work.l_2());
            return;
        }

        o_2.c().a(ConstraintTrackingWorker.f,
                String.format(
                        "Constraints met for delegate %s", delegateClassName));
        try {
            // The delegate's future gets a CallbackRunnable (kind 10) listener, which runs on the
            // worker's background executor once the future completes.
            final ListenableFuture future = constraintsTrackingWorker.e.startWork();
            future.addListener(
                    new CallbackRunnable(
                            constraintsTrackingWorker,
                            future,
                            10),
                    constraintsTrackingWorker.getBackgroundExecutor());
        } catch (Throwable th) {

            o_2 o_ = o_2.c();
            String f_ = ConstraintTrackingWorker.f;
            o_.a(f_, String.format("Delegated worker %s threw exception in startWork.", delegateClassName), th);

            // If startWork throws, flag c, read under lock b, chooses the outcome: true logs
            // "Retrying" and completes d with l_2, and false completes it with k_2.
            synchronized (constraintsTrackingWorker.b) {
                if (constraintsTrackingWorker.c) {
                    o_2.c().a(f_, "Constraints were unmet, Retrying.");
                    constraintsTrackingWorker.d.i(new androidx.work.l_2());
                } else {
                    constraintsTrackingWorker.d.i(new k_2());
                }
            }
        }
    }

    /**
     * Collects column 0 of every log row with invalidated = 1; the cursor is closed in finally
     * even when reading throws. The cleanup statement runs only if at least one id was found, so
     * an empty result causes no write. Example: rows with ids 2 and 5 give {2, 5}, and then the
     * update runs.
     */
    public HashSet getInvalidatedTableIds() {
        HashSet invalidatedTableIds = new HashSet();
        Cursor cursor = ((TableChangeTracker) target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1));
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!invalidatedTableIds.isEmpty()) {
            ((TableChangeTracker) target).cleanupStatement.executeUpdateDelete();
        }
        return invalidatedTableIds;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AndesAnimationCommon.animateScale(((AnimatedItem) target).view);
                break;
            }
            case 2: { // auto-scroll step
                AutoScroller scrollCompat = (AutoScroller) target;
                AutoScroller secondScrollCompat = scrollCompat;
                // Once animating is false the step does nothing and does not repost, which ends
                // the frame loop.
                if (secondScrollCompat.animating) {
                    boolean needsStart = scrollCompat.needsReset;
                    ScrollRamp scroller = secondScrollCompat.scroller;
                    // The first step after a reset restarts the ramp at the current time, with
                    // stopTime -1 meaning no stop has been requested and stopValue 0.5.
                    if (needsStart) {
                        secondScrollCompat.needsReset = false;
                        long currentAnimationTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTime;
                        scroller.stopTime = -1L;
                        scroller.lastTime = currentAnimationTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Stops once a stop time exists and the ramp-down period after it has passed,
                    // or when shouldAnimate() reports false.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !scrollCompat.shouldAnimate()) {
                        secondScrollCompat.animating = false;
                    } else {
                        boolean needsTouch = secondScrollCompat.needsCancel;
                        View host = secondScrollCompat.target;
                        // needsCancel is cleared before the synthetic ACTION_CANCEL is delivered,
                        // so the host view receives it only once per start.
                        if (needsTouch) {
                            secondScrollCompat.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(now, now, 3 /* ACTION_CANCEL */, 0, 0, 0);
                            host.onTouchEvent(event);
                            event.recycle();
                        }

                        // A lastTime of 0 means the ramp was never started, so no elapsed time can
                        // be measured.
                        if (scroller.lastTime == 0) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }
                        long time = AnimationUtils.currentAnimationTimeMillis();
                        float timePassed = scroller.valueAt(time);
                        // velocity = 4t - 4t², which is 0 at t = 0 and t = 1 and peaks at 1 when t
                        // = 0.5; for t = 0.25 it gives 1 - 0.25 = 0.75.
                        float velocity = (4.0f * timePassed) + (-4.0f * timePassed * timePassed);
                        long timePassedSinceEnd = time - scroller.lastTime;
                        scroller.lastTime = time;
                        // Distance = velocity × milliseconds since the previous step ×
                        // velocityFactor, truncated toward zero; 0.75 × 16 ms × 2.0 gives 24.
                        int scroll = (int) (velocity * timePassedSinceEnd * scroller.velocityFactor);
                        secondScrollCompat.list.scrollListBy(scroll);
                        WeakHashMap aCompat = ViewHelper.animatorMap;
                        // Reposts this runner for the next animation frame, which repeats the step
                        // until the stop check above ends it.
                        host.postOnAnimation(this);
                    }
                }
                break;
            }
            case 3: { // refresh of invalidated tables
                TableChangeTracker compat = (TableChangeTracker) target;
                TableChangeTracker tracker = compat;
                // The read lock of closeLock is held across every check and the query and is
                // released in the outer finally, including on the early returns.
                Lock lock = tracker.database.closeLock.readLock();
                Set tablesToRefresh = null;
                try {
                    try {
                        lock.lock();
                        if (!tracker.ensureInitialized()) {
                            return;
                        }
                        // compareAndSet clears the pending flag atomically, so when two runs race
                        // only one gets past this point.
                        if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                            return;
                        }
                        if (((SQLiteDatabase) tracker.database.openHelper.getWritableDatabase().database).inTransaction()) {
                            return;
                        }
                        TrackedDatabase trackedDatabase = tracker.database;
                        // Without write-ahead logging the query runs directly; with it, the query
                        // and cleanup run inside a transaction that is marked successful before it
                        // ends.
                        if (!trackedDatabase.writeAheadLogging) {
                            tablesToRefresh = getInvalidatedTableIds();
                        } else {
                            SqliteProgramWrapper db = trackedDatabase.openHelper.getWritableDatabase();
                            db.beginTransaction2();
                            try {
                                tablesToRefresh = getInvalidatedTableIds();
                                db.setTransactionSuccessful2();
                            } finally {
                                db.endTransaction2();
                            }
                        }
                    } catch (SQLiteException sqliteException) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sqliteException);
                    } catch (IllegalStateException stateException) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", stateException);
                    }
                } finally {
                    lock.unlock();
                }
                if (tablesToRefresh == null || tablesToRefresh.isEmpty()) {
                    return;
                }
                // Every observer wrapper receives the same id set while the observers monitor is
                // held.
                synchronized (tracker.observers) {
                    Iterator iterator = tracker.observers.iterator();
                    while (iterator.hasNext()) {
                        ((TableChangeTracker.ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).notifyByTableInvalidStatus(tablesToRefresh);
                    }
                }
                break;
            }
            case 4:
                runQueuedTasks();
                break;
            case 5: {
                try {
                    androidx.activity.i_2.access$001((androidx.activity.i_2) target);
                } catch (IllegalStateException ex) {
                    // Only an IllegalStateException whose message exactly matches this text is
                    // swallowed; any other one is rethrown.
                    if (!TextUtils.equals(ex.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw ex;
                    }
                    // otherwise the exception is swallowed
                }
                break;
            }
            case 6:
                deliverResult();
                break;
            case 7:
                ((DiskBackedStore) target).writeToDisk();
                break;
            case 8: { // rebuilds the options menu
                ToolbarMenuHost delegateCompat = (ToolbarMenuHost) target;

                Window.Callback cb = delegateCompat.windowCallback;
                Menu menu = delegateCompat.getMenu();
                // supportMenu is non-null only when the menu is an OptionsMenu; its item updates
                // are paused during the rebuild and resumed in finally even if a callback throws.
                OptionsMenu supportMenu = null;
                if (menu instanceof OptionsMenu) {
                    supportMenu = (OptionsMenu) menu;
                }
                if (supportMenu != null) {
                    supportMenu.pauseItemUpdates();
                }
                try {
                    menu.clear();
                    // Panel 0 is created, then prepared with a null view. If creation returns
                    // false, preparation is skipped, and either false clears the menu so no
                    // half-built menu remains.
                    if (!cb.onCreatePanelMenu(0, menu) ||
                            !cb.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (supportMenu != null) {
                        supportMenu.resumeItemUpdates();
                    }
                }
                break;
            }
            case 9: {
                AnimatedDrawable drawableObject = (AnimatedDrawable) target;
                // invalidateSelf follows the step so the drawable is redrawn in its new state.
                drawableObject.step(true);
                drawableObject.invalidateSelf();
                break;
            }
            case 10:
                StateRefreshView searchViewObject = (StateRefreshView) target;
                // pendingUpdate is cleared before the refresh, so a later caller sees no update
                // pending.
                searchViewObject.pendingUpdate = null;
                searchViewObject.drawableStateChanged();
                break;
            case 11:
                Toolbar toolbarObject = (Toolbar) target;
                toolbarObject.v();
                break;
            case 12:
                delegateWorkerStart();
                break;
            default:
                ExecutorHolder holder = (ExecutorHolder) target;
                Object executor = holder.executor;
        }
    }
}
