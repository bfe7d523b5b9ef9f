// Stand-in for the analytics SDK's state-machine target: what a machine forwards transitions to.
package analytics;

public interface Target {
}
