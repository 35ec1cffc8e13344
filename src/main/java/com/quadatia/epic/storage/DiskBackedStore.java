package com.quadatia.epic.storage;

import com.quadatia.epic.function.EpicSupplier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import mapping.Mappers;
import text.Texts;

/**
 * Parent class for stores that keep their data in a file on disk.
 */
public abstract class DiskBackedStore<D> {

    protected final File file;
    protected final Class<D> clazz;

    protected final ScheduledExecutorService writeExecutor; // scheduler to handle asynchronous writes

    protected final Runnable runWriteToDisk; // the write is put in a runnable so it can be scheduled; a failure goes to onError.

    protected D data; // the actual backing data that is decoded from disk and modified in memory.

    public DiskBackedStore(final File directory, String filename, final Class<D> clazz) {
        // The ".yml" suffix is always added, so "settings" becomes "settings.yml" in the given
        // directory.
        file = new File(directory, filename.concat(".yml"));
        runWriteToDisk = () -> { try { writeToDisk(); } catch (Throwable t) { onError(t); } };
        // A daemon thread, so a store never keeps the process from ending.
        writeExecutor = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
        this.clazz = clazz;

        // A failed read goes to onError and construction carries on, so verifyData may see data as
        // null and must fill in defaults.
        boolean readFailed = false;
        if (file.exists()) try { this.readFromDisk(); } catch (Throwable t) { readFailed = true; onError(t); }

        verifyData();
        // Writing here creates the file on first run and stores any defaults that verifyData
        // filled in. A file that could not be read is left as it is, not overwritten.
        if (!readFailed) writeToDisk(); // save the data right away, once it was verified.
    }

    public abstract void verifyData();
    public abstract void onError(Throwable t);

    public D data() { return data; }

    public void readFromDisk() {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 512 KiB chunks (524288 bytes) until read returns -1.
            byte[] buffer = new byte[524288];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            out.flush();
            out.close();
            bytes = out.toByteArray();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }

        try {
            // Decoding must use the same Texts.CHARSET as writeToDisk, or non-ASCII text will not
            // round-trip.
            data = Mappers.MAPPER.readValue(new String(bytes, Texts.CHARSET), clazz);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void writeToDisk() {
        String text;
        try {
            text = Mappers.MAPPER.writeValueAsString(data);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }

        byte[] bytes = text.getBytes(Texts.CHARSET);
        // FileOutputStream truncates the file, so it is replaced entirely by the new text.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * The scheduler has one thread, so async writes run one at a time in the order they were
     * submitted.
     */
    public void writeToDiskAsync()                     { writeExecutor.submit(runWriteToDisk); }
    /**
     * afterWrite is queued behind the write on the same single thread, so it only starts once that
     * write has finished.
     */
    public void writeToDiskAsync(Runnable afterWrite)  { writeToDiskAsync(); if (afterWrite != null) writeExecutor.submit(afterWrite); }

    public <T>                  T safe(T input, T defaultValue)          { return input != null ? input : defaultValue; }
    @SuppressWarnings("unchecked")
    public <T>                  T safe(T input, EpicSupplier supplyDefault)       { return input != null ? input : (T) supplyDefault.get(); }
    @SuppressWarnings("unchecked")
    public <T, Xs extends Collection<T>> Xs safe(Xs input, EpicSupplier supplyEmpty)  { Xs copy = (Xs) supplyEmpty.get(); if (input != null) copy.addAll(input); return copy; }
}
