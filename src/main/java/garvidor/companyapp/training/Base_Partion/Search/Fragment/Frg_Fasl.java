/*
 * Search tab that fixes its kind at 3 in the no-argument constructor, which the framework uses
 * when it recreates a fragment.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/** The search tab of chapters. */
public class Frg_Fasl extends Frg_SearchList {
    public Frg_Fasl() {
        super(3);
    }

    public static Frg_Fasl newInstance() {
        return new Frg_Fasl();
    }
}
