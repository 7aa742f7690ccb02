/*
 * Shows a list of comments in item_pl rows, one per entry of the list given to the constructor.
 * onCreateViewHolder inflates a row whose views MyViewHolder finds once. onBindViewHolder fills
 * the score, content, masked mobile number, praise count and like icon from the entry, and
 * attaches a click handler to the like image. Tapping the image passes the image view and row
 * position to the listener set through setOnMyItemClickListener. The adapter itself never changes
 * the data, so the caller must update the entry and notify the adapter to show a new like state.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.bean.PingBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PingLunAdapter extends RecyclerView.Adapter<PingLunAdapter.MyViewHolder> {
    private Context mycontext;
    List<PingBean.PingLunBean> listBeans;
    private MyViewHolder myViewHolder;
    private OnMyItemClickListener onMyItemClickListener;
    private boolean isShow = true;

    public PingLunAdapter(Context mycontext, List<PingBean.PingLunBean> listBeans) {
        this.mycontext = mycontext;
        this.listBeans=listBeans;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_pl, parent, false);
        myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            PingBean.PingLunBean data = listBeans.get(position);

            // Concatenating with an empty string turns the score into text before setText.
            holder.score.setText(data.getZhpf()+"");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            boolean equals = time.equals(data.getCreateDate());

            holder.content.setText(data.getContent());
            Log.e("ffffffs",data.getContent());
            String number=data.getMobile();
            // For abcdefghijk the text is abc****hijk; a mobile value under 7 characters throws
            // StringIndexOutOfBoundsException, so the value must be at least that long.
            String mobile=number.substring(0,3)+"****"+number.substring(7,number.length());
            holder.phone.setText(mobile);
            // The praise count is also turned into text and shown as given.
            holder.praiseNum.setText(data.getPariseNum()+"");
            // An ifParise of 0 shows the empty icon; every other value shows the filled icon.
            if(data.getIfParise()==0){
                holder.likeImg.setImageResource(R.mipmap.icon_like_false);
            }else {
                holder.likeImg.setImageResource(R.mipmap.icon_like_true);
            }

        Log.e("评论",data.getIfParise()+"");

        // A new handler is set on every bind and replaces the one from the row's previous use.
        holder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still works; the
                // position is the one captured at bind time.
                if(onMyItemClickListener!= null){
                    onMyItemClickListener.OnMyItemClick(view,position);
                    Log.e("datadatadata",position+"");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;  //评论左边选择框
        private TextView userName;          //用户名
        private TextView phone;              //手机号
        private TextView content;            //评论内容
        private TextView time;                //评论时间
        private TextView score;               //评论星级
        private ImageView likeImg;            //点赞图片
        private TextView praiseNum;           //点赞点赞量

        public MyViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.check);
            phone = view.findViewById(R.id.item_phone);
            content = view.findViewById(R.id.item_userContent);
            time = view.findViewById(R.id.item_time);
            score = view.findViewById(R.id.item_score);
            likeImg = view.findViewById(R.id.item_likeImg);
            praiseNum = view.findViewById(R.id.item_praiseNum);
        }
    }
    /**
     * Callback for taps on a comment's like image, receiving the tapped view and the row position.
     */
    public interface OnMyItemClickListener {
        void OnMyItemClick(View view, int position);
    }
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
    public void isShowPraise(boolean isShow) {
        this.isShow = isShow;
    }
}
