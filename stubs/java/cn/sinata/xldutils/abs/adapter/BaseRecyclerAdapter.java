/*
 * Stand-in for xldutils' BaseRecyclerAdapter (cn.sinata.xldutils, not served): a RecyclerView
 * adapter whose rows are data-bound holders; the holders registered through the Builder serve the
 * view types 1, 2, ... in their order.
 */
package cn.sinata.xldutils.abs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T extends ItemType> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder<T>> {
    private final Context mContext;
    private final List<Class<? extends BaseViewHolder>> mHolders;
    private final List<Integer> mLayouts;
    private final List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    private BaseRecyclerAdapter(Builder<T> builder) {
        mContext = builder.context;
        mHolders = builder.holders;
        mLayouts = builder.layouts;
        mData = builder.data;
    }

    public List<T> getData() {
        return mData;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemViewType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayouts.get(viewType - 1), parent, false);
        try {
            return mHolders.get(viewType - 1).getConstructor(BaseRecyclerAdapter.class, ViewDataBinding.class)
                    .newInstance(this, binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.updateItem(mData.get(position), position);
    }

    public static class Builder<T extends ItemType> {
        private final Context context;
        private final List<Class<? extends BaseViewHolder>> holders = new ArrayList<>();
        private final List<Integer> layouts = new ArrayList<>();
        private List<T> data = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> registerHolder(Class<? extends BaseViewHolder> holder, int layoutId) {
            holders.add(holder);
            layouts.add(layoutId);
            return this;
        }

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public BaseRecyclerAdapter<T> build() {
            return new BaseRecyclerAdapter<>(this);
        }
    }

    public abstract static class BaseViewHolder<T extends ItemType> extends RecyclerView.ViewHolder {
        protected final Context context;
        protected final BaseRecyclerAdapter<T> mAdapter;

        public BaseViewHolder(BaseRecyclerAdapter<T> adapter, ViewDataBinding binding) {
            super(binding.getRoot());
            mAdapter = adapter;
            context = binding.getRoot().getContext();
        }

        public abstract void updateItem(T item, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, View view, int pos);
    }
}
