/*
 * Fills item_book_shelf rows with bookshelf entries for a download list through
 * RecyclerBaseAdapter's bind hook. Each row shows the cover, title and recommend mark, and the
 * price is hidden. Row clicks go to an AdapterView.OnItemClickListener with only the position
 * filled in.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.adapter.base.RecyclerBaseAdapter;
import com.example.fanhui.study.adapter.base.ViewHolder;
import com.example.fanhui.study.bean.BookShelfBean;
import com.example.fanhui.study.utils.glide.GlideUtil;

import java.util.List;

public class DownloadAdapter extends RecyclerBaseAdapter<BookShelfBean> {

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DownloadAdapter(@NonNull Context context, @NonNull List<BookShelfBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, BookShelfBean data, int position) {
        ImageView i_bs_cover = holder.getView(R.id.i_bs_cover);
        ImageView i_bs_good = holder.getView(R.id.i_bs_good);
        TextView i_bs_name = holder.getView(R.id.i_bs_name);
        TextView i_bs_money = holder.getView(R.id.i_bs_money);
        i_bs_good.setVisibility(data.getIsRecommend() == 1 ? View.VISIBLE : View.GONE);
        i_bs_name.setText(data.getTitle());
        GlideUtil.load(getContext(), data.getLogo(), i_bs_cover);
        // The price text is set and then hidden with GONE on the next line, so the row keeps no
        // space for it.
        i_bs_money.setText("¥" + data.getPlayPrice() + "元");
        i_bs_money.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Parent and view are passed as null and the id as 0, so a listener may rely only on
            // the position, which is the one captured at bind time.
            if (null != onItemClickListener) onItemClickListener.onItemClick(null, null, position, 0);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_book_shelf, parent, false));
    }

}
