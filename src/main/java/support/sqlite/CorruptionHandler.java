/*
 * Responds to a SQLite corruption report by finding the matching wrapper in dbRefs, logging its
 * database path and deleting files. A database that is already closed loses only its main file. An
 * open one has its attached databases listed and is then closed, and a finally block deletes each
 * listed file, or the main file if the list could not be read. Because the deletion is in finally,
 * it still runs when close throws.
 */
package support.sqlite;

import persistence.ErrorReporter;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler
{
    public final ErrorReporter logger;

    public final SqliteProgramWrapper[] dbRefs;

    public CorruptionHandler( ErrorReporter logger, SqliteProgramWrapper[] dbRefs )
    {
        this.logger = logger;
        this.dbRefs = dbRefs;
    }

    @Override
    public final void onCorruption( SQLiteDatabase dbObj )
    {
        // The paths below come from the wrapper's database, not from dbObj.
        final SqliteProgramWrapper dbRef = OpenHelper.wrapperFor( dbRefs, dbObj );
        Log.e( "SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase)dbRef.database).getPath() );
        if( !((SQLiteDatabase)dbRef.database).isOpen() )
        {
            ErrorReporter.deleteDatabaseFile( ((SQLiteDatabase)dbRef.database).getPath() );
            return;
        }

        // Stays null when listing fails, which makes the finally block fall back to the main path.
        List<Pair<String, String>> attachedDbs = null;
        try
        {
            try
            {
                attachedDbs = ((SQLiteDatabase)dbRef.database).getAttachedDbs();
            }
            catch( SQLiteException e )
            {
                // ignore: attached databases could not be listed
            }
            // Closed before the finally block deletes the files.
            dbRef.close();
        }
        finally
        {
            // Delete every attached database file, or the main file if none could be listed
            if( attachedDbs != null )
            {
                for( Pair<String, String> p : attachedDbs )
                {
                    ErrorReporter.deleteDatabaseFile( p.second );
                }
            }
            else
            {
                ErrorReporter.deleteDatabaseFile( ((SQLiteDatabase)dbRef.database).getPath() );
            }
        }
    }
}
