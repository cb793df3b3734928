/*
 * Wraps an OkHttp response body so that every read through its source reports the running byte
 * total, the declared length and an end flag to a ProgressListener, tagged with the request URL.
 */
package me.pelsatix.android.glide.progress;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * Response body that reports read progress to a {@link ProgressListener}.
 */
public class ProgressResponseBody extends ResponseBody {

    private final HttpUrl url;
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one counter; a
        // second wrap would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // contentLength is -1 when the length is unknown, and that value is passed on
                // unchanged.
                long fullLength = body.contentLength();
                // A read of -1 marks end of stream and adds nothing. Example: reads of 8192, then
                // 4000, then -1 report totals of 8192, 12192 and 12192, with done true only on the
                // last.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(url, totalBytesRead, fullLength, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
