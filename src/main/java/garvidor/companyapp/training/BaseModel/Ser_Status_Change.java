package garvidor.companyapp.training.BaseModel;

/** A server reply that only says whether the change was made. */
public class Ser_Status_Change {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
