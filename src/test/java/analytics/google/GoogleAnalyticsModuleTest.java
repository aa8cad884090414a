/*
 * These tests run scripts as an app would: each starts a fresh runtime, calls the module through
 * require('analytics.google'), then checks what a script returned or the printed list of recorded
 * hits. Setup and teardown reset the shared analytics instance and the runtime's cached
 * constructors, so each test sees only its own trackers, settings and hits.
 */
package analytics.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.appcelerator.kroll.runtime.rhino.Launcher;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;

/**
 * Each job as an app runs it: the launcher bootstraps the module into a fresh runtime, the script
 * calls it through require('analytics.google'), and the hits the SDK stand-in recorded are read.
 */
public class GoogleAnalyticsModuleTest
{
	private Context cx;
	private Scriptable scope;

	@Before
	public void start() {
		// The analytics instance is static. Without clearing it first, trackers, the default
		// tracker, optOut and hits from earlier tests would carry over and change expected hit
		// lists.
		GoogleAnalytics.clearInstance();
		cx = Context.enter();
		scope = Launcher.start(cx);
	}

	@After
	public void stop() {
		// Bindings are cached by name in static maps. Without dispose, the next test's
		// Launcher.start would reuse constructors built in this test's global scope.
		RhinoRuntime.dispose();
		Context.exit();
	}

	private String run(String script) {
		// The require line comes first, so GA exists in every script. The last expression's value
		// is returned as a string, which lets tests assert on a script's result.
		return Context.toString(cx.evaluateString(scope, "var GA = require('analytics.google');\n" + script, "test.js", 1, null));
	}

	private String hits() {
		// Each hit is a LinkedHashMap, so its keys print as trackingId, kind, then fields in the
		// order Tracker.send was given them; expected strings depend on that order.
		return GoogleAnalytics.getInstance().getHits().toString();
	}

	@Test
	public void settingsReachTheSdkAndReadBack() {
		// The values read back come from the properties the setters store. join turns true, false
		// and 30 into "true,false,30".
		assertEquals("true,false,30", run("GA.debug = true; GA.optOut = false; GA.dispatchInterval = 30;"
			+ "[GA.debug, GA.optOut, GA.dispatchInterval].join()"));
		assertTrue(GoogleAnalytics.getInstance().isDebugEnabled());
		assertEquals(30, GAServiceManager.getInstance().getDispatchPeriod());
	}

	@Test
	public void eachKindOfTrackerSendsScreenViewsForItsId() {
		// defaultTracker is read before any tracker exists, so it is null. getTracker('UA-1') then
		// makes UA-1 the default, which is why 'Cart' is recorded under UA-1.
		assertEquals("null true", run("var none = GA.defaultTracker;"
			+ "GA.getTracker('UA-1').trackScreen('Home');"
			+ "GA.createTracker({trackerId: 'UA-2'}).trackScreen('List');"
			+ "var tracker = new GA.Tracker({trackerId: 'UA-3'}); tracker.trackScreen('Item');"
			+ "GA.defaultTracker.trackScreen('Cart');"
			+ "none + ' ' + (tracker instanceof GA.Tracker)"));
		assertEquals("[{trackingId=UA-1, kind=appview, screen=Home}, {trackingId=UA-2, kind=appview, screen=List}, "
			+ "{trackingId=UA-3, kind=appview, screen=Item}, {trackingId=UA-1, kind=appview, screen=Cart}]", hits());
	}

	@Test
	public void trackEventSendsAnEventWithOrWithoutLabelAndValue() {
		run("var tracker = GA.getTracker('UA-1');"
			+ "tracker.trackEvent({category: 'ui', action: 'click', label: 'buy', value: 3});"
			+ "tracker.trackEvent({category: 'ui', action: 'scroll'});");
		// The missing label and value come through as null. trackEvent checks value for null
		// before calling longValue, so the second call records value=null.
		assertEquals("[{trackingId=UA-1, kind=event, category=ui, action=click, label=buy, value=3}, "
			+ "{trackingId=UA-1, kind=event, category=ui, action=scroll, label=null, value=null}]", hits());
	}

	@Test
	public void trackSocialSendsASocialInteraction() {
		run("GA.getTracker('UA-1').trackSocial({network: 'twitter', action: 'tweet', target: 'page'});");
		assertEquals("[{trackingId=UA-1, kind=social, network=twitter, action=tweet, target=page}]", hits());
	}

	@Test
	public void trackTimingSendsATimingInMilliseconds() {
		run("GA.getTracker('UA-1').trackTiming({category: 'load', time: 1250, name: 'list', label: 'cold'});");
		assertEquals("[{trackingId=UA-1, kind=timing, category=load, interval=1250, name=list, label=cold}]", hits());
	}

	@Test
	public void transactionsMadeByTheHostTakeTheirDictionaryAndItems() {
		run("var tracker = GA.getTracker('UA-1');"
			+ "var created = GA.createTransaction({id: 'T-2', affiliation: 'Web', revenue: 5, tax: 1, shipping: 0});"
			+ "created.addItem({sku: 'S-2', name: 'Pen', category: 'Office', price: 2.5, quantity: 2});"
			+ "tracker.trackTransaction(created);"
			+ "tracker.trackTransaction(new GA.Transaction({id: 'T-3', affiliation: 'App', revenue: 1, tax: 0, shipping: 0}));");
		// Amounts become micros: revenue 5 becomes 5000000 and price 2.5 becomes 2500000. T-3 has
		// no items, so it sends only its transaction hit.
		assertEquals("[{trackingId=UA-1, kind=transaction, id=T-2, affiliation=Web, revenue=5000000, tax=1000000, shipping=0}, "
			+ "{trackingId=UA-1, kind=item, id=T-2, sku=S-2, name=Pen, category=Office, price=2500000, quantity=2}, "
			+ "{trackingId=UA-1, kind=transaction, id=T-3, affiliation=App, revenue=1000000, tax=0, shipping=0}]", hits());
	}

	@Test
	public void trackTransactionSendsEveryItemWithMoneyRoundedToMicros() {
		run("var transaction = GA.makeTransaction({id: 'T-1', affiliation: 'Store', revenue: 24.99, tax: 2.01, shipping: 4});"
			+ "transaction.addItem({sku: 'S-1', name: 'Cup', category: 'Kitchen', price: 9.99, quantity: 2});"
			+ "transaction.addItem({sku: 'S-2', name: 'Pen', category: 'Office', price: 0.29, quantity: 1});"
			+ "GA.getTracker('UA-1').trackTransaction(transaction);");
		// Rounding maps 2.01 to 2010000 and 0.29 to 290000. Items are sent in the order addItem
		// received them.
		assertEquals("[{trackingId=UA-1, kind=transaction, id=T-1, affiliation=Store, revenue=24990000, tax=2010000, shipping=4000000}, "
			+ "{trackingId=UA-1, kind=item, id=T-1, sku=S-1, name=Cup, category=Kitchen, price=9990000, quantity=2}, "
			+ "{trackingId=UA-1, kind=item, id=T-1, sku=S-2, name=Pen, category=Office, price=290000, quantity=1}]", hits());
	}

	/**
	 * If no error is raised, fail throws an AssertionError, not a RhinoException, so it escapes
	 * the catch and the test fails.
	 */
	private void assertScriptError(String script, String message) {
		try {
			run(script);
			fail("no error for " + script);
		} catch (RhinoException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void aCallWithNoArgumentIsAScriptErrorNamingTheMethod() {
		// Later scripts run in this same scope, so tracker and transaction stay defined for the
		// calls below.
		run("var tracker = GA.getTracker('UA-1'); var transaction = GA.makeTransaction({});");
		String[][] calls = {{"GA", "getTracker"}, {"GA", "makeTransaction"}, {"tracker", "trackScreen"}, {"tracker", "trackEvent"},
			{"tracker", "trackSocial"}, {"tracker", "trackTiming"}, {"tracker", "trackTransaction"}, {"transaction", "addItem"}};
		for (String[] call : calls) {
			assertScriptError(call[0] + "." + call[1] + "();", call[1] + ": Invalid number of arguments. Expected 1 but got 0");
		}
	}

	@Test
	public void trackTransactionRefusesAValueThatIsNotATransaction() {
		run("var tracker = GA.getTracker('UA-1');");
		// A plain object fails argument conversion, while a tracker converts but then fails the
		// cast. Neither call reaches sendTransaction, so no hits are recorded.
		assertScriptError("tracker.trackTransaction({id: 'T-1'});", "Invalid value, expected type Proxy");
		assertScriptError("tracker.trackTransaction(tracker);", "cannot be cast to class analytics.google.TransactionProxy");
		assertEquals("[]", hits());
	}

	@Test
	public void optOutDropsHitsUntilItIsSwitchedOff() {
		run("var tracker = GA.getTracker('UA-1');"
			+ "GA.optOut = true; tracker.trackScreen('Hidden');"
			+ "GA.optOut = false; tracker.trackScreen('Shown');");
		// While optOut is true, GoogleAnalytics.send returns before recording, so 'Hidden' is
		// dropped.
		assertEquals("[{trackingId=UA-1, kind=appview, screen=Shown}]", hits());
	}

	@Test
	public void aNonBooleanDebugIsStillAppliedCoerced() {
		// In JavaScript a non-empty string is truthy. So 'yes' is applied as true, and true is
		// stored and read back.
		assertEquals("true", run("GA.debug = 'yes'; GA.debug"));
		assertTrue(GoogleAnalytics.getInstance().isDebugEnabled());
	}
}
