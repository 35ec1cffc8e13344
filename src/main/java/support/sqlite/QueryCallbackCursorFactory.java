/*
 * Lets a SqliteQuery bind its arguments into each compiled SQLiteQuery that Android creates, then
 * returns a plain SQLiteCursor over it.
 */
package support.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import sqliteapi.SqliteQuery;

/**
 * An implementation of {@link SQLiteDatabase.CursorFactory} that dispatches all bindings to the underlying {@link
 * SQLiteQuery}.
 */
public final class QueryCallbackCursorFactory implements SQLiteDatabase.CursorFactory
{
    public final SqliteQuery callback;

    public QueryCallbackCursorFactory(SqliteQuery callback)
    {
        this.callback = callback;
    }

    @Override
    public final Cursor newCursor( SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                   String editTable, SQLiteQuery query )
    {
        // Type 1 makes the wrapper's bind methods and close act on the query as an SQLiteProgram.
        SqliteProgramWrapper wrapper = new SqliteProgramWrapper( query, 1 );
        callback.bindTo( wrapper );
        return new SQLiteCursor( masterQuery, editTable, query );
    }
}
