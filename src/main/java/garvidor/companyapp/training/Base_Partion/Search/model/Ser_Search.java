package garvidor.companyapp.training.Base_Partion.Search.model;

import java.util.List;

/** One page of search results. */
public class Ser_Search {
    private List<Obj_Search> data;

    public List<Obj_Search> getData() {
        return data;
    }

    public static class Obj_Search {
        private String title;

        /** What a result row shows. */
        @Override
        public String toString() {
            return title;
        }
    }
}
