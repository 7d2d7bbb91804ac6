/*
 * Resolves the active network's transport into a NetworkType with a text label. The
 * ConnectivityManager is looked up once in the constructor and reused for each query.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkTypeResolver {
	public static enum NetworkType {
		ETHERNET("ETHERNET"),
		WIFI("WIFI"),
		/**
		 * The label differs from the constant name: CELLULAR reads as "MOBILE".
		 */
		CELLULAR("MOBILE"),
		BLUETOOTH("BLUETOOTH");

		private final String label;

		private NetworkType(String label) {
			this.label = label;
		}

		public static String labelOf(NetworkType networkType) {
			if (networkType == null) {
				// A null type gives an empty label rather than null.
				return "";
			} else {
				return networkType.label;
			}
		}
	}
	private final ConnectivityManager connectivityManager;

	public NetworkTypeResolver(Context context) {
		Object connectionManager = context.getSystemService("connectivity");
		// instanceof is also false for null, so a missing service fails here with
		// IllegalStateException instead of failing later.
		if (!(connectionManager instanceof ConnectivityManager)) {
			throw new IllegalStateException("Cannot resolve ConnectivityManager.");
		} else {
			connectivityManager = (ConnectivityManager) connectionManager;
		}
	}

	public NetworkType getCurrentNetworkType() {
		NetworkType networkType = null;
		Network activeNetwork = connectivityManager.getActiveNetwork();
		// No active network, or no capabilities for it, leaves the result null.
		if (activeNetwork != null) {
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
			if (networkCapabilities != null) {
				networkType = typeFromCapabilities(networkCapabilities);
			}
		}
		return networkType;
	}

	private NetworkType typeFromCapabilities(NetworkCapabilities networkCapabilities) {
		NetworkType networkType = null;
		// Transports are tried in the order 3, 1, 0, 2, giving ETHERNET, WIFI, CELLULAR and
		// BLUETOOTH. The first one present wins, and none gives null.
		if (networkCapabilities.hasTransport(3)) {
			networkType = NetworkType.ETHERNET;
		} else if (networkCapabilities.hasTransport(1)) {
			networkType = NetworkType.WIFI;
		} else if (networkCapabilities.hasTransport(0)) {
			networkType = NetworkType.CELLULAR;
		} else if (networkCapabilities.hasTransport(2)) {
			networkType = NetworkType.BLUETOOTH;
		}
		return networkType;
	}

	public NetworkType typeFromLegacy(int type) {
		// Only the integer types 0, 1, 7 and 9 map to a type; any other gives null.
		switch (type) {
			case 0:
				return NetworkType.CELLULAR;
			case 1:
				return NetworkType.WIFI;
			case 7:
				return NetworkType.BLUETOOTH;
			case 9:
				return NetworkType.ETHERNET;
		}
		return null;
	}
}
