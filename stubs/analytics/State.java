// Stand-in for the analytics SDK's state-machine states.
package analytics;

public enum State {
}
