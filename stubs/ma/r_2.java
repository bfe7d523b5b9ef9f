// Stand-in for protobuf's GeneratedMessageLite, under the name TaskRunnable uses; a_2 is its Builder: b the message being
// built, p() copy-on-write (nothing is shared here), l() build.
package ma;

public class r_2 {
    public static class a_2 {
        public Object b;

        public a_2(Object message) {
            this.b = message;
        }

        public void p() {
        }

        public Object l() {
            return b;
        }
    }
}
