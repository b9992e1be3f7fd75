/*
 * Stand-in for the ad offer wall. No offer wall is shown here: showing it reports the wall's
 * start (1) and then its end (0) to the listener, as the real wall does when opened and closed.
 */
package com.nd.dianjin;

import android.content.Context;

import com.nd.dianjin.listener.OfferWallStateListener;

public class DianJinPlatform {
	public enum Oriention {
		SENSOR
	}

	private static OfferWallStateListener listener;

	public static void initialize(Context context, int appId, String appKey) {
	}

	public static void setOfferWallStateListener(OfferWallStateListener stateListener) {
		listener = stateListener;
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		if (listener != null) {
			listener.onOfferWallState(1);
			listener.onOfferWallState(0);
		}
	}
}
