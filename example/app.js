// An app that uses each job of the module once; `mvn -q compile exec:exec` runs it.
var GA = require('analytics.google');

GA.debug = false;
GA.optOut = false;
GA.dispatchInterval = 30;
Ti.API.info('debug: ' + GA.debug + ', optOut: ' + GA.optOut + ', dispatchInterval: ' + GA.dispatchInterval);

Ti.API.info('default tracker before any: ' + GA.defaultTracker);
var tracker = GA.getTracker('UA-12345-1');
var created = GA.createTracker({trackerId: 'UA-12345-2'});
var constructed = new GA.Tracker({trackerId: 'UA-12345-3'});
Ti.API.info('trackers: ' + tracker + ', ' + created + ', ' + (constructed instanceof GA.Tracker) + ', default ' + GA.defaultTracker);

tracker.trackScreen('Home');
created.trackEvent({category: 'ui', action: 'click', label: 'buy', value: 3});
constructed.trackSocial({network: 'twitter', action: 'tweet', target: 'http://example.com'});
GA.defaultTracker.trackTiming({category: 'load', time: 1250, name: 'list', label: 'cold'});

var transaction = GA.makeTransaction({id: 'T-1', affiliation: 'Store', revenue: 24.99, tax: 2.5, shipping: 4});
transaction.addItem({sku: 'SKU-1', name: 'Cup', category: 'Kitchen', price: 9.99, quantity: 2});
var createdTransaction = GA.createTransaction({id: 'T-2', affiliation: 'Store', revenue: 5, tax: 0, shipping: 0});
var constructedTransaction = new GA.Transaction({id: 'T-3', affiliation: 'Store', revenue: 1, tax: 0, shipping: 0});
Ti.API.info('transactions: ' + transaction + ', ' + createdTransaction + ', ' + constructedTransaction);
tracker.trackTransaction(transaction);
