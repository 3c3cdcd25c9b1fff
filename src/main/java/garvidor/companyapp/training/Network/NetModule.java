/*
 * Holds the base URL passed in by Global and builds the API from it once per component. The Gson
 * converter parses response bodies, and the RxJava2 adapter turns each call into an Observable.
 * Retrofit rejects a base URL that does not end in a slash.
 */
package garvidor.companyapp.training.Network;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit API on the server's base URL. */
@Module
public class NetModule {
    private final String baseUrl;

    public NetModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    RetrofitApiInterface provideRetrofitApiInterface() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitApiInterface.class);
    }
}
