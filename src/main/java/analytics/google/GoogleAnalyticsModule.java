package analytics.google;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * The module that require('analytics.google') returns: the app's Google Analytics settings, its
 * trackers and its transactions.
 */
public class GoogleAnalyticsModule extends KrollModule
{
	/**
	 * Taken once, when the module is made; TrackerProxy looks the instance up again on every call
	 * instead.
	 */
	private final GoogleAnalytics analytics = GoogleAnalytics.getInstance();

	// Each setting is kept as the property of its name too: the generated getters read it from there.
	public void setDebug(boolean debug) {
		analytics.setDebug(debug);
		setProperty("debug", debug);
	}

	public void setOptOut(boolean optOut) {
		analytics.setAppOptOut(optOut);
		setProperty("optOut", optOut);
	}

	public void setDispatchInterval(int seconds) {
		GAServiceManager.getInstance().setDispatchPeriod(seconds);
		setProperty("dispatchInterval", seconds);
	}

	/**
	 * A new proxy on each call. Only the tracking id is stored, and TrackerProxy looks the SDK
	 * tracker up by that id for every hit.
	 */
	public TrackerProxy getTracker(String trackerId) {
		TrackerProxy tracker = new TrackerProxy();
		tracker.setProperty("trackerId", analytics.getTracker(trackerId).getTrackingId());
		return tracker;
	}

	/**
	 * A tracker for the SDK's default tracker, or null while there is none.
	 */
	public TrackerProxy getDefaultTracker() {
		Tracker tracker = analytics.getDefaultTracker();
		// Goes through getTracker so that the default tracker gets a proxy of the same shape as
		// any other.
		return tracker == null ? null : getTracker(tracker.getTrackingId());
	}

	public TransactionProxy makeTransaction(HashMap<String, Object> transactionOptions) {
		TransactionProxy transaction = new TransactionProxy();
		// Every option becomes a property. Keys other than id, affiliation, revenue, tax and
		// shipping are kept but never read.
		transactionOptions.forEach(transaction::setProperty);
		return transaction;
	}
}
