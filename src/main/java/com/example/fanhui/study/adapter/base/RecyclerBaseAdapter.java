/*
 * Generic RecyclerView adapter that owns the list it is given and pairs each edit with the
 * matching notify call, so the view stays in step with the data. Subclasses create view holders
 * and fill rows in bindDataForView, which onBindViewHolder calls with the item at that position.
 * The constructor keeps the caller's list itself, so changes made to it from outside need
 * updateAll.
 */
package com.example.fanhui.study.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，子类提供 onCreateViewHolder 和 bindDataForView
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements IRecyclerAdapter<T> {

    private final Context context;
    /**
     * Every edit method changes this list in place, and getDataList returns this same list.
     */
    private final List<T> datas;

    public RecyclerBaseAdapter(@NonNull Context context, @NonNull List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void bindDataForView(ViewHolder holder, T data, int position);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindDataForView(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void updateAll() {
        notifyDataSetChanged();
    }

    @Override
    public void updateItems(int startPosition, int itemCount) {
        notifyItemRangeChanged(startPosition, itemCount);
    }

    // 子类在绑定时记下 position，所以插入/删除后其后的行要重新绑定

    @Override
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 2 from 6 items leaves 5 and rebinds positions 2 to 4, a count
        // of 5 - 2 = 3.
        notifyItemRangeChanged(position, datas.size() - position);
    }

    @Override
    public void removeAll() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void insertItem(T data) {
        insertItem(data, datas.size());
    }

    @Override
    public void insertItem(T data, int position) {
        datas.add(position, data);
        notifyItemInserted(position);
        // Example: inserting at position 1 into 4 items makes 5 and rebinds positions 1 to 4, a
        // count of 5 - 1 = 4.
        notifyItemRangeChanged(position, datas.size() - position);
    }

    @Override
    public void insertItems(List<T> list) {
        insertItems(list, datas.size());
    }

    @Override
    public void insertItems(List<T> list, int position) {
        datas.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
        notifyItemRangeChanged(position, datas.size() - position);
    }

    @Override
    public void replaceData(List<T> list) {
        // When the caller passes the adapter's own list, clearing it would wipe the new data, so
        // only the refresh runs. Any other list is copied before clear, so its contents are
        // captured before datas changes.
        if (list != datas) {
            List<T> copy = new ArrayList<>(list);
            datas.clear();
            datas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getDataList() {
        return datas;
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
