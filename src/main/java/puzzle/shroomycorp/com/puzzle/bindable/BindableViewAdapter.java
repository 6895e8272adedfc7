/*
 * Adapts an IQueryable collection to an Android list or grid. Rows are inflated from one layout
 * resource and reused when passed back. Each row implementing IBindableListItemView is given its
 * item and position. The collection can be set at construction or swapped through setCollection.
 */
package puzzle.shroomycorp.com.puzzle.bindable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import puzzle.shroomycorp.com.puzzle.collections.IQueryable;

public class BindableViewAdapter<M> extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private IQueryable<M> mData;
    private int mLayoutResourceId;

    public BindableViewAdapter(Context context, int layoutResourceId){
        mContext = context;
        mLayoutResourceId = layoutResourceId;

        // Must run after mContext is assigned, because the inflater is built from it.
        init();
    }

    public BindableViewAdapter(Context context, int layoutResourceId, IQueryable<M> data){
        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mData = data;
        init();
    }


    private void init(){
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCollection(IQueryable<M> data){
        mData = data;

        // Makes the attached list re-read the count and rows from the new collection.
        notifyDataSetChanged();
    }

    @Override
    public M getItem(int position) {
        return mData.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.getItemId(position);
    }

    @Override
    public int getCount() {
        // With no collection set, the adapter reports zero rows, so the list shows nothing.
        if (mData != null)
            return mData.getCount();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(mLayoutResourceId, parent, false);

        // A row view without this interface is returned as inflated, with no data bound.
        if (convertView instanceof IBindableListItemView)
            ((IBindableListItemView)convertView).bind(getItem(position), position);

        return convertView;
    }
}
