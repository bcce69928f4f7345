// Stand-in for Room's pooled query: the SQL and its bound values.
package db;

import android.database.sqlite.SQLiteProgram;

public final class SqlQuery {
    public final String sql;
    public final String[] values;

    public SqlQuery(String sql, int count) {
        this.sql = sql;
        this.values = new String[count];
    }

    /**
     * This stub always makes a new query, while Room's acquire reuses pooled queries that release
     * gives back.
     */
    public static SqlQuery acquire(String sql, int count) {
        return new SqlQuery(sql, count);
    }

    public void bindNull(int index) {
        values[index - 1] = null;
    }

    public void bindString(String value, int index) {
        values[index - 1] = value;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, values[i]);
            }
        }
    }

    public void release() {
    }
}
