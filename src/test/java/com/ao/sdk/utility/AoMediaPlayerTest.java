/*
 * Robolectric tests that drive AoMediaPlayer through setupView, startPlay, pause, seekTo, play and
 * replay, and check what it reports to a recording Progress and through its getters. Each kind of
 * source is faked: ShadowMediaPlayer media info for phone paths, a ShadowMediaExtractor track with
 * a pass-through ShadowMediaCodec decoder for the frame-extractor type, and a loopback socket
 * server streaming multipart JPEG frames for camera URLs. Playback time advances by idling the
 * main looper, and the streaming tests also sleep the test thread. The server field is shared
 * between serveCameraVideo and the @After method that closes it.
 */
package com.ao.sdk.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Looper;

import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.streaming.AoMJpegPlayer;
import com.ao.sdk.utility.streaming.AoPlayerProgress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The video player screen's jobs, through AoMediaPlayer as AoFrg_VideoPlayer drives it. */
@RunWith(RobolectricTestRunner.class)
public class AoMediaPlayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set only by serveCameraVideo; closing it in closeServer makes the listener thread's accept
     * throw and its loop end.
     */
    private ServerSocket server;

    /** What the screen gets told. */
    static class Progress implements AoPlayerProgress {
        /**
         * Every setProgress value is kept, so tests read the last entry as the latest percentage.
         */
        final List<Integer> progress = new ArrayList<>();
        String total, current;
        /**
         * Volatile so that a sendStop made on another thread is seen by the polling loop in
         * waitFor.
         */
        volatile boolean stopped;

        public void setProgress(int p) { progress.add(p); }
        public void setTotalDuration(String d) { total = d; }
        public void setCurrentDuration(String d) { current = d; }
        public void sendStop() { stopped = true; }
        public void hideProgressDialog() { }
        public void showProgressDialog() { }
    }

    /**
     * A do-nothing view callback, passed wherever the player or the MJPEG player needs one.
     */
    static final AoExpanderView.IExpanderViewCallback SCREEN = new AoExpanderView.IExpanderViewCallback() {
        public void onSurfaceCreated(SurfaceTexture st, Object a, Object b) { }
        public void onSetFrame(Object o) { }
        public void onDraw(Canvas c) { }
        public void onDrawFrame(Object o) { }
        public void onDrawFrameEnd(Object a, Object b) { }
        public void onScreenshotTaken(Bitmap b) { }
    };

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs the messages that fall due, which
        // is how simulated playback time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void closeServer() throws IOException {
        // Null when the test served no camera video.
        if (server != null) server.close();
    }

    @Test
    public void playsAVideoFromThePhone() {
        String path = "/sdcard/DCIM/clip.mp4";
        // 65000 ms duration with no preparation delay, so the clip is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, 0, 0, null);
        player.setupView(null, path, p, 0, 0);
        player.startPlay(false, 0);
        idle(2000);
        // 65000 ms is shown as minutes and seconds, 01:05.
        assertEquals("01:05", p.total);
        int at = player.GetCurrentPlayerDuration();
        // The window around the 2000 ms idled allows some slack in how often the position
        // advances.
        assertTrue(at >= 1500 && at <= 2100);

        player.pause();
        idle(1000);
        // While paused, a second of idling must leave the position where it was.
        assertEquals(at, player.GetCurrentPlayerDuration());

        player.seekTo(30000);
        player.play();
        idle(200);
        assertTrue(player.GetCurrentPlayerDuration() >= 30000);
        assertEquals("00:30", p.current);
        // 30000 of 65000 ms is 46.15 percent, truncated to 46; after the 200 ms idle, 30200 ms
        // still gives 46.
        assertEquals(46, (int) p.progress.get(p.progress.size() - 1));

        // Forty more seconds from about 30 s runs past the 65 s end, so completion must have set
        // stopped, 100 percent and the full time.
        idle(40000);
        assertTrue(p.stopped);
        assertEquals(100, (int) p.progress.get(p.progress.size() - 1));
        assertEquals("01:05", p.current);
    }

    @Test
    public void replayAfterTheEndPlaysTheClipAgain() {
        String path = "/sdcard/DCIM/short.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, 0, 0, null);
        player.setupView(null, path, p, 0, 0);
        player.startPlay(false, 0);
        idle(4000);
        assertTrue(p.stopped);
        player.replay();
        idle(1000);
        // A position of at least 500 after one idle second shows that replay started the clip
        // again from its beginning.
        assertTrue(player.GetCurrentPlayerDuration() >= 500);
    }

    @Test
    public void exoTypeKeepsPlayingWhenRebound() {
        String path = "/sdcard/DCIM/clip360.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, AoMediaPlayer.PLAYER_TYPE_EXO_PLAYER, 0, null);
        player.setupView(null, path, p, 0, 0);
        // Starts at 3000 ms, so 1 s before rebinding plus 1 s after gives at least 5000 if play
        // carries on through setNewPlayer.
        player.startPlay(false, 3000);
        idle(1000);
        player.setNewPlayer(ctx, SCREEN, AoMediaPlayer.PLAYER_TYPE_EXO_PLAYER, 0, null);
        player.setPlayerSurface();
        idle(1000);
        assertTrue(player.GetCurrentPlayerDuration() >= 5000);
        assertEquals(10000, player.GetPlayerTotalDuration());
        // Six more seconds passes the 10000 ms end.
        idle(6000);
        assertTrue(p.stopped);
    }

    @Test
    public void frameExtractorTypeDecodesTheVideoTrackToItsEnd() throws Exception {
        String path = "/sdcard/DCIM/clip2.mp4";
        MediaFormat f = MediaFormat.createVideoFormat("video/avc", 320, 160);
        f.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // The duration is in microseconds, so 2000000 is 2 s, reported as 00:02.
        f.setLong(MediaFormat.KEY_DURATION, 2000000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), f, new byte[8192]);
        AtomicInteger decoded = new AtomicInteger();
        // Input and output buffers of 1024 bytes; the lambda copies each input to the output and
        // counts it, so all 8192 sample bytes must pass through.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            decoded.addAndGet(in.remaining());
            out.put(in);
        }));
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, AoMediaPlayer.PLAYER_TYPE_FRAME_EXTRACTOR, 0, null);
        player.setupView(null, path, p, 0, 0);
        assertEquals(320, player.getWidth());
        assertEquals(160, player.getHigh());
        assertEquals(30, player.getFrameRate());
        player.startPlay(false, 0);
        // what the view does once GL has made its texture
        player.getExpanderCallback().onSurfaceCreated(new SurfaceTexture(0), null, null);
        // Decoding advances in real time, so the test waits rather than only idling.
        waitFor(p, 5000);
        assertTrue(p.stopped);
        assertEquals(8192, decoded.get());
        assertEquals("00:02", p.total);
    }

    /** One frame of the camera's stream: 8 bytes, the 45 kHz time stamp, then the JPEG. */
    private static byte[] part(byte[] jpeg, long ticks) {
        // The 12 extra bytes are the eight leading bytes plus the four-byte time stamp.
        String head = "--frame\r\nContent-Type: image/jpeg\r\nContent-length: " + (jpeg.length + 12) + "\r\n\r\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(head.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[8]);
        // Little-endian, low byte first: 4500 ticks gives 0x94, 0x11, 0, 0.
        for (int i = 0; i < 4; i++) out.write((int) (ticks >> (8 * i)) & 0xff);
        out.writeBytes(jpeg);
        // The CRLF ends the part before the next boundary.
        out.writeBytes("\r\n".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 16 by 8 image, encoded by ImageIO as a JPEG.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Serves a 1 s video as the camera does: 10 frames 100 ms apart; counts the connections. */
    private String serveCameraVideo(AtomicInteger connections) throws IOException {
        byte[] jpeg = jpeg();
        // Port 0 picks a free port, with a backlog of 5, bound only to loopback.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    connections.incrementAndGet();
                    InputStream in = s.getInputStream();
                    // The request headers are skipped up to the blank line; CRs are ignored, so
                    // CRLF CRLF counts as two newlines in a row.
                    int last = 0, c;
                    while ((c = in.read()) >= 0) { // up to the blank line
                        if (c == '\n' && last == '\n') break;
                        if (c != '\r') last = c;
                    }
                    OutputStream out = s.getOutputStream();
                    // An HTTP/1.0 reply with no length, so the socket closing at the end of the
                    // try marks the end of the stream.
                    out.write("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace;boundary=frame\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                    // At 45 kHz, i times 4500 ticks puts the frames 100 ms apart, from 0 to 900
                    // ms.
                    for (int i = 0; i < 10; i++) out.write(part(jpeg, i * 4500L));
                    out.flush();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        // A daemon thread, so it cannot keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        // The server never reads the path, so any path gets the same stream.
        return "http://127.0.0.1:" + server.getLocalPort() + "/DCIM/100MEDIA/CLIP0001.MOV";
    }

    private static void waitFor(Progress p, int ms) throws InterruptedException {
        // Runs at most ms/20 rounds, 250 for 5000 ms, and stops early once stopped is set.
        for (int i = 0; i < ms / 20 && !p.stopped; i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    @Test
    public void playsAVideoFromTheCameraAsMJpeg() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        String url = serveCameraVideo(connections);
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, 0, 0, new AoMJpegPlayer(SCREEN, 1));
        player.setupView(null, url, p, 1, 0);
        player.startPlay(false, 0);
        waitFor(p, 5000);
        assertTrue(p.stopped);
        assertEquals("00:01", p.total);
        assertEquals(100, (int) p.progress.get(p.progress.size() - 1));
        // Playing straight through must not open the stream a second time.
        assertEquals(1, connections.get());
    }

    @Test
    public void cameraVideoPausesAndSeeksBackByReopeningTheStream() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        String url = serveCameraVideo(connections);
        Progress p = new Progress();
        AoMediaPlayer player = new AoMediaPlayer(ctx, 0, SCREEN, 0, 0, new AoMJpegPlayer(SCREEN, 2));
        player.setupView(null, url, p, 1, 0);
        player.startPlay(true, 600);   // paused, shows the frame at 600 ms
        // Polls for up to 100 rounds of 20 ms, 2 s in all, until the shown frame reaches 600 ms;
        // the extra 300 ms then checks that the position holds while paused.
        for (int i = 0; i < 100 && player.GetCurrentPlayerDuration() != 600; i++) Thread.sleep(20);
        Thread.sleep(300);
        assertEquals(600, player.GetCurrentPlayerDuration());
        assertEquals(1, connections.get());

        player.seekTo(200);
        player.play();
        waitFor(p, 5000);
        assertTrue(p.stopped);
        // Seeking back to 200 ms needs a second connection, since the stream only moves forward.
        assertEquals(2, connections.get());
    }
}
