package matrix;

import android.opengl.Matrix;

/**
 * Matrix helpers for the scene's transforms; an instance is the module object that the
 * component builder creates.
 */
public final class MatrixHelper {

    public final int type;

    public MatrixHelper(int type) {
        this.type = type;
    }

    /**
     * Multiplies matrix by a rotation of angle degrees around (x, y, z), in place. An angle of 0
     * leaves matrix as it is. temp needs 32 floats.
     */
    public static void rotate(float angle, float x, float y, float z, float[] matrix, float[] temp) {
        if (angle == 0.0f) {
            return;
        }
        Matrix.setRotateM(temp, 0, angle, x, y, z);
        // The product goes to temp[16..31] because multiplyMM must not write over its inputs; it
        // is then copied back. The rotation acts before matrix.
        Matrix.multiplyMM(temp, 16, matrix, 0, temp, 0);
        System.arraycopy(temp, 16, matrix, 0, 16);
    }
}
