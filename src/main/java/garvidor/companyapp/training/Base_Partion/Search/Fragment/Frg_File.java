/*
 * Search tab whose kind, 2, is set in the no-argument constructor, so it survives fragment
 * recreation.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/** The search tab of files. */
public class Frg_File extends Frg_SearchList {
    public Frg_File() {
        super(2);
    }

    public static Frg_File newInstance() {
        return new Frg_File();
    }
}
