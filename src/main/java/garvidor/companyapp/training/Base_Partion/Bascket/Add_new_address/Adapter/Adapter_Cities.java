package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter;

import android.content.Context;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;

/** A spinner's rows of cities, shown as the provinces are. */
public class Adapter_Cities extends Adapter_Provinces {
    public Adapter_Cities(Context context, int layout, List<Obj_Provinces> list) {
        super(context, layout, list);
    }
}
