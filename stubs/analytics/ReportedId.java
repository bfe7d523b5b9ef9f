// Stand-in for the analytics SDK's reported-id kinds.
package analytics;

public enum ReportedId {
}
