/*
 * Search tab of kind 4, set in the no-argument constructor so a recreated fragment keeps it.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/** The search tab of courses. */
public class Frg_Train extends Frg_SearchList {
    public Frg_Train() {
        super(4);
    }

    public static Frg_Train newInstance() {
        return new Frg_Train();
    }
}
