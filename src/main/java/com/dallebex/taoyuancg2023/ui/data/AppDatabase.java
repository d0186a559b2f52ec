package com.dallebex.taoyuancg2023.ui.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's local store of records not yet uploaded. Room finds AppDatabase_Impl by name.
 */
@Database(entities = {UnUploadData.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE;

    public abstract DataDao dataDao();

    /**
     * Every caller shares one instance, built on the application context so no activity is kept.
     * The file is opened on the first DAO call, not here, and DAO calls must stay off the main
     * thread.
     */
    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "app_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
