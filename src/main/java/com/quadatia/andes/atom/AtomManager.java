/*
 * Creates one AtomStorage over the given directory and one AtomOptions from the debug flag, and
 * hands both to the engine and the logger, so they share the same storage and options.
 */
package com.quadatia.andes.atom;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;

import java.io.File;

import q1.AtomLogger;

import r1.AtomEngine;

public class AtomManager {


    public final AtomEngine engine;
    public final AtomLogger logger;

    public AtomManager(final AndesApplication app, final File   directory, final boolean debug) {
        final AtomStorage storage  = new AtomStorage(directory);
        final s1.AtomOptions options  = new s1.AtomOptions(debug);

        this.engine = new AtomEngine(app, storage, options);
        this.logger = new AtomLogger(app, storage, options);
    }
}
