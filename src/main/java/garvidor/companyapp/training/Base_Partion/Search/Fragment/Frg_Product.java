/*
 * Search tab of kind 1, set in the no-argument constructor so recreation keeps it.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/** The search tab of products. */
public class Frg_Product extends Frg_SearchList {
    public Frg_Product() {
        super(1);
    }

    public static Frg_Product newInstance() {
        return new Frg_Product();
    }
}
