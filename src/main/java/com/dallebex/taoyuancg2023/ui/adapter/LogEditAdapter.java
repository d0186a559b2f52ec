/*
 * Shows a list of LogData as rows of the log edit item layout and sends button taps back to the
 * caller. The list is stored as given, so later changes to it show up once the adapter is
 * notified. Each bind fills the text views from the entry at its position and uses the entry's
 * status to choose which of the delete, edit and note buttons appear. A tap hands the row's
 * LogData to the listener set for that button.
 */
package com.dallebex.taoyuancg2023.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.ui.data.LogData;
import com.dallebex.taoyuancg2023.utils.Utils;

import java.util.List;

public class LogEditAdapter extends RecyclerView.Adapter<LogEditAdapter.ViewHolder> {
    /**
     * The three listeners are called without a null check, so each must be set before its button
     * can be tapped.
     */
    private OnButtonDeleteListener listener_delete;
    private OnButtonEditListener listener_edit;
    private OnButtonNoteListener listener_note;
    private List<LogData> arrayList;

    public LogEditAdapter(List<LogData> list) {
        arrayList = list;
    }
    public void setOnButtonDeleteListener(OnButtonDeleteListener listener) {
        this.listener_delete = listener;
    }
    public void setOnButtonEditListener(OnButtonEditListener listener) {
        this.listener_edit = listener;
    }
    public void setOnButtonNoteListener(OnButtonNoteListener listener) {
        this.listener_note = listener;
    }


    @NonNull
    @Override
    public LogEditAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView adds the row itself, so attach is false; the parent is still given so the
        // root gets layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_log_edit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogEditAdapter.ViewHolder holder, int position) {
        // The lambdas read the listener fields and the holder's position at click time, so a
        // listener set after binding still takes effect and a moved row gives its own entry.
        holder.btn_delete.setOnClickListener(v -> this.listener_delete.onButtonDeleteClick(arrayList.get(holder.getBindingAdapterPosition())));
        holder.btn_edit.setOnClickListener(v -> this.listener_edit.onButtonEditClick(arrayList.get(holder.getBindingAdapterPosition())));
        holder.btn_note.setOnClickListener(v -> this.listener_note.onButtonNoteClick(arrayList.get(holder.getBindingAdapterPosition())));

        // Text is read with the bind-time position, while the click lambdas above look up the
        // position at tap time.
        holder.tv_area.setText(arrayList.get(position).getArea());
        holder.tv_date.setText(arrayList.get(position).getDate());
        holder.tv_start_number.setText(arrayList.get(position).getStartRouteId());
        holder.tv_end_number.setText(arrayList.get(position).getEndRouteId());
        // Both route names pass through Utils.ellipsisText with 22, the same argument
        // LogUploadAdapter uses.
        holder.tv_start_route.setText(Utils.ellipsisText(arrayList.get(position).getStartRoute(), 22));
        holder.tv_end_route.setText(Utils.ellipsisText(arrayList.get(position).getEndRoute(), 22));
        holder.tv_company.setText(arrayList.get(position).getCompany());

        // Every case sets all three buttons and the status text and color, because a recycled
        // holder keeps whatever the previous row set; a status matching none of the three leaves
        // those views as they were.
        switch (arrayList.get(position).getStatus()) {
            // For example "通過" shows only the note button in green, "待審核" shows edit and delete in
            // blue, and "不通過" shows all three in red.
            case "通過":
                holder.btn_edit.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_note.setVisibility(View.VISIBLE);
                holder.tv_status.setText("通過");
                holder.tv_status.setTextColor(Color.GREEN);
                break;
            case "待審核":
                holder.btn_edit.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_note.setVisibility(View.GONE);
                holder.tv_status.setText("待審核");
                holder.tv_status.setTextColor(Color.BLUE);
                break;
            case "不通過":
                holder.btn_edit.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_note.setVisibility(View.VISIBLE);
                holder.tv_status.setText("不通過");
                holder.tv_status.setTextColor(Color.RED);
                break;
        }
    }


    @Override
    public int getItemCount() {

        // The list must be non-null here; there is no null guard like the one in LogUploadAdapter.
        return arrayList.size();
    }

    /**
     * Views are found once when the holder is created, so each bind only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_area;
        TextView tv_start_route;
        TextView tv_start_number;
        TextView tv_end_route;
        TextView tv_end_number;
        Button btn_delete;
        Button btn_edit;
        Button btn_note;
        TextView tv_company;
        TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_start_route = itemView.findViewById(R.id.tv_start_route);
            tv_start_number = itemView.findViewById(R.id.tv_start_route_number);
            tv_end_route = itemView.findViewById(R.id.tv_end_route);
            tv_end_number = itemView.findViewById(R.id.tv_end_route_number);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            btn_note = itemView.findViewById(R.id.btn_note);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Each callback gets the LogData of the tapped row.
     */
    public interface OnButtonDeleteListener {
        void onButtonDeleteClick(LogData logData);
    }
    public interface OnButtonEditListener {
        void onButtonEditClick(LogData logData);
    }
    public interface OnButtonNoteListener {
        void onButtonNoteClick(LogData logData);
    }
}
