/*
 * Provides one shared OkHttpClient and one Retrofit: a token interceptor, then the error-logging
 * interceptor, with Gson and RxJava 2 adapters on the Retrofit.
 */
package nl.jalrivio.hockeyapp.data.datasource.network

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.data.datasource.network.interceptors.ErrorLoggingInterceptor
import nl.jalrivio.hockeyapp.domain.feature.session.usecase.SessionManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP stack every back-end service goes through: OkHttp sending the session's token and
 * logging failed responses, Retrofit with Gson and RxJava 2.
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(sessionManager: SessionManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = sessionManager.session?.token
            // Without a token the request goes out unchanged; header() replaces any Authorization
            // already on it.
            chain.proceed(if (token == null) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }
        .addInterceptor(ErrorLoggingInterceptor(sessionManager))
        .build()

    /** The base URL is the system property [BASE_URL_PROPERTY] when set, else R.string.api_base_url. */
    @Provides
    @Singleton
    fun provideRetrofit(context: Context, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    companion object {
        // Read only when the Retrofit singleton is first built, so setting it later has no effect.
        const val BASE_URL_PROPERTY = "hockeyapp.api.baseUrl"
    }
}
