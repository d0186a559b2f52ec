/*
 * Declares the Room access methods for the pending-upload table: batch insert, delete by primary
 * key, and reading every row.
 */
package com.dallebex.taoyuancg2023.ui.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DataDao {
    @Insert
    void insertAll(UnUploadData... uploadData);

    @Delete
    void delete(UnUploadData unUploadData);

    @Query("SELECT * FROM unuploaddata")
    List<UnUploadData> getAll();
}
