/*
 * Performs file I/O on java.io files and logs failures instead of throwing them. Most methods
 * report failure as false or null, though some argument checks throw IllegalArgumentException.
 * copyFile and copyToDescriptor open both streams and hand them to copyChannel, which then owns
 * and closes them. writeText encodes to UTF-8 and delegates to writeBytes. readText delegates to
 * readFromFolder. The only shared state is the logger.
 */
package app.media;

import android.os.ParcelFileDescriptor;

import exif.ExifEditor;
import logging.Logger;
import app.ixlanor.image.NonCancellingSignal;
import checks.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;

public final class FileStorage implements FileOperations {
    public final Logger logger;

    public FileStorage(Logger logger) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        this.logger = logger;
    }

    /**
     * Copies the whole source into the destination with FileChannel.transferTo and always closes
     * both streams, so callers must not use either stream afterwards.
     */
    public boolean copyChannel(FileInputStream sourceStream, FileOutputStream destinationStream) {
        boolean success = true;
        FileChannel sourceChannel = sourceStream.getChannel();
        FileChannel destChannel = destinationStream.getChannel();

        try {
            // The size is read once, so bytes appended to the source during the copy are not
            // copied.
            long size = sourceChannel.size();
            long position = 0;
            while (position < size) {
                // transferTo may move fewer bytes than requested, hence the loop that resumes from
                // the new position.
                long transferred = sourceChannel.transferTo(position, size - position, destChannel);
                // A transfer of zero bytes ends the loop rather than spinning forever; the short
                // count is then reported below.
                if (transferred <= 0) {
                    break;
                }
                position += transferred;
            }
            if (position < size) {
                this.logger.e(FileStorage.class.getName(), "File copy transferred fewer bytes than expected.");
                success = false;
            }
        } catch (IOException ex) {
            this.logger.e(FileStorage.class.getName(), "Exception occurred during file copy.");
            success = false;
        } finally {
            try {
                sourceStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "Unable to close source stream.");
            }

            // A failed close of the destination marks the copy as failed, while a failed close of
            // the source is only logged.
            try {
                destinationStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "Unable to close destination stream.");
                success = false;
            }
        }

        return success;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and closes it, returning all bytes, or null on an
     * I/O error or once the running total passes sizeLimit.
     */
    @Override
    public byte[] readAll(InputStream inputStream, NonCancellingSignal signal, long sizeLimit) {
        byte[] receivedBytes = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[1024];
        int totalRead = 0;
        int actualRead;

        try {
            while (true) {
                actualRead = inputStream.read(readBuffer);
                if (actualRead == -1) {
                    receivedBytes = outputStream.toByteArray();
                    break;
                } else {
                    outputStream.write(readBuffer, 0, actualRead);
                    // The limit is checked after each chunk is buffered: with a limit of 1500,
                    // reads of 1024 and 1024 give 2048, which exceeds it. A total exactly equal to
                    // the limit is accepted.
                    totalRead += actualRead;

                    // Exceeding the limit yields null.
                    if (totalRead > sizeLimit) {
                        this.logger.e(
                                FileStorage.class.getName(),
                                "Total number of bytes read exceeds size limit.");
                        break;
                    }
                }
            }
        } catch (IOException ex) {
            // receivedBytes stays null here, so any read error returns null.
            this.logger.e(FileStorage.class.getName(), "IOException occurred while reading bytes.");
        } finally {
            try {
                // The caller's stream is closed here on every path.
                inputStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(),
                        "Exception occurred when closing input stream.");
            }
            try {
                outputStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(),
                        "Exception occurred when closing output stream.");
            }
        }

        return receivedBytes;
    }

    /**
     * Never overwrites: an existing destination returns false before any rename is tried.
     */
    @Override
    public boolean renameFile(File fromFile, File toFile) {
        if (toFile.exists()) {
            return false;
        }

        try {
            // renameTo reports failure as false, for example across file systems; only a
            // SecurityException is logged.
            return fromFile.renameTo(toFile);
        } catch (SecurityException ex) {
            this.logger.e(FileStorage.class.getName(),
                    "SecurityException occurred while attempting to rename file.");
        }

        return false;
    }

    /**
     * Copies source over destination and returns whether the full copy and both closes succeeded.
     */
    @Override
    public boolean copyFile(File source, File destination) {
        if (source == null)
            throw new IllegalArgumentException("source cannot be null.");
        FileInputStream sourceStream;
        FileOutputStream destinationStream;

        try {
            sourceStream = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            this.logger.e(FileStorage.class.getName(),
                    "Source file not found (" + source.getAbsolutePath() + ").");
            return false;
        }

        try {
            // Append is false, so an existing destination is truncated and overwritten.
            destinationStream = new FileOutputStream(destination, false);
        } catch (IOException e) {
            this.logger.e(FileStorage.class.getName(),
                    "Destination file not found (" + destination.getAbsolutePath() + ").");
            // The source is closed here because copyChannel, which would otherwise close it, is
            // never reached.
            try {
                sourceStream.close();
            } catch (IOException e2) {
                this.logger.e(FileStorage.class.getName(),
                        "Exception occurred while closing source stream (" + source.getAbsolutePath() + ").");
            }
            return false;
        }

        boolean success = this.copyChannel(sourceStream, destinationStream);
        if (!success) {
            this.logger.e(FileStorage.class.getName(),
                    "Copy failed (from:" + source.getAbsolutePath() + ", to:" + destination.getAbsolutePath() + ").");
        }
        return success;
    }

    /**
     * Returns true only when this call newly created a regular file; a path that already names a
     * file returns false.
     */
    @Override
    public boolean createFile(File file) {
        if (!file.isFile()) {
            boolean createResult;
            try {
                createResult = file.createNewFile();
            } catch (IOException e) {
                return false;
            }

            // createNewFile returns false when something already exists at the path, such as a
            // directory.
            if (createResult && file.isFile()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overwrites folder/filename with the given bytes and returns false if the folder is not a
     * directory or opening, writing or closing fails.
     */
    @Override
    public boolean writeBytes(File folder, String filename, byte[] bytes) {
        if (filename == null || filename.equals("")) {
            throw new IllegalArgumentException("folder cannot be null or empty string.");
        }
        if (bytes == null) {
            throw new IllegalArgumentException("data cannot be null.");
        }

        if (!folder.isDirectory()) {
            this.logger.e(FileStorage.class.getName(), "folder is not a directory.");
            return false;
        }

        // The name is resolved to a canonical path, which expands ".." and symbolic links, before
        // opening.
        File file = new File(folder, filename);

        String fileName;
        try {
            fileName = file.getCanonicalPath();
        } catch (IOException ex) {
            this.logger.e(FileStorage.class.getName(), "IOException occurred while writing bytes.");
            return false;
        }

        FileOutputStream fileStream = null;
        boolean closeFailed = false;
        try {
            try {
                fileStream = new FileOutputStream(fileName, false);
                fileStream.write(bytes);
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "IOException occurred while writing bytes.");
                // The finally block still runs after this early return, so a stream opened before
                // a failed write is closed.
                return false;
            }
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    this.logger.e(FileStorage.class.getName(), "IOException occurred while closing file stream.");
                    closeFailed = true;
                }
            }
        }

        // Success requires both the write and the close to succeed.
        return !closeFailed;
    }

    /**
     * Returns an ExifEditor on the canonical path of an existing regular file, or null when the
     * path cannot be resolved, is not a file, or the editor fails to open.
     */
    @Override
    public ExifEditor openHandle(File file) {
        String fileName;

        try {
            fileName = file.getCanonicalPath();
        } catch (IOException ex) {
            this.logger.e(FileStorage.class.getName(),
                    "IOException occurred while getting canonical path of file (" + file.getAbsolutePath() + ").");
            return null;
        }

        if (!file.isFile()) {
            this.logger.e(FileStorage.class.getName(), "File does not exist.");
            return null;
        }

        try {
            return new ExifEditor(fileName);
        } catch (IOException ex) {
            this.logger.e(FileStorage.class.getName(), "IOException occurred while creating metadata store.");
            return null;
        }
    }

    /**
     * Reads an entire file inside a folder into memory and returns null if the folder is not a
     * directory, the file cannot be opened, or a read fails.
     */
    @Override
    public byte[] readFromFolder(File folder, String filename) {
        if (folder == null) {
            throw new IllegalArgumentException("folder cannot be null.");
        }
        if (filename == null || filename.equals("")) {
            throw new IllegalArgumentException("folder cannot be null or empty string.");
        }

        if (!folder.isDirectory()) {
            this.logger.e(FileStorage.class.getName(), "folder is not a directory.");
            return null;
        }

        File file = new File(folder, filename);
        FileInputStream fileStream;
        try {
            fileStream = new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            this.logger.e(FileStorage.class.getName(), "Exception occurred while opening file (" + file.getAbsolutePath() + ").");
            return null;
        }

        byte[] receivedBytes = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[1024];
        int actualRead;

        // Unlike readAll, there is no size limit here: the whole file is buffered however large it
        // is.
        try {
            while (true) {
                actualRead = fileStream.read(readBuffer);
                if (actualRead != -1) {
                    outputStream.write(readBuffer, 0, actualRead);
                } else {
                    receivedBytes = outputStream.toByteArray();
                    break;
                }
            }
        } catch (IOException ex) {
            // On a read error receivedBytes stays null, so partial data is discarded.
            this.logger.e(FileStorage.class.getName(), "IOException occurred while reading bytes (" + file.getAbsolutePath() + ").");
        } finally {
            try {
                fileStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "Exception occurred when closing input stream (" + file.getAbsolutePath() + ").");
            }
            try {
                outputStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "Exception occurred when closing output stream.");
            }
        }

        return receivedBytes;
    }

    /**
     * UTF-8 is always supported by Java, so the encoding branch is not expected to run.
     */
    @Override
    public boolean writeText(File folder, String filename, String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            this.logger.e(FileStorage.class.getName(), "UnsupportedEncodingException occurred while writing text.");
            return false;
        }
        return writeBytes(folder, filename, bytes);
    }

    /**
     * Copies a local file into the descriptor's file and returns false if the source cannot be
     * opened, the descriptor is null, or the copy fails.
     */
    @Override
    public boolean copyToDescriptor(File localFile, ParcelFileDescriptor parcelFileDescriptor) {
        boolean success;
        Preconditions.checkNotNull(localFile, "source");
        FileInputStream inStream;
        try {
            inStream = new FileInputStream(localFile);
        } catch (FileNotFoundException ex) {
            this.logger.e(FileStorage.class.getName(), "Exception occurred while opening input stream (" + localFile.getAbsolutePath() + ").");
            return false;
        }
        // The input is opened before the descriptor is checked, so the null branch below must
        // close it itself.
        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
        if (fd != null) {
            FileOutputStream outStream = new FileOutputStream(fd);
            // copyChannel closes both streams, including the one wrapping the caller's descriptor.
            success = this.copyChannel(inStream, outStream);
            if (!success) {
                this.logger.e(FileStorage.class.getName(), "copyChannel failed (" + localFile.getAbsolutePath() + ").");
            }
        } else {
            this.logger.e(FileStorage.class.getName(), "File descriptor is null.");
            try {
                inStream.close();
            } catch (IOException ex) {
                this.logger.e(FileStorage.class.getName(), "Exception occurred while closing input stream (" + localFile.getAbsolutePath() + ").");
            }
            success = false;
        }
        return success;
    }

    @Override
    public String readText(File file) {
        // The argument is treated as a folder, and the fixed name "test.dat" inside it is read and
        // decoded as UTF-8.
        byte[] bytes = this.readFromFolder(file, "test.dat");
        if (bytes == null) {
            return null;
        }

        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            this.logger.e(FileStorage.class.getName(), "UnsupportedEncodingException occurred while opening text.");
            return null;
        }
    }

    /**
     * Deletes a file or a directory tree depth-first, and returns false when the path does not
     * exist or a directory cannot be listed.
     */
    @Override
    public boolean deleteRecursive(File file, boolean protect) {
        if (file == null) {
            throw new IllegalArgumentException("file cannot be null.");
        }

        if (!file.exists()) {
            this.logger.e(FileStorage.class.getName(), "File does not exist (" + file.getAbsolutePath() + ").");
            return false;
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error or when the path is not a readable directory,
            // and nothing is deleted then.
            if (children == null)
                return false;

            for (int i = 0; i < children.length; i++) {
                // Children are always deleted unprotected. Their results are ignored, so the
                // return value reflects only the top-level file.
                deleteRecursive(children[i], false);
            }
        }

        // When protected, only the contents are removed and the file itself is kept.
        if (!protect) {
            // For a directory, delete succeeds only if every child was removed, so a failed child
            // makes this return false.
            return file.delete();
        }

        return true;
    }
}
