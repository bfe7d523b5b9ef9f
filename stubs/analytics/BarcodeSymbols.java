// Stand-in for ZXing's PDF417 encoder codeword patterns, which it keeps private: the pattern of each codeword in each of the
// three clusters, read from the public PDF417Common symbol table; appendPattern writes a pattern's modules into a row.
package analytics;

import com.google.zxing.pdf417.PDF417Common;

import pdf417.BarcodeMatrix;

public final class BarcodeSymbols {
    public static final int[][] patterns = new int[3][PDF417Common.NUMBER_OF_CODEWORDS];

    static {
        for (int symbol : PDF417Common.SYMBOL_TABLE) {
            patterns[cluster(symbol)][PDF417Common.getCodeword(symbol)] = symbol;
        }
    }

    // A 17-module pattern is 4 bars and 4 spaces; its cluster number is (b1 - b2 + b3 - b4 + 9) mod 9: 0, 3 or 6.
    private static int cluster(int symbol) {
        int[] bars = new int[4];
        int element = 0;
        boolean black = true;
        for (int bit = 16; bit >= 0; bit--) {
            boolean module = ((symbol >> bit) & 1) != 0;
            if (module != black) {
                black = module;
                element++;
            }
            if (module) {
                bars[element / 2]++;
            }
        }
        return (bars[0] - bars[1] + bars[2] - bars[3] + 9) % 9 / 3;
    }

    public static void appendPattern(int pattern, int length, BarcodeMatrix.Row row) {
        for (int bit = length - 1; bit >= 0; bit--) {
            row.addBar(((pattern >> bit) & 1) != 0, 1);
        }
    }
}
