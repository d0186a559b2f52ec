/*
 * Drives the cable trench screens end to end from MainActivity, using AppFlow's login, click and
 * wait helpers against the stub server's seeded sections. Each test picks area, road, start and
 * end number on the groove screen, loads the frame screen where the left and right level counts
 * are set, then goes on to the report where rack amounts, memo and photos are entered before the
 * upload queues records in Utils.unUploadList. GrooveViewModel is fetched with the activity as
 * owner, so every call to vm() in a test returns one instance. The rack helpers read that view
 * model's rows and reach into the TableLayouts, so they depend on the tables' child order.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dallebex.taoyuancg2023.AppFlow;
import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.listener.OkHttpListener;
import com.dallebex.taoyuancg2023.utils.MemoGDialog;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.dallebex.taoyuancg2023.utils.RackDialog;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Cable trench jobs 8 to 10 (and the trench photo screen of job 7), run from MainActivity against the
 * server stand-in: location lists, frame layer counts, report racks, memo, photos, the queued upload (one
 * record per unit for the survey account), the "already has data" warning and the direct upload of an edit.
 */
@RunWith(RobolectricTestRunner.class)
public class GrooveFlowTest extends AppFlow {

    private GrooveViewModel vm() {
        // Scoped to the activity, so repeated calls within a test return the same instance.
        return new ViewModelProvider(activity).get(GrooveViewModel.class);
    }

    /** Drawable ids of the pager's map pages, and the first page is shown. */
    private List<Integer> mapPages() {
        ImagePagerAdapter adapter = (ImagePagerAdapter) ((ViewPager2) screen().findViewById(R.id.viewpager)).getAdapter();
        List<Integer> out = new ArrayList<>();
        // createFragment builds fresh fragments only to read their "image_url" argument; this code
        // never attaches them to the pager.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.createFragment(i).getArguments().getInt("image_url"));
        // The wait needs a resumed ImageFragment whose argument is the first id and whose view
        // already holds iv_map, so a page left over from the previous area does not satisfy it.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ImageFragment && f.isResumed() && f.getView() != null
                        && f.requireArguments().getInt("image_url") == out.get(0)
                        && f.getView().findViewById(R.id.iv_map) != null) return true;
            }
            return false;
        });
        return out;
    }

    /** Home -> groove, area 0 (高鐵桃園車站特定區), road 高鐵北路, start G-HSR-01, end number at endPosition. */
    private void chooseSection(int endPosition) {
        click(R.id.button2);
        waitForDestination(R.id.navigation_groove);
        // The end-number spinner is the last list in the cascade to fill, so a nonzero count means
        // the lists have settled before a position is picked.
        waitFor(() -> spinner(R.id.sp_end_num).getCount() > 0);
        select(R.id.sp_end_num, endPosition);
    }

    /** Frame screen of a section the account has no data for yet, loaded. */
    private void openNewFrame(String account) {
        // Passwords follow the account name plus "pw", e.g. "unit04" logs in with "unit04pw".
        login(account, account + "pw");
        openFrame(1);  // G-HSR-01 -> G-HSR-03
    }

    /** Home -> the section of chooseSection -> its frame screen, loaded. */
    private void openFrame(int endPosition) {
        chooseSection(endPosition);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_frame);
        // Waits until the left count is set and loading has finished, then idles so the tables are
        // rebuilt from the loaded counts before callers read them.
        waitFor(() -> vm().getLeftCol().getValue() != null && !vm().getIsLoading().getValue());
        idle();
    }

    /**
     * Worked example: level 2's button row is child (2-1)*2 = 2 and its image row is child 3; the
     * button is the first child of that row's first child.
     */
    private Button rackButton(int tableId, int level) {
        TableLayout table = screen().findViewById(tableId);
        // each level: a row with the amount button, then a row with the side image
        return (Button) ((ViewGroup) ((ViewGroup) table.getChildAt((level - 1) * 2)).getChildAt(0)).getChildAt(0);
    }

    private JsonArray row(int unit) {
        // The index is the unit's position in the report's unit spinner, e.g. row(1) is the second
        // unit for the survey account.
        return vm().getRackArrayList().getValue().get(unit);
    }

    private String amount(JsonArray row, String rackId) {
        // Linear search by RackID; when absent, the AssertionError carries the whole row so a
        // failure shows which ids were present.
        for (int i = 0; i < row.size(); i++) {
            JsonObject o = row.get(i).getAsJsonObject();
            if (o.get("RackID").getAsString().equals(rackId)) return o.get("Amount").getAsString();
        }
        throw new AssertionError("no " + rackId + " in " + row);
    }

    private void setRack(int tableId, int level, String amount) {
        rackButton(tableId, level).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must be a showing RackDialog, so a click that opened nothing new fails here
        // instead of typing into an old dialog.
        assertTrue(d instanceof RackDialog && d.isShowing());
        ((EditText) d.findViewById(R.id.et_word)).setText(amount);
        d.findViewById(R.id.tv_confirm).performClick();
        // Idling after confirm lets the view model update and the button text refresh before
        // callers read either.
        idle();
    }

    private Intent picked() throws Exception {
        File png = File.createTempFile("pick", ".png");
        png.deleteOnExit();
        // A 40x30 black PNG in a temp file deleted at exit; the returned intent carries its file
        // uri as a picker result would.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return new Intent().setData(Uri.fromFile(png));
    }

    @Test
    public void locationListsCascadeAndMapPages() {
        login("unit04", "unit04pw");
        click(R.id.button2);
        waitForDestination(R.id.navigation_groove);
        waitFor(() -> spinner(R.id.sp_end_num).getCount() > 0);
        assertEquals(Utils.area_g_list, items(R.id.sp_area));
        assertEquals(List.of("高鐵北路"), items(R.id.sp_start_route));
        assertEquals(List.of("G-HSR-01"), items(R.id.sp_start_num));
        assertEquals(List.of("G-HSR-02", "G-HSR-03"), items(R.id.sp_end_num));
        // Area 0 has a single map page.
        assertEquals(List.of(R.drawable.rack1_1), mapPages());
        select(R.id.sp_end_num, 1);
        assertEquals("高鐵桃園車站特定區", vm().getArea().getValue());
        assertEquals("高鐵北路", vm().getStartRoad().getValue());
        assertEquals("G-HSR-01", vm().getStartNum().getValue());
        assertEquals("G-HSR-03", vm().getEndNum().getValue());

        // area 2 has two map pages; the lists follow the new area
        select(R.id.sp_area, 2);
        waitFor(() -> items(R.id.sp_start_route).equals(List.of("文青路")));
        // Waiting on the end number ensures the view model has taken the new area's first section
        // before its area is read.
        waitFor(() -> "G-A10-02".equals(vm().getEndNum().getValue()));
        assertEquals("桃園捷運A10站區區段徵收工程", vm().getArea().getValue());
        assertEquals(List.of("G-A10-01"), items(R.id.sp_start_num));
        assertEquals(List.of(R.drawable.rack3_1, R.drawable.rack3_2), mapPages());
        // the last area falls to the default page
        select(R.id.sp_area, 5);
        waitFor(() -> "G-JG-01".equals(vm().getStartNum().getValue()));
        assertEquals(List.of(R.drawable.rack8_1), mapPages());
    }

    @Test
    public void frameLayerCountsAndConfirm() {
        openNewFrame("unit04");
        // section G-HSR-01 -> G-HSR-03: RoadColumn 2 (left), HouseColumn 2 (right)
        assertEquals(2, (int) vm().getLeftCol().getValue());
        assertEquals(2, (int) vm().getRightCol().getValue());
        assertEquals("高鐵南路\nG-HSR-03", ((TextView) screen().findViewById(R.id.tv_end)).getText().toString());
        TableLayout left = screen().findViewById(R.id.tl_left);
        TableLayout middle = screen().findViewById(R.id.tl_middle);
        // Each level adds two rows, a button row and an image row, so 2 levels give 4 children.
        assertEquals(4, left.getChildCount());
        // 14 clicks from 2 would reach 16, but the count stops at 15: 30 left rows and 15 middle
        // rows, since the middle table has one row per level.
        for (int i = 0; i < 14; i++) click(R.id.iv_left_plus);
        assertEquals(15, (int) vm().getLeftCol().getValue());   // stops at 15
        assertEquals(30, left.getChildCount());
        assertEquals(15, middle.getChildCount());
        // 12 minus clicks from 15 leave 3 levels and 3 middle rows.
        for (int i = 0; i < 12; i++) click(R.id.iv_left_minus);
        assertEquals(3, (int) vm().getLeftCol().getValue());
        assertEquals(3, middle.getChildCount());

        // with no level on one side confirm does nothing
        click(R.id.iv_right_minus);
        click(R.id.iv_right_minus);
        assertEquals(0, (int) vm().getRightCol().getValue());
        assertEquals(0, ((TableLayout) screen().findViewById(R.id.tl_right)).getChildCount());
        click(R.id.btn_confirm);
        assertEquals(R.id.navigation_groove_frame, nav.getCurrentDestination().getId());

        // One right level is enough for confirm to move on to the report.
        click(R.id.iv_right_plus);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        // One row for the single unit: right racks first (R1 for 1 level), then L1 to L3 for the 3
        // left levels, all "0" because this section has no saved data.
        assertEquals(1, vm().getRackArrayList().getValue().size());
        assertEquals("[{\"RackID\":\"R1\",\"Amount\":\"0\"},{\"RackID\":\"L1\",\"Amount\":\"0\"},"
                + "{\"RackID\":\"L2\",\"Amount\":\"0\"},{\"RackID\":\"L3\",\"Amount\":\"0\"}]", row(0).toString());
        // Dividing by 2 turns table rows into levels.
        assertEquals(1, ((TableLayout) screen().findViewById(R.id.tl_right)).getChildCount() / 2);
        assertEquals(3, ((TableLayout) screen().findViewById(R.id.tl_left)).getChildCount() / 2);
    }

    @Test
    public void reportRacksMemoPhotosAndUpload() throws Exception {
        openNewFrame("unit04");
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        // This account's report offers a single unit.
        assertEquals(List.of("中華電信股份有限公司"), items(R.id.spinner));

        // a rack amount lands in the chosen rack, on either side
        setRack(R.id.tl_right, 1, "7");
        setRack(R.id.tl_left, 2, "5");
        assertEquals("7", amount(row(0), "R1"));
        assertEquals("5", amount(row(0), "L2"));
        assertEquals("0", amount(row(0), "R2"));
        assertEquals("0", amount(row(0), "L1"));
        assertEquals("7", rackButton(R.id.tl_right, 1).getText().toString());
        assertEquals("5", rackButton(R.id.tl_left, 2).getText().toString());
        // an empty amount submits nothing
        LinkedList<JsonArray> before = vm().getRackArrayList().getValue();
        setRack(R.id.tl_right, 1, "");
        // assertSame shows the rack list was not replaced, so an empty amount posts no update,
        // while the dialog still closes.
        assertSame(before, vm().getRackArrayList().getValue());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // memo: too long is refused, else kept and shown again on reopening
        click(R.id.btn_note);
        Dialog memo = ShadowDialog.getLatestDialog();
        assertTrue(memo instanceof MemoGDialog);
        ((EditText) memo.findViewById(R.id.et_note_content)).setText("x".repeat(151));
        memo.findViewById(R.id.ly_confirm).performClick();
        idle();
        assertEquals("備註字數需小於150字", ShadowToast.getTextOfLatestToast());
        assertTrue(memo.isShowing());
        assertEquals("", vm().getMemo().getValue());
        ((EditText) memo.findViewById(R.id.et_note_content)).setText("蓋板破損");
        ((CheckBox) memo.findViewById(R.id.checkBox2)).setChecked(true);
        ((CheckBox) memo.findViewById(R.id.checkBox5)).setChecked(true);
        memo.findViewById(R.id.ly_confirm).performClick();
        idle();
        assertTrue(!memo.isShowing());
        assertEquals("蓋板破損", vm().getMemo().getValue());
        // Checked boxes 2 and 5 give the letters "b" and "e", joined in box order as "be".
        assertEquals("be", vm().getMemoLetter().getValue());
        ((EditText) memo.findViewById(R.id.et_note_content)).setText("");
        click(R.id.btn_note);
        assertEquals("蓋板破損", ((EditText) memo.findViewById(R.id.et_note_content)).getText().toString());
        assertTrue(((CheckBox) memo.findViewById(R.id.checkBox5)).isChecked());
        memo.findViewById(R.id.iv_back).performClick();
        idle();

        // photos: a picked image becomes a thumbnail, delete removes it
        click(R.id.btn_photo);
        waitForDestination(R.id.navigation_groove_photo);
        click(R.id.btn_photo);
        // The photo button starts a chooser for a result; the test answers it with receiveResult
        // instead of a real picker.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked());
        idle();
        assertEquals(1, vm().getPhotoArray().getValue().size());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.btn_1).getVisibility());
        assertEquals(View.GONE, screen().findViewById(R.id.btn_2).getVisibility());
        // On the photo screen btn_1 deletes the first photo and hides its slot.
        click(R.id.btn_1);
        assertEquals(0, vm().getPhotoArray().getValue().size());
        assertEquals(View.GONE, screen().findViewById(R.id.btn_1).getVisibility());
        // A second pick, so the upload carries exactly one photo.
        click(R.id.btn_photo);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked());
        idle();
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        // The rack amount set earlier survives the trip to the photo screen and back.
        assertEquals("7", rackButton(R.id.tl_right, 1).getText().toString());

        // upload queues one record with RackUpload's fields and goes home
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        // One record, since this account has a single unit.
        assertEquals(1, Utils.unUploadList.size());
        JsonObject rec = Utils.unUploadList.get(0);
        assertEquals("", rec.get("DataID").getAsString());
        assertEquals("高鐵桃園車站特定區", rec.get("Area").getAsString());
        assertEquals("高鐵北路", rec.get("StartRoad").getAsString());
        assertEquals("G-HSR-01", rec.get("StartNumber").getAsString());
        assertEquals("G-HSR-03", rec.get("EndNumber").getAsString());
        assertEquals("高鐵南路", rec.get("EndRoad").getAsString());
        assertEquals("中華電信股份有限公司", rec.get("UserName").getAsString());
        assertEquals("中華電信股份有限公司", rec.get("Unit").getAsString());
        assertEquals(2, rec.get("RoadColumn").getAsInt());
        assertEquals(2, rec.get("HouseColumn").getAsInt());
        // DataType 2 marks a trench record; the pipeline test expects 1 for its records.
        assertEquals(2, rec.get("DataType").getAsInt());
        assertEquals(4, rec.getAsJsonArray("RackArray").size());
        assertEquals("7", amount(rec.getAsJsonArray("RackArray"), "R1"));
        assertEquals("5", amount(rec.getAsJsonArray("RackArray"), "L2"));
        assertEquals(1, rec.getAsJsonArray("PhotoArray").size());
        // The picked image is encoded into the record's Img, so it must not be empty.
        assertTrue(rec.getAsJsonArray("PhotoArray").get(0).getAsJsonObject().get("Img").getAsString().length() > 0);
        assertEquals("蓋板破損", rec.get("Memo").getAsString());
        assertEquals("be", rec.get("MemoSelection").getAsString());
        // Date must look like yyyy/MM/dd HH:mm, e.g. 2000/01/31 09:05 would match.
        assertTrue(rec.get("Date").getAsString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        // the next report starts without the old photos and memo
        assertEquals(0, vm().getPhotoArray().getValue().size());
        assertEquals("", vm().getMemo().getValue());
    }

    @Test
    public void frameWithoutTheServersAnswerStillGivesTheReportItsRow() {
        login("unit04", "unit04pw");
        chooseSection(1);
        // Changed after the section lists have loaded, so only the requests made from the frame
        // screen go to the closed port.
        OkHttpUtil.baseUrl = "http://127.0.0.1:1/api/";  // RackDownload fails
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_frame);
        waitFor(() -> !vm().getIsLoading().getValue());
        // The resulting row, just R1 and L1, shows both sides start at zero levels when no counts
        // come back, and one plus click each gives one level per side.
        click(R.id.iv_left_plus);
        click(R.id.iv_right_plus);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        assertEquals("[{\"RackID\":\"R1\",\"Amount\":\"0\"},{\"RackID\":\"L1\",\"Amount\":\"0\"}]", row(0).toString());
    }

    @Test
    public void sectionWithOwnDataWarnsAndGoesBack() {
        login("unit04", "unit04pw");
        chooseSection(0);  // G-HSR-01 -> G-HSR-02: seed record of 中華電信
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The warning text must match exactly what the app shows.
        assertEquals("此孔洞已有資料上傳，請至紀錄查詢相關資料", shadowOf(alert).getMessage().toString());
        // The positive button closes the alert and the screen stays on the groove lists.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // the next section opens normally
        waitFor(() -> spinner(R.id.sp_end_num).getCount() > 1);
        select(R.id.sp_end_num, 1);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_frame);
        waitFor(() -> !vm().getIsLoading().getValue());
        idle();
        assertEquals(R.id.navigation_groove_frame, nav.getCurrentDestination().getId());
        // 4 children, i.e. 2 left levels, loaded for this section.
        assertEquals(4, ((TableLayout) screen().findViewById(R.id.tl_left)).getChildCount());
    }

    @Test
    public void surveyAccountGetsOneRowAndOneRecordPerUnit() {
        login("survey", "surveypw");
        openFrame(0);  // G-HSR-01 -> G-HSR-02: 中華電信 has a record (R1 2, L1 1, L3 3), 台灣電力 none
        // 3 left and 2 right levels, as loaded for this section from the server.
        assertEquals(3, (int) vm().getLeftCol().getValue());
        assertEquals(2, (int) vm().getRightCol().getValue());
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        // Two units, and the rack list holds one row per unit in the same order.
        assertEquals(List.of("中華電信股份有限公司", "台灣電力股份有限公司"), items(R.id.spinner));
        assertEquals("2", amount(row(0), "R1"));
        assertEquals("3", amount(row(0), "L3"));
        assertEquals("0", amount(row(1), "R1"));
        // Left level 3 shows the first unit's L3 amount.
        assertEquals("3", rackButton(R.id.tl_left, 3).getText().toString());

        // Choosing the second unit redraws the buttons from row(1), whose L3 is 0.
        select(R.id.spinner, 1);
        assertEquals("0", rackButton(R.id.tl_left, 3).getText().toString());
        // An amount set while the second unit is chosen lands only in its row; the first unit
        // keeps L1 at 1.
        setRack(R.id.tl_left, 1, "4");
        assertEquals("4", amount(row(1), "L1"));
        assertEquals("1", amount(row(0), "L1"));
        // the unit choice survives the trip to the photo screen and back
        click(R.id.btn_photo);
        waitForDestination(R.id.navigation_groove_photo);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        // The spinner keeps position 1 after the photo screen, and its button still shows 4.
        assertEquals(1, spinner(R.id.spinner).getSelectedItemPosition());
        assertEquals("4", rackButton(R.id.tl_left, 1).getText().toString());

        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        // One record per unit, in the spinner's order.
        assertEquals(2, Utils.unUploadList.size());
        assertEquals("中華電信股份有限公司", Utils.unUploadList.get(0).get("Unit").getAsString());
        assertEquals("台灣電力股份有限公司", Utils.unUploadList.get(1).get("Unit").getAsString());
        // UserName is the survey account's name on each record while Unit differs.
        assertEquals("調查單位", Utils.unUploadList.get(1).get("UserName").getAsString());
        assertEquals("2", amount(Utils.unUploadList.get(0).getAsJsonArray("RackArray"), "R1"));
        assertEquals("4", amount(Utils.unUploadList.get(1).getAsJsonArray("RackArray"), "L1"));

        // the next report, of a one-unit section, opens on that unit
        openFrame(1);  // G-HSR-01 -> G-HSR-03: no record, 中華電信 only
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_groove_report);
        idle();
        assertEquals(List.of("中華電信股份有限公司"), items(R.id.spinner));
        // 2 left levels for this section.
        assertEquals(2, ((TableLayout) screen().findViewById(R.id.tl_left)).getChildCount() / 2);
        assertEquals("0", rackButton(R.id.tl_left, 1).getText().toString());
    }
}
