/*
 * Stands in for the Google Analytics SDK for Android, which no registry here serves and whose
 * servers can't be reached: hits are recorded, not sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase with its items; money in micros.
 */
public class Transaction
{
	final String transactionId;
	final long totalCostInMicros;
	String affiliation;
	long totalTaxInMicros;
	long shippingCostInMicros;
	final List<Item> items = new ArrayList<>();

	private Transaction(String transactionId, long totalCostInMicros) {
		this.transactionId = transactionId;
		this.totalCostInMicros = totalCostInMicros;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public static class Builder
	{
		private final Transaction transaction;

		public Builder(String transactionId, long totalCostInMicros) {
			transaction = new Transaction(transactionId, totalCostInMicros);
		}

		public Builder setAffiliation(String affiliation) {
			transaction.affiliation = affiliation;
			return this;
		}

		public Builder setTotalTaxInMicros(long totalTaxInMicros) {
			transaction.totalTaxInMicros = totalTaxInMicros;
			return this;
		}

		public Builder setShippingCostInMicros(long shippingCostInMicros) {
			transaction.shippingCostInMicros = shippingCostInMicros;
			return this;
		}

		public Transaction build() {
			return transaction;
		}
	}
}
