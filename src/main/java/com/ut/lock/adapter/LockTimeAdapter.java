/*
 * Lists auto-lock time choices as single-text rows. A tap on a row reports every time in the list
 * to the listener, marking only the tapped one as checked, and then refreshes all rows. The
 * adapter keeps no selection of its own; the listener decides what is stored.
 */
package com.ut.lock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.bean.LockAutoTime;

import java.util.List;

public final class LockTimeAdapter extends RecyclerView.Adapter {
    private String keyword;
    private Context context;

    /**
     * The given list is kept by reference, so later changes to the caller's list appear after a
     * notify call.
     */
    public LockTimeAdapter(List<LockAutoTime> timeList, Context context){
        this.timeList = timeList;
        keyword = "";
        this.context = context;
    }


    List<LockAutoTime> timeList;
    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTime((TimeViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    OnTimeCheckedListener listener;
    public void setOnTimeCheckedListener(OnTimeCheckedListener listener) {
        this.listener = listener;
    }

    public final class TimeViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public View lineView;
        public TimeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_time);
            lineView = itemView.findViewById(R.id.line);
        }

    }

    private TimeViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_select_time, null);
        return new TimeViewHolder(itemView);
    }

    private void bindTime(final TimeViewHolder holder, final int position){

        final LockAutoTime time = timeList.get(position);

        TextView timeTitle = holder.titleView;
        timeTitle.setText(time.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //保存该分类下被选中的时间
                for(int i= 0;i < timeList.size();i++){
                    LockAutoTime lockTime = timeList.get(i);
                    if (listener != null){
                        listener.onTimeChecked(lockTime, i == position);
                    }
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Receives one call for each time in the list on each row tap, with checked set to true only
     * for the tapped row.
     */
    public interface OnTimeCheckedListener {
        void onTimeChecked(LockAutoTime time, boolean checked);

    }
}
