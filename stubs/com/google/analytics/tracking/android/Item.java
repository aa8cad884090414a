/*
 * Stands in for the Google Analytics SDK for Android, which no registry here serves and whose
 * servers can't be reached: hits are recorded, not sent.
 */
package com.google.analytics.tracking.android;

/**
 * One line of a transaction; its price in micros.
 */
public class Item
{
	final String sku;
	final String name;
	final long priceInMicros;
	final long quantity;
	String productCategory;

	private Item(String sku, String name, long priceInMicros, long quantity) {
		this.sku = sku;
		this.name = name;
		this.priceInMicros = priceInMicros;
		this.quantity = quantity;
	}

	public static class Builder
	{
		private final Item item;

		public Builder(String sku, String name, long priceInMicros, long quantity) {
			item = new Item(sku, name, priceInMicros, quantity);
		}

		public Builder setProductCategory(String productCategory) {
			item.productCategory = productCategory;
			return this;
		}

		public Item build() {
			return item;
		}
	}
}
