/*
 * Wraps another HttpDataSource to play Shoutcast/Icecast streams that interleave metadata blocks
 * with audio. open asks the server for metadata and reads the interval from the icy-metaint
 * header. read then copies only the audio bytes to the caller. Metadata bytes are collected,
 * decoded as UTF-8 and sent to the listener. The counters carry over from one read to the next, so
 * a metadata block may span several reads. All other calls are delegated to the inner source.
 */
package be.elletec.iceplayer.service;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.HttpDataSource;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class IcyHttpDataSource implements HttpDataSource {

    private HttpDataSource innerDataSource;

    private byte[] internalBuffer;

    /**
     * Number of audio bytes between metadata blocks; 0 means the stream is passed through
     * unchanged.
     */
    private int metaInterval;
    /**
     * Audio bytes seen since the last metadata block; metaLength counts the metadata bytes of the
     * current block that are still to be read.
     */
    private int streamCount;
    private int metaLength;
    private ByteArrayOutputStream metaBuffer;
    private MetadataListener metadataListener;

    public IcyHttpDataSource(HttpDataSource inner) {
        this.innerDataSource = inner;
        this.metaBuffer = new ByteArrayOutputStream();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // Clears the counters and buffer so that state from an earlier connection does not
        // misalign the new stream.
        reset();
        innerDataSource.setRequestProperty("icy-metadata", "1");
        innerDataSource.setRequestProperty("Cache-Control", "no-cache");
        long result = innerDataSource.open(dataSpec);
        List<String> intervals = innerDataSource.getResponseHeaders().get("icy-metaint");
        if (intervals != null && intervals.size() > 0) {
            // A header value that is not an integer makes parseInt throw NumberFormatException.
            metaInterval = Integer.parseInt(intervals.get(0));
        }
        return result;
    }

    private void reset() {
        this.internalBuffer = new byte[1024];
        this.metaInterval = 0;
        this.streamCount = 0;
        this.metaLength = 0;
        this.metaBuffer.reset();
    }

    @Override
    public void close() throws HttpDataSourceException {
        innerDataSource.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // Grows the buffer only, never shrinks it. Data is read here first, so metadata can be
        // removed before copying.
        if (internalBuffer == null || internalBuffer.length < readLength) {
            this.internalBuffer = new byte[readLength];
        }

        int result = innerDataSource.read(internalBuffer, 0, readLength);
        // pass the end-of-input marker through unchanged
        if (result < 0) {
            return result;
        }

        if (metaInterval != 0) {
            int indexTracker = 0;
            // Example with interval 16000: 16000 bytes are copied out as audio. The next byte is a
            // length byte; a value of 2 means 32 metadata bytes follow. Zero padding among those
            // bytes is dropped, and the text is delivered after the 32nd. A length byte of 0 means
            // no block, so the next byte counts as audio again.
            for (int i = 0; i < result; i++) {
                byte curByte = internalBuffer[i];
                if (metaLength > 0) {
                    if (curByte != 0) {
                        metaBuffer.write(curByte);
                    }
                    if (--metaLength == 0) {
                        String metadata;
                        try {
                            metadata = metaBuffer.toString("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            metadata = "";
                        }
                        metaBuffer.reset();
                        if (metadataListener != null) {
                            metadataListener.onMetadata(metadata);
                        }
                    }
                } else if (streamCount++ < metaInterval) {
                    buffer[indexTracker + offset] = curByte;
                    indexTracker++;
                } else {
                    // Masking treats the byte as unsigned 0 to 255, so a block is at most 4080
                    // bytes. streamCount restarts because the post-increment above has already
                    // passed metaInterval.
                    metaLength = (curByte & 0xFF) * 16;
                    streamCount = 0;
                }
            }

            // Counts only audio bytes. This can be fewer than were read, or 0 when the whole read
            // was metadata.
            return indexTracker;
        } else {
            System.arraycopy(internalBuffer, 0, buffer, offset, result);
            return result;
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        innerDataSource.setRequestProperty(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        innerDataSource.clearRequestProperty(name);
    }

    @Override
    public void clearAllRequestProperties() {
        innerDataSource.clearAllRequestProperties();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return innerDataSource.getResponseHeaders();
    }

    @Override
    public String getUri() {
        return innerDataSource.getUri();
    }

    public int getMetaInterval() {
        return metaInterval;
    }

    public void setMetadataListener(MetadataListener metadataListener) {
        this.metadataListener = metadataListener;
    }

    public MetadataListener getMetadataListener() {
        return metadataListener;
    }
}
