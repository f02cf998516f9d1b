/*
 * Stand-in for the support library's RecyclerView (not to be had): a vertical list on the platform
 * ListView. Item views of view type 0 are recycled; views of other types (headers, footers) are not.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A ListView lays out vertically, as LinearLayoutManager.VERTICAL does. */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(final Adapter adapter) {
        BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position) == 0 ? 0 : ITEM_VIEW_TYPE_IGNORE;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag()
                        : adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        adapter.bridge = bridge;
        setAdapter(bridge);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter bridge;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;
        private int position;

        /**
         * This stub has no null check, unlike the support library, whose ViewHolder throws
         * IllegalArgumentException for a null itemView.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Gives the last bound position, or 0 before any bind; the support library gives
         * NO_POSITION, -1, when the holder has no position.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
