/*
 * Receives progress updates as a percentage, plus a completion notice.
 */
package app.ads;

public interface Listener {
    void onFinished();

    void onProgress(int percentage);
}
