/*
 * Fetches the server's config list off the main thread and, on a 200 reply, stores it in the
 * static CONFIGS for later screens, then opens the home screen and finishes. Any other status, or
 * a network error, only shows a toast and leaves the splash open; nothing retries.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.Base_Partion.Main.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/** The launcher: loads the server's configs, then opens the home screen. */
public class Splash extends AppCompatActivity {
    /**
     * Static, so every screen reads the same list through the class; it stays empty until a 200
     * reply replaces it with the reply's body.
     */
    public static List<Obj_Configs> CONFIGS = new ArrayList<>();

    @Inject
    public RetrofitApiInterface retrofitApi;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ((Global) getApplication()).getGitHubComponent().inject_splash(this);
        // Injection has to run first, because retrofitApi stays null until the component fills it.
        disposable = retrofitApi.get_configs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 200) {
                        CONFIGS = response.body();
                        startActivity(new Intent(this, Act_Main.class));
                        finish();
                    } else {
                        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        // Disposing drops a reply that arrives after destroy, so the callbacks cannot start an
        // activity from a screen that is gone.
        disposable.dispose();
        super.onDestroy();
    }
}
