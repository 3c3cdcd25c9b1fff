package garvidor.companyapp.training.Base_Partion.Splash.Model;

/** One of the server's switches; type 11 is the shop, on unless its status is 0. */
public class Obj_Configs {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
