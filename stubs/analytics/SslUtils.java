// Stand-in for the analytics SDK's certificate check: the connected server must have presented a certificate.
package analytics;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public final class SslUtils {
    public static void verify(HttpsURLConnection connection) throws IOException {
        if (connection.getServerCertificates().length == 0) {
            throw new SSLPeerUnverifiedException("No server certificate");
        }
    }
}
