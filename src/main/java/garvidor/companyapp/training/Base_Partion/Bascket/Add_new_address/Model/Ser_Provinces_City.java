/*
 * Server reply holding one list of provinces or cities; ProfileView takes it for both.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model;

import java.util.List;

public class Ser_Provinces_City {
    private List<Obj_Provinces> list_data;

    public List<Obj_Provinces> getList_data() {
        return list_data;
    }
}
