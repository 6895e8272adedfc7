/*
 * Adapts an ArrayList to IQueryable by passing item lookup and count straight to the list it
 * wraps, keeping a reference to that list rather than a copy.
 */
package puzzle.shroomycorp.com.puzzle.collections;

import java.util.ArrayList;

//Provide an easy way to use IQueryable with ArrayLists
public class ArrayQueryable<M> implements IQueryable<M> {

    private ArrayList<M> mArrayListItems = null;

    public ArrayQueryable(ArrayList<M> pListItems) {
        mArrayListItems = pListItems;

    }

    @Override
    public M getItem(int pIndex) {
        return mArrayListItems.get(pIndex);
    }

    @Override
    public int getCount() {
        return mArrayListItems.size();
    }

    @Override
    public long getItemId(int pIndex) {
        // The position doubles as the id, so an item's id changes when it moves in the list.
        return pIndex;

    }
}
