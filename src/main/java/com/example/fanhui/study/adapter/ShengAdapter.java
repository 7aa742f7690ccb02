/*
 * Lists city entries grouped under province headers, each row showing the city name and, above it,
 * its parent province. Binding shows the header only on the first row of each run of equal parent
 * names, so the list must already be sorted by parent for each province to appear once. Clicks on
 * the name go to an AdapterView-style listener that receives only the position.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.bean.CityBean;

import java.util.List;

public class ShengAdapter extends RecyclerView.Adapter<ShengAdapter.MyViewHolder>{
    /**
     * Uses the AdapterView listener signature, and only its position argument is filled in.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mycontext;
    private MyViewHolder myViewHolder;
    List<CityBean.ChildBeanX> cities;

    public ShengAdapter(Context mycontext, List<CityBean.ChildBeanX> cities) {
        this.mycontext = mycontext;
        this.cities = cities;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mycontext).inflate(R.layout.item_sf,parent,false);
        myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CityBean.ChildBeanX city = cities.get(position);
        // The header text is always set, and visibility alone decides whether it shows.
        holder.tv_sf.setText(city.getParent());
        holder.sheng_recy.setText(city.getName());

        // For example, with parents [A, A, B] the header shows at positions 0 and 2 and is hidden
        // at 1.
        if (position == 0) {
            holder.tv_sf.setVisibility(View.VISIBLE);
        } else {
            // 取出上一位置模型，判断是否相同
            CityBean.ChildBeanX previousCity = cities.get(position - 1);
            // 判断当前所属省份是否与上一项一致
            if (!city.getParent().equals(previousCity.getParent())) {
                holder.tv_sf.setVisibility(View.VISIBLE);
            } else {
                // This must be set explicitly because a recycled holder may still have the header
                // visible from an earlier row.
                holder.tv_sf.setVisibility(View.GONE);
            }
        }
        holder.sheng_recy.setOnClickListener(v->{
            if (onItemClickListener != null) {
                // The parent, view and id are passed as null, null and 0, and the position is the
                // one captured at bind time.
                onItemClickListener.onItemClick(null, null, position, 0);
            }
                });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sf;
        TextView sheng_recy;

        public MyViewHolder(View view) {
            super(view);
            tv_sf=view.findViewById(R.id.tv_sf);
            sheng_recy=view.findViewById(R.id.sheng_recy);
        }
    }
}
