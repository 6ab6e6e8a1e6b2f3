package com.skt.nugu.opus.wrapper;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusPacketInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Opus decoder's JNI bridge (a native library no registry serves). The work is
 * handed on to Concentus, a pure-Java Opus decoder (io.github.jaredmdobson:concentus). The
 * "pointer" a caller holds is a handle into this bridge's decoder table; buffers are read and
 * written at absolute indices, leaving their positions untouched as the native code did.
 */
public class JniBridge {
    private static final Map<Long, OpusDecoder> decoders = new HashMap<>();
    private static final Map<Long, Integer> channels = new HashMap<>();
    private static long nextHandle = 1L;

    /** Creates a decoder for the given rate and channel count; returns its handle, or 0 on failure. */
    public long createOpusDecoder(int sampleRate, int channels) {
        try {
            OpusDecoder decoder = new OpusDecoder(sampleRate, channels);
            synchronized (decoders) {
                long handle = nextHandle++;
                decoders.put(handle, decoder);
                JniBridge.channels.put(handle, channels);
                return handle;
            }
        } catch (OpusException e) {
            return 0L;
        }
    }

    /** Samples per channel in the Opus frame of length bytes at offset; negative on error. */
    public int getSampleCount(long pointer, ByteBuffer buffer, int offset, int length) {
        OpusDecoder decoder = decoder(pointer);
        if (decoder == null) {
            return -1;
        }
        // Negative (an Opus error code) when the packet is malformed.
        return OpusPacketInfo.getNumSamples(decoder, copy(buffer, offset, length), 0, length);
    }

    /**
     * Decodes the frame of length bytes at offset into output as 16-bit PCM, at most frameSize
     * samples per channel. Returns the number of PCM bytes written, or a negative value on error.
     */
    public int decode(long pointer, ByteBuffer input, int offset, int length, ByteBuffer output, int frameSize) {
        OpusDecoder decoder = decoder(pointer);
        if (decoder == null) {
            return -1;
        }
        int channels = channelsOf(pointer);
        byte[] pcm = new byte[frameSize * channels * 2];
        try {
            int samples = decoder.decode(copy(input, offset, length), 0, length, pcm, 0, frameSize, false);
            int bytes = Math.min(samples * channels * 2, output.capacity());
            for (int i = 0; i < bytes; i++) {
                output.put(i, pcm[i]);
            }
            return bytes;
        } catch (OpusException e) {
            return -1;
        }
    }

    /** Frees the decoder behind the handle. */
    public void destroy(long pointer) {
        synchronized (decoders) {
            decoders.remove(pointer);
            channels.remove(pointer);
        }
    }

    private static int channelsOf(long pointer) {
        synchronized (decoders) {
            Integer count = channels.get(pointer);
            return count != null ? count : 1;
        }
    }

    private static OpusDecoder decoder(long pointer) {
        synchronized (decoders) {
            return decoders.get(pointer);
        }
    }

    private static byte[] copy(ByteBuffer buffer, int offset, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(offset + i);
        }
        return bytes;
    }
}
