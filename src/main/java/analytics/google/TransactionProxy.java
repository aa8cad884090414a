package analytics.google;

import java.util.ArrayList;
import java.util.HashMap;

import org.appcelerator.kroll.KrollProxy;

import com.google.analytics.tracking.android.Item;
import com.google.analytics.tracking.android.Transaction;

/**
 * A transaction, from its properties id, affiliation, revenue, tax and shipping, and the items
 * added to it.
 */
public class TransactionProxy extends KrollProxy
{
	/**
	 * Kept as the raw dictionaries and converted only in getTransaction, so an item added after a
	 * send goes out with the next send.
	 */
	private final ArrayList<HashMap<String, Object>> items = new ArrayList<>();

	public void addItem(HashMap<String, Object> item) {
		items.add(item);
	}

	Transaction getTransaction() {
		// revenue, tax and shipping are all required, because toMicros of a missing amount throws
		// a NullPointerException.
		Transaction transaction = new Transaction.Builder((String) getProperty("id"), toMicros(getProperty("revenue")))
			.setAffiliation((String) getProperty("affiliation"))
			.setTotalTaxInMicros(toMicros(getProperty("tax")))
			.setShippingCostInMicros(toMicros(getProperty("shipping")))
			.build();
		for (HashMap<String, Object> item : items) {
			// price and quantity are required for the same reason, and a fractional quantity is
			// truncated.
			transaction.addItem(new Item.Builder((String) item.get("sku"), (String) item.get("name"),
					toMicros(item.get("price")), ((Number) item.get("quantity")).longValue())
				.setProductCategory((String) item.get("category"))
				.build());
		}
		return transaction;
	}

	/**
	 * Rounded to the nearest micro: 24.99 is 24990000, where truncating would give 24989999.
	 */
	private static long toMicros(Object amount) {
		// An amount above about 9.2 trillion clamps to Long.MAX_VALUE instead of overflowing.
		return Math.round(((Number) amount).doubleValue() * 1000000);
	}
}
