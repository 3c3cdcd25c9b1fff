/*
 * Profile-update reply; it carries only the inherited status flag from Ser_Status_Change.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

public class Ser_User_Update extends Ser_Status_Change {
}
