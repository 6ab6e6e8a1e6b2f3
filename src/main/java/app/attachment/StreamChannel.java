package app.attachment;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reading and writing access to one attachment stream.
 */
public interface StreamChannel {

    /** The reading side of this stream. */
    StreamReader reader();

    /** The writing side of this stream. */
    StreamWriter writer();

    /**
     * Reading side of an attachment stream.
     */
    interface StreamReader {
        int read(byte[] b, int off, int len) throws IOException;

        /**
         * The target position in dest is given explicitly by dstOff.
         */
        int readBuffer(ByteBuffer dest, int dstOff, int len) throws IOException;

        /**
         * Hands back a buffer instead of copying into caller storage.
         */
        ByteBuffer nextBuffer() throws IOException;

        /** Close this reading side. */
        void close();
    }

    /**
     * Writing side of an attachment stream.
     */
    interface StreamWriter {

        /**
         * Takes a whole buffer per call. End of stream is signalled separately through
         * setEndOfStream.
         */
        void write(ByteBuffer inBuf);

        void setEndOfStream(boolean writeLastFrame);

        /** Whether the writer is done: it takes no more data (ended or timed out). */
        boolean isReady();

        void setReady(boolean ready);
    }
}
