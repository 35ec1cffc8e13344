/*
 * Creates a single OpenHelper lazily under lock on the first getHelper call, which close and
 * getWritableDatabase also make. The database file goes in the no-backup directory only on API 23
 * or later, with a non-null name and noBackupFiles set; otherwise the name is passed unchanged. A
 * write-ahead-logging flag set before creation is stored and applied when the helper is built,
 * while after creation it is also forwarded at once. Each new helper gets its own one-element
 * SqliteProgramWrapper array.
 */
package support.sqlite;

import persistence.ErrorReporter;
import sqliteapi.SupportOpenHelper;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * A SupportOpenHelper that lazily creates its helper, optionally placing the database file in the
 * no-backup files directory.
 */
public final class OpenHelperDelegate implements SupportOpenHelper
{
    public final Context             context;

    /**
     * Guards both delegate and writeAheadLoggingEnabled, so creation and flag updates cannot
     * interleave.
     */
    public final Object lock;

    public final String name;

    public final ErrorReporter errorHandler;

    public final boolean             noBackupFiles;

    public OpenHelper delegate;

    public boolean    writeAheadLoggingEnabled;

    public OpenHelperDelegate( Context context, String name,
                               ErrorReporter errorHandler, boolean noBackupFiles )
    {
        this.context = context;
        this.name = name;
        this.errorHandler = errorHandler;
        this.noBackupFiles = noBackupFiles;
        lock = new Object();
    }

    /**
     * Closes the helper, creating it first if needed.
     */
    @Override
    public final void close()
    {
        getHelper().close();
    }

    public final OpenHelper getHelper()
    {
        synchronized( lock )
        {
            if( delegate == null )
            {
                SqliteProgramWrapper[] ref = new SqliteProgramWrapper[1];
                // getNoBackupFilesDir exists only from API 23 (M), and a file can be built only
                // from a non-null name.
                if( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) && ( name != null ) && ( noBackupFiles ) )
                {
                    File file = new File( context.getNoBackupFilesDir(), name );
                    delegate = new OpenHelper( context, file.getAbsolutePath(), ref, errorHandler );
                }
                else
                {
                    delegate = new OpenHelper( context, name, ref, errorHandler );
                }
                // Applies any flag set through setWriteAheadLoggingEnabled before the helper
                // existed.
                delegate.setWriteAheadLoggingEnabled( writeAheadLoggingEnabled );
            }

            return delegate;
        }
    }

    @Override
    public final SqliteProgramWrapper getWritableDatabase()
    {
        return getHelper().getWrapper();
    }

    @Override
    public final void setWriteAheadLoggingEnabled( boolean enabled )
    {
        synchronized( lock )
        {
            if( delegate != null )
            {
                delegate.setWriteAheadLoggingEnabled( enabled );
            }
            // Stored even when forwarded, so the field always holds the last value set.
            writeAheadLoggingEnabled = enabled;
        }
    }
}
