// Stand-in for the analytics SDK's event payload: the fields the event filter reads.
package analytics;

public class EventFrame extends Payload {
    public String name;
    public int id;
    public int kind;
    public boolean retained;
    public boolean dropped;
}
