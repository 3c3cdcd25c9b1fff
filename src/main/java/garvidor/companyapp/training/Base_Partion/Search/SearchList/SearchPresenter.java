/*
 * Runs keyword searches and logout calls against the Retrofit API and reports their outcome to a
 * SearchView and an UnauthorizedView. Each search goes out on the io scheduler and its callbacks
 * come back on the main thread, bracketed by show-wait and remove-wait calls. Searches share one
 * replaceable composite, so a new search cancels the previous one; logouts use a separate
 * composite that is never replaced. onDestroy disposes both composites.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SearchPresenter {

    private UnauthorizedView unauthorizedView;
    private Context context;
    private RetrofitApiInterface retrofitApiInterface;
    private SearchView searchView;
    /**
     * Replaced on each GetSearchList call, so it holds at most the current search's subscription.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Final and never replaced. Once onDestroy disposes it, a later Logout is disposed as soon as
     * it subscribes.
     */
    private final CompositeDisposable logoutDisposable = new CompositeDisposable();

    public SearchPresenter(RetrofitApiInterface retrofitApiInterface, SearchView searchView, Context context, UnauthorizedView unauthorizedView) {
        this.searchView = searchView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.context = context;
        this.unauthorizedView = unauthorizedView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * All arguments pass unchanged to get_search. Only a 200 counts as success; a 401 triggers the
     * unauthorized view's logout, and any other code goes to OnServerFailur with the response
     * body.
     */
    public void GetSearchList(String user_id , String token, String keyword, int type, int page, int len) {
        // Disposing the old composite cancels an in-flight search. A fresh composite is required,
        // because a disposed one disposes anything added to it afterwards.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();

        // A search cancelled by this call never reaches its RemoveWait, so the wait state is
        // closed only by this search's own onNext or onError.
        searchView.ShowWait();

        retrofitApiInterface.get_search( user_id ,  token,  keyword,  type, page,  len, 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Ser_Search>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets the next GetSearchList or onDestroy cancel this
                        // request before its callbacks reach the view.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Search> response) {
                        searchView.RemoveWait();
                        if (response.code() == 200) {
                            searchView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            searchView.OnServerFailur(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and exceptions from the call end here, after the wait
                        // indicator is removed, with only the message passed on.
                        searchView.RemoveWait();
                        searchView.OnFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Logout treats 201 as success, unlike the search's 200. The order of observeOn and subscribeOn
     * here still delivers callbacks on the main thread.
     */
    public void Logout(String user_id, String api_id,String device_id,String package_id,int app_id) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(user_id,api_id,device_id,package_id,app_id, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        logoutDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout( response.body());
                        } else if (response.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            unauthorizedView.onServerFailure_logout(response.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposing stops pending callbacks into the views. GetSearchList can still run afterwards,
     * since it sees the composite already disposed and creates a new one.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
        logoutDisposable.dispose();
    }
}
