// Stand-in for the Carson_Ho SearchLayout library: the search callback of SearchView.
package scut.carson_ho.searchview;

/**
 * 搜索回调
 */
public interface ICallBack {
    /**
     * @param string the text typed into the search box
     */
    void SearchAciton(String string);
}
