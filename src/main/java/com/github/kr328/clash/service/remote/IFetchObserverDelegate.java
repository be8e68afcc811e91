/*
 * Receives binder calls for the fetch-observer interface and passes each status update to the
 * wrapped observer. onTransact checks the interface token, rebuilds a FetchStatus from the parcel
 * with that type's serializer, and gives it to updateStatus, which forwards it to observer. Any
 * other call code goes to Binder's default handling.
 */
package com.github.kr328.clash.service.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.util.Parcelizer;

public final class IFetchObserverDelegate extends Binder implements IFetchObserver {
    public final IFetchObserver observer;

    public IFetchObserverDelegate(IFetchObserver fetchObserver) {
        this.observer = fetchObserver;
    }

    public final String getInterfaceDescriptor() {
        return "com.github.kr328.clash.service.remote.IFetchObserver";
    }

    /**
     * A call with no reply parcel gets false here, so its status is not read and never reaches
     * observer.
     */
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == IBinder.FIRST_CALL_TRANSACTION) {
            if (reply == null) {
                return false;
            }
            data.enforceInterface("com.github.kr328.clash.service.remote.IFetchObserver");
            this.updateStatus(FetchStatus.CREATOR.serializer().deserialize(new Parcelizer.ParcelDecoder(data, 0)));
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    public final void updateStatus(FetchStatus fetchStatus) {
        this.observer.updateStatus(fetchStatus);
    }
}
