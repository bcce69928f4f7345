/*
 * Serves two roles. As a component factory, it gathers every registered LibraryVersion into a
 * UserAgentPublisher backed by one shared HeartBeatStorage. As a transformer, it turns a session
 * event into bytes.
 */
package app.version;

import crash.telemetry.SessionEvent;
import crash.telemetry.SessionEvents;

import android.util.Log;

import com.google.android.gms.internal.measurement.G3_2;

import java.nio.charset.Charset;
import java.util.Set;

import charsets.TextCharsets;
import components.ComponentContainer;
import components.ComponentFactory;
import components.QualifiedType;
import transport.Transformer;

public final class VersionComponentProvider implements ComponentFactory, Transformer {
    public static int sumWithOffsets(int i, int i2, int i3) {
        return G3_2.B(i) + i2 + i3;
    }

    @Override
    public Object apply(Object obj) {
        SessionEvent sessionEvent = (SessionEvent) obj;
        // The event is encoded to text, logged as a session start, and returned as bytes in the
        // default charset from TextCharsets.
        String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent);
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START");
        Charset charset = TextCharsets.DEFAULT_CHARSET;
        byte[] bytes = encoded.getBytes(charset);
        return bytes;
    }


    @Override
    public Object createComponent(ComponentContainer container) {
        Set<LibraryVersion> versions = container.getAll(QualifiedType.of(LibraryVersion.class));
        // Lazily create the shared storage with double-checked locking.
        HeartBeatStorage instance = HeartBeatStorage.instance;
        if (instance == null) {
            synchronized (HeartBeatStorage.class) {
                // Read again inside the lock so that two threads which both saw null create only
                // one storage. The field is volatile, so the published instance is seen fully
                // constructed.
                instance = HeartBeatStorage.instance;
                if (instance == null) {
                    instance = new HeartBeatStorage();
                    HeartBeatStorage.instance = instance;
                }
            }
        }
        return new UserAgentPublisher(versions, instance);
    }
}
