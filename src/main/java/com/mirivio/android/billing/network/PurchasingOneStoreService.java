/*
 * Retrofit interface for the order calls on the purchasing API: create an order for a product and
 * app package, refresh it, read its state, check it out and complete its payment. Each call
 * returns an RxJava Single, so no request is sent until it is subscribed. The checkout and
 * complete calls return Response<Void>, so a non-2xx status does not fail the Single and callers
 * must read the status code themselves.
 */
package com.mirivio.android.billing.network;

import com.mirivio.android.billing.network.models.OrderStatusResult;
import com.mirivio.android.billing.network.models.OrderSummary;
import com.mirivio.android.billing.network.requests.CompleteOrderRequest;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PurchasingOneStoreService {
    @POST("api/androidpurchasing/v1/createorder/{productId}/{applicationPackage}")
    Single<OrderSummary> createOrder(@Path("productId") String productId, @Path("applicationPackage") String applicationPackage);

    @POST("api/androidpurchasing/v1/refreshorder/{orderId}")
    Single<OrderSummary> refreshOrder(@Path("orderId") String orderId);

    @GET("api/androidpurchasing/v1/GetOrderState/{orderId}")
    Single<OrderStatusResult> getOrderStatus(@Path("orderId") String orderId);

    @POST("api/androidpurchasing/v1/checkoutorder/{orderId}")
    Single<Response<Void>> checkoutOrder(@Path("orderId") String orderId);

    @POST("api/androidpurchasing/v1/completeorderpayment/{orderId}")
    Single<Response<Void>> completeOrder(@Path("orderId") String orderId, @Body CompleteOrderRequest body);
}
