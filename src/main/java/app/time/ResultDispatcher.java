/*
 * Adapts two untyped slots, source and view, to whichever role the mode picks. Mode 0 wraps a
 * TextView and resolves a text classifier for it. Mode 2 relays completion callbacks to another
 * zzfwm after calling zzdbj.a on source. Any other mode hands success or failure to a handler
 * reached through a zzfhv owner.
 */
package app.time;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzdav;
import com.google.android.gms.internal.ads.zzdbj;
import com.google.android.gms.internal.ads.zzfhj;
import com.google.android.gms.internal.ads.zzfhv;
import com.google.android.gms.internal.ads.zzfwm;

import java.util.UUID;

public final class ResultDispatcher implements zzfwm {
   public final int mode;
   
   /**
    * The object held here depends on the mode, and the casts in b and h assume the matching
    * constructor was used.
    */
   public Object source;
   
   public Object view;
   
   public ResultDispatcher(Object source, Object view, int mode) {
      this.mode = mode;
      this.source = source;
      this.view = view;
   }
   
   /**
    * Sets mode 1, which b and h treat through their default branch.
    */
   public ResultDispatcher(UUID uuid, byte[] data) {
      mode = 1;
      this.view = uuid;
      this.source = data;
   }
   
   /**
    * Leaves source null, so getTextClassifier always looks up the system classifier through the
    * view's context.
    */
   public ResultDispatcher(TextView textView) {
      mode = 0;
      this.view = textView;
   }
   
   // Uses the stored classifier, else the system one, else NO_OP.
   public TextClassifier getTextClassifier() {
      Object classifier = source;
      if (classifier == null) {
         TextClassificationManager manager = ((TextView)view).getContext()
               .getSystemService(TextClassificationManager.class);
         if (manager != null) {
            return manager.getTextClassifier();
         }
         return TextClassifier.NO_OP;
      }
      return (TextClassifier)classifier;
   }
   
   @Override
   public void b(Object result) {
      // Only mode 2 has its own branch; modes 0, 1 and any other value fall to the default.
      switch(mode) {
         case 2:{
            zzdav value = (zzdav)result;
            // Runs before the delegate is notified, in both the success and the failure path.
            zzdbj.a((zzdbj)source);
            ((zzfwm)view).b(value);
            return;
         }
         default:{
            zzfhv owner = (zzfhv)source;
            // Passes the stored zzfhj from view rather than the incoming result.
            owner.f.c.h0(((zzfhj)view));
            return;
         }
      }
   }
   
   @Override
   public void h(Throwable error) {
      switch(mode) {
         case 2:{
            zzdbj.a((zzdbj)source);
            ((zzfwm)view).h(error);
            return;
         }
         default:{
            zzfhv owner = (zzfhv)source;
            owner.f.c.a0(((zzfhj)view), error);
            return;
         }
      }
   }
}
