/*
 * Holds the state of one LZW encoding pass over the palette indices of a GIF image.
 * GifFrameWriter.encodeLzw sets every field, reads pixels through getNextPixel and emits codes
 * through writeCode. writeCode packs variable-width codes into bytes and groups the bytes into
 * length-prefixed sub-blocks.
 */
package app.gif;

import java.io.FileOutputStream;
import java.io.IOException;

public final class LzwEncoder {
    public byte[] pixels;
    public int remainingPixels;
    public int pixelPos;
    public int initCodeSize;
    public int codeSize;
    public int maxCode;
    public int freeCode;
    public int clearCode;
    public int endCode;
    public boolean clearFlag;
    public int bitBuffer;
    public int bitCount;
    public int[] masks;
    public byte[] blockBuffer;
    public int blockLength;
    public int[] hashKeys;

    // Returns the next palette index, or -1 once all pixels are consumed.
    public final int getNextPixel() {
        if (this.remainingPixels == 0) {
            return -1;
        }
        this.remainingPixels--;
        return this.pixels[this.pixelPos++] & 0xff;
    }

    public final void writeCode(int code, FileOutputStream outputStream) throws IOException {
        // Codes are packed least-significant bit first: the new code is placed above the bitCount
        // pending bits, which masks[bitCount] keeps. For example, 3 pending bits plus a 9-bit code
        // make 12 bits, so one byte is emitted and 4 bits stay pending.
        int maskedBuffer = this.bitBuffer & this.masks[this.bitCount];
        this.bitBuffer = maskedBuffer;
        if (this.bitCount > 0) {
            this.bitBuffer = code << this.bitCount | maskedBuffer;
        } else {
            this.bitBuffer = code;
        }
        this.bitCount += this.codeSize;
        while (this.bitCount >= 8) {
            byte toWrite = (byte)(this.bitBuffer & 255);
            byte[] bytes = this.blockBuffer;
            int len = this.blockLength;
            this.blockLength = len + 1;
            bytes[len] = toWrite;
            // A block is flushed once it holds 254 data bytes, which stays within what a one-byte
            // length prefix can describe.
            if (this.blockLength >= 254 && this.blockLength > 0) {
                outputStream.write(this.blockLength);
                outputStream.write(this.blockBuffer, 0, this.blockLength);
                this.blockLength = 0;
            }
            this.bitBuffer >>= 8;
            this.bitCount -= 8;
        }
        // The code width grows after the code is written, once freeCode passes maxCode: codes are
        // 9 bits wide up to 511, then 10. At 12 bits maxCode becomes 4096, which freeCode never
        // passes because encodeLzw clears the table at 4096. A pending clear resets the width to
        // initCodeSize.
        if (this.freeCode > this.maxCode || this.clearFlag) {
            if (this.clearFlag) {
                this.maxCode = (1 << (this.codeSize = this.initCodeSize)) - 1;
                this.clearFlag = false;
            } else {
                this.codeSize++;
                this.maxCode = this.codeSize == 12 ? 4096 : (1 << this.codeSize) - 1;
            }
        }
        // The end code flushes the remaining partial byte and any partially filled block, so
        // nothing is left buffered after the image.
        if (code == this.endCode) {
            while (this.bitCount > 0) {
                byte toWrite = (byte)(this.bitBuffer & 255);
                byte[] bytes = this.blockBuffer;
                int len = this.blockLength;
                this.blockLength = len + 1;
                bytes[len] = toWrite;
                if (this.blockLength >= 254 && this.blockLength > 0) {
                    outputStream.write(this.blockLength);
                    outputStream.write(this.blockBuffer, 0, this.blockLength);
                    this.blockLength = 0;
                }
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            if (this.blockLength > 0) {
                outputStream.write(this.blockLength);
                outputStream.write(this.blockBuffer, 0, this.blockLength);
                this.blockLength = 0;
            }
        }
    }
}
