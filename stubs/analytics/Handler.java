// Stand-in for the analytics SDK's lifecycle trigger handler type.
package analytics;

public interface Handler {
}
