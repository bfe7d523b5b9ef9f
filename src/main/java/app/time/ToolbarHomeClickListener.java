/*
 * Turns a click on the toolbar's navigation area into a home menu selection sent to the window
 * callback.
 */
package app.time;

import android.view.View;
import android.view.Window;

public class ToolbarHomeClickListener implements View.OnClickListener {
	public final menu.ActionMenuItem homeItem;
	public final androidx.appcompat.widget.ToolbarWidgetWrapper wrapper;
	
	
	public ToolbarHomeClickListener(final androidx.appcompat.widget.ToolbarWidgetWrapper wrapper){
		this.wrapper = wrapper;
		// Built once, so every click delivers the same item, with id android.R.id.home and the
		// title as it was at construction.
		homeItem = new menu.ActionMenuItem(wrapper.mToolbar.getContext(), 0, android.R.id.home, 0, wrapper.mTitle);
	}
	
	
	@Override
	public void onClick(View view){
		final androidx.appcompat.widget.ToolbarWidgetWrapper wrapper = this.wrapper;
		final Window.Callback cb = wrapper.mWindowCallback;
		// Clicks do nothing until a callback is set and the menu has been prepared.
		if(cb != null && wrapper.mMenuPrepared){
			cb.onMenuItemSelected(0, homeItem);
		}
	}
}
