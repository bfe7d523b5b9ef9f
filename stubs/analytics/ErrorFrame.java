// Stand-in for the analytics SDK's error payload: only the reason is read.
package analytics;

public class ErrorFrame extends Payload {
    public String reason;
}
