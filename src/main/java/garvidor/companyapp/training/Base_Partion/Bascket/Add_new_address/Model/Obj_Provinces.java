package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model;

/** A province or a city: the spinners show its name. */
public class Obj_Provinces {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What a spinner row shows. */
    @Override
    public String toString() {
        return name;
    }
}
