/*
 * Fills item_book_shelf rows with bookshelf entries on top of RecyclerBaseAdapter, which holds the
 * context and data list. onCreateViewHolder inflates the row into the shared ViewHolder.
 * bindDataForView looks up each view by id and sets its cover, title, price and recommend mark. A
 * row click reports its position to the listener, if one is set.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.adapter.base.OnBaseItemClickListener;
import com.example.fanhui.study.adapter.base.RecyclerBaseAdapter;
import com.example.fanhui.study.adapter.base.ViewHolder;
import com.example.fanhui.study.bean.BookShelfBean;
import com.example.fanhui.study.utils.glide.GlideUtil;

import java.util.List;

public class BookShelfAdapter extends RecyclerBaseAdapter<BookShelfBean> {

    private OnBaseItemClickListener onBaseItemClickListener;

    public void setOnBaseItemClickListener(OnBaseItemClickListener onBaseItemClickListener) {
        this.onBaseItemClickListener = onBaseItemClickListener;
    }

    public BookShelfAdapter(@NonNull Context context, @NonNull List<BookShelfBean> datas) {
        super(context, datas);
    }

    /**
     * Overrides the base class's per-row hook, which receives the holder, the entry and its
     * position.
     */
    @Override
    protected void bindDataForView(ViewHolder holder, BookShelfBean data, int position) {
        ImageView i_bs_cover = holder.getView(R.id.i_bs_cover);
        ImageView i_bs_good = holder.getView(R.id.i_bs_good);
        TextView i_bs_name = holder.getView(R.id.i_bs_name);
        TextView i_bs_money = holder.getView(R.id.i_bs_money);
        i_bs_good.setVisibility(data.getIsRecommend() == 1 ? View.VISIBLE : View.GONE);
        i_bs_name.setText(data.getTitle());
        GlideUtil.load(getContext(), data.getLogo(), i_bs_cover);
        i_bs_money.setText("¥" + data.getPlayPrice() + "元");
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks; the position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (null != onBaseItemClickListener) onBaseItemClickListener.onClickItem(position);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_book_shelf, parent, false);
        return new ViewHolder(view);
    }

}
