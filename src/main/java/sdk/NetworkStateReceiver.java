/*
 * Passes connectivity broadcasts on to a single NetworkStateListener as a true or false network
 * state.
 */
package sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import server.MediationUtils;

/**
 * Receives connectivity broadcasts and tells its listener whether the network is up.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final Context context;
    private final NetworkStateListener listener;

    public NetworkStateReceiver(Context context, NetworkStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The state is checked on the context given at construction, not on the broadcast's ctx.
        // The intent's extras are not read: ConnectivityManager is asked when the broadcast
        // arrives.
        listener.onNetworkStateChanged(MediationUtils.isNetworkConnected(context));
    }
}
