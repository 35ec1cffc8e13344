/*
 * Keeps a CyboData record on disk through DiskBackedStore and exposes each field through a typed
 * getter and setter. verifyData replaces every null field with a default, and the getters rely on
 * that because they unbox Long into long. Setters and the two increment methods change the
 * in-memory record and then ask the store to write it. Every write is asynchronous except in the
 * locale setter, which calls writeToDisk.
 */
package com.quadatia.andes.storage;

import android.util.Log;

import com.quadatia.andes.i18n.AndesLocale;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.storage.DiskBackedStore;

import lookup.EnumLookup;

import text.Texts;

import java.io.File;

/**
 * Storage for {@link CyboData}. Defaults every field of the object so
 * null values are never persisted.
 */
public class CyboStorage extends DiskBackedStore
{
    private static final AndesLogger        log                 = new AndesLogger(CyboStorage.class);
    /**
     * These are the defaults verifyData writes. installedTs and ratingTs have no constant because
     * they default to the current time.
     */
    private static final String             DEFAULT_DEVICE_ID   = "";
    private static final long               DEFAULT_DONATED_TS  = 0L;
    private static final long               DEFAULT_RUN_COUNT   = 0L;
    private static final long               DEFAULT_ACTIVITY    = 0L;
    private static final AndesLocale        DEFAULT_LOCALE      = AndesLocale.English;



    /**
     * Each getter casts the inherited data field to CyboData. Unboxing a null Long throws
     * NullPointerException, so these assume verifyData has already filled the field.
     */
    public String deviceId()                { return ((CyboData) data).deviceId;         }
    public long installedTs()               { return ((CyboData) data).installedTs;      }
    public long ratingTs()                  { return ((CyboData) data).ratingTs;         }
    public long donatedTs()                 { return ((CyboData) data).donatedTs;        }
    public long activity()                  { return ((CyboData) data).activity;         }
    public long runCount()                  { return ((CyboData) data).runCount;         }
    /**
     * Turns the stored language code back into an AndesLocale through EnumLookup.
     */
    public AndesLocale locale()             { return (AndesLocale) EnumLookup.byValue(AndesLocale.class, ((CyboData) data).language); }

    public void deviceId(String deviceId)   { ((CyboData) data).deviceId  = deviceId;    writeToDiskAsync(); }
    public void installedTs(long newTs)     { ((CyboData) data).installedTs = newTs;     writeToDiskAsync(); }
    public void ratingTs(long newTs)        { ((CyboData) data).ratingTs = newTs;        writeToDiskAsync(); }
    public void donatedTs(long newTs)       { ((CyboData) data).donatedTs = newTs;       writeToDiskAsync(); }

    /**
     * Stores the code of the locale that safe returns, with English passed as the fallback. It
     * writes through writeToDisk, not the async variant.
     */
    public void   locale(AndesLocale locale)        { ((CyboData) this.data).language = ((AndesLocale) safe(locale, DEFAULT_LOCALE)).code; writeToDisk(); }
    /**
     * Increments in memory, queues a write, then returns the new count: a stored 4 becomes 5, and
     * 5 is returned.
     */
    public long activityInc() { ((CyboData) data).activity++;    writeToDiskAsync();                                   return activity();  }
    public long   runCountInc() { ((CyboData) data).runCount++;    writeToDiskAsync();                                   return runCount();  }


    @Override
    public void onError(Throwable throwable) { Log.w(log.tag, AndesLogger.withThreadInfo(Texts.stackTrace(throwable)), throwable); }

    @Override
    public void verifyData()
    {
        /* Ensure quick assignments and same time mark */
        final long epochMillis = System.currentTimeMillis();


        // A missing record is created empty so that every check below fills it; fields already
        // present keep their stored values.
        if (data == null)                                data = new CyboData();
        if (((CyboData) data).deviceId == null)         ((CyboData) data).deviceId = DEFAULT_DEVICE_ID;
        // Both timestamps reuse the single epochMillis, so a record filled in one pass gets the
        // same installedTs and ratingTs.
        if (((CyboData) data).installedTs == null)      ((CyboData) data).installedTs = epochMillis;
        if (((CyboData) data).ratingTs == null)         ((CyboData) data).ratingTs = epochMillis;
        if (((CyboData) data).donatedTs == null)        ((CyboData) data).donatedTs = DEFAULT_DONATED_TS;
        if (((CyboData) data).runCount == null)         ((CyboData) data).runCount = DEFAULT_RUN_COUNT;
        if (((CyboData) data).activity == null)         ((CyboData) data).activity = DEFAULT_ACTIVITY;
        if (((CyboData) data).language == null)         ((CyboData) data).language = DEFAULT_LOCALE.code;

    }


    /**
     * Creates the storage backed by the given file.
     *
     * @param storage   The file backing this storage.
     * @see DiskBackedStore#DiskBackedStore(File, String, Class)
     */
    public CyboStorage(File storage)
    {
        super(storage, "CyboStorage", CyboData.class);
    }



}
