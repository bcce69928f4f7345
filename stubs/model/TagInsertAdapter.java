// Stand-in for WorkManager's insert adapter of work tags.
package model;

import androidx.work.impl.WorkDatabase_Impl;

public final class TagInsertAdapter {
    public TagInsertAdapter(WorkDatabase_Impl database) {
    }
}
