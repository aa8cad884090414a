package analytics.google;

import java.util.HashMap;

import org.appcelerator.kroll.KrollProxy;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * A tracker, for the tracking id in its property trackerId. The option keys are named after
 * Google Analytics' own fields.
 */
public class TrackerProxy extends KrollProxy
{
	private Tracker getTracker() {
		// A trackerId that is not a string fails this cast at the first hit.
		return GoogleAnalytics.getInstance().getTracker((String) getProperty("trackerId"));
	}

	public void trackScreen(String screenName) {
		getTracker().sendView(screenName);
	}

	/**
	 * label and value may be left out; value is a whole number.
	 */
	public void trackEvent(HashMap<String, Object> eventOptions) {
		// Any JavaScript number is accepted, and longValue truncates a fraction, so 3.7 is sent as
		// 3.
		Number value = (Number) eventOptions.get("value");
		getTracker().sendEvent((String) eventOptions.get("category"), (String) eventOptions.get("action"),
			(String) eventOptions.get("label"), value == null ? null : value.longValue());
	}

	public void trackSocial(HashMap<String, Object> socialOptions) {
		getTracker().sendSocial((String) socialOptions.get("network"), (String) socialOptions.get("action"),
			(String) socialOptions.get("target"));
	}

	/**
	 * time is in milliseconds.
	 */
	public void trackTiming(HashMap<String, Object> timingOptions) {
		// time is required: a missing one throws a NullPointerException when unboxed, while a
		// missing name or label is sent as null.
		getTracker().sendTiming((String) timingOptions.get("category"), ((Number) timingOptions.get("time")).longValue(),
			(String) timingOptions.get("name"), (String) timingOptions.get("label"));
	}

	public void trackTransaction(TransactionProxy transaction) {
		// The transaction is rebuilt from the current properties and items on each call, so
		// tracking it twice sends it twice.
		getTracker().sendTransaction(transaction.getTransaction());
	}
}
