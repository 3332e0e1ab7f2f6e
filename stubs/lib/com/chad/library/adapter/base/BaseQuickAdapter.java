// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: one row layout, click listeners, load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER = 0x10000555;
    private static final int IDLE = 0, LOADING = 1, FAILED = 2, END = 3;
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private int loadState;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Only the load state resets here, while BRVAH's setNewData also turns load-more back on
        // when a listener is set.
        loadState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        // The whole list is redrawn here, whereas BRVAH notifies only the inserted range.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
        setLoadState(IDLE);
    }

    public void setEnableLoadMore(boolean enable) {
        // The load state is kept here, so re-enabling after loadMoreEnd still shows the end text,
        // while BRVAH resets the footer to its default state when it reappears.
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(IDLE);
    }

    public void loadMoreEnd() {
        setLoadState(END);
    }

    public void loadMoreFail() {
        setLoadState(FAILED);
    }

    private void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? FOOTER : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setOnClickListener(v -> {
                if (loadState == FAILED) setLoadState(IDLE);
            });
            return (K) new BaseViewHolder(footer);
        }
        final K holder = createHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(this, v, holder.getAdapterPosition());
        });
        return holder;
    }

    /** The holder class given as K in the adapter's type arguments; a raw adapter gets BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        try {
            for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass())
                if (c.getGenericSuperclass() instanceof ParameterizedType) {
                    Type k = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
                    if (!(k instanceof Class)) break;
                    Class<?> h = (Class<?>) k;
                    if (Modifier.isStatic(h.getModifiers()) || h.getEnclosingClass() == null)
                        return (K) h.getDeclaredConstructor(View.class).newInstance(view);
                    Constructor<?> inner = h.getDeclaredConstructor(h.getEnclosingClass(), View.class);
                    inner.setAccessible(true);
                    return (K) inner.newInstance(this, view);
                }
        } catch (ReflectiveOperationException e) {
            // A holder class without a matching constructor throws here, whereas BRVAH logs the
            // error and falls back to BaseViewHolder.
            throw new RuntimeException(e);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != FOOTER) {
            convert(holder, mData.get(position));
            return;
        }
        if (loadState == IDLE) {
            loadState = LOADING;
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
        ((TextView) holder.itemView).setText(loadState == FAILED ? "加载失败，点击重试" : loadState == END ? "没有更多数据了" : "正在加载...");
    }

    void onChildClick(View view, int position) {
        if (childClickListener != null) childClickListener.onItemChildClick(this, view, position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
