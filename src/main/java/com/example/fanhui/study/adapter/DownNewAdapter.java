/*
 * Shows play items in item_book_shelf rows with cover, title, price and recommend mark, like
 * BookNewAdapter but without the code or paid badges. The list from the constructor backs both the
 * row count and each bind. Clicks go to a TwoAdapter.OnItemClickListener when one was set before
 * the row was bound.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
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

public class DownNewAdapter extends RecyclerView.Adapter<DownNewAdapter.MyViewHolder> {
    private Context mycontext;
    List<BookNewBean.PlayListBean> listBeans;
    /**
     * Checked only while binding, so rows bound before it is set get no click handler until they
     * are rebound.
     */
    private TwoAdapter.OnItemClickListener onItemClickListener; //这是点击事件的第一步
    private MyViewHolder myViewHolder;

    public DownNewAdapter(Context mycontext, List<BookNewBean.PlayListBean> listBeans) {
        this.mycontext = mycontext;
        this.listBeans = listBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_book_shelf, parent, false);
        myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's layout position at click time, which follows moves made
                    // after binding.
                    onItemClickListener.OnItem(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        BookNewBean.PlayListBean data = listBeans.get(position);
        // Only a recommend value of 1 shows the mark; any other number hides it with GONE, so it
        // takes no space.
        holder.i_bs_good.setVisibility(data.getIsRecommend() == 1 ? View.VISIBLE : View.GONE);
        holder.i_bs_name.setText(data.getTitle());
        GlideUtil.load(mycontext, data.getLogo(), holder.i_bs_cover);
        // A price of 12 shows as ¥12元; the value is printed as returned, with no rounding.
        holder.i_bs_money.setText("¥" + data.getPlayPrice() + "元");

    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView i_bs_cover;
        ImageView i_bs_good;
        TextView i_bs_name;
        TextView i_bs_money;
        public MyViewHolder(View view) {
            super(view);
            i_bs_cover = itemView.findViewById(R.id.i_bs_cover);
            i_bs_good = itemView.findViewById(R.id.i_bs_good);
            i_bs_name = itemView.findViewById(R.id.i_bs_name);
            i_bs_money = itemView.findViewById(R.id.i_bs_money);
        }
    }
//点击事件第二步
    public interface OnItemClickListener {
        void OnItem(View view, int position);
    }
    //点击事件第三步
    public void setOnItemClickListener(TwoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
