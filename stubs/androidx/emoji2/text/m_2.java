// Stand-in for ZXing's PDF417 error correction tables, which it keeps package-private: for level L, 2^(L+1) codewords and
// the coefficients (lowest power first, leading 1 left out) of the generator polynomial (x - 3)(x - 3^2)...(x - 3^k) mod 929.
package androidx.emoji2.text;

public final class m_2 {
    public static final int[][] b = new int[9][];

    static {
        for (int level = 0; level < 9; level++) {
            int k = e(level);
            int[] poly = new int[k + 1];
            poly[0] = 1;
            int root = 1;
            for (int i = 1; i <= k; i++) {
                root = root * 3 % 929;
                for (int j = i; j > 0; j--) {
                    poly[j] = (poly[j - 1] + 929 - root * poly[j] % 929) % 929;
                }
                poly[0] = (929 - root * poly[0] % 929) % 929;
            }
            b[level] = java.util.Arrays.copyOf(poly, k);
        }
    }

    public static int e(int level) {
        if (level < 0 || level > 8) {
            throw new IllegalArgumentException("Error correction level must be between 0 and 8!");
        }
        return 1 << (level + 1);
    }
}
