/*
 * Base class for in-process binder services. attachInterface makes queryLocalInterface return this
 * object for its descriptor. onTransact checks the interface token, then routes app-defined codes
 * to a subclass's dispatchTransaction.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A local binder for one interface. A transaction's interface token is checked, then the data and
 * code go to dispatchTransaction, which returns false for codes it does not handle.
 */
public abstract class BinderStub extends Binder implements IInterface {
    private final String descriptor;

    // kind names the interface among the stubs; the binder itself does not use it.
    public BinderStub(String descriptor, int kind) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above LAST_CALL_TRANSACTION, such as the interface query and dump, keep
        // Binder's own handling.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // A mismatched token throws SecurityException before any dispatch happens.
        // dispatchTransaction is never given the reply parcel.
        data.enforceInterface(this.descriptor);
        return dispatchTransaction(data, code);
    }

    public abstract boolean dispatchTransaction(Parcel data, int code) throws RemoteException;
}
