/*
 * Renders comments into item_pl rows through BaseQuickAdapter. The base class inflates the layout
 * given to the constructor and calls convert for each item with a holder of the nested type.
 * convert sets the score, the content and a masked mobile number, and picks a like icon from the
 * praise flag.
 */
package com.example.fanhui.study.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.fanhui.study.R;
import com.example.fanhui.study.bean.PingLunBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PingLAdapter extends BaseQuickAdapter<PingLunBean,PingLAdapter.ViewHolder> {

    private boolean isShow = true;
    public PingLAdapter() {
        super(R.layout.item_pl);
    }

    @Override
    protected void convert( ViewHolder helper, PingLunBean item) {
        // Converts the score to a string before setting it, because a numeric argument to setText
        // would be read as a resource id.
        helper.score.setText(item.getZhpf()+"");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        boolean equals = format.equals(item.getCreateDate());
        helper.content.setText(item.getContent());
        Log.e("ffffffs",item.getContent());
        String number=item.getMobile();
        // Keeps the first three characters and everything from index 7 on, so abcdefghijk becomes
        // abc****hijk; a value shorter than 7 characters throws, and so does null.
        String mobile=number.substring(0,3)+"****"+number.substring(7,number.length());
        helper.phone.setText(mobile);

        // A value of 0 shows the empty like icon; any other value shows the filled one.
        if(item.getIfParise()==0){
            helper.likeImg.setImageResource(R.mipmap.icon_like_false);
        }else {
            helper.likeImg.setImageResource(R.mipmap.icon_like_true);
        }
    }

    public void isShowPraise(boolean isShow) {
        this.isShow = isShow;
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups happen.
         */
        private CheckBox checkBox = itemView.findViewById(R.id.check);  //评论左边选择框
        private TextView userName;          //用户名
        private TextView phone = itemView.findViewById(R.id.item_phone);              //手机号
        private TextView content = itemView.findViewById(R.id.item_userContent);            //评论内容
        private TextView time = itemView.findViewById(R.id.item_time);                //评论时间
        private TextView score = itemView.findViewById(R.id.item_score);               //评论星级
        private ImageView likeImg = itemView.findViewById(R.id.item_likeImg);            //点赞图片
        private TextView praiseNum = itemView.findViewById(R.id.item_praiseNum);           //点赞点赞量
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
