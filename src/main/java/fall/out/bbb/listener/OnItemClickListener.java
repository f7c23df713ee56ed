/*
 * Generic item-click callback that passes the item and its position.
 */
package fall.out.bbb.listener;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
