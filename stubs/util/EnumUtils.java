// Stand-in for the helpers that compare and list enum values kept as 1-based int codes.
package util;

public final class EnumUtils {
    public static boolean same(int a, int b) {
        return a == b;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }

    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
