package com.ao.audiolibrary.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AoAudio {
    static{
        System.loadLibrary("AoAudio");
    }

    /**
     * Resample PCM wav data and store the resampled data to a new array
     * @param srcData pcm raws to be resampled
     * @param srcRate sample rate of srcData
     * @param dstRate target sample rate (that's what you wanna get after resampling
     * @param channels map(mono->mono, stereo->mono, stereo->stereo)
     * @param srcSize size of srcData
     * @return a new array holding resampled data
     */
    public static native short[] resample(short[] srcData, int srcRate, int dstRate, int channels, int srcSize);

    /**
     * Adjust volume for original audio data
     * @param byteWavData raw wav data (in byte[] format)
     * @param targetPercent the target ratio compared to previous volume
     */
    public static void adjustVolume(byte[] byteWavData, int targetPercent) {
        float ratio = targetPercent / 100.0f;
        short value;
        int idx=0, first, final_data;

        // Reads 16-bit little-endian samples. The length must be even, or idx + 1 goes past the
        // end of the array.
        while (idx < byteWavData.length)
        {
            value = (short)((byteWavData[idx] & 0xff) | ((byteWavData[idx + 1] & 0xff) << 8));
            // Scaling can overflow a short. For example, 20000 at 200% gives 40000, which is
            // clamped to 32767.
            final_data = (int)(value * ratio);
            value = (short) (final_data > Short.MAX_VALUE ? Short.MAX_VALUE : (final_data > Short.MIN_VALUE ? final_data : Short.MIN_VALUE));
            first = (short) ((value >> 8) & 0xff);
            byteWavData[idx++] = (byte) (value & 0xff);
            byteWavData[idx++] = (byte) first;
        }
    }

    /**
     * Returns a new little-endian buffer and leaves src unchanged, except that its position is
     * reset to 0.
     */
    public static ByteBuffer adjustVolume(ByteBuffer src, int targetPercent) {
        ByteBuffer ret;
        float ratio = targetPercent / 100.0f;
        short value;
        int idx=0, first, final_data;
        byte tmp1;
        byte tmp2;
        int capacity=0;
        int remaining=0;

        capacity = src.capacity();
        // This is read before the position is reset, so data before the old position is not
        // counted. A trailing odd byte stays 0 in ret.
        remaining = src.remaining();
        ret = ByteBuffer.allocate(capacity);
        ret.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) src).position(0);

        while (idx < remaining-1)
        {
            tmp1 = src.get(idx);
            tmp2 = src.get(idx+1);
            value = (short)((tmp1 & 0xff) | ((tmp2 & 0xff) << 8));
            final_data = (int)(value * ratio);
            value = (short) (final_data > Short.MAX_VALUE ? Short.MAX_VALUE : (final_data > Short.MIN_VALUE ? final_data : Short.MIN_VALUE));
            first = (short) ((value >> 8) & 0xff);
            ret.put(idx++, (byte) (value & 0xff));
            ret.put(idx++, (byte) first);
        }

        return ret;
    }

}
