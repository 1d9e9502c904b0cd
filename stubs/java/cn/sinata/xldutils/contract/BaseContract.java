/*
 * Stand-in for xldutils' BaseContract (cn.sinata.xldutils, not served): the presenter type that
 * the library's screens create in initPresenter.
 */
package cn.sinata.xldutils.contract;

public interface BaseContract {
    interface BasePresenter {
    }
}
