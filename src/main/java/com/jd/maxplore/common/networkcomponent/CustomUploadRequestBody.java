/*
 * Streams a file into an OkHttp request body in chunks of up to 8192 bytes and reports the running
 * byte total to an optional listener after each chunk. contentLength and contentType come straight
 * from the file and the constructor arguments, and writeTo does the copying and reporting.
 */
package com.jd.maxplore.common.networkcomponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports the bytes written so far while it uploads.
 */
public class CustomUploadRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final MediaType contentType;
    private final UploadProgressListener listener;

    public CustomUploadRequestBody(File file, MediaType contentType, UploadProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // The length is read from the file on each call, and File.length() gives 0 for a file that
        // does not exist.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        // The total is local to each call, so if the body is written again the reported totals
        // start over from zero.
        long written = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            // Each pass writes only the bytes actually read, so the last chunk may be short: a
            // 20000-byte file reports 8192, 16384 and then 20000.
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // Without a listener the upload still runs, just with no reports.
                if (listener != null)
                    listener.onProgressUpdate(written);
            }
        }
    }

    public interface UploadProgressListener {
        void onProgressUpdate(long totalBytesWritten);
    }
}
