// Stand-in for the Carson_Ho SearchLayout library: the back-button callback of SearchView.
package scut.carson_ho.searchview;

/**
 * 返回回调
 */
public interface bCallBack {
    void BackAciton();
}
