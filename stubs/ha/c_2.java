// Stand-in for Firebase Performance's ApplicationInfo message: the app id and the Android app info; b_2 is its builder.
package ha;

public class c_2 {
    public String googleAppId;
    public a_2 androidAppInfo;

    public static b_2 L() {
        return new b_2();
    }

    public static void A(c_2 info, String googleAppId) {
        info.googleAppId = googleAppId;
    }

    public static void E(c_2 info, a_2 androidAppInfo) {
        info.androidAppInfo = androidAppInfo;
    }

    public static class b_2 {
        public final c_2 b = new c_2();

        public void p() {
        }
    }
}
