/*
 * Shows a fixed row of ten tab items, each inflated from item_tab with an icon and a name view.
 * The TabDataBean passed to the constructor is stored but not read, and binding sets nothing, so
 * every row shows the layout as it was inflated. Each holder finds its icon and name views once
 * when it is created.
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
import com.example.fanhui.study.bean.TabDataBean;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.MyViewHolder> {
    private TabDataBean tabDataBean;
    private Context mycontext;
    private MyViewHolder myViewHolder;
    public TabAdapter(Context mycontext, TabDataBean tabDataBean) {
        this.mycontext = mycontext;
        this.tabDataBean = tabDataBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_tab, parent, false);
        myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }


    @Override
    public int getItemCount() {
        // The count is fixed at 10, whatever tabDataBean holds.
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_iconFirst;
        TextView item_tabName;

        public MyViewHolder(View view) {
            super(view);
            item_iconFirst = view.findViewById(R.id.item_iconf);
            item_tabName = view.findViewById(R.id.item_tabName);
        }
    }
}
