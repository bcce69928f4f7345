// Stand-in for WorkManager's database: an in-memory database with the work tag table.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import db.Database;

public final class WorkDatabase_Impl extends Database {
    public WorkDatabase_Impl() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE IF NOT EXISTS worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))");
    }
}
