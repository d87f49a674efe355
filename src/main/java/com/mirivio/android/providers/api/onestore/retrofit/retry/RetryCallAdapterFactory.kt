/*
 * Claims only methods returning Call<T> and hands each a RetryCallAdapter with the factory's one
 * RetryPolicy, so those calls share its attempt count.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class RetryCallAdapterFactory(
    private val retryPolicy: RetryPolicy
) : CallAdapter.Factory() {

  override fun get(
      returnType: Type,
      annotations: Array<Annotation>,
      retrofit: Retrofit
  ): CallAdapter<*, *>? {
    // Returning null lets Retrofit try the next factory.
    if (getRawType(returnType) != Call::class.java) {
      return null
    }

    // Call<User> yields User as the response type, and a raw Call is rejected.
    val parameterType = if (returnType is ParameterizedType) {
      getParameterUpperBound(0, returnType)
    } else {
      throw IllegalStateException("Return type must be a parameterized type.")
    }

    return RetryCallAdapter<Any>(successType = parameterType, retryPolicy = retryPolicy)
  }

  companion object {
    fun create(retryPolicy: RetryPolicy): RetryCallAdapterFactory {
      return RetryCallAdapterFactory(retryPolicy)
    }
  }
}
