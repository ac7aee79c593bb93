package d.a.b.a.a;

import android.os.IBinder;

/** Stand-in: the object-wrapper proxy around a binder from another process. */
public class d_2 implements a {
    private final IBinder remote;

    d_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
