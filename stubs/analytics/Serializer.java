// Stand-in for the analytics SDK's request/response body serializer.
package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<T> {
    void serialize(OutputStream out, T value) throws IOException;

    T deserialize(InputStream in) throws IOException;
}
