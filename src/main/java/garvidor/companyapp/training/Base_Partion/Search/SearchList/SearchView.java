/*
 * ShowWait and RemoveWait bracket a request; Response, OnServerFailur and OnFailure carry its
 * outcome, the last only as message text.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;

/** What SearchPresenter reports a search to. */
public interface SearchView {
    void ShowWait();

    void RemoveWait();

    void Response(Ser_Search body);

    void OnServerFailur(Ser_Search body);

    void OnFailure(String t);
}
