// Stand-in for WorkManager's database: a Room database that holds the work tag table (nothing in
// the build opens one).
package androidx.work.impl;

import db.Database;

public final class WorkDatabase_Impl extends Database {
}
