/*
 * Wraps a SQLiteStatement as type 1, so inherited bind and close methods act on it; execute runs
 * it and discards the row count.
 */
package support.sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * Delegates calls to a wrapped {@link SQLiteStatement}.
 */
public final class StatementWrapper extends SqliteProgramWrapper
{
    public final SQLiteStatement statement;

    public StatementWrapper( SQLiteStatement statement )
    {
        super( statement, 1 );
        this.statement = statement;
    }

    public final void execute()
    {
        statement.executeUpdateDelete();
    }
}
