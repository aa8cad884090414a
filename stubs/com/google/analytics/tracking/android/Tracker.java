/*
 * Stands in for the Google Analytics SDK for Android, which no registry here serves and whose
 * servers can't be reached: hits are recorded, not sent.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends hits for one tracking id.
 */
public class Tracker
{
	private final GoogleAnalytics analytics;
	private final String trackingId;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void sendView(String appScreen) {
		send("appview", "screen", appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		send("event", "category", category, "action", action, "label", label, "value", value);
	}

	public void sendSocial(String network, String action, String target) {
		send("social", "network", network, "action", action, "target", target);
	}

	public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
		send("timing", "category", category, "interval", intervalInMilliseconds, "name", name, "label", label);
	}

	/**
	 * A transaction hit, then an item hit for each of its items.
	 */
	public void sendTransaction(Transaction transaction) {
		send("transaction", "id", transaction.transactionId, "affiliation", transaction.affiliation,
			"revenue", transaction.totalCostInMicros, "tax", transaction.totalTaxInMicros, "shipping", transaction.shippingCostInMicros);
		for (Item item : transaction.items) {
			send("item", "id", transaction.transactionId, "sku", item.sku, "name", item.name,
				"category", item.productCategory, "price", item.priceInMicros, "quantity", item.quantity);
		}
	}

	private void send(String kind, Object... fields) {
		Map<String, Object> hit = new LinkedHashMap<>();
		hit.put("trackingId", trackingId);
		hit.put("kind", kind);
		for (int i = 0; i < fields.length; i += 2) {
			hit.put((String) fields[i], fields[i + 1]);
		}
		analytics.send(hit);
	}
}
