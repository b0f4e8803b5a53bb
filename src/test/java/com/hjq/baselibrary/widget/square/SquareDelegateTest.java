/*
 * Checks SquareDelegate's measure-spec rules under Robolectric, so that MeasureSpec's static
 * helpers run real code. Each case passes the same width and height specs to measureWidth and
 * measureHeight and compares whole specs, so both the size and the mode are checked.
 */
package com.hjq.baselibrary.widget.square;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareDelegateTest {

    /**
     * Both calls get the same pair of specs, and each result is compared with a full spec built by
     * makeMeasureSpec.
     */
    private static void assertSquare(int width, int height, int expectedWidth, int expectedHeight) {
        assertEquals(expectedWidth, SquareDelegate.measureWidth(width, height));
        assertEquals(expectedHeight, SquareDelegate.measureHeight(width, height));
    }

    @Test
    public void exactWidthWinsElseExactHeightElseLargerSizeMadeExact() {
        // Width EXACTLY 100 beats height AT_MOST 300, so both sides become EXACTLY 100.
        assertSquare(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(300, AT_MOST),
                makeMeasureSpec(100, EXACTLY), makeMeasureSpec(100, EXACTLY));
        assertSquare(makeMeasureSpec(300, AT_MOST), makeMeasureSpec(50, EXACTLY),
                makeMeasureSpec(50, EXACTLY), makeMeasureSpec(50, EXACTLY));
        // Neither side is exact, so the larger size, 300 from AT_MOST against 0 from UNSPECIFIED,
        // becomes EXACTLY 300 for both.
        assertSquare(makeMeasureSpec(300, AT_MOST), makeMeasureSpec(0, UNSPECIFIED),
                makeMeasureSpec(300, EXACTLY), makeMeasureSpec(300, EXACTLY));
    }

    @Test
    public void bothExactKeepTheirOwnSizes() {
        // With both sides exact nothing is squared, and the result stays 100 by 200.
        assertSquare(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(200, EXACTLY),
                makeMeasureSpec(100, EXACTLY), makeMeasureSpec(200, EXACTLY));
    }
}
