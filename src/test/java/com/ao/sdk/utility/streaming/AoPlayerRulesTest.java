/*
 * Checks three pieces of player arithmetic on hand-built input: MJPEG frames cut from a byte
 * stream with tick stamps turned into milliseconds, durations formatted for display, and a
 * percentage gain on 16-bit little-endian PCM, both in place and through a ByteBuffer.
 */
package com.ao.sdk.utility.streaming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.ao.audiolibrary.audio.AoAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** The rules the players rest on: the camera's MJPEG frames, the times shown, the PCM gain. */
@RunWith(RobolectricTestRunner.class)
public class AoPlayerRulesTest {

    /**
     * Encodes a 16 x 8 RGB picture with the JVM's ImageIO, so each frame carries a real JPEG whose
     * decoded width is known.
     */
    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * One part: boundary and type lines, the given length header (empty for none), a blank line, 8
     * zero bytes, the ticks as 4 little-endian bytes, then the JPEG, so a matching length is
     * jpeg.length + 12.
     */
    private static byte[] frame(String lengthHeader, byte[] jpeg, long ticks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(("--frame\r\nContent-Type: image/jpeg\r\n" + lengthHeader + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[8]);
        for (int i = 0; i < 4; i++) out.write((int) (ticks >> (8 * i)) & 0xff);
        out.writeBytes(jpeg);
        return out.toByteArray();
    }

    @Test
    public void mjpegFramesAreCutByContentLengthOrEndMarkerAndTimedAt45kHz() throws IOException {
        byte[] jpeg = jpeg();
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.writeBytes(frame("Content-length: " + (jpeg.length + 12) + "\r\n", jpeg, 90000));
        s.writeBytes(frame("content-length: " + (jpeg.length + 12) + "\r\n", jpeg, 135000));
        s.writeBytes(frame("", jpeg, 0x80000000L));   // no length: up to the end marker; unsigned ticks
        AoMJpegVideoStream stream = new AoMJpegVideoStream(new ByteArrayInputStream(s.toByteArray()));

        Bitmap b = stream.readMjpegFrame();
        assertNotNull(b);
        assertEquals(16, b.getWidth());
        // 90000 ticks at 45 per millisecond give 2000 ms; the next part's 135000 gives 3000.
        assertEquals(2000, stream.getCurrentPosition());
        assertNotNull(stream.readMjpegFrame());
        assertEquals(3000, stream.getCurrentPosition());
        assertNotNull(stream.readMjpegFrame());
        // 0x80000000 has its top bit set, and the expected position reads it unsigned: 2147483648
        // / 45 = 47721858 ms.
        assertEquals(0x80000000L / 45, stream.getCurrentPosition());
    }

    @Test
    public void mjpegGarbageWithoutStartMarkerGivesNoFrame() throws IOException {
        AoMJpegVideoStream stream = new AoMJpegVideoStream(new ByteArrayInputStream(new byte[300000]));
        assertNull(stream.readMjpegFrame());
    }

    @Test
    public void timesAreMinutesAndSecondsWithHoursOnlyWhenThereAreAny() {
        // Milliseconds are cut down to whole seconds, so 999 shows 00:00; 3725000 is 1 h 2 min 5
        // s, the only case with an hours field.
        assertEquals("00:00", AoVideoPlayer.milliSecondsToTimer(999));
        assertEquals("00:59", AoVideoPlayer.milliSecondsToTimer(59999));
        assertEquals("01:05", AoVideoPlayer.milliSecondsToTimer(65000));
        assertEquals("01:02:05", AoVideoPlayer.milliSecondsToTimer(3725000));
    }

    @Test
    public void pcmGainScalesLittleEndianSamplesAndClamps() {
        byte[] pcm = {(byte) 0x10, 0x27, (byte) 0x20, 0x4E, (byte) 0xE0, (byte) 0xB1};  // 10000, 20000, -20000
        // Gain 200 doubles: 10000 becomes 20000 (0x4E20), 40000 stops at 32767 (0x7FFF), and
        // -40000 stops at -32768 (0x8000).
        AoAudio.adjustVolume(pcm, 200);
        assertArrayEquals(new byte[]{(byte) 0x20, 0x4E, (byte) 0xFF, 0x7F, 0x00, (byte) 0x80}, pcm);

        ByteBuffer src = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        src.putShort((short) 1000).putShort((short) -1000).flip();
        // Gain 50 halves 1000 and -1000 into the returned buffer, while src still reads 1000.
        ByteBuffer half = AoAudio.adjustVolume(src, 50);
        assertEquals(500, half.getShort(0));
        assertEquals(-500, half.getShort(2));
        assertEquals(1000, src.getShort(0));
    }
}
