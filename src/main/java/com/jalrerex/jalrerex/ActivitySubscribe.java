/*
 * Sells a subscription through Play Billing and reports it to the backend once bought. onCreate
 * checks sign-in, then builds a BillingClient whose purchase-update listener, like the restore
 * query, passes every purchase to handlePurchase. It then connects the client and asks for
 * subscriptions the account already owns. After setup succeeds, querySkuDetails caches the product
 * details in skuDetailsMap. startPurchase, run by tapping freeTrial, launches the billing flow
 * only once that cache holds something. handlePurchase acknowledges each purchased, unacknowledged
 * item and posts its token to the backend; a successful reply opens ActivityMain and closes this
 * screen.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ActivitySubscribe extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public BillingClient billingClient;
    /**
     * Keyed by product id and filled only by a successful details query. startPurchase reads it to
     * build the billing flow.
     */
    public final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Passed to every acknowledgePurchase call; its callback does nothing with the result.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener;

    public SharedPreferences prefs;

    /**
     * Sent as userIdentifier when a purchase is reported to the backend.
     */
    public static String userToken;
    public static String userName;
    public static String userAvatar;
    public static String userDetails;
    public static Context appContext;

    /**
     * Asks Play for subscriptions the account already owns and sends each one through
     * handlePurchase. A purchase that was never acknowledged is therefore acknowledged and
     * reported here. An empty list does nothing.
     */
    public void RestoringPurchases() {
        this.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull List<Purchase> list) {
                if (list.isEmpty()) {

                } else {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
            }
        });

    }

    /**
     * Acts only on the PURCHASED state, so pending purchases are skipped, and only on
     * unacknowledged ones. A subscription that was acknowledged earlier therefore sends nothing
     * and never opens ActivityMain.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                // Play refunds subscriptions that are never acknowledged. The backend report below
                // is sent at the same time, without waiting for this result.
                this.billingClient.acknowledgePurchase(params, this.acknowledgeListener);

                // Tells the backend which product was bought and passes the purchase token, marked
                // as active with "1".
                AndroidNetworking.post("https://portal.example/api/v2/post/member/edit/subscribe")
                        .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                        .addBodyParameter("userIdentifier", ActivitySubscribe.userToken)
                        .addBodyParameter("platform", "AndroidApp")
                        .addBodyParameter("subId", "montly_sub")
                        .addBodyParameter("subToken", purchase.getPurchaseToken())
                        .addBodyParameter("isActive", "1")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                // Any successful HTTP reply, whatever its body, opens the main
                                // screen and closes this one.
                                Intent reader = new Intent(appContext, ActivityMain.class);
                                startActivity(reader);

                                finish();
                            }

                            @Override
                            public void onError(ANError error) {

                            }

                        });
            }
        }
    }

    /**
     * Requests details for the single subscription product. Only these details can build a
     * BillingFlowParams in startPurchase.
     */
    public final void querySkuDetails() {
        Log.e("querySkuDetails", "Starting query...");

        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add("montly_sub");
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        this.billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(@NonNull @NotNull BillingResult billingResult, @Nullable @org.jetbrains.annotations.Nullable List<SkuDetails> skuDetailsList) {

                // Entries are stored only on an OK result. A repeat query overwrites the same key,
                // so the map never holds more than one entry for it.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }

            }
        });
    }

    /**
     * The size check makes taps before the details arrive do nothing, rather than launch a flow
     * without details.
     */
    public final void startPurchase() {
        if (skuDetailsMap.size() > 0) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsMap.get("montly_sub"))
                    .build();
            this.billingClient.launchBillingFlow(this, billingFlowParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 19 on, the no-limits flag lets the layout draw under the status and navigation
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

        setContentView(R.layout.activity_subscribe);

        this.analytics = FirebaseAnalytics.getInstance(this);

        ActivitySubscribe.appContext = getApplicationContext();

        AndroidNetworking.initialize(getApplicationContext());

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Read through the application context; this is the same "The Hub" file the other screens
        // use.
        prefs = appContext.getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // Empty userDetails means no one is signed in, so the guest screen is opened and this one
        // finishes.
        if(prefs.getString("userDetails", "").isEmpty()) {

            Intent reader = new Intent(appContext, ActivityGuest.class);
            startActivity(reader);

            this.finish();
        } else {
            ActivitySubscribe.userName = prefs.getString("userName", "");
            ActivitySubscribe.userAvatar = prefs.getString("userAvatar", "");
            ActivitySubscribe.userToken = prefs.getString("userToken", "");
            ActivitySubscribe.userDetails = prefs.getString("userDetails", "");
        }

        // creating a billing client.
        this.billingClient = BillingClient.newBuilder(appContext)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull @NotNull BillingResult billingResult, @Nullable @org.jetbrains.annotations.Nullable List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        }
                    }
                }).
                        enablePendingPurchases().
                        build();

        // starting the connection after initializing the billing client.
        this.startConnection();

        // Checks for subscriptions bought earlier, so an owned but unreported purchase is handled
        // without another purchase.
        this.RestoringPurchases();

        this.acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };

        // The freeTrial button starts the purchase and does nothing until skuDetailsMap is filled.
        findViewById(R.id.freeTrial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Community App", "We clicked!");

                startPurchase();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Connects the billing client. On a disconnect it calls itself again right away to reconnect.
     */
    public void startConnection() {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                startConnection();
            }

            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("Billing", "Ready to use...");
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    if (purchases != null) {

                    }
                    // Product details are fetched only after setup succeeds. When billing is
                    // unavailable, skuDetailsMap stays empty and the purchase button does nothing.
                    querySkuDetails();
                } else {
                    Log.e("Billing", "Can't use...");
                }


            }


        });


    }



    @Override
    public void onBackPressed(){
        // Back closes the screen without any purchase step.
        finish();
    }

}
