/*
 * Feeds small UTF-8 XML documents to the two static parsers and checks the AoDeviceDscFile entries
 * they return. parseDV122 reads lower-case picture and video elements with a written-out time.
 * parse reads upper-case File entries with a packed TIMECODE. Expected times are the same
 * wall-clock moment parsed in the JVM's default time zone and divided down to seconds.
 */
package com.ao.sdk.AoCommon_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ao.sdk.AoDeviceDscFile;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera file lists: both layouts, times in seconds, and no list from a broken document. */
@RunWith(RobolectricTestRunner.class)
public class AoSAXXMLFileListParserTest {

    private static ByteArrayInputStream xml(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parseDV122_readsPicturesAndVideos() throws Exception {
        List<AoDeviceDscFile> files = AoSAXXMLFileListParser.parseDV122(xml("<list>"
                + "<picture><name>IMG_0001.JPG</name><fpath>/DCIM/IMG_0001.JPG</fpath><size>1234</size>"
                + "<time>Mon Jan 06 14:30:02 2025</time></picture>"
                + "<video><name>VID_0002.MP4</name><fpath>/DCIM/VID_0002.MP4</fpath><size>99</size>"
                + "<time>Tue Jan 07 08:00:00 2025</time><duration>42</duration></video></list>"));
        assertEquals(2, files.size());
        AoDeviceDscFile photo = files.get(0), video = files.get(1);
        assertEquals("IMG_0001.JPG", photo.getFileName());
        assertEquals("/DCIM/IMG_0001.JPG", photo.getFullPath());
        assertEquals(1234, photo.getFileSize());
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2025-01-06 14:30:02").getTime() / 1000;
        assertEquals(seconds, photo.getTimeInterval());
        assertEquals(42, video.getMovieDuration());
        // A picture without a duration element reads as 0.
        assertEquals(0, photo.getMovieDuration());
    }

    @Test
    public void parseDV122_brokenTimeOrDocument_givesNoList() {
        // One unreadable time makes the whole call return null rather than a list without that
        // entry.
        assertNull(AoSAXXMLFileListParser.parseDV122(xml("<list><picture><name>a.JPG</name>"
                + "<time>yesterday</time></picture></list>")));
        // An unclosed document also gives null rather than an exception.
        assertNull(AoSAXXMLFileListParser.parseDV122(xml("<list><picture>")));
    }

    @Test
    public void parse_fileLayoutWithPackedTimecode() throws Exception {
        // 0x5A26 = 2025-01-06, 0x73C1 = 14:30:02 (seconds stored halved)
        List<AoDeviceDscFile> files = AoSAXXMLFileListParser.parse(xml("<LIST><ALLFile><File>"
                + "<NAME>A:\\CARDV\\PHOTO\\X.JPG</NAME><FPATH>A:\\CARDV\\PHOTO\\X.JPG</FPATH><SIZE>7</SIZE>"
                + "<TIMECODE>" + ((0x5A26L << 16) | 0x73C1L) + "</TIMECODE><ATTR>32</ATTR></File></ALLFile></LIST>"));
        assertEquals(1, files.size());
        // NAME is a full camera path, yet the file name is only what follows its last backslash.
        assertEquals("X.JPG", files.get(0).getFileName());
        assertEquals(32, files.get(0).getFileAttribute());
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2025-01-06 14:30:02").getTime() / 1000;
        // TIMECODE here is 1512469441. In the date word the top 7 bits give 45, which is 2025
        // counted from 1980, then month 1 and day 6. In the time word the fields of 5, 6 and 5
        // bits give 14, 30 and 1, and the 1 doubles to 2 seconds.
        assertEquals(seconds, files.get(0).getTimeInterval());
    }

    @Test
    public void parse_fileWithoutDate_keepsTheListAndLeavesItsTimeUnset() {
        // a timecode of 0: the camera set no date for the file
        List<AoDeviceDscFile> files = AoSAXXMLFileListParser.parse(xml("<LIST><ALLFile>"
                + "<File><NAME>A:\\CARDV\\PHOTO\\X.JPG</NAME><SIZE>7</SIZE><TIMECODE>0</TIMECODE></File>"
                + "<File><NAME>A:\\CARDV\\PHOTO\\Y.JPG</NAME><SIZE>8</SIZE><TIMECODE>" + ((0x5A26L << 16) | 0x73C1L)
                + "</TIMECODE></File></ALLFile></LIST>"));
        assertEquals(2, files.size());
        assertEquals("X.JPG", files.get(0).getFileName());
        // A zero timecode keeps the entry in the list with time 0 instead of failing the parse.
        assertEquals(0, files.get(0).getTimeInterval());
        assertEquals("Y.JPG", files.get(1).getFileName());
    }
}
