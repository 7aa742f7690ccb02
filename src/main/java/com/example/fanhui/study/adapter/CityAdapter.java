/*
 * Lists the child entries of a city bean, one item_city row each, showing only the entry's name in
 * the tv_sf text view.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.bean.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder>{

    private Context mycontext;
    /**
     * Held by reference, so the caller's edits show once the adapter is notified.
     */
    List<CityBean.ChildBeanX> list;
    private MyViewHolder myViewHolder;
    public CityAdapter(Context mycontext, List<CityBean.ChildBeanX> list){
        this.mycontext= mycontext;
        this.list=list;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mycontext).inflate(R.layout.item_city,parent,false);
        myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        CityBean.ChildBeanX data = list.get(position);
        // Recycled rows reuse the holder, so the name is set again on every bind.
        holder.tv_sf.setText(data.getName());

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{


        TextView tv_sf;

        public MyViewHolder(View view) {
            super(view);
            // Found once per holder so each bind can set the text without another lookup.
            tv_sf=view.findViewById(R.id.tv_sf);
        }
    }
}
