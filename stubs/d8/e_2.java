// Stand-in for FirebaseApp as the performance transport reads it: c() checks it is not deleted (it never is here),
// a its application context, c its options with b the application id.
package d8;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class e_2 extends FirebaseApp {
    public Context a;
    public final Options c = new Options();

    public void c() {
    }

    public static final class Options {
        public String b;
    }
}
