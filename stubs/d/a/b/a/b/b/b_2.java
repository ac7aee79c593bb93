package d.a.b.a.b.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in: a Binder base that attaches itself as the local interface under its descriptor. */
public class b_2 extends Binder implements IInterface {
    protected b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
