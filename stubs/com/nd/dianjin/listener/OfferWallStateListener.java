/*
 * Stand-in for the ad offer wall's listener type: told 1 when the wall starts and 0 when it ends.
 */
package com.nd.dianjin.listener;

public interface OfferWallStateListener {
	void onOfferWallState(int code);
}
