/*
 * Adapts an Android Parcel to VersionedParcel. Values are written and read straight through the
 * Parcel, with byte arrays length-prefixed. Each field is framed as a size int, its id, then the
 * payload. On write, writeFieldStart closes the previous field by back-patching its size and then
 * opens a new frame. On read, hasField walks frames between position and end, using each size to
 * jump to the next header. A sub-parcel shares the same Parcel and the three reflection caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import collection.ArrayMap;

public final class ParcelVersionedParcel extends VersionedParcel {

    public final Parcel parcel;
    public final int start;
    public final int end;
    /**
     * Maps a field id to the data position of its size placeholder, so closeField can patch it
     * after the payload is written.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final String indent;
    /**
     * Data position of the next frame header for hasField to inspect; it starts at start and only
     * moves forward.
     */
    public int position;
    /**
     * -1 means no field is open yet, so the first closeField call writes nothing.
     */
    public int currentFieldId = -1;
    /**
     * Id from the last frame header that hasField read; -1 before any header has been read.
     */
    public int readFieldId = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        // Reads from the Parcel's current data position up to its data size, with an empty indent
        // and fresh caches.
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(
            Parcel parcel,
            int start,
            int end,
            String indent,
            ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = this.start;
        this.indent = indent;
    }

    @Override
    public ParcelVersionedParcel createSubParcel() {
        // The sub-parcel begins at the current data position. Its end is the parent's end while
        // hasField has not advanced the parent; otherwise it is the parent's position, which
        // points just past the current field's frame.
        return new ParcelVersionedParcel(
                this.parcel,
                this.parcel.dataPosition(),
                this.position == this.start ? this.end : this.position,
                this.indent + "  ",
                this.readCache,
                this.writeCache,
                this.classCache);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        // The length prefix is -1 for a null array, as writeByteArray writes it; a length of 0
        // yields an empty array.
        int bytesSize = this.parcel.readInt();
        if (bytesSize >= 0) {
            byte[] bytes = new byte[bytesSize];
            this.parcel.readByteArray(bytes);
            return bytes;
        }
        return null;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    /**
     * Skips forward through the written fields until the given field id is found; stops early
     * once the ids read compare greater than the requested one.
     */
    @Override
    public boolean hasField(int fieldId) {
        // Example: a frame at p has size 12 and id 3. For hasField(3), "-1" compares below "3", so
        // the scan goes on. It reads size 12 and id 3 and moves position to p+12. The next pass
        // returns true with the Parcel sitting at the payload.
        while (this.position < this.end) {
            if (this.readFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal text, not as numbers. For example, with readFieldId 10
            // and fieldId 9, "10" compares below "9", so the scan continues.
            if (String.valueOf(this.readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                break;
            }
            this.parcel.setDataPosition(this.position);
            final int size = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.position += size;
        }
        // Reached when position hits end or the scan stops early; the answer rests on the last
        // header read.
        return this.readFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeFieldStart(int fieldId) {
        // The previous field must be closed before currentFieldId is replaced, or its size
        // placeholder would keep the value 0.
        closeField();
        this.currentFieldId = fieldId;
        this.offsets.put(this.currentFieldId, this.parcel.dataPosition());
        // A placeholder for the size, overwritten by closeField.
        writeInt(0);
        writeInt(this.currentFieldId);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    /**
     * Writes the size of the current field into the placeholder at its start.
     */
    public void closeField() {
        if (this.currentFieldId >= 0) {
            final int offset = this.offsets.get(this.currentFieldId);
            final int position = this.parcel.dataPosition();
            this.parcel.setDataPosition(offset);
            // The size includes the 8-byte header. For example, offset 100 plus an int payload
            // gives position 112, so 12 is written and hasField's position += size lands on the
            // next header.
            this.parcel.writeInt(position - offset);
            // Restores the end position so that later writes append instead of overwriting.
            this.parcel.setDataPosition(position);
        }
    }
}
