/*
 * Checks how a comma-separated draw becomes three digits plus their sum, with -1 for whatever is
 * missing, and how a sum maps to size and parity text and a background, plus number padding and
 * lenient parsing.
 */
package fall.out.bbb.util;

import com.likas.olas.fugui.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The rules the draw display rests on.
 */
public class LotteryUtilsTest {

    @Test
    public void numbersAreReadFromTheDrawAndAMissingDigitLeavesNoSum() {
        assertArrayEquals(new int[]{3, 5, 8, 16}, LotteryUtils.parseNumbers("3,5,8"));
        // With only two digits the sum is -1 too, the same as for null input.
        assertArrayEquals(new int[]{3, 5, -1, -1}, LotteryUtils.parseNumbers("3,5"));
        assertArrayEquals(new int[]{-1, -1, -1, -1}, LotteryUtils.parseNumbers(null));
    }

    @Test
    public void fourteenIsTheFirstBigSumAndParityFollowsTheSum() {
        assertEquals("小,单", LotteryUtils.getResultText(13));
        assertEquals("大,双", LotteryUtils.getResultText(14));
        // The -1 left by a missing digit gets the placeholder text and the "none" background.
        assertEquals("--", LotteryUtils.getResultText(-1));
        assertEquals(R.drawable.bg_result_small, LotteryUtils.getResultBackground(13));
        assertEquals(R.drawable.bg_result_big, LotteryUtils.getResultBackground(14));
        assertEquals(R.drawable.bg_result_none, LotteryUtils.getResultBackground(-1));
        assertEquals("07", NumberUtils.formatNumber("7"));
        assertEquals(0, NumberUtils.toInt("x"));
    }
}
