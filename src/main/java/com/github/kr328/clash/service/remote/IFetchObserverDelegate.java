package com.github.kr328.clash.service.remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.util.Parcelizer;

import kotlin.Unit;

/**
 * Binder stub for the fetch observer. Transaction 1 is decoded and forwarded to the wrapped
 * observer. Any other code goes to the base Binder handling.
 */
public final class IFetchObserverDelegate extends Binder implements IFetchObserver {
    public final IFetchObserver $$delegate_0;

    public IFetchObserverDelegate(IFetchObserver fetchObserver) {
        this.$$delegate_0 = fetchObserver;
    }

    public final String getInterfaceDescriptor() {
        return "com.github.kr328.clash.service.remote.IFetchObserver";
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // A call with no reply parcel is not handled; false goes back to the caller.
            if (reply == null) {
                return false;
            }
            // Throws if the caller's interface token differs from this descriptor, so the status
            // is never decoded from a foreign parcel.
            data.enforceInterface("com.github.kr328.clash.service.remote.IFetchObserver");
            this.updateStatus((FetchStatus) FetchStatus.CREATOR.serializer().deserialize(new Parcelizer.ParcelDecoder(data, 0)));
            Unit unit = Unit.INSTANCE;
            reply.writeNoException();
            return true;
        }
        boolean handled = super.onTransact(code, data, reply, flags);
        return handled;
    }

    public final void updateStatus(FetchStatus fetchStatus) {
        this.$$delegate_0.updateStatus(fetchStatus);
    }
}
