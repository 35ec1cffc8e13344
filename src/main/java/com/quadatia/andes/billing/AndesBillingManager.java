/*
 * Wraps the Play Billing client. It connects shortly after construction and reconnects on
 * disconnect. After each successful setup it replays purchase history, so in-app products get
 * consumed and subscriptions acknowledged. New purchases arrive through onPurchasesUpdated and
 * follow the same consume-or-acknowledge path. Purchases and history records are cached by token,
 * so onConsumeResponse can tell whether a consumed token belongs to a configured in-app product
 * and then record a donation time. purchase starts a billing flow only while connected, after
 * fetching product details. isProductInState answers from the current purchases of the product's
 * type.
 */
package com.quadatia.andes.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesProductType;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.function.EpicConsumer;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AndesBillingManager implements BillingClientStateListener, PurchasesUpdatedListener,
	PurchaseHistoryResponseListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener
{
	private static final AndesLogger log = new AndesLogger(AndesBillingManager.class);

	public enum State
	{
		Disconnected, Connected
	}

	private final AndesApplication app;

	private final BillingClient billingClient;

	/**
	 * Products that are known
	 */
	private final Collection<AndesProduct> products;

	/**
	 * Written by the connection callbacks and read by purchase, which does nothing unless the
	 * state is Connected.
	 */
	private volatile State state;

	/**
	 * Filled by purchase and history handling and read by onConsumeResponse to map a consumed
	 * token back to its product; no method in this class removes entries.
	 */
	private final Map<String, Purchase> purchasesByToken = new ConcurrentHashMap<>();

	private final Map<String, PurchaseHistoryRecord> historyByToken = new ConcurrentHashMap<>();

	public AndesBillingManager(AndesApplication application, AndesProduct[] prds)
	{
		app = application;
		// A LinkedHashSet drops duplicate products while keeping array order; onConsumeResponse
		// later uses it for membership checks.
		var collection = new LinkedHashSet<AndesProduct>(prds.length);
		java.util.Collections.addAll(collection, prds);
		products = collection;
		state = State.Disconnected;
		billingClient = BillingClient.newBuilder(application).enablePendingPurchases()
			.setListener(this).build();
		// The listener is set before connecting, and the connection itself is deferred by 500 ms
		// through the app executor.
		connectAsync();
	}

	private void consumeAcknowledgeHistory(PurchaseHistoryRecord record)
	{
		var prd = product(record);
		var token = record.getPurchaseToken();
		historyByToken.put(token, record);
		// History records carry no acknowledged flag here, so false is passed and every
		// subscription found in history gets an acknowledge request on each history replay.
		consumeAcknowledge(prd, token, false);
	}

	private void consumeAcknowledgeHistory(List<PurchaseHistoryRecord> history)
	{
		for (PurchaseHistoryRecord record : history)
		{
			consumeAcknowledgeHistory(record);
		}
	}

	private void consumeAcknowledgeRegular(Purchase purchase)
	{
		// Only purchases in the Purchased state are cached and processed; other states are
		// skipped.
		if (purchaseState(purchase) == AndesPurchaseState.Purchased)
		{
			var prd = product(purchase);
			var token = purchase.getPurchaseToken();
			var acknowledged = purchase.isAcknowledged();
			purchasesByToken.put(token, purchase);
			consumeAcknowledge(prd, token, acknowledged);
		}
	}

	private void consumeAcknowledgeRegular(List<Purchase> purchases)
	{
		for (Purchase purchase : purchases)
		{
			consumeAcknowledgeRegular(purchase);
		}
	}

	private static AndesProduct product(Purchase purchase)
	{
		var ids = purchase.getProducts();
		// Only the first product id is used; a null or empty list passes null to AndesProduct.get.
		return AndesProduct.get(ids != null && !ids.isEmpty() ? ids.get(0) : null);
	}

	private static AndesProduct product(PurchaseHistoryRecord record)
	{
		var ids = record.getProducts();
		return AndesProduct.get(ids != null && !ids.isEmpty() ? ids.get(0) : null);
	}

	private void acknowledge(boolean acknowledged, String token)
	{
		if (!acknowledged) // Do acknowledge only if was not previously acknowledged
		{
			var params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
			billingClient.acknowledgePurchase(params, this);
		}
	}

	private static AndesPurchaseState purchaseState(Purchase purchase)
	{
		return AndesPurchaseState.get(purchase.getPurchaseState());
	}

	private static AndesBillingResponseCode responseCode(BillingResult result)
	{
		return AndesBillingResponseCode.get(result.getResponseCode());
	}

	private void connect()
	{
		billingClient.startConnection(this);
	}

	private void connectAsync()
	{
		// Used both at construction and after a disconnect, so each reconnect attempt waits 500
		// ms.
		app.executor.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				connect();
			}
		}, 500L, TimeUnit.MILLISECONDS);
	}

	private void consume(String purchase)
	{
		var params = ConsumeParams.newBuilder().setPurchaseToken(purchase).build();
		billingClient.consumeAsync(params, this);
	}

	private void consumeAcknowledge(AndesProduct prd, String token, boolean acknowledged)
	{
		if (prd != null)
		{
			var type = prd.type();

			// In-app products are consumed so they can be bought again, and subscriptions are
			// acknowledged; a null product, or one of neither type, is left untouched.
			if (type == AndesProductType.InApp)
			{
				consume(token);
			}

			if (type == AndesProductType.Subscription)
			{
				acknowledge(acknowledged, token);
			}
		}
	}

	private boolean contains(List<Purchase> purchases, AndesProduct prd, AndesPurchaseState state)
	{
		for (Purchase purchase : purchases)
		{
			if (matches(purchase, prd, state))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Subscriptions are queried 500 ms after setup and in-app products 5000 ms after setup, so the
	 * two history queries do not start together.
	 */
	private void consumeAcknowledgeHistoryAsync()
	{
		queryPurchaseHistoryAsync(AndesProductType.Subscription, 500L);
		queryPurchaseHistoryAsync(AndesProductType.InApp, 5000L);
	}

	private void queryPurchaseHistoryAsync(AndesProductType type)
	{
		var params = QueryPurchaseHistoryParams.newBuilder().setProductType(type.id()).build();
		billingClient.queryPurchaseHistoryAsync(params, this);
	}

	/**
	 * Queries purchase history after the given delay.
	 *
	 * @param type  product type to query consume about
	 * @param delay millis
	 */
	private void queryPurchaseHistoryAsync(AndesProductType type, long delay)
	{
		app.executor.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				queryPurchaseHistoryAsync(type);
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	private void queryProductDetailsAsync(AndesProduct prd, EpicConsumer<ProductDetails> consumer)
	{
		var id = prd.id();
		var type = prd.type().id();

		var list = new ArrayList<QueryProductDetailsParams.Product>(1);
		java.util.Collections.addAll(list, QueryProductDetailsParams.Product.newBuilder()
			.setProductId(id).setProductType(type).build());

		var params = QueryProductDetailsParams.newBuilder().setProductList(list).build();

		billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener()
		{
			@Override
			public void onProductDetailsResponse(BillingResult billingResult,
				List<ProductDetails> list)
			{
				// The consumer is called only for an OK result with at least one detail; otherwise
				// it is never called, and purchase then launches no flow.
				if (responseCode(billingResult) == AndesBillingResponseCode.OK)
				{
					if (!list.isEmpty())
					{
						consumer.accept(!list.isEmpty() ? list.get(0) : null);
					}
				}
			}
		});
	}

	private void queryPurchases(AndesProductType type, EpicConsumer<List<Purchase>> consumer)
	{
		var params = QueryPurchasesParams.newBuilder().setProductType(type.id()).build();

		billingClient.queryPurchasesAsync(params, new PurchasesResponseListener()
		{
			@Override
			public void onQueryPurchasesResponse(BillingResult billingResult,
				List<Purchase> list)
			{
				if (responseCode(billingResult) == AndesBillingResponseCode.OK)
				{
					consumer.accept(list);
				}
				else
				{
					// A failed query is reported as an empty list, so isProductInState still calls
					// back and answers false.
					consumer.accept(Collections.emptyList());
				}
			}
		});
	}

	/**
	 * Determines if a purchase of the given product is in the given state.
	 *
	 * @param prd      product to check if it has certain purchase state
	 * @param state    state to check after querying billing client
	 * @param consumer consume true if a purchase of the given product
	 *                 is in the given state else consume false
	 */
	public void isProductInState(AndesProduct prd, AndesPurchaseState state,
		EpicConsumer<Boolean> consumer)
	{
		queryPurchases(prd.type(), new EpicConsumer<List<Purchase>>()
		{
			@Override
			public void accept(List<Purchase> list)
			{
				// True if any current purchase has this product and state; for example, asking for
				// Purchased when the only purchase is in another state yields false.
				consumer.accept(contains(list, prd, state));
			}
		});
	}

	private boolean matches(Purchase purchase, AndesProduct prd, AndesPurchaseState state)
	{
		// Products are compared by reference, so the match holds only when product(purchase)
		// returns the same instance as prd.
		return product(purchase) == prd && purchaseState(purchase) == state;
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult result)
	{
		if (responseCode(result) == AndesBillingResponseCode.OK)
		{
			log.debug(text.Texts.format("onAcknowledgePurchaseResponse: %s", "OK"));
		}
	}

	@Override
	public void onBillingServiceDisconnected()
	{
		// Marked disconnected first, so purchase stops launching flows until setup succeeds again.
		state = State.Disconnected;
		connectAsync();
	}

	@Override
	public void onBillingSetupFinished(BillingResult result)
	{
		// A non-OK setup leaves the state Disconnected, and this method schedules no retry.
		if (responseCode(result) == AndesBillingResponseCode.OK)
		{
			state = State.Connected;
			consumeAcknowledgeHistoryAsync();
		}
	}

	@Override
	public void onConsumeResponse(BillingResult result, String purchaseToken)
	{
		if (responseCode(result) == AndesBillingResponseCode.OK)
		{
			var regular = false;
			var purchase = purchasesByToken.get(purchaseToken);

			if (purchase != null)
			{
				var prd = product(purchase);
				// For example, if token T was cached by onPurchasesUpdated for an in-app product
				// listed in the constructor array, regular is true and the donation time is set; a
				// subscription or an unlisted product leaves it false.
				regular = (prd != null) && products.contains(prd) && prd.type(AndesProductType.InApp);
			}

			var history = false;
			var record = historyByToken.get(purchaseToken);

			if (record != null)
			{
				var prd = product(record);
				history = (prd != null) && products.contains(prd) && prd.type(AndesProductType.InApp);
			}

			// A token may be in both maps; either match is enough, and the time is written once.
			if (regular || history)
			{
				app.storageGen.donatedTs(System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onPurchaseHistoryResponse(BillingResult result,
		List<PurchaseHistoryRecord> history)
	{
		if (responseCode(result) == AndesBillingResponseCode.OK)
		{
			if (history != null)
			{
				consumeAcknowledgeHistory(history);
			}
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
	{
		if (responseCode(result) == AndesBillingResponseCode.OK)
		{
			if (purchases != null)
			{
				consumeAcknowledgeRegular(purchases);
			}
		}
	}

	public void purchase(Activity act, AndesProduct prd)
	{
		// Calls made while not connected are dropped without notice.
		if (state == State.Connected)
		{
			queryProductDetailsAsync(prd, new EpicConsumer<>()
			{
				@Override
				public void accept(ProductDetails details)
				{
					var list = new ArrayList<BillingFlowParams.ProductDetailsParams>(1);

					java.util.Collections.addAll(list, BillingFlowParams.ProductDetailsParams
						.newBuilder().setProductDetails(details).build());

					var flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();

					billingClient.launchBillingFlow(act, flow);
				}
			});
		}
	}
}
