/*
 * Provides a generic list adapter that inflates one layout per row, reuses recycled rows through a
 * view holder kept in the row's tag, and leaves filling each row to a subclass's bindData. The
 * rows come from a single list. addDataRes appends to it and upDataRes replaces it, and each then
 * asks for a redraw. getView takes the item at the position and passes it with the holder to
 * bindData.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
        private int layoutRes;
        private List<T> items;

        /**
         * A non-empty list is kept as given, so later add and update calls also change the
         * caller's list. A null or empty list is replaced by a private ArrayList.
         */
        public BaseListAdapter(Context context, List<T> items, int layoutRes) {
            this.inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            if (items != null && items.size() > 0) {
                this.items = items;
            } else {
                this.items = new ArrayList<T>();
            }

        }

        /**
         * Null or empty input is ignored, so no redraw is requested.
         */
        public void addDataRes(List<T> datas) {
            if (datas != null && datas.size() > 0) {
                items.addAll(datas);
                this.notifyDataSetChanged();
            }
        }
        
        /**
         * Clears only when the new data is non-empty, so a null or empty list leaves the old rows
         * showing.
         */
        public void upDataRes(List<T> datas) {
            if (datas != null && datas.size() > 0) {
                items.clear();
                items.addAll(datas);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public abstract void bindData(BaseViewHolder viewHolder, T item,int position);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder viewHolde;
            if (convertView == null) {
                // Passing parent with false gives the row the parent's layout params without
                // attaching it, since the list attaches rows itself.
                convertView = inflater.inflate(layoutRes, parent, false);
                viewHolde = new BaseViewHolder(convertView);
                convertView.setTag(viewHolde);
            } else {
            	viewHolde = (BaseViewHolder) convertView.getTag();
            }
            bindData(viewHolde, getItem(position),position);
            return convertView;
        }

        protected static class BaseViewHolder {
            private View rootView;
            private Map<Integer, View> viewCache;

            public BaseViewHolder(View rootView) {
                this.rootView = rootView;
                viewCache = new HashMap<Integer, View>();
            }

            /**
             * Caches each lookup by id, including a null result for an id missing from the row, so
             * findViewById runs at most once per id per row.
             */
            public View getView(int id) {
                View view;
                if (viewCache.containsKey(id)) {
                    view = viewCache.get(id);
                } else {
                    view = rootView.findViewById(id);
                    viewCache.put(id, view);
                }
                return view;
            }

        }

}
