/*
 * Checks TimeFormatterUtil.formatTimer on seconds: 0 gives a bare 0, 75 gives 01:15 and 3725 gives
 * 01:02:05.
 */
package obsatia.pvptoggle.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimeFormatterUtilTest {

    @Test
    void formatsZeroMinutesAndHours() {
        assertEquals("0", TimeFormatterUtil.formatTimer(0));
        assertEquals("01:15", TimeFormatterUtil.formatTimer(75));
        assertEquals("01:02:05", TimeFormatterUtil.formatTimer(3725));
    }
}
