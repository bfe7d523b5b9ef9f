package tasks;

/**
 * Shared task constants.
 */
public class Constants {
    public static final int status = 0;
}
