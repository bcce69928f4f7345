/*
 * Writes a GIF89a stream frame by frame. start emits the signature. Each addFrame turns ARGB
 * pixels into bytes, quantizes them to a 256-entry palette, and writes the frame's blocks followed
 * by LZW-compressed pixel data. finish writes the trailer. The first frame also writes the logical
 * screen descriptor, the global color table and the optional loop extension, and it fixes the
 * screen size that every later frame must match. rgbFrame, indexedFrame and colorTable are reused
 * between frames and released by finish, which also resets the first-frame state.
 */
package app.gif;

import com.evdenor.corelibrary.gif.GifHelpers;

import java.io.FileOutputStream;
import java.io.IOException;

public final class GifFrameWriter {

    public int screenWidth;
    public int screenHeight;
    public int repeat;
    public int frameDelay;
    public boolean frameSizeSet;
    public boolean started;
    public int sampleValue;
    public FileOutputStream out;

    public boolean isFirstFrame;
    public byte[] rgbFrame;
    public byte[] indexedFrame;
    public byte[] colorTable;
    public int initialBitDepth;
    public int globalBitDepth;

    public GifFrameWriter() {
        this.screenWidth = 0;
        this.screenHeight = 0;
        // A negative repeat suppresses the looping extension in addFrame.
        this.repeat = -1;
        this.frameDelay = 0;
        this.started = false;
        this.rgbFrame = null;
        this.indexedFrame = null;
        this.colorTable = null;
        this.globalBitDepth = 7;
        this.isFirstFrame = true;
        this.frameSizeSet = false;
        // Handed to the quantizer as its sampling factor.
        this.sampleValue = 10;
    }

    /**
     * Returns false for a null stream or when writing the six-byte signature fails. addFrame and
     * finish do nothing until this succeeds.
     */
    public final boolean start(FileOutputStream fileOutputStream ) {
        if (fileOutputStream == null) {
            return false;
        }

        this.out = fileOutputStream;

        String GIF89aHeader = "GIF89a";

        try {
            int i = 0;
            while (true) {
                if ( i >= GIF89aHeader.length()) {
                    started = true;
                    break;
                } else {
                    out.write( (byte) GIF89aHeader.charAt(i) );
                    i++;
                }
            }
        } catch (IOException unused) {
            started = false;
        }
        return started;
    }

    /**
     * GIF stores values little-endian, so the low byte goes first: 320 becomes 0x40 and then 0x01.
     */
    public final void writeShort(int value) throws IOException {
        this.out.write(value & 0xff);
        this.out.write((value >> 8) & 0xff);
    }

    /**
     * Writes an application extension: introducer 0x21, label 0xFF, an 11-byte identifier, then a
     * 3-byte sub-block holding 1 and the little-endian repeat count, and finally a zero
     * terminator.
     */
    public final void writeLoopExtension() throws IOException {
        this.out.write(33);
        this.out.write(255);
        this.out.write(11);
        String str = "NETSCAPE2.0";
        for (int i = 0; i < 11; i++) {
            this.out.write((byte) str.charAt(i));
        }
        this.out.write(3);
        this.out.write(1);
        writeShort(this.repeat);
        this.out.write(0);
    }

    /**
     * Always writes 768 bytes, which is 256 RGB entries, padding with zeros when the table is
     * shorter. This matches the table size announced in the packed fields.
     */
    public final void writePalette() throws IOException {
        this.out.write(colorTable, 0, colorTable.length);
        int length = 768 - colorTable.length;
        for (int i = 0; i < length; i++) {
            this.out.write(0);
        }
    }

    /**
     * Writes the minimum-code-size byte and then the image data sub-blocks for indexedFrame.
     * nextPixel holds the code of the string matched so far. Each new pixel either extends that
     * string through a hash-table hit, or causes the current code to be written and a new table
     * entry to be added.
     */
    public final void encodeLzw() throws IOException {
        int width = this.screenWidth;
        int height = this.screenHeight;
        byte[] pixels = this.indexedFrame;
        // GIF requires a minimum code size of at least 2; after quantizeFrame this value is 8.
        int max = Math.max(2, initialBitDepth);
        LzwEncoder lzwEncoder = new LzwEncoder();
        // An open-addressing table of 5003 slots. Keys are stored here, and their codes are stored
        // in codeTable at the same index.
        int[] hashKeys = new int[5003];
        lzwEncoder.hashKeys = hashKeys;
        int[] codeTable = new int[5003];
        lzwEncoder.freeCode = 0;
        lzwEncoder.clearFlag = false;
        lzwEncoder.bitBuffer = 0;
        lzwEncoder.bitCount = 0;
        lzwEncoder.masks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
        lzwEncoder.blockBuffer = new byte[256];
        lzwEncoder.pixels = pixels;
        this.out.write(max);
        lzwEncoder.remainingPixels = width * height;
        lzwEncoder.pixelPos = 0;
        lzwEncoder.initCodeSize = max + 1;
        lzwEncoder.clearFlag = false;
        lzwEncoder.codeSize = lzwEncoder.initCodeSize;
        // With a minimum size of 8, codes start 9 bits wide, the clear code is 256, the end code
        // is 257 and the first free code is 258.
        lzwEncoder.maxCode = (1 << lzwEncoder.codeSize) - 1;
        lzwEncoder.clearCode = 1 << max;
        lzwEncoder.endCode = lzwEncoder.clearCode + 1;
        lzwEncoder.freeCode = lzwEncoder.clearCode + 2;
        lzwEncoder.blockLength = 0;
        int nextPixel = lzwEncoder.getNextPixel();
        int shift = 0;
        // Counts the doublings of 5003 that stay below 65536: 5003, 10006, 20012 and 40024 give a
        // shift of 4, so hashShift is also 4.
        for (int size = 5003; size < 65536; size *= 2) {
            shift++;
        }
        int hashShift = 8 - shift;
        for (int index = 0; index < 5003; index++) {
            lzwEncoder.hashKeys[index] = -1;
        }
        lzwEncoder.writeCode(lzwEncoder.clearCode, this.out);
        outer:
        while (true) {
            int pixel = lzwEncoder.getNextPixel();
            if (pixel == -1) {
                // At the end the pending prefix is written, then the end code, which flushes the
                // remaining bits and block, and then a zero-length block closes the image data.
                lzwEncoder.writeCode(nextPixel, this.out);
                lzwEncoder.writeCode(lzwEncoder.endCode, this.out);
                this.out.write(0);
                return;
            }
            // The key puts the pixel above bit 12 and the prefix code, which is below 4096, in the
            // low bits, so each (prefix, pixel) pair has exactly one key. The hash (pixel << 4)
            // XOR prefix stays below 4096, inside the table.
            int key = (pixel << 12) + nextPixel;
            int hashIndex = (pixel << hashShift) ^ nextPixel;
            if (hashKeys[hashIndex] == key) {
                nextPixel = codeTable[hashIndex];
            } else {
                if (hashKeys[hashIndex] >= 0) {
                    // Secondary probing after a hash collision.
                    int step = 5003 - hashIndex;
                    // Probing steps back by the distance from the slot to the table end, wrapping
                    // at zero. Slot 0 would give a step of 5003 and revisit itself, so it uses a
                    // step of 1.
                    if (hashIndex == 0) {
                        step = 1;
                    }
                    while (true) {
                        hashIndex -= step;
                        if (hashIndex < 0) {
                            hashIndex += 5003;
                        }
                        if (hashKeys[hashIndex] == key) {
                            nextPixel = codeTable[hashIndex];
                            continue outer;
                        } else if (hashKeys[hashIndex] < 0) {
                            break;
                        }
                    }
                }
                // With no match, the prefix code is emitted and the new string is recorded while
                // codes remain. At 4096 the table is full: every slot is emptied, codes restart at
                // the clear code plus 2, and a clear code is written, which together with
                // clearFlag resets the code width.
                lzwEncoder.writeCode(nextPixel, this.out);
                int code = lzwEncoder.freeCode;
                if (code < 4096) {
                    lzwEncoder.freeCode = code + 1;
                    codeTable[hashIndex] = code;
                    hashKeys[hashIndex] = key;
                } else {
                    for (int index = 0; index < 5003; index++) {
                        lzwEncoder.hashKeys[index] = -1;
                    }
                    lzwEncoder.freeCode = lzwEncoder.clearCode + 2;
                    lzwEncoder.clearFlag = true;
                    lzwEncoder.writeCode(lzwEncoder.clearCode, this.out);
                }
                // The unmatched pixel starts the next string.
                nextPixel = pixel;
            }
        }
    }

    /**
     * Throws unless the frame matches the screen size fixed by the first frame. Each int is split
     * into three bytes from low to high, giving blue, green, red for an ARGB pixel, and the alpha
     * byte is dropped. The byte array is reused when its length already fits.
     */
    public final void copyFrameData(int width, int height, int[] argb) {
        if ( ( width != screenWidth ) || ( height != screenHeight ) ) {
            throw new IllegalStateException("Unable to resize added frame.");
        } else {
            if ((rgbFrame == null) || (rgbFrame.length != (argb.length * 3))) {
                rgbFrame = new byte[argb.length * 3];
            }
            for (int i = 0; i < argb.length; i += 1) {
                int color = argb[i];
                rgbFrame[i * 3] = (byte) (color & 0x00ff);
                rgbFrame[i * 3 + 1] = (byte) ((color & 0xff00) >> 8);
                rgbFrame[i * 3 + 2] = (byte) ((color & 0xff0000) >> 16);
            }
        }
    }

    /**
     * The quantizer fills indexedFrame with one palette index per pixel and colorTable with 256
     * RGB entries. A depth of 8 sets the LZW code size, and 7 is the GIF packed size field,
     * meaning 2^(7+1) = 256 table entries.
     */
    public final void quantizeFrame() {
        if ((indexedFrame == null) || (indexedFrame.length != (rgbFrame.length / 3))) {
            indexedFrame = new byte[rgbFrame.length / 3];
        }
        if (colorTable == null) {
            colorTable = new byte[768];
        }
        GifHelpers.analyzePixels(rgbFrame, indexedFrame, colorTable, sampleValue);
        initialBitDepth = 8;
        globalBitDepth = 7;
    }


    /**
     * Returns false when argb is null, when start has not succeeded, or when any write fails. The
     * first frame's width and height become the screen size, with 320 and 240 used for values
     * below 1.
     */
    public final boolean addFrame(int width, int height, int[] argb) {
        if ((argb != null) && started) {
            try {
                if ( (!frameSizeSet) && (!started || isFirstFrame) ) {
                    screenWidth = width;
                    screenHeight = height;
                    if (screenWidth < 1) {
                        screenWidth = 320;
                    }
                    if (screenHeight < 1) {
                        screenHeight = 240;
                    }
                    frameSizeSet = true;
                }
                copyFrameData(width, height, argb);
                quantizeFrame();
                if (isFirstFrame) {
                    writeShort(screenWidth);
                    writeShort(screenHeight);
                    // 0xF0 | 7 = 0xF7 declares a global color table, 8-bit color resolution and a
                    // table size field of 7. The two zero bytes that follow are the background
                    // index and the aspect ratio.
                    out.write(globalBitDepth | 240);
                    out.write(0);
                    out.write(0);
                    writePalette();
                    if (repeat >= 0) {
                        writeLoopExtension();
                    }
                }
                // Writes a graphic control extension: a 4-byte block with no disposal or
                // transparency flags, the delay, transparent index 0 and a terminator. The image
                // descriptor that follows sits at 0,0 and covers the full screen.
                out.write(33);
                out.write(249);
                out.write(4);
                out.write(0);
                writeShort(frameDelay);
                out.write(0);
                out.write(0);
                out.write(44);
                writeShort(0);
                writeShort(0);
                writeShort(screenWidth);
                writeShort(screenHeight);
                // The first frame uses the global table just written. Each later frame gets its
                // own palette from quantizeFrame, so its packed field 0x87 announces a 256-entry
                // local table that follows.
                if (isFirstFrame) {
                    out.write(0);
                } else {
                    out.write(globalBitDepth | 128);
                }
                if (!isFirstFrame) {
                    writePalette();
                }
                encodeLzw();
                isFirstFrame = false;
                return true;
            } catch (IOException unused) {
            }
        }
        return false;
    }

    /**
     * Writes the 0x3B trailer and flushes without closing the stream, which the caller owns.
     * started is cleared first, so a second call returns false. The buffers and first-frame state
     * are reset even if the write failed.
     */
    public final boolean finish() {
        if (!this.started) {
            return false;
        }
        this.started = false;
        boolean ok = false;
        try {
            this.out.write(59);
            this.out.flush();
            ok = true;
        } catch (IOException unused) {
        }
        this.out = null;
        this.rgbFrame = null;
        this.indexedFrame = null;
        this.colorTable = null;
        this.isFirstFrame = true;
        this.frameSizeSet = false;
        return ok;
    }
}
