/*
 * Combines several unrelated roles in one class whose two slots, database and cache, are cast per
 * method. The roles are a tag lookup on the WorkManager database, a lazily built read-only copy of
 * a HashMap, a string-pair callback, an AppSession source, an ad-result forwarder and an
 * ArgbBitmapSelector provider. Each constructor fills the slots for one role, and calling a method
 * on an instance built for another role fails on the casts.
 */
package app.work.data;

import app.ads.overlay.FrameRateLimiter;
import app.bridge.StringPairCallback;
import app.media.ArgbBitmapSelector;
import app.media.ResourceProvider;
import app.mediation.MediationListener;

import util.DebugLog;

import holder.ApplicationHolder;

import model.TagInsertAdapter;

import android.app.Application;
import android.database.Cursor;
import android.os.RemoteException;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.ih;

import platform.AppSession;
import platform.InstanceSource;
import platform.SessionState;
import platform.ValueSource;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import results.AdResult;

import db.Database;
import db.SqlQuery;

public final class WorkTagDao implements Provider, MediationListener, Es, ValueSource {
    public final Object database;
    /**
     * Not final because getUnmodifiableMap fills it on first use.
     */
    public Object cache;

    public WorkTagDao(Object obj, Object obj2) {
        this.database = obj;
        this.cache = obj2;
    }

    public WorkTagDao() {
        // cache stays null here, which getUnmodifiableMap takes as the signal to build its
        // snapshot.
        this.database = new HashMap();
    }

    @Override
    public void c_4(Object obj) {
        String token = (String) this.database;
        String content = (String) this.cache;
        ((StringPairCallback) obj).onPairReceived(token, content);
    }

    @Override
    public AppSession provide() {
        Application application = (Application) ((ApplicationHolder) this.database).application;
        // database must be an ApplicationHolder and cache an InstanceSource of SessionState for
        // this role.
        SessionState sessionState = (SessionState) ((InstanceSource) this.cache).provide();
        return new AppSession(application, sessionState);
    }

    @Override
    public void onAdResult(AdResult adResult) {
        try {
            // Keeps the RemoteException handler reachable for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            ((ih) this.database).w(adResult.toRemote());
        } catch (RemoteException e) {
            DebugLog.e("", e);
        }
    }

    @Override
    public Object get() {
        FrameRateLimiter frameRateLimiter = (FrameRateLimiter) this.database;
        ResourceProvider resourceProvider = (ResourceProvider) ((Provider) this.cache).get();
        // Throws NullPointerException when database is null, though the limiter itself is not
        // passed on.
        frameRateLimiter.getClass();
        return new ArgbBitmapSelector(resourceProvider);
    }

    public WorkTagDao(WorkDatabase_Impl workDatabase) {
        this.database = workDatabase;
        // The insert adapter shares the same database instance.
        this.cache = new TagInsertAdapter(workDatabase);
    }

    /**
     * Synchronized so concurrent first calls build one snapshot. The copy is taken once, so later
     * puts into the map stay hidden: after a call with {a=1}, adding b still returns {a=1}.
     */
    public synchronized Map getUnmodifiableMap() {
        if (((Map) this.cache) == null) {
            HashMap map = (HashMap) this.database;
            this.cache = Collections.unmodifiableMap(new HashMap(map));
        }
        return (Map) this.cache;
    }

    public ArrayList getTagsForWorkSpec(String str) {
        Database db = (WorkDatabase_Impl) this.database;
        // One bind slot for the spec id; DISTINCT means each tag appears at most once in the list.
        SqlQuery query = SqlQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (str == null) {
            // A null id binds SQL NULL, and work_spec_id=NULL is never true, so the result is an
            // empty list.
            query.bindNull(1);
        } else {
            query.bindString(str, 1);
        }
        db.checkState();
        Cursor cursor = db.query(query);
        try {
            // Presized to the row count and filled in cursor order from column 0.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Runs even if reading throws, so the cursor is always closed and the query released.
            cursor.close();
            query.release();
        }
    }
}
