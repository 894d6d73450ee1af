// Stands in for the com.barozzi.core framework, which is not in this repository: a fragment that
// lists the saved items of its screen's view model.
package com.barozzi.core.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.barozzi.core.view.viewmodel.ViewModel;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment {

    public interface OnListItemSelectedListener {
        /**
         * @param id the id of the selected item's model
         */
        void onListItemSelected(long id, Bundle extras);
    }

    /**
     * Binds the items to rows of a layout; a row's id is the id of its item's model.
     */
    public abstract static class ItemAdapter<T> extends BaseAdapter {
        private final Context context;
        private final List<T> items;
        private final int rowLayout;
        private final int rowId;

        public ItemAdapter(Context context, List<T> items, int rowLayout, int rowId) {
            this.context = context;
            this.items = items;
            this.rowLayout = rowLayout;
            this.rowId = rowId;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            T item = items.get(position);
            if (item instanceof ViewModel) {
                return ((ViewModel) item).getModel().getIdentity().getId();
            }
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(rowLayout, parent, false);
            }
            bindView(position, view.findViewById(rowId));
            return view;
        }

        public abstract void bindView(int position, View view);
    }

    public abstract void refreshList();

    public abstract void onDataInvalidated();

    @Override
    public void updateViewContent() {
        refreshList();
    }
}
