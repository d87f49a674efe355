/*
 * Retrofit endpoints for the server-side shopping cart. They fetch the cart for a storefront
 * country, add or remove items described in a request body, clear all items and check out. Each
 * method is a suspend call whose Continuation receives the typed response, or an exception when
 * the call fails.
 */
package com.mirivio.cart.data.remote;

import com.mirivio.cart.data.remote.request.AddCartItemsRequest;
import com.mirivio.cart.data.remote.request.RemoveCartItemsRequest;
import com.mirivio.cart.data.remote.response.AddCartItemResponse;
import com.mirivio.cart.data.remote.response.CartResponse;
import com.mirivio.cart.data.remote.response.CheckoutCartResponse;
import com.mirivio.cart.data.remote.response.ClearCartItemResponse;
import com.mirivio.cart.data.remote.response.RemoveCartItemResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RemoteCartDataSource {
    @POST("api/shoppingcart/v1/clients/additems")
    Object addCartItems(@Body AddCartItemsRequest addCartItemsRequest, Continuation<? super AddCartItemResponse> continuation);

    /**
     * This path alone starts with a slash, so Retrofit resolves it from the host root rather than
     * appending it to any path in the base URL.
     */
    @POST("/api/shoppingcart/v1/clients/checkout")
    Object checkoutCart(Continuation<? super CheckoutCartResponse> continuation);

    @POST("api/shoppingcart/v1/clients/clearitems")
    Object clearCartItems(Continuation<? super ClearCartItemResponse> continuation);

    @GET("api/shoppingcart/v1/clients")
    Object fetchCart(@Query("storeFrontCountry") String storeFrontCountry, Continuation<? super CartResponse> continuation);

    @POST("api/shoppingcart/v1/clients/removeitems")
    Object removeCartItems(@Body RemoveCartItemsRequest removeCartItemsRequest, Continuation<? super RemoveCartItemResponse> continuation);
}
