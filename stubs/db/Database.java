// Stand-in for Room's database: queries run on the SQLite database it holds.
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class Database {
    public SQLiteDatabase db;

    public void checkState() {
        if (db == null || !db.isOpen()) {
            throw new IllegalStateException("Cannot access database on a closed database");
        }
    }

    /**
     * Unlike Room, this checks neither the calling thread nor whether the database is open.
     */
    public Cursor query(final SqlQuery query) {
        return db.rawQueryWithFactory((database, driver, table, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null);
    }
}
