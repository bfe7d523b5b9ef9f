// Stand-in for the helper that turns a 1-based enum code (as the PDF417 compaction hint is kept) into its ordinal.
package solver;

public final class EnumUtils {
    public static int ordinal(int code) {
        return code - 1;
    }
}
