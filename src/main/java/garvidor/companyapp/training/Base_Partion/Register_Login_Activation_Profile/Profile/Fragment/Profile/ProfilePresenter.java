/*
 * Runs the profile screen's server calls: profile fetch, avatar upload and delete, province and
 * city lists, profile edit, and logout. Each public method hands its request and ProfileView
 * callbacks to run. run shows the wait, subscribes on an IO thread and delivers on the main
 * thread, sorting each reply by status code. Every subscription, and every upload progress post,
 * joins compositeDisposable, which onDestroy disposes. A later call starts a new composite.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import androidx.core.util.Consumer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Response;

import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Runs the profile screen's requests and reports them to the views. Each call shows and removes its
 * wait; a 401 logs the user out.
 */
public class ProfilePresenter {

    private final RetrofitApiInterface retrofitApiInterface;
    private final ProfileView profileView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Not final because run swaps in a new composite once this one is disposed.
     */
    private CompositeDisposable compositeDisposable;

    public ProfilePresenter(RetrofitApiInterface retrofitApiInterface, ProfileView profileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.profileView = profileView;
        this.unauthorizedView = unauthorizedView;
        compositeDisposable = new CompositeDisposable();
    }

    public void GetProfile(String token, String uuid, int app_id) {
        // The API takes uuid before token, the reverse of this method's parameters.
        run(retrofitApiInterface.user_show(uuid, token, app_id), 200, profileView::showWait_show, profileView::removeWait_show,
                profileView::GetProfile_show, profileView::onServerFailure_show, profileView::onFailure_show);
    }

    /**
     * A multipart upload; the percent of the file written so far goes to showWait_percent, unless
     * onDestroy has disposed the calls by then.
     */
    public void uploadFilePhoto(String token, String uuid, File file, int app_id) {
        // Streams the file itself instead of loading it whole. contentLength gives the part a
        // known size.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("image/*");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                long written = 0;
                try (FileInputStream in = new FileInputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, read);
                        written += read;
                        // Long arithmetic, worked through for a 20,000-byte file: after 8,192
                        // bytes 819,200 / 20,000 gives 40, then 81, then 100. An empty file makes
                        // read return -1 at once, so the loop never divides by zero.
                        int percent = (int) (100 * written / file.length());
                        // writeTo runs on the thread doing the request, so each percent is posted
                        // to the main thread. Adding the task to the composite lets onDestroy
                        // cancel posts still pending. Once the composite is disposed, an added
                        // task is disposed at once.
                        compositeDisposable.add(AndroidSchedulers.mainThread().scheduleDirect(() -> profileView.showWait_percent(percent)));
                    }
                }
            }
        };
        // uuid, token and app id travel as plain-text parts next to the file part named "file".
        run(retrofitApiInterface.upload_image(text(uuid), text(token), text(String.valueOf(app_id)),
                        MultipartBody.Part.createFormData("file", file.getName(), body)), 200,
                profileView::showWait_upload, profileView::removeWait_upload,
                profileView::GetProfile_upload, profileView::onServerFailure_upload, profileView::onFailure_upload);
    }

    public void Delete_Photo(String token, String uuid, int app_id) {
        // Like GetProfile, passes uuid first; success is exactly 200.
        run(retrofitApiInterface.delete_image(uuid, token, app_id), 200, profileView::showWait_delete, profileView::removeWait_delete,
                profileView::GetProfile_delete, profileView::onServerFailure_delete, profileView::onFailure_delete);
    }

    public void getProvinces() {
        run(retrofitApiInterface.get_provinces(), 200, profileView::showWaitProvinces, profileView::removeWaitProvinces,
                profileView::GetProvinces, profileView::onServerFailureProvinces, profileView::onFailureProvinces);
    }

    public void getCities(int provinceId) {
        // provinceId is passed through unchecked; the reply reaches GetCities or its failure
        // callbacks.
        run(retrofitApiInterface.get_cities(provinceId), 200, profileView::showWaitCities, profileView::removeWaitCities,
                profileView::GetCities, profileView::onServerFailureCities, profileView::onFailureCities);
    }

    public void edit(String token, String uuid, String name, String family, int gender, String birthdate, String email, int cityId) {
        // Field values go to the server as given. cityId is the only location sent; no province is
        // sent.
        run(retrofitApiInterface.user_update(uuid, token, name, family, gender, birthdate, email, cityId), 200,
                profileView::showWaitEdit, profileView::removeWaitEdit,
                profileView::ResponseEdit, profileView::onServerFailureEdit, profileView::onFailureEdit);
    }

    /** Logout treats 201 as success, as SearchPresenter's does. */
    public void Logout(String user_id, String api_token, String device_id, String package_id, int app_id) {
        // The 9 is passed as is. All results, including failures, go to unauthorizedView, not
        // profileView.
        run(retrofitApiInterface.logout(user_id, api_token, device_id, package_id, app_id, 9), 201,
                unauthorizedView::showWait_logout, unauthorizedView::removeWait_logout,
                unauthorizedView::Responce_logout, unauthorizedView::onServerFailure_logout, unauthorizedView::onFailure_logout);
    }

    /** Disposes every running call, so none reports anything more. */
    public void onDestroy() {
        // The composite cannot be reused after this; run checks for that and makes a new one.
        compositeDisposable.dispose();
    }

    private static RequestBody text(String value) {
        // Wraps a form value as a text/plain multipart part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Reports the given success code, 401, other codes and errors; as in SearchPresenter. */
    private <T> void run(Observable<Response<T>> request, int successCode, Runnable showWait, Runnable removeWait,
                         Consumer<T> onSuccess, Consumer<T> onServerFailure, Consumer<String> onFailure) {
        // This lets the presenter work again after onDestroy, for example once the fragment's view
        // is rebuilt.
        if (compositeDisposable.isDisposed())
            compositeDisposable = new CompositeDisposable();
        // Captured so this subscription joins the composite current at start, even if the field is
        // replaced later.
        CompositeDisposable disposables = compositeDisposable;
        // Runs on the caller's thread before subscribing, so the wait shows even if the request
        // fails at once.
        showWait.run();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<T> response) {
                        // The wait is always removed before any outcome callback, on success,
                        // server failure and error alike.
                        removeWait.run();
                        // Only the exact code counts: a 200 reply to Logout, which expects 201,
                        // goes to onServerFailure.
                        if (response.code() == successCode) {
                            onSuccess.accept(response.body());
                        } else if (response.code() == 401) {
                            // A 401 skips this request's own failure callback; for the logout
                            // request itself, it calls SetLogOut again.
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit's body() is null for codes outside 200–299. A 500, for
                            // example, reaches this callback with null, and a 204 is parsed as a
                            // server failure.
                            onServerFailure.accept(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWait.run();
                        // Network and parsing errors end here; the message may be null.
                        onFailure.accept(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
