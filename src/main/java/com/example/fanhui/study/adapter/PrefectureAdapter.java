/*
 * Shows a list of play-list entries, each row with a title and a logo image loaded through
 * GlideUtil. Rows are inflated from item_prefecture, and the constructor's list backs both the row
 * count and the binding. A click listener set through setOnItemClickListener is attached to a
 * row's root view when that row is bound, so it must be set before binding for rows to respond.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.adapter.main.TwoAdapter;
import com.example.fanhui.study.bean.BookNewBean;
import com.example.fanhui.study.utils.glide.GlideUtil;

import java.util.List;

public class PrefectureAdapter extends RecyclerView.Adapter<PrefectureAdapter.MyViewHolder>{
    /**
     * The context inflates each row layout and is passed to GlideUtil for image loading.
     */
    private Context mycontext;
    private MyViewHolder myViewHolder;
    List<BookNewBean.PlayListBean> listBeans;

    public PrefectureAdapter(Context mycontext, List<BookNewBean.PlayListBean> listBeans) {
        this.mycontext = mycontext;
        this.listBeans = listBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_prefecture, parent, false);
        // Holds the most recently created holder, which is replaced on every create.
        myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // item点击事件
        if (onItemClickListener != null) {
            // A row bound while the listener is null gets no click handler and keeps none until it
            // is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so a
                    // row that has moved reports where it is now.
                    onItemClickListener.OnItem(holder.itemView, holder.getLayoutPosition());
                }
            });
        }

       BookNewBean.PlayListBean booksBean= listBeans.get(position);
        holder.prefecture_text1.setText(booksBean.getTitle());
        GlideUtil.load(mycontext, booksBean.getLogo(), holder.prefecture_image);
    }

    @Override
    public int getItemCount() {
        // The count is the list's current size, so changes to the shared list only appear after
        // the adapter is notified.
        return listBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView prefecture_text1;
        ImageView prefecture_image;

        public MyViewHolder(View view) {
            super(view);
            prefecture_image = view.findViewById(R.id.prefecture_image);
            prefecture_text1 = view.findViewById(R.id.prefecture_text1);
        }
    }

    /**
     * item点击事件
     */
    private TwoAdapter.OnItemClickListener onItemClickListener;

    /**
     * The listener is read during binding, so rows bound before this call do not get it until they
     * are rebound.
     */
    public void setOnItemClickListener(TwoAdapter.OnItemClickListener onItemClickListener)

    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItem(View view, int position);
    }
}
