/*
 * Declares a RecyclerView adapter over the item_adapter layout whose holder finds a single text
 * view, with no data behind it.
 */
package com.example.fanhui.study.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fanhui.study.R;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{
    private Context mycontext;
    private MyViewHolder myViewHolder;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(mycontext).inflate(R.layout.item_adapter,parent,false);
        myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero the RecyclerView never creates or binds a row, so the two methods
        // above are not called.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        public MyViewHolder(View view) {
            super(view);
            // Looked up once per holder under the id text.
            content=view.findViewById(R.id.text);
        }
    }
}
