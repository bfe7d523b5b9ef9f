// Stand-in for the analytics SDK's readiness check: ready once the shared context has been set.
package common;

public final class LoginTask {
    public static boolean isReady() {
        return analytics.AddPlayerCancelListener.context != null;
    }
}
