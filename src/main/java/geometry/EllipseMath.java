package geometry;

import android.os.IBinder;
import android.os.Parcel;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Geometry helpers of the window shapes and the photo scene (lines, triangles, ellipses, planes),
 * the field writing of the app's parcels; an instance is the module object that the component
 * builder creates.
 */
public final class EllipseMath {

    /**
     * Stored only; every helper is static.
     */
    public final int type;

    public EllipseMath(int type) {
        this.type = type;
    }

    /**
     * Clamps value to 0..1.
     */
    public static float clamp(float value) {
        return value < 0.0f ? 0.0f : (value > 1.0f ? 1.0f : value);
    }

    /**
     * Brings an angle in degrees into 0 (inclusive) to 360 (exclusive).
     */
    public static float normalizeAngle(float degrees) {
        // Java's % keeps the sign of the dividend: -30 % 360 is -30, so 360 is added to give 330.
        float result = degrees % 360.0f;
        if (result < 0.0f) {
            result += 360.0f;
        }
        // A tiny negative such as -1e-6 plus 360 rounds to 360.0f in float, and is folded back to
        // 0.
        return result >= 360.0f ? 0.0f : result;
    }

    /**
     * Distance from the centre of an ellipse with the given radii to its edge, in the direction
     * of (direction[0], direction[1]). scratch is not needed and may be anything.
     */
    public static float getRadius(float radiusX, float radiusY, float[] direction, Object scratch) {
        // The polar form r = 1 / sqrt((cos / rx)^2 + (sin / ry)^2): with radii 2 and 1, direction
        // (0, 1) gives 1 and (1, 0) gives 2. A zero direction gives radiusX.
        final double angle = Math.atan2(direction[1], direction[0]);
        final double cos = Math.cos(angle) / radiusX;
        final double sin = Math.sin(angle) / radiusY;
        return (float) (1.0d / Math.sqrt(cos * cos + sin * sin));
    }

    /**
     * Writes into result the crossing of the infinite lines through first[0], first[1] and
     * second[0], second[1]; parallel lines give non-finite values.
     */
    public static void intersectLines(float[] result, float[][] first, float[][] second) {
        final float x1 = first[0][0], y1 = first[0][1];
        final float dx1 = first[1][0] - x1, dy1 = first[1][1] - y1;
        final float x2 = second[0][0], y2 = second[0][1];
        final float dx2 = second[1][0] - x2, dy2 = second[1][1] - y2;
        final float denominator = dx1 * dy2 - dy1 * dx2;
        // Example: (0, 0) to (1, 1) against (0, 1) to (1, 0) gives denominator -2, t 0.5 and
        // result (0.5, 0.5).
        final float t = ((x2 - x1) * dy2 - (y2 - y1) * dx2) / denominator;
        result[0] = x1 + dx1 * t;
        result[1] = y1 + dy1 * t;
    }

    /**
     * Whether point (x, y) lies inside or on the triangle corners[0..2] (x, y used); either
     * winding works. scratch is not needed and may be anything.
     */
    public static boolean isPointInTriangle(float[] point, float[][] corners, Object scratch) {
        final float d1 = side(point, corners[0], corners[1]);
        final float d2 = side(point, corners[1], corners[2]);
        final float d3 = side(point, corners[2], corners[0]);
        // A zero value, on an edge or a corner, is neither sign, so it never puts the point
        // outside.
        final boolean negative = d1 < 0.0f || d2 < 0.0f || d3 < 0.0f;
        final boolean positive = d1 > 0.0f || d2 > 0.0f || d3 > 0.0f;
        return !(negative && positive);
    }

    private static float side(float[] p, float[] a, float[] b) {
        // Cross product of (p - b) and (a - b); its sign tells which side of line ab p lies on.
        return (p[0] - b[0]) * (a[1] - b[1]) - (a[0] - b[0]) * (p[1] - b[1]);
    }

    /**
     * Intersects the line through line[0] and line[1] with the plane through planePoint with the
     * given normal, into result; false when the line runs parallel to the plane.
     */
    public static boolean rayPlaneIntersect(float[] normal, float[] planePoint, float[][] line, float[] result) {
        final float[] start = line[0];
        final float dx = line[1][0] - start[0];
        final float dy = line[1][1] - start[1];
        final float dz = line[1][2] - start[2];
        final float denominator = normal[0] * dx + normal[1] * dy + normal[2] * dz;
        // Directions within 1e-6 of parallel count as parallel, and result is not written.
        if (Math.abs(denominator) <= 1.0E-6f) {
            return false;
        }
        // t is 0 at line[0] and 1 at line[1]; values outside 0..1, beyond the two points, are
        // still accepted.
        final float t = (normal[0] * (planePoint[0] - start[0]) + normal[1] * (planePoint[1] - start[1])
                + normal[2] * (planePoint[2] - start[2])) / denominator;
        result[0] = start[0] + dx * t;
        result[1] = start[1] + dy * t;
        result[2] = start[2] + dz * t;
        return true;
    }

    /**
     * Turns a rectangle relative to a 0..1 square clockwise by rotation degrees (0, 90, 180 or
     * 270) into result; width and height of the turned area are not needed for relative values.
     */
    public static void rotateRect(Rectangle result, Rectangle source, float width, float height, int rotation) {
        // Read into locals first so that result and source may be the same rectangle.
        final float left = source.left, top = source.top, right = source.right, bottom = source.bottom;
        switch (rotation) {
            case 90:
                // Example: left, top, right, bottom of 0.1, 0.2, 0.3, 0.4 becomes 0.6, 0.1, 0.8,
                // 0.3.
                result.left = 1.0f - bottom;
                result.right = 1.0f - top;
                result.top = left;
                result.bottom = right;
                break;
            case 180:
                result.left = 1.0f - right;
                result.right = 1.0f - left;
                result.top = 1.0f - bottom;
                result.bottom = 1.0f - top;
                break;
            case 270:
                result.left = top;
                result.right = bottom;
                result.top = 1.0f - right;
                result.bottom = 1.0f - left;
                break;
            // Any other value, 360 or negative angles included, copies the source unchanged.
            default:
                result.left = left;
                result.right = right;
                result.top = top;
                result.bottom = bottom;
                break;
        }
    }

    /**
     * Starts an object: header with the id and a size to be filled in by finishObjectHeader;
     * returns the position where the object's data starts.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // 0xFFFF in the upper half says that the size follows in its own int; the id takes the
        // lower 16 bits.
        parcel.writeInt(0xFFFF0000 | id);
        // Size placeholder, overwritten by finishObjectHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        final int end = parcel.dataPosition();
        // start - 4 is the placeholder; data from 100 to 112 stores 12. The position then goes
        // back to the end so writing carries on after the object.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Field header of a field with the given id and data size in bytes (below 65535).
     */
    public static void writeIntFieldHeader(Parcel parcel, int id, int size) {
        // Size in the upper 16 bits and id in the lower; a size of 0xFFFF would read as the long
        // form of beginObjectHeader.
        parcel.writeInt((size << 16) | id);
    }

    /**
     * A null value writes nothing.
     */
    public static void writeString(Parcel parcel, int id, String value) {
        // A null field is left out entirely, header included.
        if (value == null) {
            return;
        }
        final int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /**
     * A null binder writes nothing.
     */
    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        final int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, start);
    }
}
