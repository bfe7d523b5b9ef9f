/*
 * Shows one button per locale identifier so the user can pick a language. Binding turns each
 * identifier into a label and colors the button at selectedIndex yellow, and the others blue or
 * red depending on mode. A tap on a different button moves selectedIndex and refreshes both rows.
 * It then applies the new locale through LocaleManager, using the LanguageSelectorDialog reached
 * via the listener, and shows that dialog's progress layout. View holders reach the adapter only
 * through a weak reference.
 */
package ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ListenerAdapter;
import app.dialog.LanguageSelectorDialog;
import app.ludo.LocaleManager;

import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

public class LocaleAdapter extends RecyclerView.Adapter {

    public final WeakReference<Context> contextRef;
    public final LayoutInflater inflater;
    public final String[] locales;
    /**
     * The constructor does not set this, so it starts at 0 and the first locale shows as selected
     * until it changes.
     */
    public int selectedIndex;
    public int mode;
    public interface LocaleSelectListener{}

    /**
     * Must be a ListenerAdapter whose target is a LanguageSelectorDialog, because the click
     * handler casts it that way.
     */
    public LocaleSelectListener listener;

    public LocaleAdapter(Context context, String[] locales, int mode) {
        this.contextRef = new WeakReference<>( context );
        this.inflater = LayoutInflater.from( context );
        this.locales = locales;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return locales.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        LocaleViewHolder holder = (LocaleViewHolder)genericViewHolder;
        Context context = contextRef.get();
        // With the context gone, the row keeps whatever it showed from an earlier bind.
        if( context == null ) {
            return;
        }

        String localeIdentifier = locales[ position ];
        String localeDisplayName;

        switch (localeIdentifier) {

            // Hinglish is not a language code, so it is shown by its own name instead of going
            // through Locale.
            case "Hinglish" : localeDisplayName = "Hinglish"; break;

            default:
                Locale locale = new Locale(localeIdentifier, "", "");
                // The label is the English language name followed by the name in that language, so
                // "fr" gives "French(français)". English itself appears once, without parentheses.
                String intDisplayName = locale.getDisplayLanguage(Locale.ENGLISH);
                localeDisplayName = (
                        "English".equalsIgnoreCase(intDisplayName)
                                ? intDisplayName : intDisplayName + "(" + locale.getDisplayLanguage(locale) + ")"
                );
        }

        boolean selected = position == selectedIndex;

        holder.localeButton.setText( localeDisplayName );
        if( selected ) {
            Resources resources = holder.localeButton.getResources();
            // The getColor overload that takes a theme exists only from API 23; older devices use
            // the single-argument form.
            holder.localeButton.setTextColor( Build.VERSION.SDK_INT >= 23
                    ? resources.getColor( R.color.greenish_brown, null )
                    : resources.getColor( R.color.greenish_brown ) );
            holder.localeButton.setBackgroundResource(R.drawable.yellow_button);
        }
        else {
            Resources resources = holder.localeButton.getResources();
            holder.localeButton.setTextColor( Build.VERSION.SDK_INT >= 23
                    ? resources.getColor( R.color.white, null )
                    : resources.getColor( R.color.white ) );
            LocaleAdapter adapter = holder.adapterRef.get();
            if( adapter != null ) {
                // Mode 0 gives blue unselected buttons, and any other value gives red ones.
                if (adapter.mode == 0)
                    holder.localeButton.setBackgroundResource(R.drawable.blue_button);
                else
                    holder.localeButton.setBackgroundResource(R.drawable.red_button);
            }
        }
    }

    @Override
    public LocaleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate( R.layout.item_locale_new, parent, false );
        return new LocaleViewHolder( view, this );
    }

    public static class LocaleViewHolder extends RecyclerView.ViewHolder {

        public final WeakReference<LocaleAdapter> adapterRef;
        public final Button localeButton;

        public LocaleViewHolder(View itemView, LocaleAdapter adapter ) {
            super(itemView);
            this.adapterRef = new WeakReference<>( adapter );
            localeButton = (Button)itemView.findViewById( R.id.btnLocale );
            localeButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean itemSelected = false;
                    int index = getAdapterPosition();

                    LocaleAdapter adapter = adapterRef.get();

                    // The tap does nothing unless the adapter is still alive, the position is
                    // valid and within the array, and a listener is set.
                    if(
                            adapter != null &&
                            index > -1 &&
                            adapter.locales.length > index &&
                            adapter.listener != null
                    ) {
                        // Tapping the button that is already selected changes nothing and does not
                        // reapply the locale.
                        if( adapter.selectedIndex != index ) {
                            int oldIndex = adapter.selectedIndex;
                            adapter.selectedIndex = index;
                            // Both rows are rebound so their colors swap; moving from 0 to 3
                            // notifies 0 and 3.
                            adapter.notifyItemChanged( oldIndex );
                            adapter.notifyItemChanged( index );
                            itemSelected = true;
                        }

                        if( itemSelected ) {
                            LocaleSelectListener listener = adapter.listener;
                            String localeIdentifier = adapter.locales[ index ];
                            LanguageSelectorDialog dialog = (LanguageSelectorDialog) ((ListenerAdapter) listener).target;
                            Objects.requireNonNull(dialog);
                            Log.d("LudoApp_CONFIG", " LangAct button clicked setNewLocale ");
                            Context context = dialog.getContext();
                            Objects.requireNonNull(localeIdentifier);
                            // "Hinglish" is applied as Hindi in Latin script
                            LocaleManager.applyLocale(context,
                                    !localeIdentifier.equals("Hinglish") ? new Locale(localeIdentifier, "", "") : new Locale("hi", "", "Latn"),
                                    true);
                            dialog.progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

}
