/*
 * Multi-purpose adapter whose target and source mean different things depending on kind. Kind 0
 * pairs a ResultRunnable with a dialog, kind 1 wraps a WorkDatabase together with an X0.e_2 built
 * from it, and kind 4 keeps a provider's description as text for toString. get() treats target as
 * a factory and source as something whose get() yields a logger, while queryLongPreference and
 * insertPreference expect target to be a persistence.Database, and insertPreference also expects
 * source to be the X0.e_2 helper.
 */
package app.util.tasks;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.RemoteException;

import androidx.work.impl.WorkDatabase;

import ads.client.AdInfoProvider;

public final class PreferenceAdapter implements m5.a_2 {
    public final Object target;
    public final Object source;
    public final int kind;

    public PreferenceAdapter(ResultRunnable result, AlertDialog dialog) {
        this.kind = 0;
        this.source = result;
        this.target = dialog;
    }

    /**
     * describe() is called once, here, and the text is kept as target, so toString returns this
     * snapshot; a RemoteException is logged and leaves target null, and toString then returns
     * null.
     */
    public PreferenceAdapter(AdInfoProvider provider) {
        this.kind = 4;
        this.source = provider;
        String info = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            info = provider.describe();
        } catch (RemoteException re) {
            debug.DebugLog.error("", re);
        }
        this.target = info;
    }

    /**
     * The caller picks kind; get() builds a FileStorage when kind is 2 and a ServiceImpl for every
     * other value.
     */
    public PreferenceAdapter(Object target, m5.a_2 innerProvider, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = innerProvider;
    }

    public PreferenceAdapter(WorkDatabase db) {
        this.kind = 1;
        this.target = db;
        this.source = new X0.e_2(db);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            default:
                {
                    services.ServiceFactory sf = (services.ServiceFactory) this.target;
                    logs.Logger logger = (logs.Logger) ((m5.a_2) this.source).get();
                    // getClass() dereferences the factory, so a null target throws
                    // NullPointerException before any ServiceImpl is built.
                    sf.getClass();
                    return new backend.ServiceImpl(logger);
                }
            case 2:
                {
                    storage.FileStorageFactory fsf = (storage.FileStorageFactory) this.target;
                    logs.Logger logger2 = (logs.Logger) ((m5.a_2) this.source).get();
                    fsf.getClass();
                    return new app.media.FileStorage(logger2);
                }
        }
    }

    /**
     * Returns long_value for the Preference row with this key, or null when no row matches or the
     * column is SQL NULL; the cursor and the query are released in finally even if reading throws.
     */
    public Long queryLongPreference(String key) {
        persistence.Database db = (persistence.Database) this.target;
        persistence.Query q = persistence.Query.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        // The query has exactly one placeholder, which is bound at index 1.
        q.bindString(key, 1);
        db.checkAccess();
        Cursor cursor = db.query(q);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Long.valueOf(cursor.getLong(0));
            }
            return null;
        } finally {
            cursor.close();
            q.release();
        }
    }

    public String toString() {
        switch (kind) {
            case 4:
                return (String) target;
            default:
                return super.toString();
        }
    }

    /**
     * Writes the entity through the X0.e_2 helper inside a transaction; endTransaction runs in
     * every case, and the transaction is marked successful only when e() returns normally.
     */
    public void insertPreference(prefs.PreferenceEntity entity) {
        persistence.Database db = (persistence.Database) this.target;
        db.checkAccess();
        db.beginTransaction();
        try {
            ((X0.e_2) this.source).e(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
