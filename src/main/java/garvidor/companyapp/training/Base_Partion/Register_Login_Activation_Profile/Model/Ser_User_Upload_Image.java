package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

/** Upload reply: the stored path, or no path and an error code ("1" too large, "2" wrong type, "3" no file). */
public class Ser_User_Upload_Image {
    private String path;
    private String error_code;

    public String getPath() {
        return path;
    }

    public String getError_code() {
        return error_code;
    }
}
