/*
 * Read-only, index-based access to items, their count and a per-position id.
 */
package puzzle.shroomycorp.com.puzzle.collections;

public interface IQueryable<M> {

    M getItem(int pIndex);

    int getCount();

    long getItemId(int pIndex);

}
