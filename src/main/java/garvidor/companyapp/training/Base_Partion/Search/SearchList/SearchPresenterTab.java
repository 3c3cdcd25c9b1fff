/*
 * Builds the pager page models for the search screen and hands them to the SearchTabView on the
 * main thread. The product page always comes first, followed by file, fasl and train pages unless
 * only products are wanted. Act_Search relies on that first position when it removes the shop
 * page. onDestroy disposes a delivery that has not happened yet.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.R;

public class SearchPresenterTab {
    private Frg_Fasl frg_fasl;
    private Frg_File frg_file;
    private Frg_Product frg_product;
    private Frg_Train frg_train;
    private SearchTabView searchView;
    private Context context;
    private CompositeDisposable compositeDisposable;

    public SearchPresenterTab(SearchTabView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Titles come from string resources and each fragment is a new instance. With justShowProduct
     * true the list holds one entry; otherwise it holds four.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(boolean justShowProduct) {
        List<ForumViewPagerModel> list = new ArrayList<>();
        ForumViewPagerModel tempObj = new ForumViewPagerModel();
        tempObj.setTitle(context.getResources().getString(R.string.Search_product));
        tempObj.setFragment(Frg_Product.newInstance());
        list.add(tempObj);

        if (!justShowProduct) {

            ForumViewPagerModel tempObj2 = new ForumViewPagerModel();
            tempObj2.setTitle(context.getResources().getString(R.string.Search_file));
            tempObj2.setFragment(Frg_File.newInstance());
            list.add(tempObj2);

            ForumViewPagerModel tempObj3 = new ForumViewPagerModel();
            tempObj3.setTitle(context.getResources().getString(R.string.Search_fasl));
            tempObj3.setFragment(Frg_Fasl.newInstance());
            list.add(tempObj3);

            ForumViewPagerModel tempObj4 = new ForumViewPagerModel();
            tempObj4.setTitle(context.getResources().getString(R.string.Search_train));
            tempObj4.setFragment(Frg_Train.newInstance());
            list.add(tempObj4);

        }


        return list;
    }

    public void OnCreateTabs(boolean justShowProduct) {
        // Observable.just evaluates its argument immediately, so the list and its fragments are
        // built on the calling thread. Only the emission moves to io, and observeOn then brings it
        // back to the main thread.
        Observable.just(forumViewPagerModels(justShowProduct))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModels) {
                        // Called once with the complete list, after the main thread finishes its
                        // current work, so the caller's onCreate has already returned.
                        searchView.OnCreateFrags(forumViewPagerModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }


                });
    }

    /**
     * Disposing before delivery means OnCreateFrags is never called for that request.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }

}
