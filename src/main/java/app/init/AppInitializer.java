/*
 * Builds the components named in a meta-data Bundle, each one after the components its
 * dependencies() lists, and caches each result by class. registerComponents keeps the keys whose
 * value equals the meta_name string, loads those keys as classes and passes each Component
 * subclass to initialize. initialize recurses depth-first through the dependencies before it calls
 * create. A set of the types on the current path detects cycles, and once a class's result is
 * stored in instances, that class is not created again.
 */
package app.init;

import errors.InitializationException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.brameza.picorecorder.R;

import util.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

final public class AppInitializer {

    public static volatile AppInitializer instance;

    /**
     *  Keeps the initialization state of the discovered components.
     */
    public AppInitializer(Context context) {
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        instances = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check stops two threads that both saw null from each creating an instance. Only the first
     * call's context is used.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }


    public final void registerComponents(Bundle meta) {
        String name = appContext.getString(R.string.meta_name);

        if (meta != null) {
            try {
                // One path set is shared by every top-level call below, and it is empty again
                // after each successful call.
                HashSet<Class<?>> components = new HashSet<>();

                for (String key : meta.keySet()) {
                    if (name.equals(meta.getString(key, null))) {
                        Class<?> component = Class.forName(key);

                        if (Component.class.isAssignableFrom(component)) {
                            discovered.add(component);
                        }
                    }
                }

                for (Class<?> component : discovered) {
                    initialize(component, components);
                }
            } catch (ClassNotFoundException exception) {
                throw new InitializationException(exception);
            }
        }
    }


    public final Object initialize(Class<?> type, HashSet<Class<?>> dependants) {
        try {
            if (Utils.isTracingEnabled()) {
                Trace.beginSection(type.getSimpleName());
            }

            // For A needing B and B needing A, the path is {A, B} when A comes up again, so this
            // throws. When that happens in a nested call, the catch below wraps it in
            // InitializationException.
            if (dependants.contains(type)) {
                throw new IllegalStateException("Cannot initialize " + type.getName() + ". Cycle detected.");
            }

            if (!instances.containsKey(type)) {
                dependants.add(type);

                try {
                    // Components need a no-argument constructor. Any failure from here on,
                    // including one in create, is rethrown as InitializationException.
                    Component component = (Component) type.getDeclaredConstructor().newInstance();
                    List<? extends Class<?>> dependencies = component.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<?> child : dependencies) {
                            if (!instances.containsKey(child)) {
                                initialize(child, dependants);
                            }
                        }
                    }

                    Object result = component.create(appContext);

                    // The path check runs before the cache check, so the type must leave the set
                    // once it is built. Otherwise a later initialize of this cached type from the
                    // discovered loop would report a cycle.
                    dependants.remove(type);
                    instances.put(type, result);
                } catch (Throwable throwable) {
                    throw new InitializationException(throwable);
                }
            }

            return instances.get(type);
        } finally {
            Trace.endSection();
        }
    }


    final public Context appContext;

    final public HashSet<Class<?>> discovered;

    final public HashMap<Class<?>, Object> instances;

    final public static Object lock = new Object();
}
