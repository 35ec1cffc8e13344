package com.quadatia.andes.atom;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;

import java.io.File;

import q1.a_2;

import r1.e_2;

/**
 * Engine and logger share a single AtomStorage and options object.
 */
public class AtomManager {


    public final e_2 engine;
    public final a_2  logger;

    public AtomManager(final AndesApplication app, final File   cache, final boolean debug) {
        final AtomStorage storage  = new AtomStorage(cache);
        final s1.a_2 options  = new s1.a_2(debug);

        this.engine = new e_2(app, storage, options);
        this.logger = new a_2(app, storage, options);
    }
}
