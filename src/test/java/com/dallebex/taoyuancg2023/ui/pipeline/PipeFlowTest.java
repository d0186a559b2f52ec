/*
 * Walks the pipeline screens from MainActivity through AppFlow's helpers and the stub server's
 * seeded sections: GPS section lookup with location services mocked, the manual area, road and
 * number lists, module grids with their hole sizes, the edit and preview screens, the report's
 * per-hole amount screens, memo, photos and the queued upload. Grid state is read back from the
 * views: sizes() maps each button's GradientDrawable colour to a hole size by comparing it with
 * the app's size drawables, amounts() reads button texts, and chosen() finds buttons drawn green.
 * openReport and frameToReport chain the screens in the order the app needs, waiting at each
 * destination and for the grid to load before clicking on. Queued records are read from
 * Utils.unUploadList.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallebex.taoyuancg2023.AppFlow;
import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 3 to 7: the pipeline screens from MainActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PipeFlowTest extends AppFlow {
    static final String CHT = "中華電信股份有限公司";
    static final String A10 = "桃園捷運A10站區區段徵收工程";
    static final String ZL = "桃園中路區區段徵收";
    /**
     * The units the survey account sees for the ZL area, in the order both the unit spinner and
     * the queued records follow.
     */
    static final List<String> ZL_UNITS = List.of(CHT, "台灣電力股份有限公司", "北桃園有線電視股份有限公司");

    // ---- job 3 ----

    @Test
    public void gpsFixShowsSectionAndFarFixAlerts() {
        // A mock client, so location fixes arrive only through the callback captured from it.
        FusedLocationProviderClient client = mock(FusedLocationProviderClient.class);
        // Static mocks in try-with-resources are undone when the block ends; CameraUpdateFactory
        // calls then return null instead of needing the Maps SDK to be initialised.
        try (MockedStatic<LocationServices> ls = mockStatic(LocationServices.class);
             MockedStatic<CameraUpdateFactory> cuf = mockStatic(CameraUpdateFactory.class)) {
            ls.when(() -> LocationServices.getFusedLocationProviderClient(any(Activity.class))).thenReturn(client);
            login("unit04", "unit04pw");
            click(R.id.button1);
            waitForDestination(R.id.navigation_pipeline);
            PipelineChooseRangeFragment map = fragment();
            // without the location permission no fix comes, and the loading dialog does not stay
            map.onMapReady(mock(GoogleMap.class));
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // With the permission granted, the second onMapReady asks the mocked client for
            // location updates.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            map.onMapReady(mock(GoogleMap.class));
            idle();
            ArgumentCaptor<LocationCallback> cb = ArgumentCaptor.forClass(LocationCallback.class);
            // Captures the callback handed to requestLocationUpdates; isNull matches its Looper
            // argument.
            verify(client).requestLocationUpdates(any(LocationRequest.class), cb.capture(), isNull());

            // This fix returns the A10 section with two possible end numbers.
            cb.getValue().onLocationResult(LocationResult.create(List.of(fix(25.0586, 121.2961))));
            waitFor(() -> items(R.id.sp_route_end).size() == 2);
            assertEquals(A10, text(R.id.tv_area));
            assertEquals("文青路", text(R.id.tv_start_route));
            assertEquals("P-A10-01", text(R.id.tv_start_route_number));
            assertEquals(List.of("P-A10-02", "P-A10-03"), items(R.id.sp_route_end));

            // far from every section: Code 0005 and the stand-in's message in an alert
            cb.getValue().onLocationResult(LocationResult.create(List.of(fix(23.5, 120.5))));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("附近500公尺內查無管路區段", shadowOf(alert).getMessage().toString());
            alert.dismiss();

            // the end number picked in the spinner is the section the frame screen downloads
            spinner(R.id.sp_route_end).setSelection(1);
            idle();
            click(R.id.btn_confirm);
            waitForDestination(R.id.navigation_pipe_frame);
            // A single module is offered for this section.
            waitFor(() -> items(R.id.sp_module).size() == 1);
            assertEquals("文青二路\nP-A10-03", text(R.id.tv_end));
        }
    }

    // ---- job 4 ----

    @Test
    public void listsCascadeAreaRoadStartEnd() {
        login("unit04", "unit04pw");
        click(R.id.button1);
        waitForDestination(R.id.navigation_pipeline);
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        assertEquals(Utils.area_p_list, items(R.id.sp_area));
        // the first area is looked up at once
        waitFor(() -> items(R.id.sp_end_num).size() == 2);
        assertEquals(List.of("文青路", "文青二路"), items(R.id.sp_start_route));
        assertEquals(List.of("P-A10-01"), items(R.id.sp_start_num));
        assertEquals(List.of("P-A10-02", "P-A10-03"), items(R.id.sp_end_num));

        // another area: ManualLocation refills the roads, and each pick refills the next list
        select(R.id.sp_area, 2);
        waitFor(() -> items(R.id.sp_start_route).equals(List.of("中路二路", "中路三路")));
        select(R.id.sp_start_route, 1);
        // Choosing the second road refills the start and end numbers for that road only.
        assertEquals(List.of("P-ZL-05"), items(R.id.sp_start_num));
        assertEquals(List.of("P-ZL-06"), items(R.id.sp_end_num));

        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_frame);
        waitFor(() -> items(R.id.sp_module).equals(List.of("4x3")));
        assertEquals(ZL, text(R.id.tv_region));
        assertEquals("中路三路\nP-ZL-05", text(R.id.tv_begin));
        assertEquals("大興西路\nP-ZL-06", text(R.id.tv_end));
    }

    // ---- job 5 ----

    @Test
    public void moduleGridSizesPreviewAndAlreadyHasData() {
        login("unit04", "unit04pw");
        click(R.id.button1);
        waitForDestination(R.id.navigation_pipeline);

        // 中華電信 already has a record for 中路二路 P-ZL-01 -> P-ZL-02: warned and sent back
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        waitFor(() -> items(R.id.sp_end_num).size() == 2);
        select(R.id.sp_area, 2);
        // In the ZL area's first road the only end number is P-ZL-02.
        waitFor(() -> items(R.id.sp_end_num).equals(List.of("P-ZL-02")));
        click(R.id.btn_confirm);
        // Confirm returns to the pipeline screen and shows the alert, because this account's unit
        // already has a record for the section.
        waitForDestination(R.id.navigation_pipeline);
        AlertDialog warned = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warned);
        assertEquals("此孔洞已有資料上傳，請至紀錄查詢相關資料", shadowOf(warned).getMessage().toString());
        warned.dismiss();

        // a section without its data: modules 3x2 and 4x3
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        waitFor(() -> items(R.id.sp_end_num).equals(List.of("P-A10-02", "P-A10-03")));
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_frame);
        waitFor(() -> items(R.id.sp_module).equals(List.of("3x2", "4x3")));
        // Module 3x2 has 2 rows of 3 holes, so two table rows mean the grid is built.
        waitFor(() -> table(R.id.tl_middle).getChildCount() == 2);
        // Each inner list is a row of hole sizes: the top row is all 4 inch, the bottom 2, 3 and
        // 5; module 4x3 below gives 3 rows of 4.
        assertEquals(List.of(List.of(4, 4, 4), List.of(2, 3, 5)), sizes(R.id.tl_middle));
        select(R.id.sp_module, 1);
        assertEquals(List.of(List.of(6, 6, 5, 5), List.of(4, 4, 4, 4), List.of(2, 2, 3, 3)), sizes(R.id.tl_middle));
        select(R.id.sp_module, 0);

        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_edit_hole);
        assertEquals(List.of(List.of(4, 4, 4), List.of(2, 3, 5)), sizes(R.id.tbl_material));
        // B1 becomes 6 inch, C2 is cleared
        cell(R.id.tbl_material, 0, 1).performClick();
        idle();
        Dialog sizeDialog = ShadowDialog.getLatestDialog();
        assertEquals("B1", ((TextView) sizeDialog.findViewById(R.id.tv_title)).getText().toString());
        sizeDialog.findViewById(R.id.btn_6inch).performClick();
        idle();
        assertFalse(sizeDialog.isShowing());
        cell(R.id.tbl_material, 1, 2).performClick();
        idle();
        // btn_delete clears the hole, which then reads as 0 (grey).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(List.of(List.of(4, 6, 4), List.of(2, 3, 0)), sizes(R.id.tbl_material));

        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_again);
        // The preview shows the edited sizes, not the module's defaults.
        assertEquals(List.of(List.of(4, 6, 4), List.of(2, 3, 0)), sizes(R.id.tl_middle));
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        // the report grid takes the edited sizes: 0 for a sized hole, its label for the cleared one
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);
        assertEquals(List.of(List.of(4, 6, 4), List.of(2, 3, 0)), sizes(R.id.tbl_material));
        assertEquals("C2", ((Button) cell(R.id.tbl_material, 1, 2)).getText().toString());
        assertEquals("0", ((Button) cell(R.id.tbl_material, 1, 1)).getText().toString());
        // a hole without a size opens no number screen
        cell(R.id.tbl_material, 1, 2).performClick();
        idle();
        // Still on the report: no number screen was opened.
        assertEquals(R.id.navigation_pipe_report, nav.getCurrentDestination().getId());

        // back keys to the preview and on to the frame: the left preview draws nothing of the 4x3 module
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForDestination(R.id.navigation_pipe_again);
        // Two more back presses pass the edit screen to reach the frame.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForDestination(R.id.navigation_pipe_frame);
        select(R.id.sp_module, 1);
        // The middle table still draws the full 4x3 sizes.
        assertEquals(List.of(List.of(6, 6, 5, 5), List.of(4, 4, 4, 4), List.of(2, 2, 3, 3)), sizes(R.id.tl_middle));
    }

    // ---- job 6 ----

    @Test
    public void reportAmountsMemoAndUploadQueue() {
        openReport();
        assertEquals(List.of(CHT), items(R.id.sp_units));
        // The 2-inch total starts at 0 before any amount is entered.
        assertEquals("0", text(R.id.tv_2_inch));

        // A2 (2 inch) opens the number screen
        cell(R.id.tbl_material, 1, 0).performClick();
        idle();
        waitForDestination(R.id.navigation_pipe_number);
        assertEquals("A2", text(R.id.tv_hole_id));
        // button3 picks a count of 3, and 15 is typed as the lead length.
        click(R.id.button3);
        ((EditText) screen().findViewById(R.id.etLeadLength)).setText("15");
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);
        assertEquals("3", ((Button) cell(R.id.tbl_material, 1, 0)).getText().toString());

        // A1 (4 inch) opens the D34/D40 screen; the amount is their sum
        cell(R.id.tbl_material, 0, 0).performClick();
        idle();
        waitForDestination(R.id.navigation_pipe_4inch_number);
        assertEquals("A1", text(R.id.tv_hole_id));
        // 2 of D34 plus 1 of D40 give the hole amount 3.
        click(R.id.button34_2);
        click(R.id.button40_1);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);
        assertEquals("3", ((Button) cell(R.id.tbl_material, 0, 0)).getText().toString());

        // reopened, each hole shows its saved counts chosen, and 確認 keeps them
        cell(R.id.tbl_material, 0, 0).performClick();
        idle();
        waitForDestination(R.id.navigation_pipe_4inch_number);
        // chosen() keeps argument order, so the reopened A1 must show exactly button34_2 and
        // button40_1 as selected.
        assertEquals(List.of(R.id.button34_2, R.id.button40_1), chosen(R.id.button34_2, R.id.button34_3, R.id.button40_1, R.id.button40_0));
        ((CheckBox) screen().findViewById(R.id.checkBox)).setChecked(true);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);
        cell(R.id.tbl_material, 1, 0).performClick();
        idle();
        waitForDestination(R.id.navigation_pipe_number);
        // Reopened, A2 shows count 3 chosen and not 0.
        assertEquals(List.of(R.id.button3), chosen(R.id.button0, R.id.button3));
        // iv_back returns without confirming, leaving the saved counts as they were.
        click(R.id.iv_back);
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);

        // memo: over 150 characters is refused and the dialog stays; then a short memo with boxes a, c
        click(R.id.btn_note);
        Dialog memo = ShadowDialog.getLatestDialog();
        assertTrue(memo.isShowing());
        EditText note = memo.findViewById(R.id.et_note_content);
        // 151 of one character, just over the limit.
        note.setText("長".repeat(151));
        memo.findViewById(R.id.ly_confirm).performClick();
        idle();
        assertEquals("備註字數需小於150字", ShadowToast.getTextOfLatestToast());
        assertTrue(memo.isShowing());
        note.setText("管路通暢");
        ((CheckBox) memo.findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) memo.findViewById(R.id.checkBox3)).setChecked(true);
        memo.findViewById(R.id.ly_confirm).performClick();
        idle();
        assertFalse(memo.isShowing());
        // opened again, it shows what was saved
        click(R.id.btn_note);
        // note is the same EditText as before; reopening refills it from what was saved.
        assertEquals("管路通暢", note.getText().toString());
        assertTrue(((CheckBox) memo.findViewById(R.id.checkBox3)).isChecked());
        assertFalse(((CheckBox) memo.findViewById(R.id.checkBox2)).isChecked());
        memo.findViewById(R.id.iv_back).performClick();
        idle();

        // upload queues one record with the fields of HoleUpload
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        assertEquals(1, Utils.unUploadList.size());
        JsonObject rec = Utils.unUploadList.get(0);
        assertEquals("", rec.get("DataID").getAsString());
        assertEquals(A10, rec.get("Area").getAsString());
        assertEquals("文青路", rec.get("StartRoad").getAsString());
        assertEquals("P-A10-01", rec.get("StartNumber").getAsString());
        assertEquals("P-A10-02", rec.get("EndNumber").getAsString());
        assertEquals(CHT, rec.get("UserName").getAsString());
        assertEquals(CHT, rec.get("Unit").getAsString());
        assertEquals("3x2", rec.get("Module").getAsString());
        assertTrue(rec.get("Date").getAsString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        assertEquals("文青路", rec.get("EndRoad").getAsString());
        assertEquals(1, rec.get("DataType").getAsInt());
        assertEquals(0, rec.getAsJsonArray("PhotoArray").size());
        assertEquals("管路通暢", rec.get("Memo").getAsString());
        assertEquals("ac", rec.get("MemoSelection").getAsString());
        JsonArray holes = rec.getAsJsonArray("HoleArray");
        // A 3x2 module gives 6 holes.
        assertEquals(6, holes.size());
        JsonObject a1 = hole(holes, "A1"), a2 = hole(holes, "A2");
        assertEquals(3, a1.get("Amount").getAsInt());
        // A1 was saved from the 4-inch screen without a lead length and reads "-1", while A2 keeps
        // the typed "15".
        assertEquals("-1", a1.get("LeadLength").getAsString());
        // A1's AmountArray lists D34 first with 2, then the second entry with 1.
        assertEquals("D34", a1.getAsJsonArray("AmountArray").get(0).getAsJsonObject().get("DuctType").getAsString());
        assertEquals(2, a1.getAsJsonArray("AmountArray").get(0).getAsJsonObject().get("Amount").getAsInt());
        assertEquals(1, a1.getAsJsonArray("AmountArray").get(1).getAsJsonObject().get("Amount").getAsInt());
        assertEquals(3, a2.get("Amount").getAsInt());
        assertEquals("15", a2.get("LeadLength").getAsString());
        // A2, a 2-inch hole, records DuctType "2".
        assertEquals("2", a2.getAsJsonArray("AmountArray").get(0).getAsJsonObject().get("DuctType").getAsString());
        // B1 was never given an amount and stays 0.
        assertEquals(0, hole(holes, "B1").get("Amount").getAsInt());
    }

    /** The survey account asks for "all": one grid per unit, saved amounts restored, one queued record per unit. */
    @Test
    public void surveyAccountGetsEveryUnitWithSavedAmounts() {
        login("survey", "surveypw");
        click(R.id.button1);
        waitForDestination(R.id.navigation_pipeline);
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        waitFor(() -> items(R.id.sp_end_num).size() == 2);
        select(R.id.sp_area, 2);
        waitFor(() -> items(R.id.sp_end_num).equals(List.of("P-ZL-02")));
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_frame);
        // 中華電信 has recorded this section with module 3x2, so only that module is offered
        waitFor(() -> items(R.id.sp_module).equals(List.of("3x2")));
        frameToReport();
        assertEquals(ZL_UNITS, items(R.id.sp_units));
        // 中華電信's saved holes and sums
        assertEquals(List.of(List.of("3", "0", "0"), List.of("1", "2", "0")), amounts());
        // Totals by type: A1 (4 inch) splits into 2 of D34 and 1 of D40, A2 (2 inch) gives 1, B2
        // (3 inch) gives 2.
        assertEquals("2", text(R.id.tv_434_inch));
        assertEquals("1", text(R.id.tv_440_inch));
        assertEquals("1", text(R.id.tv_2_inch));
        assertEquals("2", text(R.id.tv_3_inch));

        // another unit has an empty grid; its C2 gets 4
        select(R.id.sp_units, 1);
        waitFor(() -> amounts().equals(List.of(List.of("0", "0", "0"), List.of("0", "0", "0"))));
        assertEquals("0", text(R.id.tv_434_inch));
        cell(R.id.tbl_material, 1, 2).performClick();
        idle();
        waitForDestination(R.id.navigation_pipe_number);
        click(R.id.button4);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        // The report is rebuilt on return, so the wait needs both the grid and the three units
        // before a unit is chosen.
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2 && items(R.id.sp_units).size() == 3);
        // The unit is chosen again, after which the second unit's C2 shows 4.
        select(R.id.sp_units, 1);
        waitFor(() -> amounts().equals(List.of(List.of("0", "0", "0"), List.of("0", "0", "4"))));

        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        // Three records, one per unit.
        assertEquals(3, Utils.unUploadList.size());
        List<String> units = new ArrayList<>();
        for (JsonObject rec : Utils.unUploadList) {
            units.add(rec.get("Unit").getAsString());
            assertEquals("調查單位", rec.get("UserName").getAsString());
            assertEquals("3x2", rec.get("Module").getAsString());
            assertEquals("P-ZL-02", rec.get("EndNumber").getAsString());
        }
        assertEquals(ZL_UNITS, units);
        // The first unit keeps its saved A1 of 3, the second has the C2 of 4 entered here, and the
        // third stays empty.
        assertEquals(3, hole(Utils.unUploadList.get(0).getAsJsonArray("HoleArray"), "A1").get("Amount").getAsInt());
        assertEquals(4, hole(Utils.unUploadList.get(1).getAsJsonArray("HoleArray"), "C2").get("Amount").getAsInt());
        assertEquals(0, hole(Utils.unUploadList.get(2).getAsJsonArray("HoleArray"), "C2").get("Amount").getAsInt());

        // the next report, of a one-unit section, opens on that unit
        click(R.id.button1);
        waitForDestination(R.id.navigation_pipeline);
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        waitFor(() -> items(R.id.sp_start_route).equals(List.of("文青路", "文青二路")));
        select(R.id.sp_start_route, 1);
        waitFor(() -> items(R.id.sp_end_num).equals(List.of("P-A10-04")));
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_frame);
        frameToReport();
        assertEquals(List.of(CHT), items(R.id.sp_units));
        // This section gives a 2x2 grid, all zeros for the one unit.
        assertEquals(List.of(List.of("0", "0"), List.of("0", "0")), amounts());
    }

    /** Those of the given buttons that are drawn as chosen (green). */
    private List<Integer> chosen(int... ids) {
        List<Integer> out = new ArrayList<>();
        // The button drawables are compared with the app's green drawable by colour, not by object
        // identity.
        int green = colorOf(activity.getDrawable(R.drawable.round_button_green));
        for (int id : ids) if (colorOf(screen().findViewById(id).getBackground()) == green) out.add(id);
        return out;
    }

    /** The report grid's button texts. */
    private List<List<String>> amounts() {
        List<List<String>> out = new ArrayList<>();
        TableLayout t = table(R.id.tbl_material);
        for (int r = 0; r < t.getChildCount(); r++) {
            List<String> row = new ArrayList<>();
            TableRow tr = (TableRow) t.getChildAt(r);
            // Every grid cell is expected to be a Button.
            for (int c = 0; c < tr.getChildCount(); c++) row.add(((Button) tr.getChildAt(c)).getText().toString());
            out.add(row);
        }
        return out;
    }

    // ---- job 7 ----

    @Test
    public void photosFromCameraAndGalleryThenDelete() throws Exception {
        openReport();
        click(R.id.btn_photo);
        waitForDestination(R.id.navigation_pipe_photo);

        // camera: the capture is written to the FileProvider uri the app handed the camera
        click(R.id.btn_photo);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the camera intent, which carries the output uri.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content uri, i.e. handed out through a FileProvider rather than as a raw file path.
        assertEquals("content", output.getScheme());
        // the file behind it is the one the app created for the camera to write into
        File[] shots = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        assertTrue(output.getPath().endsWith(shots[0].getName()));
        // Writes a 64x48 image into that file, as the camera would.
        try (OutputStream out = new FileOutputStream(shots[0])) {
            jpeg(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the photo is read from the file the camera was given.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        waitFor(() -> screen().findViewById(R.id.btn_1).getVisibility() == View.VISIBLE);
        assertEquals(480, bitmap(R.id.iv_1).getHeight());      // 64x48 scaled to fit 640x640

        // gallery: the picked image comes back as the result's uri
        File picked = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.png");
        // Saved as PNG in the same Pictures folder.
        try (OutputStream out = new FileOutputStream(picked)) {
            jpeg(40, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.btn_photo);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> screen().findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        assertEquals(320, bitmap(R.id.iv_2).getWidth());       // 40x80 -> 320x640

        // a cancelled pick adds nothing
        click(R.id.btn_photo);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data intent.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, screen().findViewById(R.id.btn_3).getVisibility());

        // deleting the first photo moves the second into slot 1
        click(R.id.btn_1);
        waitFor(() -> screen().findViewById(R.id.btn_2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.btn_1).getVisibility());
        // Slot 1 now holds the 320-wide gallery image that was in slot 2.
        assertEquals(320, bitmap(R.id.iv_1).getWidth());

        // at most 10 photos: further picks are dropped
        for (int i = 0; i < 10; i++) {
            click(R.id.btn_photo);
            chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            idle();
        }
        waitFor(() -> screen().findViewById(R.id.btn_10).getVisibility() == View.VISIBLE);

        // the photos go back to the report and into the queued record
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        click(R.id.btn_upload);
        waitForDestination(R.id.navigation_home);
        // All 10 photos reach the queued record.
        assertEquals(10, Utils.unUploadList.get(0).getAsJsonArray("PhotoArray").size());
    }

    // ---- steps ----

    /** unit04 -> lists (first area, section P-A10-01 -> P-A10-02) -> module 3x2 -> edit -> preview -> report. */
    private void openReport() {
        login("unit04", "unit04pw");
        click(R.id.button1);
        waitForDestination(R.id.navigation_pipeline);
        click(R.id.btn_choose_hole);
        waitForDestination(R.id.navigation_pipe_choose_hole);
        waitFor(() -> items(R.id.sp_end_num).size() == 2);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_frame);
        frameToReport();
    }

    /** From a frame screen whose grid has two rows, through edit and preview to the loaded report. */
    private void frameToReport() {
        // Waiting for the two-row grid makes sure confirm uses the loaded module.
        waitFor(() -> table(R.id.tl_middle).getChildCount() == 2);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_edit_hole);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_again);
        click(R.id.btn_confirm);
        waitForDestination(R.id.navigation_pipe_report);
        waitFor(() -> table(R.id.tbl_material).getChildCount() == 2);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment() {
        // The shown destination is the primary navigation fragment of the nav host's child
        // manager; the unchecked cast lets callers assign it to the fragment type they expect.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Location fix(double lat, double lon) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    private static Bitmap jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filled with one opaque colour; the caller chooses the compression format.
        b.eraseColor(0xFF3366CC);
        return b;
    }

    private Bitmap bitmap(int id) {
        // The ImageView is expected to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen().findViewById(id)).getDrawable()).getBitmap();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private TableLayout table(int id) {
        return screen().findViewById(id);
    }

    private View cell(int tableId, int row, int col) {
        return ((TableRow) table(tableId).getChildAt(row)).getChildAt(col);
    }

    /** The hole size each grid button's background stands for (0 = grey). */
    private List<List<Integer>> sizes(int tableId) {
        // The array index is the size: grey at 0, index 1 is a placeholder skipped by the loop,
        // then 2 to 6 inch; a button coloured like round_button_5_inch gives 5, and an unmatched
        // colour gives -1.
        int[] drawables = {R.drawable.round_button_gray, 0, R.drawable.round_button_2_inch, R.drawable.round_button_3_inch,
                R.drawable.round_button_4_inch, R.drawable.round_button_5_inch, R.drawable.round_button_6_inch};
        List<List<Integer>> out = new ArrayList<>();
        TableLayout t = table(tableId);
        for (int r = 0; r < t.getChildCount(); r++) {
            List<Integer> row = new ArrayList<>();
            TableRow tr = (TableRow) t.getChildAt(r);
            for (int c = 0; c < tr.getChildCount(); c++) {
                int color = colorOf(tr.getChildAt(c).getBackground());
                int size = -1;
                for (int n = 0; n < drawables.length; n++) {
                    // No break: if two drawables shared a colour, the later index would win.
                    if (drawables[n] != 0 && colorOf(activity.getDrawable(drawables[n])) == color) size = n;
                }
                row.add(size);
            }
            out.add(row);
        }
        return out;
    }

    private static int colorOf(Drawable d) {
        // The drawable must be a GradientDrawable; its colour is read as the default of its
        // ColorStateList.
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    private static JsonObject hole(JsonArray holes, String id) {
        // Returns the first hole whose HoleID matches, or fails with the missing id.
        for (JsonElement e : holes) if (e.getAsJsonObject().get("HoleID").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError("no hole " + id);
    }
}
