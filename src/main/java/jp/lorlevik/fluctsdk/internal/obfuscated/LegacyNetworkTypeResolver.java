/*
 * Reports the transport of the device's active network as one of four types, read from the
 * ConnectivityManager capabilities of that network. typeFromLegacy maps the older integer network
 * type constants to the same four types.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class LegacyNetworkTypeResolver {
     public enum LegacyNetworkType {
        WIFI,
         CELLULAR,
         ETHERNET,
        BLUETOOTH
     }

     public LegacyNetworkType getNetworkType(Context context) {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
         Network network = connectivityManager.getActiveNetwork();
         // No active network, or no capabilities for it, gives null.
         if(network != null) {
             NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
             if(nc != null) {
                 return this.typeFromCapabilities(nc);
             }
         }
         return null;
     }
    protected LegacyNetworkType typeFromCapabilities(NetworkCapabilities nc) {
        // Transports are checked in a fixed order: ethernet, Wi-Fi, cellular, then Bluetooth. A
        // network reporting both Wi-Fi and cellular is therefore WIFI, and one with none of these
        // gives null.
        return nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)?LegacyNetworkType.ETHERNET:(nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)?LegacyNetworkType.WIFI:(nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)?LegacyNetworkType.CELLULAR:(nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)?LegacyNetworkType.BLUETOOTH:null)));
    }

    protected LegacyNetworkType typeFromLegacy(int networkType) {
        switch(networkType) {
            case ConnectivityManager.TYPE_BLUETOOTH:
                return LegacyNetworkType.BLUETOOTH;
            case ConnectivityManager.TYPE_ETHERNET:
                return LegacyNetworkType.ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return LegacyNetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return LegacyNetworkType.CELLULAR;
            default:
                // Any other legacy type gives null.
                return null;
        }
    }
}
