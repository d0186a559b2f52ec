/*
 * Drives the record screens under Robolectric as a logged-in user and checks both what the app
 * shows and what the server holds. Each UI test logs in through the inherited AppFlow helpers,
 * opens the query tab through query or ask, and reads rows of the resulting RecyclerView. The
 * stored and download helpers post JSON straight to server.url() to confirm that deletes and
 * uploads landed. Queue tests fill the shared static Utils.unUploadList, and some point the static
 * OkHttpUtil.baseUrl at an unreachable address to force a failed send, restoring it before the
 * next send.
 */
package com.dallebex.taoyuancg2023.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallebex.taoyuancg2023.AppFlow;
import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.ui.groove.GrooveViewModel;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 11 (record query, delete, edit, review note) and 12 (upload queued records). */
@RunWith(RobolectricTestRunner.class)
public class RecordFlowTest extends AppFlow {
    /**
     * These are adapter positions passed to setSelection, so they must follow the order of the
     * spinner entries; ask applies them to both spinners.
     */
    static final int PIPE = 0, TRENCH = 1;                 // sp_pipe_type positions
    static final int PENDING = 0, PASSED = 1, REJECTED = 2; // sp_state positions
    /**
     * Used as the expected company text on rows, as UserName in direct queries and as owner of
     * queued records, so all three match the unit05 login.
     */
    static final String TAIPOWER = "台灣電力股份有限公司";      // unit05, seed records 2 (pipe) and 4 (trench) 不通過

    /** From home: the record button, the query tab (2024 date range, type, status), to the log list. */
    private RecyclerView query(int type, int status) {
        // Starts from home; ask alone is used when the record screen is already open, as after
        // recreate.
        click(R.id.button3);
        waitForDestination(R.id.navigation_record);
        return ask(type, status);
    }

    /** The query tab's steps of query, on the record screen. */
    private RecyclerView ask(int type, int status) {
        // DatePickerDialog months are zero-based, so 0 is January and 11 is December, and the
        // range spans all of 2024.
        pickDate(R.id.sp_date_begin, 2024, 0, 1);
        pickDate(R.id.sp_date_end, 2024, 11, 31);
        ((Spinner) screen().findViewById(R.id.sp_pipe_type)).setSelection(type);
        ((Spinner) screen().findViewById(R.id.sp_state)).setSelection(status);
        // Runs posted work so the spinner selections are applied before btn_check is pressed.
        idle();
        click(R.id.btn_check);
        waitForDestination(R.id.navigation_record_log);
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        // The adapter is set only when the query answer arrives, which can be after navigation;
        // the second idle lays out rows so callers can use getChildAt.
        waitFor(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    private void pickDate(int field, int year, int month, int day) {
        click(field);
        // click opened the picker, so the most recently shown dialog is this one.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        // Only the positive button hands the date to the app's listener; updateDate alone changes
        // just the picker.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Asks the stand-in directly (not through the app); null on a non-2xx status. */
    private JsonObject stored(String name, JsonObject body) {
        try {
            // name is appended to the server's base URL, for example "Record" or "HoleDownload".
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 yields null, which download passes on; the delete test
            // relies on this for a removed record.
            if (c.getResponseCode() != 200) return null;
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a Record query over all of 2024 for TAIPOWER; Type and Status take the labels as the
     * server stores them, such as "纜線管路" with "待審核".
     */
    private static JsonObject recordQuery(String type, String status) {
        JsonObject q = new JsonObject();
        q.addProperty("StartDate", "2024-01-01");
        q.addProperty("EndDate", "2024-12-31");
        q.addProperty("Type", type);
        q.addProperty("Status", status);
        q.addProperty("UserName", TAIPOWER);
        return q;
    }

    private JsonObject download(String call, String dataId) {
        JsonObject req = new JsonObject();
        // The lookup fields go empty so the record is chosen by DataID alone.
        for (String k : new String[]{"Area", "StartRoad", "StartNumber", "EndNumber", "UserName"}) req.addProperty(k, "");
        req.addProperty("DataID", dataId);
        JsonObject r = stored(call, req);
        // Unwraps the Data object, or gives null when the server refused the request.
        return r == null ? null : r.getAsJsonObject("Data");
    }

    @Test
    public void queryListsTheUsersRecordsWithTheirButtonsAndReviewNote() {
        login("unit05", "unit05pw");
        // PIPE with REJECTED matches exactly one seeded record of this unit.
        RecyclerView list = query(PIPE, REJECTED);
        // the stand-in holds one rejected pipe record of this unit in 2024 (DataID 2); the default range (today) holds none
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt works here only because ask idled after the adapter was set, so the first row
        // is laid out.
        View row = list.getChildAt(0);
        assertEquals("經國市地重劃區", text(row, R.id.tv_area));
        assertEquals("P-JG-01", text(row, R.id.tv_start_route_number));
        assertEquals("P-JG-02", text(row, R.id.tv_end_route_number));
        assertEquals("大業路", text(row, R.id.tv_end_route));
        assertEquals(TAIPOWER, text(row, R.id.tv_company));
        assertEquals("不通過", text(row, R.id.tv_status));
        for (int id : new int[]{R.id.btn_edit, R.id.btn_delete, R.id.btn_note}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        // the review note dialog shows the ReviewMemo
        row.findViewById(R.id.btn_note).performClick();
        idle();
        // The note button opens an AlertDialog, which is why the alert-specific lookup finds it.
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(note.isShowing());
        assertEquals("孔位數量與現場不符，請重新填寫", shadowOf(note).getMessage().toString());
    }

    @Test
    public void queryTabStillOpensTheLogAfterTheActivityIsRecreated() {
        login("unit05", "unit05pw");
        click(R.id.button3);
        waitForDestination(R.id.navigation_record);
        // The activity and its fragments are rebuilt while the record screen is open; the query is
        // then run on the rebuilt screen without returning home.
        controller.recreate();
        started();
        assertEquals(1, ask(PIPE, REJECTED).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheRecordAndReloadsTheList() {
        login("unit05", "unit05pw");
        RecyclerView list = query(TRENCH, REJECTED);
        assertEquals(1, list.getAdapter().getItemCount());
        // Confirming record 4 exists first makes the null after the delete evidence of removal.
        assertTrue(download("RackDownload", "4") != null);
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // The list reloads after the delete returns, so the test waits on the item count instead
        // of reading it once.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(R.id.navigation_record_log, nav.getCurrentDestination().getId());
        assertEquals(null, download("RackDownload", "4"));
    }

    @Test
    public void editPipeRecordOpensTheFilledReportAndUploadsTheChange() {
        login("unit05", "unit05pw");
        RecyclerView list = query(PIPE, REJECTED);
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        waitForDestination(R.id.navigation_pipe_report);
        // filled from HoleDownload of DataID 2: A1 two 6-inch, A2 one D34
        waitFor(() -> "2".equals(((TextView) screen().findViewById(R.id.tv_6_inch)).getText().toString()));
        assertEquals("1", ((TextView) screen().findViewById(R.id.tv_434_inch)).getText().toString());
        assertEquals("經國市地重劃區", ((TextView) screen().findViewById(R.id.tv_region)).getText().toString());
        // change the memo, then upload: sent at once with HoleUpload, nothing queued
        click(R.id.btn_note);
        Dialog memo = ShadowDialog.getLatestDialog();
        ((EditText) memo.findViewById(R.id.et_note_content)).setText("已依現場補正");
        // ly_confirm applies the typed memo to the report before the upload reads it.
        memo.findViewById(R.id.ly_confirm).performClick();
        idle();
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        // JsonElement.toString keeps the quotes of a string, hence the quoted literal; polling is
        // needed because the upload finishes after the screen returns home.
        waitFor(() -> download("HoleDownload", "2").getAsJsonArray("HoleDataArray").get(0).getAsJsonObject()
                .get("Memo").toString().equals("\"已依現場補正\""));
        // An empty queue shows the edit was sent directly rather than queued.
        assertTrue(Utils.unUploadList.isEmpty());
        JsonObject holes = download("HoleDownload", "2").getAsJsonArray("HoleDataArray").get(0).getAsJsonObject();
        assertEquals("2", holes.get("Qty6inchMain").getAsString());
        assertEquals("1", holes.get("Qty4inchMainD34Sub").getAsString());
        // the edited record is back to review: another query lists it as 待審核
        list = query(PIPE, PENDING);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("P-JG-01", text(list.getChildAt(0), R.id.tv_start_route_number));
        assertEquals("待審核", text(list.getChildAt(0), R.id.tv_status));
    }

    @Test
    public void editTrenchRecordOpensTheFilledReportAndUploadsIt() {
        login("unit05", "unit05pw");
        RecyclerView list = query(TRENCH, REJECTED);
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        waitForDestination(R.id.navigation_groove_report);
        // filled from RackDownload of DataID 4: 1 + 1 + 0 + 2 cables
        waitFor(() -> "4".equals(((TextView) screen().findViewById(R.id.tv_current)).getText().toString()));
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        assertTrue(Utils.unUploadList.isEmpty());
        // sent at once with RackUpload: the stand-in has the record back in review
        waitFor(() -> stored("Record", recordQuery("電纜溝", "待審核")).getAsJsonObject("Data").getAsJsonArray("RecordArray").size() == 1);
        RecyclerView pending = query(TRENCH, PENDING);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("G-JG-01", text(pending.getChildAt(0), R.id.tv_start_route_number));
    }

    @Test
    public void pipeEditThatCannotBeSentIsQueuedAndSentFromTheUploadTab() {
        login("unit05", "unit05pw");
        query(PIPE, REJECTED).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> "2".equals(((TextView) screen().findViewById(R.id.tv_6_inch)).getText().toString()));
        // baseUrl is static and shared by all requests, so it is saved here and put back before
        // the queued send.
        String url = OkHttpUtil.baseUrl;
        // Requests to this address fail, which makes the app queue the edit instead of sending it.
        OkHttpUtil.baseUrl = "http://127.0.0.1:1/api/";
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        waitFor(() -> Utils.unUploadList.size() == 1);
        // The queued entry keeps the record's DataID 2.
        assertEquals("2", Utils.unUploadList.get(0).get("DataID").getAsString());
        OkHttpUtil.baseUrl = url;
        click(R.id.button3);
        waitForDestination(R.id.navigation_record);
        ((TabLayout) screen().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        // Waits on laid-out children, not on the adapter count, because the next step clicks a row
        // view.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        // reminder reads the message of the latest alert, which is where the upload result
        // appears.
        waitFor(() -> reminder().equals("上傳成功"));
        assertTrue(Utils.unUploadList.isEmpty());
        assertEquals(1, stored("Record", recordQuery("纜線管路", "待審核")).getAsJsonObject("Data").getAsJsonArray("RecordArray").size());
    }

    @Test
    public void trenchEditOfARecordWithoutRacksOpensWithEmptyRacks() {
        login("unit05", "unit05pw");
        RecyclerView list = query(TRENCH, REJECTED);
        JsonObject noRacks = new JsonObject();
        noRacks.addProperty("DataID", "4");
        // Posting only DataID leaves record 4 with no racks, so the edit must fall back to a
        // default rack list.
        stored("RackUpload", noRacks);  // the server now holds record 4 with a null RackArray
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        waitForDestination(R.id.navigation_groove_report);
        // Reads the activity-scoped GrooveViewModel; the expected default is four racks R1, R2, L1
        // and L2, each with Amount "0".
        GrooveViewModel vm = new ViewModelProvider(activity).get(GrooveViewModel.class);
        waitFor(() -> vm.getRackArrayList().getValue() != null);
        assertEquals("[{\"RackID\":\"R1\",\"Amount\":\"0\"},{\"RackID\":\"R2\",\"Amount\":\"0\"},"
                + "{\"RackID\":\"L1\",\"Amount\":\"0\"},{\"RackID\":\"L2\",\"Amount\":\"0\"}]",
                vm.getRackArrayList().getValue().get(0).toString());
    }

    /** A record queued as PipelineViewModel / GrooveViewModel.callSave*Data queue it for a non-survey login. */
    private static JsonObject queued(int dataType, String area, String road, String start, String end, String endRoad) {
        // The empty DataID makes the upload create a new record; later the pipe one is read back
        // as DataID 5 and the trench one as DataID 6.
        JsonObject o = new JsonObject();
        o.addProperty("DataID", "");
        o.addProperty("Area", area);
        o.addProperty("StartRoad", road);
        o.addProperty("StartNumber", start);
        o.addProperty("EndNumber", end);
        o.addProperty("UserName", TAIPOWER);
        o.addProperty("Unit", TAIPOWER);
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        // Type 1 builds a pipe record with a HoleArray and numeric amounts; any other type builds
        // a trench record with a RackArray whose Amount is a string.
        if (dataType == 1) {
            o.addProperty("Module", "3x2");
            item.addProperty("HoleID", "A1");
            item.addProperty("HoleSize", 2);
            item.addProperty("Amount", 1);
            item.addProperty("LeadLength", 0);
            JsonArray amounts = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("DuctType", "2");
            a.addProperty("Amount", 1);
            amounts.add(a);
            item.add("AmountArray", amounts);
            o.add("HoleArray", items);
        } else {
            o.addProperty("RoadColumn", 2);
            o.addProperty("HouseColumn", 2);
            item.addProperty("RackID", "R1");
            item.addProperty("Amount", "3");
            o.add("RackArray", items);
        }
        // The array was already attached under HoleArray or RackArray; Gson stores the reference,
        // so the item added now still appears there.
        items.add(item);
        o.add("PhotoArray", new JsonArray());
        o.addProperty("Memo", "");
        o.addProperty("MemoSelection", "");
        o.addProperty("Date", "2024/07/01 09:00");
        o.addProperty("EndRoad", endRoad);
        o.addProperty("DataType", dataType);
        return o;
    }

    private String reminder() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no alert is showing, so the equals checks in waitFor never
        // meet null.
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : "";
    }

    @Test
    public void queuedRecordsUploadByTheirTypeAndStayQueuedOnFailure() {
        login("unit05", "unit05pw");
        // Queue order sets row order: the pipe record is row 0 and the trench record row 1.
        Utils.unUploadList.add(queued(1, "中山東路道路拓寬工程", "中山東路", "P-ZS-01", "P-ZS-02", "中山東路"));
        Utils.unUploadList.add(queued(2, "桃園中路區區段徵收", "中路二路", "G-ZL-01", "G-ZL-02", "中路二路"));
        click(R.id.button3);
        waitForDestination(R.id.navigation_record);
        ((TabLayout) screen().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("P-ZS-01", text(list.getChildAt(0), R.id.tv_start_route_number));
        assertEquals("G-ZL-01", text(list.getChildAt(1), R.id.tv_start_route_number));

        // no server: 上傳失敗, the row stays queued
        String url = OkHttpUtil.baseUrl;
        OkHttpUtil.baseUrl = "http://127.0.0.1:1/api/";
        // The trench row, at index 1, is sent while requests fail.
        list.getChildAt(1).findViewById(R.id.btn_upload).performClick();
        waitFor(() -> reminder().equals("上傳失敗"));
        // Closing the failure alert keeps a later wait for "上傳成功" from matching a stale or stacked
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Both entries remain queued after the failure.
        assertEquals(2, Utils.unUploadList.size());
        OkHttpUtil.baseUrl = url;

        // the pipe row goes with HoleUpload: 上傳成功, it leaves the queue and the list
        list.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        waitFor(() -> reminder().equals("上傳成功"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the pipe row leaves, the trench row moves up to index 0, which the next steps use.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, Utils.unUploadList.size());
        assertEquals("G-ZL-01", text(list.getChildAt(0), R.id.tv_start_route_number));
        JsonObject holes = download("HoleDownload", "5").getAsJsonArray("HoleDataArray").get(0).getAsJsonObject();
        // The queued hole's AmountArray of DuctType "2" with Amount 1 comes back as Qty2inchMain
        // "1".
        assertEquals("1", holes.get("Qty2inchMain").getAsString());

        // the trench row goes with RackUpload
        list.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        waitFor(() -> reminder().equals("上傳成功"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertTrue(Utils.unUploadList.isEmpty());
        JsonObject racks = download("RackDownload", "6").getAsJsonArray("RackDataArray").get(0).getAsJsonObject();
        // Amount "3" on rack R1 of the queued trench record comes back as CableTrenchQty "3".
        assertEquals("3", racks.get("CableTrenchQty").getAsString());
    }
}
