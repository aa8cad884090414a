/*
 * Stands in for the Google Analytics SDK for Android, which no registry here serves and whose
 * servers can't be reached: hits are recorded, not sent.
 */
package com.google.analytics.tracking.android;

/**
 * The service that would send the hits: only its dispatch period is kept.
 */
public class GAServiceManager
{
	private static final GAServiceManager instance = new GAServiceManager();

	private int dispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * This stub only stores the period, whereas the SDK's service manager dispatches queued hits
	 * at this period.
	 */
	public void setDispatchPeriod(int dispatchPeriodInSeconds) {
		dispatchPeriod = dispatchPeriodInSeconds;
	}

	public int getDispatchPeriod() {
		return dispatchPeriod;
	}
}
