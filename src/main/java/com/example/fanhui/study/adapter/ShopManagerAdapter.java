/*
 * Shows store staff as cards, choosing the card colour, role label, delete button and
 * pending-state text from each item's type id. BaseQuickAdapter inflates item_shop_manager and
 * calls convert for each item with this file's holder type. Delete-button taps reach the adapter's
 * child-click listener through addOnClickListener.
 */
package com.example.fanhui.study.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.fanhui.study.R;
import com.example.fanhui.study.bean.ShopManagerBean;

public class ShopManagerAdapter extends BaseQuickAdapter<ShopManagerBean, ShopManagerAdapter.ViewHolder> {

    public ShopManagerAdapter() {
        super(R.layout.item_shop_manager);
    }

    @Override
    protected void convert(ViewHolder holder, ShopManagerBean item) {

        // Type 9 gets a yellow card labelled as the manager, with no delete button.
        if(item.getTypeId()==9){
            holder.relativeLayout_bg.setBackground(mContext.getResources().getDrawable(R.drawable.card_bg_yellow));
            holder.delBtn.setVisibility(View.GONE);
            holder.name.setText("店长："+item.getStoreName());
            holder.state.setText("");
        }else if(item.getTypeId()==1){
            holder.relativeLayout_bg.setBackground(mContext.getResources().getDrawable(R.drawable.card_bg_blue));
            holder.delBtn.setVisibility(View.VISIBLE);
            holder.delBtn.setText("删除");
            holder.name.setText("店员："+item.getStoreName());
            holder.state.setText("");
        }else if(item.getTypeId()==0){
            holder.relativeLayout_bg.setBackground(mContext.getResources().getDrawable(R.drawable.card_bg_blue));
            holder.delBtn.setVisibility(View.VISIBLE);
            holder.delBtn.setText("删除");
            holder.state.setText("等待对方同意");
            holder.name.setText("店员："+item.getStoreName());
        }

        holder.tel.setText(item.getMobile());

        // Registers the delete button so that its taps go to the adapter's child-click listener
        // along with the item's position.
        holder.addOnClickListener(R.id.itemShopMager_btnDel);
    }

    class ViewHolder extends BaseViewHolder{
        private RelativeLayout relativeLayout_bg;
        private TextView name;
        private TextView tel;
        private TextView delBtn;
        private TextView state;
        public ViewHolder(View view) {
            super(view);
            relativeLayout_bg=view.findViewById(R.id.itemShopMager_relativeBg);
            name=view.findViewById(R.id.itemShopMager_name);
            tel=view.findViewById(R.id.itemShopMager_tel);
            delBtn=view.findViewById(R.id.itemShopMager_btnDel);
            state=view.findViewById(R.id.itemShopMager_state);
        }
    }
}
