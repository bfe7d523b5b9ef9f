package app.ludo;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The context ToastHelper gives its toast view on API 25, where a toast whose window token has
 * already gone throws BadTokenException from the system's own show. Its window manager drops that
 * one toast instead.
 */
public final class ToastContext extends ContextWrapper {
    public final Toast toast;

    public ToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return guard((WindowManager) getBaseContext().getSystemService(name));
                }
                return super.getSystemService(name);
            }
        };
    }

    /** Passes every call through, except that a BadTokenException from addView is only logged. */
    public static WindowManager guard(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            if (method.getName().equals("addView") && e.getCause() instanceof WindowManager.BadTokenException) {
                                Log.e("ONToastException", " " + e.getCause().getMessage());
                                return null;
                            }
                            throw e.getCause();
                        }
                    }
                });
    }
}
