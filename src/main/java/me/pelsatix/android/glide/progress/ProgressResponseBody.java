package me.pelsatix.android.glide.progress;

import c.af;
import c.v;
import c.x;

import d.i;
import d.p;
import d.y;

import java.io.IOException;

/**
 * Response body that reports read progress to a {@link ProgressListener}.
 */
public class ProgressResponseBody extends af {

    private final v url;
    private final af body;
    private final ProgressListener listener;
    private d.e bufferedSource;

    public ProgressResponseBody(v url, af body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public x contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public d.e source() {
        // The source is wrapped only once, so every caller reads through the same counter.
        if (bufferedSource == null) {
            bufferedSource = p.a(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private y wrapSource(y source) {
        return new i(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(d.c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // May be -1 when the length is unknown; the value is passed on unchanged.
                long fullLength = body.contentLength();
                // End of stream (-1) adds nothing, so the final event repeats the running total
                // with done set to true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(url, totalBytesRead, fullLength, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
