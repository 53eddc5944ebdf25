/*
 * Checks VideoFileDataHelper's size and duration formatting against fixed byte counts and
 * millisecond values.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFileDataHelperTest {

    @Test
    public void fileSizeTakesTheLargestUnitWithOneDecimalAndEmptyIsZero() {
        assertEquals("0", VideoFileDataHelper.getFileSize(0));
        assertEquals("0", VideoFileDataHelper.getFileSize(-5));
        assertEquals("500 B", VideoFileDataHelper.getFileSize(500));
        // 5000 / 1024 = 4.88, so the decimal is rounded, not cut: 4.9 rather than 4.8.
        assertEquals("4.9 KB", VideoFileDataHelper.getFileSize(5000));
        // 1048500 bytes is just under 1048576, so it stays in KB as 1023.9, with a grouping comma.
        assertEquals("1,023.9 KB", VideoFileDataHelper.getFileSize(1048500));
        assertEquals("3 MB", VideoFileDataHelper.getFileSize(3 * 1048576));
    }

    @Test
    public void durationShowsHoursOnlyFromOneHour() {
        // 999 ms is under a second, so the seconds round down to 00.
        assertEquals("00:00", VideoFileDataHelper.getFileDurationFormated(999));
        assertEquals("59:59", VideoFileDataHelper.getFileDurationFormated(3599000));
        assertEquals("01:02:05", VideoFileDataHelper.getFileDurationFormated(3725000));
    }
}
