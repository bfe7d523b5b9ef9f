/*
 * Shows short messages through one reusable Toast with a custom layout, placed top-centre 50
 * pixels from the top. getInstance is synchronized and builds the single helper from the
 * application context on first use; show then reuses that Toast and only swaps its text. On API 25
 * the constructor swaps the toast view's context for a ToastContext wrapper by reflection, and
 * injectContext does nothing on other API levels. If construction fails, the error is logged and
 * toast or messageView stays null, after which show logs a failure instead of displaying.
 */
package app.ludo;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.bsw.games.apnaludo.R;

import java.lang.reflect.Field;

public class ToastHelper {
	public TextView messageView;
	public Toast toast;
	public static ToastHelper instance;
	
	/**
	 * Constructor to initialize the toast view
	 */
	public ToastHelper(Context context) {
		try {
			int yPos = 50;
			this.toast = new Toast(context);
			this.toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yPos);
			LayoutInflater inflate = LayoutInflater.from(context);
			View customToastView = inflate.inflate(R.layout.custom_toast, null);
			this.messageView = customToastView.findViewById(R.id.text_toast);
			this.toast.setView(customToastView);
			if (Build.VERSION.SDK_INT == 25) {
				// on API 25 the toast view gets a wrapping context
				injectContext(toast.getView(), new ToastContext(context,
					this.toast));
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logException(e);
		}
	}
	
	/**
	 * Make access to the utility synchronized and safe
	 */
	public synchronized static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper(LudoApp.appContext);
		}
		return instance;
	}
	
	/**
	 * Method to inject context into views that don't have access to a context
	 */
	public static void injectContext(View view, Context context) {
		if (Build.VERSION.SDK_INT == 25) {
			try {
				// mContext is a private field of View, so it is set through reflection. Any
				// failure is only logged.
				Field mContextField = View.class.getDeclaredField("mContext");
				mContextField.setAccessible(true);
				mContextField.set(view, context);
			} catch (Throwable e) {
				Log.e("ONToastException", " " + e.getMessage());
			}
		}
	}
	
	/**
	 * Shows Toast
	 */
	public void show(String message) {
		try {
			int yPos = 50;
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yPos);
			messageView.setText(message);
			toast.show();
		} catch (Exception e) {
            AppUtils.logException(e);
			e.printStackTrace();
		}
	}
}
