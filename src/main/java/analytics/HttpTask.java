/*
 * Runs one HTTP exchange for a RequestTask and hands the outcome to a report callback. sendRequest
 * adds a scheme to the URL if needed, configures the connection, writes the request body through
 * the owner's serializer for method 3, collects response headers, and for methods 2 and 3
 * deserializes the body into the owner's response field. Once a connection is attempted, it
 * disconnects in a finally block. deliverResult then reads that response and response code and
 * submits error, success or failure tasks to the report sender. Cancellation is a flag checked
 * between steps.
 */
package analytics;

import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import util.EnumUtils;

public abstract class HttpTask extends TaskBase {
    /**
     * Opened by sendRequest and closed by disconnect.
     */
    public HttpURLConnection connection;
    /**
     * Makes disconnect close the connection at most once.
     */
    public boolean disconnected;
    /**
     * isCancelled reads this under lock, while sendRequest reads it directly at its checkpoints.
     */
    public boolean cancelled;
    /**
     * Expected to be a TaskListener; deliverResult and sendRequest both cast it and reach the
     * owning RequestTask through it.
     */
    public Listener listener;
    /**
     * Copied onto the connection with addRequestProperty, so a key with several values sends
     * several header lines.
     */
    public final MultiMap<String, String> requestHeaders = new MultiMap<>();
    /**
     * Filled from the response header map, one entry per header value.
     */
    public final MultiMap<String, String> responseHeaders = new MultiMap<>();
    public final Object lock = new Object();
    /**
     * Timeouts are in milliseconds: ten seconds to connect and fifteen to read.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 15000;
    public boolean followRedirects = true;
    public long lastUpdate = -1;
    /**
     * Stays -1 when no status code was read, which deliverResult treats as a failure.
     */
    public int responseCode = -1;
    /**
     * Method code mapped through ViewPositionHelper.requestMethod; 3 sends a body, 2 and 3 read a
     * response body, and RequestTask turns 0 or 1 into 2.
     */
    public int method;
    public String url;
    /**
     * When true and the connection is HTTPS, sendRequest connects early and runs SslUtils.verify
     * before any body is written.
     */
    public boolean useSsl = false;
    /**
     * Cancelled once the status code arrives and again when RequestTask finishes.
     */
    public TimeoutTimer timeoutTimer = new TimeoutTimer(this);

    public interface Listener {
    }

    /**
     * Does nothing when no listener is set, when this task or the owner is cancelled, or when the
     * owner has no result listener. The result listener must be a ReportCallback and the response
     * a String, or the casts throw.
     */
    public final void deliverResult() {
        if (listener != null && !isCancelled()) {
            TaskListener taskListener = (TaskListener) listener;
            RequestTask requestTask = taskListener.owner;
            if (!(requestTask.resultListener == null || requestTask.isCancelled())) {
                RequestTask.ResultListener resultListener = requestTask.resultListener;
                Object result = requestTask.response;
                ReportCallback reportCallback = (ReportCallback) resultListener;
                Objects.requireNonNull(reportCallback);
                String response = (String) result;
                int responseCode = requestTask.responseCode;
                // Any code other than 200, including other 2xx codes, first submits an error
                // report and then still continues to the success or failure branch below.
                if (responseCode != 200) {
                    reportCallback.sender.submit(new ReportCallbackError(reportCallback, responseCode, response));
                }
                // A 400 takes the success path, as every 2xx code does; for example, 204 submits
                // both an error report and a success report.
                if ((responseCode >= 200 && responseCode < 300) || responseCode == 400) {
                    Logger.log(5, reportCallback.sender.tag, "Analytics report sent to " + reportCallback.endpoint);
                    ReportSender.handleResponse(response);
                    if (response != null) {
                        "HTTP response: ".concat(response);
                    }
                    // Success submits a ReportSuccess carrying the report id and extra, then
                    // notifies the sender through onSent.
                    reportCallback.sender.submit(new ReportSuccess(reportCallback.sender, responseCode, reportCallback.reportId, reportCallback.extra));
                    reportCallback.sender.onSent();
                    return;
                }
                // Every other code, such as 500 or -1 when no response arrived, ends in a
                // ReportFailure.
                Logger.log(5, reportCallback.sender.tag, "Analytics report sent with error " + reportCallback.endpoint);
                reportCallback.sender.submit(new ReportFailure(reportCallback.sender, reportCallback.reportId));
            }
        }
    }

    /**
     * Synchronizes on lock while reading the flag.
     */
    public final boolean isCancelled() {
        synchronized (this.lock) {
            return this.cancelled;
        }
    }

    /**
     * Returns at once when cancelled. A malformed URL propagates to the caller, but any exception
     * after the URL is built is swallowed, leaving responseCode at -1 if the status was never
     * read.
     */
    public final void sendRequest() throws MalformedURLException {
        if (!this.cancelled) {
            String str = this.url;
            if (!TextUtils.isEmpty(str) && Uri.parse(str).getScheme() == null) {
                str = "http://".concat(String.valueOf(str));
            }
            this.url = str;
            URL url2 = new URL(this.url);
            try {
                this.connection = (HttpURLConnection) url2.openConnection();
                this.connection.setConnectTimeout(this.connectTimeout);
                this.connection.setReadTimeout(this.readTimeout);
                this.connection.setRequestMethod(ViewPositionHelper.requestMethod(this.method));
                this.connection.setInstanceFollowRedirects(this.followRedirects);
                // Only method 3 writes a request body.
                this.connection.setDoOutput(EnumUtils.same(3, this.method));
                this.connection.setDoInput(true);
                // Tags this thread's socket traffic for Android's network statistics.
                TrafficStats.setThreadStatsTag(1234);
                for (Map.Entry<String, String> entry : (ArrayList<Map.Entry<String, String>>) (ArrayList) this.requestHeaders.entries()) {
                    this.connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
                // For methods other than 2 and 3, an empty Accept-Encoding overrides any value
                // copied from requestHeaders.
                if (!EnumUtils.same(2, this.method) && !EnumUtils.same(3, this.method)) {
                    this.connection.setRequestProperty("Accept-Encoding", "");
                }
                // Cancellation checkpoint before any network I/O; the finally block still
                // disconnects.
                if (this.cancelled) {
                    return;
                }
                // Connecting explicitly here lets the server certificate be checked before the
                // body is sent.
                if (this.useSsl && (this.connection instanceof HttpsURLConnection)) {
                    this.connection.connect();
                    SslUtils.verify((HttpsURLConnection) this.connection);
                }
                if (EnumUtils.same(3, this.method)) {
                    OutputStream outputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        outputStream = this.connection.getOutputStream();
                        bufferedOutputStream = new BufferedOutputStream(outputStream);
                        // The body is written only when the owner has a request and a request
                        // serializer; otherwise method 3 sends an empty body.
                        if (!(this.listener == null || isCancelled())) {
                            TaskListener taskListener = (TaskListener) this.listener;
                            RequestTask requestTask = taskListener.owner;
                            Object request = requestTask.request;
                            if (request != null) {
                                Serializer requestSerializer = requestTask.requestSerializer;
                                if (requestSerializer != null) {
                                    requestSerializer.serialize(bufferedOutputStream, request);
                                }
                            }
                        }
                    } finally {
                        // Closing the buffered stream flushes the serialized body, and both
                        // streams are closed even if serialization throws.
                        IoUtils.closeQuietly(bufferedOutputStream);
                        IoUtils.closeQuietly(outputStream);
                    }
                }
                // getResponseCode sends the request if it has not been sent yet and blocks until
                // the status line arrives.
                this.responseCode = this.connection.getResponseCode();
                this.timeoutTimer.cancel();
                // getHeaderFields lists the status line under a null key, so that null key is
                // passed to responseHeaders.put as well.
                for (Map.Entry<String, List<String>> entry : this.connection.getHeaderFields().entrySet()) {
                    for (String value : entry.getValue()) {
                        this.responseHeaders.put(entry.getKey(), value);
                    }
                }
                // Only methods 2 and 3 read a response body.
                if (!EnumUtils.same(2, this.method) && !EnumUtils.same(3, this.method)) {
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // Status 200 reads the normal stream; any other code, including other 2xx
                    // codes, reads the error stream, which can be null.
                    inputStream = this.responseCode == 200 ? this.connection.getInputStream() : this.connection.getErrorStream();
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    if (!(this.listener == null || isCancelled())) {
                        TaskListener taskListener = (TaskListener) this.listener;
                        RequestTask requestTask = taskListener.owner;
                        Serializer responseSerializer = requestTask.responseSerializer;
                        if (responseSerializer != null) {
                            // The deserialized body is stored on the owner so that deliverResult
                            // can pick it up.
                            requestTask.response = responseSerializer.deserialize(bufferedInputStream);
                        }
                    }
                } finally {
                    IoUtils.closeQuietly(bufferedInputStream);
                    IoUtils.closeQuietly(inputStream);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                // Runs after success, after an exception, and after an early return at a cancel
                // check.
                disconnect();
            }
        }
    }

    /**
     * Only the first call has any effect, and a null connection is skipped.
     */
    public final void disconnect() {
        if (!this.disconnected) {
            this.disconnected = true;
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
