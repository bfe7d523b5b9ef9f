// Stand-in for Firebase Performance's AndroidApplicationInfo message: package name, SDK version and version name.
package ha;

public class a_2 {
    public String packageName;
    public String sdkVersion;
    public String versionName;

    public static ma.r_2.a_2 G() {
        return new ma.r_2.a_2(new a_2());
    }

    public static void A(a_2 info, String packageName) {
        info.packageName = packageName;
    }

    public static void B(a_2 info, String sdkVersion) {
        info.sdkVersion = sdkVersion;
    }

    public static void C(a_2 info, String versionName) {
        info.versionName = versionName;
    }
}
