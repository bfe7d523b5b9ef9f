// Stand-in for the analytics SDK's session source: publishes SessionInfo to its subscribers.
package analytics;

public class SessionSource extends Provider<SessionInfo> {
    public SessionSource() {
        super("SessionSource");
    }
}
