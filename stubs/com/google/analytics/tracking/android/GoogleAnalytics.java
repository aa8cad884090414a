/*
 * Stands in for the Google Analytics SDK for Android, which no registry here serves and whose
 * servers can't be reached: hits are recorded, not sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one instance (no Android context here): trackers by tracking id, the app's settings, and the
 * hits sent.
 */
public class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	private final HashMap<String, Tracker> trackers = new HashMap<>();
	private final List<Map<String, Object>> hits = new ArrayList<>();
	private Tracker defaultTracker;
	private boolean debug;
	private boolean appOptOut;

	public static GoogleAnalytics getInstance() {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * Drops the instance, so that the next one starts with no trackers, settings or hits.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * The same tracker for the same id; the first one obtained becomes the default tracker.
	 */
	public Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.computeIfAbsent(trackingId, id -> new Tracker(this, id));
		if (defaultTracker == null) {
			defaultTracker = tracker;
		}
		return tracker;
	}

	public Tracker getDefaultTracker() {
		return defaultTracker;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebugEnabled() {
		return debug;
	}

	public void setAppOptOut(boolean appOptOut) {
		this.appOptOut = appOptOut;
	}

	/**
	 * Each hit sent, with its tracker's id, its kind and the fields it was given.
	 */
	public List<Map<String, Object>> getHits() {
		return hits;
	}

	void send(Map<String, Object> hit) {
		if (appOptOut) {
			return;
		}
		if (debug) {
			// This stub prints to standard output, whereas the SDK writes its debug logging to the
			// Android log.
			System.out.println("GoogleAnalytics: " + hit);
		}
		hits.add(hit);
	}
}
