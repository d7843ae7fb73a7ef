/*
 * Builds the HTTP stack in layers: Moshi for JSON, an OkHttpClient that checks connectivity and
 * has 30-second timeouts, Retrofit on top of both, and the ApiService created from Retrofit.
 */
package fr.melrolia.di2

import com.squareup.moshi.Moshi
import fr.melrolia.error.AppException
import fr.melrolia.data.api.ApiService
import fr.melrolia.data.platform.NetworkMonitor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule {

    fun provideRetrofit(moshi: Moshi, okHttpClient: OkHttpClient): Retrofit {
        // The base URL comes from a system property when one is set, otherwise from a built-in
        // default. Retrofit rejects a base URL that does not end in "/".
        return Retrofit.Builder()
            .baseUrl(System.getProperty("fr.melrolia.api.url", "http://api.sample.example/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    fun provideMoshi(): Moshi = Moshi.Builder().build()

    fun provideOkHttpClient(networkState: NetworkMonitor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // This is added as an application interceptor, so the network check runs before any
        // connection is opened.
        builder.addInterceptor(NetworkStateInterceptor(networkState))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        return builder.build()
    }

    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    // Fails every request right away when there is no network connection
    class NetworkStateInterceptor(private val networkState: NetworkMonitor) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Throwing here means proceed is never called, so no request is sent while offline.
            if (!networkState.isConnected()) throw AppException()

            return chain.proceed(chain.request())
        }
    }
}
