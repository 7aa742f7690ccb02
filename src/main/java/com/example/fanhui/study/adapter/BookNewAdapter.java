/*
 * Shows play items in item_book_shelf rows, one row per entry of the list passed to the
 * constructor. onCreateViewHolder inflates a row and MyViewHolder finds its views once.
 * onBindViewHolder fills them from the entry at that position and, when a listener has been set,
 * wires a row click to it. The list is held by reference, so later changes to it appear only after
 * the caller notifies the adapter.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class BookNewAdapter extends RecyclerView.Adapter<BookNewAdapter.MyViewHolder> {
    private Context mycontext;
    List<BookNewBean.PlayListBean> listBeans;
    /**
     * Read at bind time, so it must be set before rows are bound; rows bound earlier get no click
     * handler until they are bound again.
     */
    private TwoAdapter.OnItemClickListener onItemClickListener; //这是点击事件的第一步
    private MyViewHolder myViewHolder;

    public BookNewAdapter(Context mycontext, List<BookNewBean.PlayListBean> listBeans) {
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
                    // getLayoutPosition is read when the click happens, so it follows moves made
                    // after the row was bound.
                    onItemClickListener.OnItem(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        BookNewBean.PlayListBean data = listBeans.get(position);
        holder.i_bs_good.setVisibility(data.getIsRecommend() == 1 ? View.VISIBLE : View.GONE);
        // Only the string "1" shows the code badge; any other value hides it, and a null value
        // throws.
        holder.code.setVisibility(data.getIsGetCode().equals("1")? View.VISIBLE : View.GONE);
        //是否付费
        holder.buy.setVisibility(data.getIsPay().equals("1")? View.VISIBLE : View.GONE);
        holder.i_bs_name.setText(data.getTitle());
        Log.e("ffffffss",data.getTitle());
        GlideUtil.load(mycontext, data.getLogo(), holder.i_bs_cover);
        // A price of 9.9 reads ¥9.9元.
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
        private TextView code,buy;
        public MyViewHolder(View view) {
            super(view);
            i_bs_cover = itemView.findViewById(R.id.i_bs_cover);
            i_bs_good = itemView.findViewById(R.id.i_bs_good);
            i_bs_name = itemView.findViewById(R.id.i_bs_name);
            i_bs_money = itemView.findViewById(R.id.i_bs_money);
            code = itemView.findViewById(R.id.i_code);
            buy = itemView.findViewById(R.id.i_buy);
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
