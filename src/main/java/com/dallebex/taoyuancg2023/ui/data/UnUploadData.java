package com.dallebex.taoyuancg2023.ui.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UnUploadData {
    /**
     * Left at 0 on a new object so the insert assigns the next key.
     */
    @PrimaryKey(autoGenerate = true) public int uid;

    @ColumnInfo(name = "data_type") public String data_type;
    @ColumnInfo(name = "area") public String area;
    @ColumnInfo(name = "start_road") public String start_road;
    @ColumnInfo(name = "end_road") public String end_road;
    @ColumnInfo(name = "start_num") public String start_num;
    @ColumnInfo(name = "end_num") public String end_num;
    @ColumnInfo(name = "unit") public String unit;
    /**
     * Stored under the column upload_data, as a plain String.
     */
    @ColumnInfo(name = "upload_data") public String jsonObject;
}
