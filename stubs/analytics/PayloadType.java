// Stand-in for the analytics SDK's frame types: the kinds the payload classes report.
package analytics;

public enum PayloadType {
    ANALYTICS_ERROR, ANALYTICS_EVENT, APP_INFO, CONSENT, FLUSH_FRAME, FRAME_COUNTER, NETWORK, NUM_ERRORS,
    REFERRER, REPORTED_ID, REPORTING
}
