/*
 * Callbacks ProfilePresenter reports to, in groups of five per request: show wait, remove wait,
 * transport failure, server failure and success. Upload adds a progress callback. Every call
 * arrives on the main thread. A server-failure body is null whenever the status code is outside
 * 200–299.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;

/** What ProfilePresenter reports each of its calls to. */
public interface ProfileView {
    void showWait_show();

    void removeWait_show();

    void onFailure_show(String t);

    void onServerFailure_show(Ser_User_Show body);

    void GetProfile_show(Ser_User_Show body);

    void showWait_upload();

    void removeWait_upload();

    /**
     * Receives 0–100 as the file streams; the same value can repeat and may come before
     * showWait_upload's request finishes.
     */
    void showWait_percent(int percent);

    /**
     * t is the exception message and can be null.
     */
    void onFailure_upload(String t);

    void onServerFailure_upload(Ser_User_Upload_Image body);

    void GetProfile_upload(Ser_User_Upload_Image body);

    void showWait_delete();

    void removeWait_delete();

    void onFailure_delete(String t);

    void onServerFailure_delete(Ser_Delete_Image body);

    void GetProfile_delete(Ser_Delete_Image body);

    void showWaitProvinces();

    void removeWaitProvinces();

    void onFailureProvinces(String t);

    void onServerFailureProvinces(Ser_Provinces_City body);

    void GetProvinces(Ser_Provinces_City body);

    void showWaitCities();

    void removeWaitCities();

    void onFailureCities(String t);

    void onServerFailureCities(Ser_Provinces_City body);

    void GetCities(Ser_Provinces_City body);

    void showWaitEdit();

    void removeWaitEdit();

    void onFailureEdit(String t);

    void onServerFailureEdit(Ser_User_Update body);

    void ResponseEdit(Ser_User_Update body);
}
