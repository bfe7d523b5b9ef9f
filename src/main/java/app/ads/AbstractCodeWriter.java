/*
 * Renders a row of bars into a ZXing BitMatrix: encode checks its input, asks encodeBits for one
 * boolean per module, scales each module to a whole number of pixels and centres the pattern. The
 * base encodeBits returns no bits, so a subclass that keeps it gets a blank matrix. The empty
 * onLoading, onFailed, onLoaded, onOpened and onClosed hooks are what InterstitialManager and its
 * callbacks call on their listener, and subclasses override only the ones they need.
 */
package app.ads;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

public abstract class AbstractCodeWriter implements Writer {

    /**
     * Quiet-zone width in modules added to the bit count; an EncodeHintType.MARGIN hint overrides
     * it for a single call.
     */
    public int getDefaultMargin() {
        return 10;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) {
        return encode(contents, barcodeFormat, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map map) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        } else {
            int margin = getDefaultMargin();
            if (map != null) {
                EncodeHintType marginHint = EncodeHintType.MARGIN;
                if (map.containsKey(marginHint)) {
                    // The hint value goes through toString, so an Integer or a numeric String both
                    // work; any other text throws NumberFormatException.
                    margin = Integer.parseInt(map.get(marginHint).toString());
                }
            }
            boolean[] bits = encodeBits(contents);
            int length = bits.length;
            int fullWidth = length + margin;
            int outputWidth = Math.max(width, fullWidth);
            int outputHeight = Math.max(1, height);
            // Example: 5 bits, margin 10 and width 40 give fullWidth 15, multiple 40 / 15 = 2
            // pixels per module and a start position of (40 - 10) / 2 = 15; a height of 0 becomes
            // 1.
            int multiple = outputWidth / fullWidth;
            int position = (outputWidth - (length * multiple)) / 2;
            BitMatrix matrix = new BitMatrix(outputWidth, outputHeight);
            for (int index = 0; index < length; index++) {
                if (bits[index]) {
                    matrix.setRegion(position, 0, multiple, outputHeight);
                }
                position += multiple;
            }
            return matrix;
        }
    }

    /**
     * Writes runs of alternating value starting from pos and returns how many cells were written;
     * runs {2, 1} with true write true, true, false and return 3, so target needs room for the
     * total.
     */
    public static int fillRuns(boolean[] target, int pos, int[] runs, boolean value) {
        int total = 0;
        for (int run : runs) {
            for (int j = 0; j < run; j++) {
                target[pos] = value;
                pos++;
            }
            total += run;
            value = !value;
        }
        return total;
    }

    public void onLoading() {
    }

    public void onFailed() {
    }

    public void onLoaded() {
    }

    public void onOpened() {
    }

    public void onClosed() {
    }

    public String getSubtitle() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getHint() {
        return null;
    }

    /**
     * No bits by default, so the interstitial listeners that extend this class can be created.
     */
    public boolean[] encodeBits(String contents) {
        return new boolean[0];
    }
}
