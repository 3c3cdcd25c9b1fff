/*
 * Dagger generates DaggerGitHubComponent from this interface. Each method fills the @Inject fields
 * of the screen it is given, and the singleton scope gives all three screens one
 * RetrofitApiInterface per component instance.
 */
package garvidor.companyapp.training.Component;

import javax.inject.Singleton;

import dagger.Component;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_SearchList;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Network.NetModule;

/** Injects the API into the screens that call the server. */
@Singleton
@Component(modules = NetModule.class)
public interface GitHubComponent {
    void inject_profile(Frg_Profile frg_profile);

    void inject_search(Frg_SearchList frg_searchList);

    void inject_splash(Splash splash);
}
