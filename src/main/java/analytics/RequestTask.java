/*
 * Typed HTTP task that sends one request when a URL is set and settings are enabled, converting
 * request and response objects through optional serializers. It always ends by cancelling the
 * timer and delivering the result.
 */
package analytics;

import android.util.Log;

import java.net.HttpURLConnection;

import util.EnumUtils;

public final class RequestTask<RequestObjectType, ResponseObjectType> extends HttpTask {
    public ResultListener<RequestObjectType, ResponseObjectType> resultListener;
    public RequestObjectType request;
    public ResponseObjectType response;
    public Serializer<RequestObjectType> requestSerializer;
    public Serializer<ResponseObjectType> responseSerializer;

    public interface ResultListener<RequestObjectType, ResponseObjectType> {
    }

    @Override
    public final void doWork() {
        // The listener points back to this task, which is how HttpTask reaches the request, the
        // serializers and the response.
        this.listener = new TaskListener(this);
        try {
            if (this.url != null && Config.getInstance().settings.enabled) {
                int method = this.method;
                // Methods 0 and 1 are coerced to 2, so method 1 is sent as 2 and its response body
                // is read.
                if (method == 0 || EnumUtils.same(1, method)) {
                    this.method = 2;
                }
                sendRequest();
            }
        } catch (Exception e) {
            Log.e("RequestTask", Log.getStackTraceString(e));
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                httpURLConnection.getReadTimeout();
                this.connection.getConnectTimeout();
            }
        } finally {
            // Also runs when the URL is null or settings are disabled; responseCode is then still
            // -1, so deliverResult submits an error report and a failure report.
            this.timeoutTimer.cancel();
            deliverResult();
        }
    }
}
