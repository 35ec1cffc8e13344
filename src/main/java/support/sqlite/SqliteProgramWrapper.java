/*
 * Wraps a SQLiteClosable and casts it on each call. Transaction, execSQL and query methods cast it
 * to SQLiteDatabase, bind methods cast it to SQLiteProgram, and close chooses by type. Calling a
 * method meant for the other kind throws ClassCastException. Queries go through runQuery, which
 * gives rawQueryWithFactory a QueryCallbackCursorFactory, so the query's bindTo fills its
 * arguments when the cursor is built.
 */
package support.sqlite;

import query.SimpleSqliteQuery;
import sqliteapi.SqliteQuery;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

/**
 * Delegates calls to a wrapped {@link SQLiteDatabase} (type 0) or {@link SQLiteProgram} (other types).
 */
public class SqliteProgramWrapper implements Closeable
{
    /**
     * One shared empty array, passed because arguments are bound through the factory instead of as
     * strings.
     */
    public static final String[] EMPTY_ARGS = new String[0];

    public final int            type;

    public final SQLiteClosable database;

    public SqliteProgramWrapper( SQLiteClosable database, int type )
    {
        this.type = type;
        this.database = database;
    }

    public Cursor runQuery( SqliteQuery query )
    {
        QueryCallbackCursorFactory factory = new QueryCallbackCursorFactory( query );
        final String sql      = query.getSql();
        // A null edit table is passed, so the cursor is not tied to a table for edits.
        return ((SQLiteDatabase)database).rawQueryWithFactory( factory, sql, EMPTY_ARGS, null );
    }

    public Cursor query( String sql )
    {
        return runQuery( new SimpleSqliteQuery( sql, 1 ) );
    }

    public void setTransactionSuccessful2()
    {
        ((SQLiteDatabase)database).setTransactionSuccessful();
    }

    @Override
    public final void close()
    {
        // Type 0 closes a whole database; any other value closes a single program.
        switch( type )
        {
            case 0:
                ((SQLiteDatabase)database).close();
                break;
            default:
                ((SQLiteProgram)database).close();
                break;
        }
    }

    public void beginTransaction2()
    {
        ((SQLiteDatabase)database).beginTransaction();
    }

    /**
     * Indexes start at 1, as in SQLiteProgram.
     */
    public void bindBlob2( int index, byte[] value )
    {
        ((SQLiteProgram)database).bindBlob( index, value );
    }

    public void bindDouble2( int index, double value )
    {
        ((SQLiteProgram)database).bindDouble( index, value );
    }

    public void bindLong2( int index, long value )
    {
        ((SQLiteProgram)database).bindLong( index, value );
    }

    public void bindNull2( int index )
    {
        ((SQLiteProgram)database).bindNull( index );
    }

    public void bindString2( int index, String value )
    {
        ((SQLiteProgram)database).bindString( index, value );
    }

    public void endTransaction2()
    {
        ((SQLiteDatabase)database).endTransaction();
    }

    public void execSQL2( String sql )
    {
        ((SQLiteDatabase)database).execSQL( sql );
    }
}
