/*
 * Wraps the Google Play Billing client for one Activity. It connects on construction, caches
 * SkuDetails by SKU, launches purchase flows, and handles purchases from purchase updates,
 * owned-purchase queries and history queries. Each purchase in PURCHASED state goes through
 * handlePurchase, which acknowledges or consumes it, notifies the Listener and reports the sale
 * using price data from the SKU cache. Work that needs a connection goes through executeWhenReady,
 * which runs it at once when connected and otherwise starts a new connection first. The cache must
 * be filled by querySkuDetails before launchPurchaseFlow, reportPurchase or the cache branch of
 * isConsumable can use it.
 */
package selnoNor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the purchases-updated listener of its own BillingClient, so results of launched
 * flows arrive in onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {
	private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
	private static final String EMPTY = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
	/**
	 * Keyed by SkuDetails.getSku() and filled only by querySkuDetails; every read and write holds
	 * this map's monitor, and a later query for the same SKU replaces the earlier entry.
	 */
	private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
	private final Activity mActivity;
	private final Listener listener;
	/**
	 * Holds purchases whose acknowledge or consume callback has run; it is cleared before each
	 * successful query result is replayed.
	 */
	private final Set<Purchase> acknowledgedPurchases = new HashSet<>();
	private BillingClient billingClient;
	/**
	 * Set true on successful setup and false on disconnection; it drives executeWhenReady, while
	 * isReady looks at responseCode instead.
	 */
	private boolean connected;
	/**
	 * Created on the first consume call; tokens are added here and this class never removes them,
	 * so consume sends each token at most once per manager.
	 */
	private Set<String> consumingTokens;
	public static final int UNSET_RESPONSE_CODE = -1;
	/**
	 * Last setup response code, -1 until the first onBillingSetupFinished.
	 */
	private int responseCode = UNSET_RESPONSE_CODE;

	/**
	 * Callbacks to the owner: onReady after the first successful setup, onConsumed from consume,
	 * onPurchased after acknowledge or consume, and onBillingResponse for every purchase update,
	 * including replayed query results.
	 */
	public interface Listener {
		void onReady();

		void onConsumed(String token, int responseCode);

		void onPurchased(Purchase purchase);

		void onBillingResponse(int responseCode);
	}

	public interface ResponseCallback {
		void onResult(int responseCode);
	}

	/**
	 * Builds the client with pending purchases enabled and this object as its listener, then
	 * connects at once; listener.onReady runs only if that first setup returns OK.
	 */
	public BillingManager(Activity activity, Listener listener) {
		DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		mActivity = activity;
		this.listener = listener;
		billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
		DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		startConnection(new Runnable() {
			@Override
			public void run() {
				listener.onReady();
				DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));

			}
		});
	}

	/**
	 * True only once a setup has finished with OK. It stays true after a disconnection, because
	 * onBillingServiceDisconnected changes connected, not responseCode.
	 */
	boolean isReady() {
		return responseCode == BillingResponseCode.OK;
	}

	/**
	 * Returns the formatted price from the cache, or an empty string when the SKU was never
	 * queried or maps to null.
	 */
	public String getPrice(String sku) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				SkuDetails details = skuDetailsMap.get(sku);
				if (details != null)
					return details.getPrice();
			}
		}
		return "";
	}

	public String getOriginalPrice(String sku) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				SkuDetails details = skuDetailsMap.get(sku);
				if (details != null)
					return details.getOriginalPrice();
			}
		}
		return "";
	}

	/**
	 * Returns null for a SKU that querySkuDetails has not cached.
	 */
	public SkuDetails getSkuDetails(String sku) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				return skuDetailsMap.get(sku);
			}
		}
		return null;
	}

	/**
	 * Also called by handleQueryResult with a synthetic OK result, so owned and history purchases
	 * take the same path. The code is forwarded to the listener first. An OK result with a null
	 * list handles nothing, user cancellation shows a short toast, and other codes are only
	 * logged.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		listener.onBillingResponse(responseCode);
		if (responseCode == BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
		} else if (responseCode == BillingResponseCode.USER_CANCELED) {
			DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			Toast.makeText(mActivity, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
		} else {
			DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") +
					responseCode + billingResult.getDebugMessage());
		}
	}

	/**
	 * Returns false for a SKU not yet cached, and launches while holding the cache lock.
	 */
	public boolean launchPurchaseFlow(String sku) {
		synchronized (skuDetailsMap) {
			if (!skuDetailsMap.containsKey(sku)) {
				return false;
			}
			return launchBillingFlow(skuDetailsMap.get(sku));
		}
	}

	/**
	 * Launches the billing flow for the given product.
	 *
	 * @param skuDetails The product to buy, as returned by
	 *                   {@link BillingManager#querySkuDetails}.
	 * @return whether the flow was launched successfully.
	 */
	public boolean launchBillingFlow(SkuDetails skuDetails) {
		// Fails at once without connecting when no setup has returned OK; unlike the query
		// methods, it does not use executeWhenReady.
		if (!isReady()) {
			return false;
		}

		BillingFlowParams flowParams = BillingFlowParams.newBuilder()
				.setSkuDetails(skuDetails)
				.build();
		BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);
		// True only means the flow started; the purchase result arrives later in
		// onPurchasesUpdated.
		return result.getResponseCode() == BillingResponseCode.OK;
	}

	public Context getContext() {
		return mActivity;
	}

	/**
	 * Clean up the billing manager.
	 * NOTE: It does not destroy the activity currently registered.
	 */
	public void destroy() {
		DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		// The connection is ended and the client dropped only when the client reports ready;
		// otherwise the reference is kept. Once it is null, handleQueryResult ignores results.
		if (billingClient != null) {
			if (billingClient != null && billingClient.isReady()) {
				billingClient.endConnection();
				billingClient = null;
			}
		}
	}

	/**
	 * Queries details for the given SKUs and caches them by SKU.
	 */
	public void querySkuDetails(@BillingClient.SkuType final String skuType, final List<String> skus,
								final SkuDetailsResponseListener listener) {
		// Runs once connected. Entries are cached only for an OK result with a non-null list, but
		// the caller's listener always receives the raw result.
		executeWhenReady(new Runnable() {
			@Override
			public void run() {
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setSkusList(skus).setType(skuType);

				billingClient.querySkuDetailsAsync(params.build(),
						new SkuDetailsResponseListener() {
							@Override
							public void onSkuDetailsResponse(BillingResult billingResult,
															 List<SkuDetails> skuDetailsList) {
								if (billingResult.getResponseCode() == BillingResponseCode.OK
										&& skuDetailsList != null) {
									// Entries are put under the cache lock, matching every read.
									synchronized (skuDetailsMap) {
										for (SkuDetails details : skuDetailsList) {
											DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + details);
											skuDetailsMap.put(details.getSku(), details);
										}
									}
								}
								listener.onSkuDetailsResponse(billingResult, skuDetailsList);
							}
						});
			}
		});
	}

	/**
	 * Consumes the purchase with the given token; the result is reported to
	 * the listener.
	 */
	public void consume(final String purchaseToken, final String id) {
		// A token that is already being consumed is skipped.
		if (consumingTokens == null) {
			// On the first call the set starts empty, so the duplicate check is not needed.
			consumingTokens = new HashSet<>();
		} else if (consumingTokens.contains(purchaseToken)) {
			DebugLog.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		// The token is marked before the asynchronous consume starts, so any later call with the
		// same token returns early, whether it comes before or after the response.
		consumingTokens.add(purchaseToken);

		final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
				// The parameter named responseCode is a BillingResult; its code and the token from
				// the callback go to the listener.
				listener.onConsumed(purchaseToken, responseCode.getResponseCode());
			}
		};

		// When disconnected, the consume waits for a new connection and never runs if that setup
		// fails, because startConnection runs the task only on OK.
		executeWhenReady(new Runnable() {
			@Override
			public void run() {
				ConsumeParams.Builder params = ConsumeParams.newBuilder();
				params.setPurchaseToken(purchaseToken);
				billingClient.consumeAsync(params.build(), consumeListener);
			}
		});
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Logs the purchase state, then acknowledges the purchase when isConsumable is true and
	 * consumes it otherwise. The acknowledge path notifies the listener without checking the
	 * result code and reports only with a non-empty order id; the consume path notifies and
	 * reports only on OK.
	 */
	private void handlePurchase(final @NonNull Purchase purchase) {
		PurchaseEvent ev = new PurchaseEvent();
		ev.uid = selnoNor.telrenor_2.userId;
		ev.sku = purchase.getSku();

		DebugLog.d(TAG, String.format(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson()));

		// Pending and unspecified purchases stop here: there is no acknowledge, consume or
		// onPurchased until a later update shows them as purchased.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}

		if (isConsumable(purchase)) {
			AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken()).build();
			billingClient.acknowledgePurchase(acknowledgePurchaseParams,
					new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
							// Runs for any result code: the purchase is recorded and announced
							// without checking billingResult.
							acknowledgedPurchases.add(purchase);
							listener.onPurchased(purchase);
							Purchase transaction = purchase;
							// Reporting needs a non-empty order id, which reportPurchase passes on
							// as the event's order reference.
							if (transaction != null && !TextUtils.isEmpty(transaction.getOrderId())) {
								reportPurchase(transaction, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
							}
						}
					});
		} else {
			ConsumeParams consumeParams =
					ConsumeParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();

			ConsumeResponseListener listener2 = new ConsumeResponseListener() {

				@Override
				public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
					// Only a successful consume records, announces and reports the purchase.
					if (billingResult.getResponseCode() == BillingResponseCode.OK) {
						acknowledgedPurchases.add(purchase);
						listener.onPurchased(purchase);
						reportPurchase(purchase, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
					}
				}
			};
			billingClient.consumeAsync(consumeParams, listener2);
		}

		// Logged as soon as the asynchronous request is sent, before any acknowledge or consume
		// callback runs.
		DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + purchase
				+ strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + purchase.getSignature()
				+ purchase.isAutoRenewing());
	}

	/**
	 * A cached SKU is judged by comparing its type with a fixed string, and an uncached one by a
	 * fixed prefix, so the answer can change once querySkuDetails caches the SKU.
	 */
	public boolean isConsumable(Purchase purchase) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(purchase.getSku())) {
				return TextUtils.equals(skuDetailsMap.get(purchase.getSku()).getType(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			}

			return purchase.getSku().startsWith(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		}
	}

	/**
	 * Same rule as the Purchase overload, keyed by a plain SKU string.
	 */
	public boolean isConsumable(String sku) {
		synchronized (skuDetailsMap) {
			if (skuDetailsMap.containsKey(sku)) {
				return TextUtils.equals(skuDetailsMap.get(sku).getType(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			}

			return sku.startsWith(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		}
	}

	/**
	 * On OK with a live client, it clears acknowledgedPurchases and replays the whole list as a
	 * fresh OK update. The listener then sees onBillingResponse(OK), and each PURCHASED item is
	 * acknowledged or consumed through handlePurchase. Other codes are only logged.
	 */
	private void handleQueryResult(Purchase.PurchasesResult result) {
		int responseCode = result.getResponseCode();
		if (billingClient != null && responseCode == BillingResponseCode.OK) {
			DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			acknowledgedPurchases.clear();
			onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
					result.getPurchasesList());
		} else {
			DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() +
					strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		}
	}

	/**
	 * Checks if subscriptions are supported for current client.
	 */
	public boolean isSubscriptionSupported() {
		// A synchronous check on billingClient, so it needs a live client; the callers here run it
		// inside executeWhenReady.
		BillingResult billingResult = billingClient.isFeatureSupported(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
		if (billingResult.getResponseCode() != BillingResponseCode.OK) {
			DebugLog.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode());
		}
		return billingResult.getResponseCode() == BillingResponseCode.OK;
	}

	/**
	 * Queries owned purchases, adding subscriptions when supported, and
	 * handles the combined result.
	 */
	public void queryPurchases() {
		executeWhenReady(new Runnable() {
			@Override
			public void run() {
				final long t1 = System.currentTimeMillis();
				// Uses the client's synchronous queryPurchases inside the ready task, so both
				// queries and their handling happen in one run.
				Purchase.PurchasesResult queryResult = billingClient.queryPurchases(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
				DebugLog.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
						+ (System.currentTimeMillis() - t1) + strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));

				if (isSubscriptionSupported()) {
					Purchase.PurchasesResult subscriptionResult =
							billingClient.queryPurchases(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
					DebugLog.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
							+ (System.currentTimeMillis() - t1) + strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
					DebugLog.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
							+ subscriptionResult.getResponseCode() + strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
							+ subscriptionResult.getPurchasesList().size());
					if (subscriptionResult.getResponseCode() == BillingResponseCode.OK) {
						// Subscription purchases are appended to the first result's list, so one
						// handleQueryResult call covers both types; if the first query failed,
						// handleQueryResult still only logs.
						queryResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
					} else {
						DebugLog.e(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
								strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
					}
				} else if (queryResult.getResponseCode() == BillingResponseCode.OK) {
					DebugLog.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
							strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
				} else {
					DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
							strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + queryResult.getResponseCode());
				}

				// Handled even when the subscription query failed, in which case only the first
				// list is used.
				handleQueryResult(queryResult);
			}
		});
	}

	public void queryPurchaseHistory(@BillingClient.SkuType String skuType) {
		final String fSkuType = skuType;

		executeWhenReady(new Runnable() {
			@Override
			public void run() {
				// When skuType equals one fixed type string and subscriptions are not supported,
				// nothing is queried and no callback fires.
				if (fSkuType.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")) && !isSubscriptionSupported())
					return;

				billingClient.queryPurchaseHistoryAsync(fSkuType, new PurchaseHistoryResponseListener() {
					@Override
					public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
						// Any exception while rebuilding or handling the history is printed and
						// swallowed. A bad record aborts the whole batch, because
						// handleQueryResult runs only after the loop.
						try {
							if (billingResult.getResponseCode() == BillingResponseCode.OK) {
								List<Purchase> result = new ArrayList<>();
								for (PurchaseHistoryRecord record : purchasesList) {
									// Each history record is rebuilt as a Purchase from its JSON
									// and signature so it can go through handleQueryResult; the
									// Purchase constructor throws on bad JSON.
									result.add(new Purchase(record.getOriginalJson(), record.getSignature()));
								}
								Purchase.PurchasesResult queryResult = new Purchase.PurchasesResult(billingResult, result);
								DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + billingResult +
										strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + queryResult.getPurchasesList());
								handleQueryResult(queryResult);
							} else {
								Log.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), String.format(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
										billingResult.getResponseCode(), billingResult.getDebugMessage()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * onConnected runs only for OK; BILLING_UNAVAILABLE and other codes just record the code.
	 * responseCode is stored after onConnected runs, so during the constructor's onReady isReady
	 * still sees -1, and launchBillingFlow called there returns false.
	 */
	public void startConnection(final Runnable onConnected) {
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				int responseCode = billingResult.getResponseCode();
				DebugLog.d(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
						+ responseCode);
				switch (responseCode) {
				case BillingResponseCode.OK:
					connected = true;
					if (onConnected != null)
						onConnected.run();
					break;
				case BillingResponseCode.BILLING_UNAVAILABLE:
					break;
				default:
					break;
				}
				BillingManager.this.responseCode = responseCode;
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Only connected is cleared; the next executeWhenReady call reconnects, while
				// responseCode keeps its last value.
				connected = false;
			}
		});
	}

	/**
	 * Each call made while disconnected starts its own connection. Tasks are not queued, and a
	 * task is lost when its setup fails.
	 */
	private void executeWhenReady(final Runnable onReady) {
		if (connected) {
			onReady.run();
		} else {
			startConnection(onReady);
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void reportPurchase(@NonNull Purchase transaction, String purchaseToken) {
		if (transaction == null) {
			return;
		}
		SkuDetails details = getSkuDetails(transaction.getSku());
		if (details == null)
			return;
		String eventName = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
		if(TextUtils.equals(purchaseToken, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))){
			eventName  = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
		}
		// Converts micros to units: 4990000 micros gives 4.99.
		double amount = (double) details.getPriceAmountMicros()/1000000d;
		String currency = details.getPriceCurrencyCode();
		String orderId = transaction.getOrderId();
		
		try {
			// Sends name, amount, currency and order id; a failure is printed and does not stop
			// the second report.
			com.appsflyer.AdjustBridge.trackEvent(eventName, amount, currency, orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The class and static method taking (Context, String, String) are looked up by name
			// at run time, and reporting does nothing beyond printing a stack trace if they are
			// absent. The third argument joins the formatted price, currency and micros with fixed
			// separators, and the context comes from SdkState.activity, not mActivity.
			Class<?> clazz = Class.forName(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
			Method method = clazz.getMethod(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), 
					Context.class, String.class, String.class);
			method.invoke(null, SdkState.activity.getApplicationContext(), eventName, details.getPrice() + strings_jaltatec.StringDecoder.decode(new byte[]{}, "")
					  +currency+strings_jaltatec.StringDecoder.decode(new byte[]{}, "")+details.getPriceAmountMicros());
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
