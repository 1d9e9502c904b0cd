/*
 * Stand-in for xldutils' ItemType (cn.sinata.xldutils, not served): a row's view type in
 * BaseRecyclerAdapter.
 */
package cn.sinata.xldutils.abs.adapter;

public interface ItemType {
    int getItemViewType();
}
