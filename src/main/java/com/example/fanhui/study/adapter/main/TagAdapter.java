/*
 * RecyclerView adapter that shows one string per row using item_tag and forwards row clicks to a
 * listener of type TwoAdapter.OnItemClickListener. The list is kept by reference, so callers that
 * change it must notify the adapter themselves; a null list counts as empty.
 */
package com.example.fanhui.study.adapter.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fanhui.study.R;

import java.util.List;

/**
 * 标签列表，一行一个标签
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {
    private Context mycontext;
    private List<String> list;
    private TwoAdapter.OnItemClickListener onItemClickListener;

    public TagAdapter(Context mycontext, List<String> list) {
        this.mycontext = mycontext;
        this.list = list;
    }

    public void setOnItemClickListener(TwoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_tag, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_tag.setText(list.get(position));
        // A new listener is set on every bind. getAdapterPosition is read at click time, so the
        // position stays correct after rows move, though it can be NO_POSITION (-1) while a change
        // is pending.
        holder.itemView.setOnClickListener(v -> {
            // Clicks that happen before setOnItemClickListener is called are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.OnItem(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public MyViewHolder(View view) {
            super(view);
            tv_tag = view.findViewById(R.id.tv_tag);
        }
    }
}
