// Stand-in for the string helper that joins two strings.
package text;

public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }
}
