package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;

/** A spinner's rows of provinces, each shown by its name in the given TextView layout. */
public class Adapter_Provinces extends ArrayAdapter<Obj_Provinces> {
    public Adapter_Provinces(Context context, int layout, List<Obj_Provinces> list) {
        super(context, layout, list);
    }
}
