/*
 * Binder interface for the IObjectWrapper descriptor. Its abstract stub a_2 registers that
 * descriptor and converts raw binders.
 */
package d.a.b.a.a;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface a extends IInterface {
   abstract class a_2 extends d.a.b.a.b.b.b_2 implements a {
      public a_2() {
         super("com.google.android.gms.dynamic.IObjectWrapper");
      }

      /**
       * A null binder gives null, a local object that already implements a is cast, and any other
       * binder is wrapped in a new d_2.
       */
      @RecentlyNonNull
      public static a x2(@RecentlyNonNull IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return iInterface instanceof a ? (a)iInterface : new d_2(binder);
         }
      }
   }
}
