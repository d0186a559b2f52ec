/*
 * Checks the Room DAO for queued rows. Two rows are inserted and read back, their generated uids
 * and copied columns are compared, then one row is deleted by entity and only the other may
 * remain. Each database step is submitted to a single-thread executor and joined with get(), so
 * the assertions run on the test thread after the work finishes and any exception from the task
 * fails the test.
 */
package com.dallebex.taoyuancg2023.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Job 13: the local store of un-uploaded rows, as PipelineViewModel / GrooveViewModel reach it. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void insertedRowsComeBackWithNewUidsAndDeleteRemovesTheOneNamed() throws Exception {
        DataDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).dataDao();
        // Room refuses queries on the main thread.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            List<UnUploadData> rows = io.submit(() -> {
                dao.insertAll(row("1", "桃園區", "中正路", "{\"DataID\":\"\"}"), row("2", "中壢區", "中山路", null));
                return dao.getAll();
            }).get();
            assertEquals(2, rows.size());
            // The order of getAll is not relied on: the row with data_type "1" is taken as pipe
            // and the other as trench.
            UnUploadData pipe = rows.get(0).data_type.equals("1") ? rows.get(0) : rows.get(1);
            UnUploadData trench = pipe == rows.get(0) ? rows.get(1) : rows.get(0);
            // row() leaves uid at its default 0, so nonzero and distinct values show the database
            // gave each row its own key.
            assertTrue(pipe.uid != 0 && trench.uid != 0);
            assertNotEquals(pipe.uid, trench.uid);
            assertEquals("桃園區", pipe.area);
            assertEquals("中正路", pipe.start_road);
            assertEquals("中正路-end", pipe.end_road);
            assertEquals("P1", pipe.start_num);
            assertEquals("P2", pipe.end_num);
            assertEquals("中華電信股份有限公司", pipe.unit);
            assertEquals("{\"DataID\":\"\"}", pipe.jsonObject);
            assertEquals("中壢區", trench.area);
            // A null JSON column comes back as null, not as an empty string.
            assertEquals(null, trench.jsonObject);

            List<UnUploadData> left = io.submit(() -> {
                // Room matches a delete by primary key, so pipe, read back with its assigned uid,
                // names exactly one row.
                dao.delete(pipe);
                return dao.getAll();
            }).get();
            assertEquals(1, left.size());
            assertEquals(trench.uid, left.get(0).uid);
            assertEquals("中山路", left.get(0).start_road);
        } finally {
            // In finally so the executor thread is released even when an assertion fails.
            io.shutdown();
        }
    }

    /**
     * Fills every column except uid; end_road is derived from road, e.g. "中正路" becomes "中正路-end",
     * which the pipe assertions check.
     */
    private static UnUploadData row(String type, String area, String road, String json) {
        UnUploadData d = new UnUploadData();
        d.data_type = type;
        d.area = area;
        d.start_road = road;
        d.end_road = road + "-end";
        d.start_num = "P1";
        d.end_num = "P2";
        d.unit = "中華電信股份有限公司";
        d.jsonObject = json;
        return d;
    }
}
