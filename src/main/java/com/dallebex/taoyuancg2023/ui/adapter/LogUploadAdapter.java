/*
 * Shows a list of Gson JsonObjects as rows of the log upload item layout, reading each row's text
 * from fixed keys. The upload button reports the row's position and its DataType to the single
 * listener. A null list is allowed and shows no rows.
 */
package com.dallebex.taoyuancg2023.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonObject;

import java.util.List;

public class LogUploadAdapter extends RecyclerView.Adapter<LogUploadAdapter.ViewHolder> {
    /**
     * Stored as given and may be null; getItemCount treats null as empty.
     */
    private List<JsonObject> list;
    /**
     * Must be set before a tap, because the click lambda calls it directly.
     */
    OnButtonUploadListener listener;

    public LogUploadAdapter(List<JsonObject> list) {
        this.list = list;
    }

    public void setOnButtonUploadListener(OnButtonUploadListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LogUploadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_log_upload_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogUploadAdapter.ViewHolder holder, int position) {
        // Each object must carry Date, Area, Unit, StartRoad, EndRoad, StartNumber and EndNumber;
        // JsonObject.get returns null for a missing key, which then fails at getAsString.
        JsonObject currentData = list.get(position);
        holder.tv_date.setText(currentData.get("Date").getAsString());
        holder.tv_area.setText(currentData.get("Area").getAsString());
        holder.tv_company.setText(currentData.get("Unit").getAsString());
        holder.tv_start_route.setText(Utils.ellipsisText(currentData.get("StartRoad").getAsString(), 22));
        holder.tv_end_route.setText(Utils.ellipsisText(currentData.get("EndRoad").getAsString(), 22));
        holder.tv_start_number.setText(currentData.get("StartNumber").getAsString());
        holder.tv_end_number.setText(currentData.get("EndNumber").getAsString());
        // The position is the one captured at bind time, and DataType is read with getAsInt only
        // when the button is tapped, so it must hold a number.
        holder.btn_upload.setOnClickListener(v -> {
            this.listener.onButtonUploadClick(position, currentData.get("DataType").getAsInt());
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from being called, so list.get is
        // never reached on null.
        if (this.list == null) {
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_area;
        TextView tv_start_route;
        TextView tv_start_number;
        TextView tv_end_route;
        TextView tv_end_number;
        Button btn_upload;
        TextView tv_company;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_start_route = itemView.findViewById(R.id.tv_start_route);
            tv_start_number = itemView.findViewById(R.id.tv_start_route_number);
            tv_end_route = itemView.findViewById(R.id.tv_end_route);
            tv_end_number = itemView.findViewById(R.id.tv_end_route_number);
            btn_upload = itemView.findViewById(R.id.btn_upload);
            tv_company = itemView.findViewById(R.id.tv_company);
        }
    }

    /**
     * Receives the bound position and the item's DataType value.
     */
    public interface OnButtonUploadListener {
        void onButtonUploadClick(int position, int dataType);
    }
}
