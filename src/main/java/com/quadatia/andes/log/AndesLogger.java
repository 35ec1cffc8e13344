package com.quadatia.andes.log;

import android.util.Log;

import text.Texts;

/**
 * Logger tagged with a class name that prefixes each message with the
 * current thread's priority and name.
 */
public final class AndesLogger
{

    public final String tag;



    /**
     * Creates a new logger.
     *
     * @param clazz The class to use to log against.
     */
    public AndesLogger(Class<?> clazz)
    {
        // Uses the simple name, so classes with the same name in different packages share a tag.
        this.tag = clazz.getSimpleName();
    }



    /**
     * Formatting happens before the log call, so arguments are formatted even when debug output is
     * filtered.
     */
    public final void debug(String format, Object... args)
    {
        final String message = Texts.format(format, args);
        final String wrapped = withThreadInfo(message);

        Log.d(tag, wrapped);
    }

    public final void error(String format, Object... args)
    {
        final String message = Texts.format(format, args);
        final String wrapped = withThreadInfo(message);

        Log.e(tag, wrapped);
    }

    /**
     * Example: priority 5 on thread "main" gives "[5/main] message".
     */
    public static String withThreadInfo(String message)
    {
        final Thread currentThread = Thread.currentThread();
        final String threadInfo = Texts.format("%d/%s", currentThread.getPriority(), currentThread.getName());

        return Texts.format("[%s] %s", threadInfo, message);
    }

}
