/*
 * Plays two roles depending on construction. Built with an l7 and a capacity, it owns a direct
 * short buffer for index data and passes vertex arrays to the l7. Built with two
 * InstanceProviders, its get creates a SessionFactory from a ClockSource and an IdSource. The
 * fields are untyped Objects, so each method casts them and works only on instances made by the
 * matching constructor.
 */
package crash.telemetry;

import com.google.android.gms.internal.ads.l7;
import com.evdenor.corelibrary.utils.BufferHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import inject.InstanceProvider;
import geometry.BaseElement;

public class MeshBuffer implements InstanceProvider, BaseElement {

    public final Object mesh;
    public final Object buffer;

    public MeshBuffer(Object mesh, Object buffer) {
        this.mesh = mesh;
        this.buffer = buffer;
    }

    public void copyIndices(short[] indices, int length) {
        ShortBuffer indexBuffer = (ShortBuffer) this.buffer;
        if (indices == null) {
            throw new IllegalArgumentException("indices cannot be null.");
        } else if (length >= 0 && length <= indices.length) {
            // Rejects a length beyond the buffer's capacity. For example, with capacity 100,
            // indices.length 200 and length 150, the call fails here.
            if (length > indexBuffer.capacity()) {
                throw new IllegalArgumentException("length cannot exceed buffer capacity.");
            } else {
                BufferHelpers.copyShortsNative(indices, indexBuffer, length);
                // Position 0 and limit length expose exactly the copied shorts, so copying 6
                // indices leaves a readable window of 6.
                indexBuffer.position(0);
                indexBuffer.limit(length);
            }
        } else {
            throw new IllegalArgumentException("length is invalid.");
        }
    }

    public void uploadVertices(float[] vertices) {
        l7 mesh = (l7) this.mesh;
        if (vertices == null) {
            throw new IllegalArgumentException("vertices cannot be null.");
        } else {
            // The whole array is passed, with its length as the count.
            mesh.d(vertices.length, vertices);
        }
    }

    public MeshBuffer(l7 mesh, int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("indexShortCapacity has to be greater then zero.");
        } else {
            this.mesh = mesh;
            // Two bytes per short, so a capacity of 100 allocates 200 bytes.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 2);
            // The short view inherits this native byte order.
            byteBuffer.order(ByteOrder.nativeOrder());
            this.buffer = byteBuffer.asShortBuffer();
        }
    }

    @Override
    public Object get() {
        ClockSource clock = (ClockSource) ((InstanceProvider) this.mesh).get();
        IdSource idSource = (IdSource) ((InstanceProvider) this.buffer).get();
        return new SessionFactory(clock, idSource);
    }
}
