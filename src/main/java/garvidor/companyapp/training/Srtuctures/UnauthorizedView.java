package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/** A screen that is logged out when the server answers 401, and shows the logout's reply. */
public interface UnauthorizedView {
    void showWait_logout();

    void removeWait_logout();

    void SetLogOut();

    void onFailure_logout(String t);

    void Responce_logout(Ser_Status_Change body);

    void onServerFailure_logout(Ser_Status_Change body);
}
