package com.google.ads;

/**
 * Stand-in for the ad service's listener (the service can't be had here): what an ad view tells
 * about its requests.
 */
public interface AdListener {

	void onReceiveAd(AdView ad);

	void onFailedToReceiveAd(AdView ad);
}
