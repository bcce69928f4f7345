/*
 * Static helpers here make plain GET requests, download files, compress with zlib and encode
 * numbers little-endian. The class also works as a value supplier and a schedule-config factory.
 * The four shared constants differ only in type, which getValue uses to choose the value it
 * returns, while get ignores type and builds a fresh JobScheduleConfig on each call. The byte
 * helpers pair up: readFully underlies readLittleEndianLong, writeLittleEndian underlies
 * writeShort, and inflate reverses deflate given the compressed and uncompressed lengths.
 */
package app.net;

import app.ads.overlay.FrameRateLimiter;

import text.TextUtil;

import com.google.android.gms.internal.measurement.V5;
import com.google.android.gms.internal.measurement.g5_2;

import priority.EventPriority;

import app.remoteconfig.RemoteAssetManager;

import supply.ObjectSupplier;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import flags.ProviderCallback;
import flags.SharedLists;

import scheduling.JobFlags;
import scheduling.JobScheduleConfig;
import scheduling.ScheduleEntry;

public final class NetworkTask implements ProviderCallback, ObjectSupplier {

    public static final NetworkTask TYPE_1 = new NetworkTask(1);
    public static final NetworkTask TYPE_2 = new NetworkTask(2);
    public static final NetworkTask TYPE_3 = new NetworkTask(3);
    public static final NetworkTask TYPE_4 = new NetworkTask(4);

    public final int type;
    public NetworkTask(int type) {
        this.type = type;
    }

    public static byte[] deflate(byte[] data) throws IOException {
        // Uses the fastest compression level, and closing the stream in the try-with-resources
        // writes the final deflate block before toByteArray reads the output.
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(output, deflater)) {
            deflaterStream.write(data);
        }finally {
            // DeflaterOutputStream does not end a Deflater supplied by the caller, so end is
            // called here to free its native memory.
            deflater.end();
        }
        return output.toByteArray();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float deltaX = x2 - x1;
        float deltaY = y2 - y1;
        // hypot avoids overflow in the squared terms, and for (0,0) to (3,4) it returns 5.
        return (float) Math.hypot(deltaX, deltaY);
    }

    public static boolean downloadFile(String assetLocation, File destinationFile, RemoteAssetManager.AssetDownloadTask cancellationChecker) throws IOException {
        if (assetLocation == null || assetLocation.equals("")) {
            throw new IllegalArgumentException("urlString cannot be null or empty");
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL assetUrl = new URL(assetLocation);
            connection = (HttpURLConnection) assetUrl.openConnection();
            // Connecting and reading each time out after 5000 ms, and no-cache asks caches along
            // the way for a fresh copy.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.addRequestProperty("Cache-Control", "no-cache");
            connection.setDoInput(true);
            connection.connect();

            // Any status other than 200, other 2xx codes included, returns false before
            // destinationFile is opened, so no file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
                // Cancellation is checked after each chunk is written, so a cancelled download
                // returns false with the bytes received so far already in destinationFile.
                if (cancellationChecker.isCancelled()) {
                    return false; // Stop downloading if cancelled
                }
            }

            return true; // Download complete

        } finally {
            // Streams are closed before the connection is disconnected, and this also runs for the
            // early returns.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String fetchString(String urlString) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Uses 6000 ms timeouts, one second longer than downloadFile.
            urlConnection.setReadTimeout(6000);
            urlConnection.setConnectTimeout(6000);
            urlConnection.setRequestMethod("GET");
            urlConnection.addRequestProperty("Cache-Control", "no-cache");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line terminators, so lines are joined with no separator: a body
                // of a, a newline and b yields ab.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                return response.toString();
            }
        } finally {
            // Closing the reader also closes the stream it wraps, so the stream is closed directly
            // only when the reader was never created.
            if (reader != null) {
                reader.close();
            } else if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only for a non-200 response, since I/O failures propagate as exceptions instead.
        return null;
    }

    public static byte[] readFully(InputStream stream, int size) throws IOException {
        byte[] bytes = new byte[size];
        int totalRead = 0;
        // A single read may return fewer bytes than asked for, so reading repeats at the next
        // offset until size bytes are in. Reaching the end of the stream first throws
        // IllegalStateException, and size 0 returns an empty array at once.
        while (totalRead < size) {
            int count = stream.read(bytes, totalRead, size - totalRead);
            if (count < 0) {
                throw new IllegalStateException(TextUtil.concat("Not enough bytes to read: ", size));
            }
            totalRead += count;
        }
        return bytes;
    }

    public static byte[] inflate(FileInputStream stream, int totalBytes, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] uncompressedData = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalBytesRead = 0;
            int uncompressedBytesWritten = 0;
            // Stops once the inflater reports the end of the compressed data, needs a preset
            // dictionary, or totalBytes input bytes have been consumed.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < totalBytes) {
                int bytesRead = stream.read(buffer);
                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + totalBytes + " bytes");
                }
                inflater.setInput(buffer, 0, bytesRead);
                try {
                    // Output goes into the fixed array at the running offset, so no more than
                    // uncompressedSize bytes can be produced, and if the data expands to less the
                    // tail stays zero.
                    uncompressedBytesWritten += inflater.inflate(uncompressedData, uncompressedBytesWritten, uncompressedData.length - uncompressedBytesWritten);
                    totalBytesRead += bytesRead;
                } catch (DataFormatException e) {
                    // DataFormatException is rethrown unchecked, carrying only its message.
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // Both checks must pass after the loop: the consumed count must equal totalBytes
            // exactly and the compressed stream must have reached its end.
            if (totalBytesRead != totalBytes) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + totalBytes + " actual=" + totalBytesRead);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
            return uncompressedData;
        } finally {
            // end frees the native inflater state on every path, including the thrown errors.
            inflater.end();
        }
    }

    public static long readLittleEndianLong(InputStream inputStream, int size) throws IOException {
        byte[] subArray = readFully(inputStream, size);
        long result = 0;
        for (int i = 0; i < size; i++) {
            // Byte i goes to bits 8i through 8i+7, and the mask stops negative bytes from
            // sign-extending: bytes 0x34 then 0x12 give 0x1234, which is 4660.
            result += (long) (subArray[i] & 0xFF) << (i * 8);
        }
        return result;
    }

    public static void writeLittleEndian(ByteArrayOutputStream stream, long value, int size) throws IOException {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Works as the inverse of readLittleEndianLong: 4660 with size 2 becomes 0x34 then
            // 0x12, and bits above size bytes are dropped.
            bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        stream.write(bytes);
    }

    public static void writeShort(ByteArrayOutputStream stream, int i) throws IOException {
        // Writes only the low 16 bits of i, least significant byte first.
        writeLittleEndian(stream, i, 2);
    }

    @Override
    public Object getValue() {
        List list;
        List sharedList;
        // Type 1 returns i from V5.w.get(), types 2 and 3 return C and t from g5_2.w.get()
        // narrowed to int, and every other type, TYPE_4 included, returns j.
        switch (this.type) {
            case 1:
                list = SharedLists.items;
                return V5.w.get().i();
            case 2:
                sharedList = SharedLists.items;
                return (int) g5_2.w.get().C();
            case 3:
                sharedList = SharedLists.items;
                return (int) g5_2.w.get().t();
            default:
                list = SharedLists.items;
                return g5_2.w.get().j();
        }
    }

    @Override
    public Object get() {
        // Builds a fresh config on each call, mapping three priorities to ScheduleEntry values.
        // Only VERY_LOW carries a flag, DEVICE_IDLE, and all three entries share the second value
        // 86400000.
        FrameRateLimiter limiter = new FrameRateLimiter(14);
        HashMap<EventPriority, ScheduleEntry> schedulePolicies = new HashMap<>();
        Set<JobFlags.Flag> emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        ScheduleEntry defaultConfig = new ScheduleEntry(30000L, 86400000L, emptyFlags);
        schedulePolicies.put(EventPriority.DEFAULT, defaultConfig);

        Set<JobFlags.Flag> highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        ScheduleEntry highestConfig = new ScheduleEntry(1000L, 86400000L, highestFlags);
        schedulePolicies.put(EventPriority.HIGHEST, highestConfig);

        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // The idle set is wrapped as unmodifiable, so it cannot be changed through the set handed
        // to the config.
        Set<JobFlags.Flag> idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new JobFlags.Flag[]{JobFlags.Flag.DEVICE_IDLE})));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        ScheduleEntry veryLowConfig = new ScheduleEntry(86400000L, 86400000L, idleFlags);
        schedulePolicies.put(EventPriority.VERY_LOW, veryLowConfig);

        // The count check makes this throw IllegalStateException whenever EventPriority has a
        // constant with no entry here, so adding a priority requires adding its policy.
        if (schedulePolicies.keySet().size() < EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new JobScheduleConfig(limiter, schedulePolicies);
    };

}
