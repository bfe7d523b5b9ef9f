// Stand-in for the analytics SDK's session snapshot: only its state code is read (1 is active).
package analytics;

public class SessionInfo {
    public final int state;

    public SessionInfo(int state) {
        this.state = state;
    }
}
