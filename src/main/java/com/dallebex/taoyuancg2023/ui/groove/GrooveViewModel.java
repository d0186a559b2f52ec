/*
 * Holds the state of a rack-entry screen as LiveData and exchanges it with a remote service
 * through OkHttpUtil. A download, callRackDownload for a new record or callEditRackDownload for an
 * existing one, fills the column counts, the unit list and the saved rack data.
 * refactorRackDataArray then lays the saved amounts out as one rack array per unit, and
 * setRightSingleRack and setLeftSingleRack change one rack at a time. callSaveRackData turns the
 * current state into request objects, queuing them on Utils.unUploadList or, after an edit,
 * sending them at once, and then clears the per-record fields. Every request shares one
 * countDownTimer that clears isLoading if no answer arrives.
 */
package com.dallebex.taoyuancg2023.ui.groove;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dallebex.taoyuancg2023.LoginViewModel;
import com.dallebex.taoyuancg2023.listener.OkHttpListener;
import com.dallebex.taoyuancg2023.ui.data.AppDatabase;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Extends AndroidViewModel so the constructor receives the Application it needs to open
 * AppDatabase.
 */
public class GrooveViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> addNewData;
    private final MutableLiveData<String> dataId;
    private final MutableLiveData<String> area;
    private final MutableLiveData<String> startRoad;
    private final MutableLiveData<String> startNum;
    private final MutableLiveData<String> endNum;
    private final MutableLiveData<String> endRoad;
    /**
     * Unit names, whose order sets the index of each unit's entry in rackArrayList; getUnits seeds
     * it with the company name while it is null.
     */
    private final MutableLiveData<List<String>> unitArray;
    /**
     * Index of the unit being edited in unitArray and rackArrayList; the single-rack setters unbox
     * it, so it must hold a value before they run.
     */
    private final MutableLiveData<Integer> selectedPosition;
    /**
     * Count of left racks (L1..Ln), exposed through getLeftCol.
     */
    private final MutableLiveData<Integer> roadColumn;
    /**
     * Count of right racks (R1..Rn), exposed through getRightCol.
     */
    private final MutableLiveData<Integer> houseColumn;
    /**
     * One JsonArray per unit, each holding houseColumn R entries followed by roadColumn L entries,
     * every entry an object with RackID and Amount.
     */
    private final MutableLiveData<LinkedList<JsonArray>> rackArrayList;
    private final MutableLiveData<JsonObject> selectedGroove;
    /**
     * Raw per-unit records from RackDownload; refactorRackDataArray reads each one's Unit and
     * RackArray.
     */
    private final MutableLiveData<JsonArray> rackDataArray;
    private final MutableLiveData<String> memo;
    private final MutableLiveData<String> memoLetter;
    /**
     * Set only from the response of callEditRackDownload.
     */
    private final MutableLiveData<String> currentCableTrenchQty;
    private final MutableLiveData<JsonArray> roadArray;
    /**
     * Posted true after a successful response; only callManualLocation posts false on failure, the
     * other requests leave it as it was.
     */
    private final MutableLiveData<Boolean> apiResult;
    private final MutableLiveData<Boolean> isLoading;
    private final MutableLiveData<JsonArray> photoArray;

    private final OkHttpUtil okHttpUtil;

    private final AppDatabase database;

    CountDownTimer countDownTimer;

    public GrooveViewModel(Application application) {
        super(application);
        addNewData = new MutableLiveData<>();
        dataId = new MutableLiveData<>();
        area = new MutableLiveData<>();
        startRoad = new MutableLiveData<>();
        startNum = new MutableLiveData<>();
        endNum = new MutableLiveData<>();
        endRoad = new MutableLiveData<>();
        unitArray = new MutableLiveData<>();
        selectedPosition = new MutableLiveData<>();
        roadColumn = new MutableLiveData<>();
        houseColumn = new MutableLiveData<>();
        rackArrayList = new MutableLiveData<>();
        selectedGroove = new MutableLiveData<>();
        rackDataArray = new MutableLiveData<>();
        photoArray = new MutableLiveData<>();
        memo = new MutableLiveData<>();
        memoLetter = new MutableLiveData<>();
        currentCableTrenchQty = new MutableLiveData<>();
        roadArray = new MutableLiveData<>();
        okHttpUtil = new OkHttpUtil();
        apiResult = new MutableLiveData<>();
        isLoading = new MutableLiveData<>();
        database = AppDatabase.getDatabase(application);
        // Starts the id as an empty string, the value the download and save paths also reset it
        // to.
        dataId.postValue("");
    }

    public LiveData<JsonArray> getRoadArray() {
        return roadArray;
    }

    /**
     * Returns the mutable type, unlike the other getters, so callers can set the loading flag
     * directly.
     */
    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }


    public LiveData<JsonObject> getSelectedGroove() {
        return selectedGroove;
    }

    public LiveData<LinkedList<JsonArray>> getRackArrayList() {
        return rackArrayList;
    }

    /**
     * If no unit list exists yet, sets a single-item list with the company name, so the returned
     * LiveData holds a list at return. Called on the main thread.
     */
    public LiveData<List<String>> getUnits() {

        List<String> list = new ArrayList<>();

        if (unitArray.getValue() == null) {
            list.add(LoginViewModel.companyNameLocal);
            unitArray.setValue(list);
        }

        return unitArray;
    }

    public LiveData<String> getCableTrenchQty() {
        return currentCableTrenchQty;
    }

    public LiveData<List<String>> getUnitArray() {
        return unitArray;
    }

    public LiveData<String> getMemo() {
        return memo;
    }

    public LiveData<String> getMemoLetter() {
        return memoLetter;
    }

    public LiveData<Boolean> getAddNewData() {
        return addNewData;
    }

    public LiveData<String> getDataId() {
        return dataId;
    }

    public LiveData<String> getArea() {
        return area;
    }

    public LiveData<String> getStartRoad() {
        return startRoad;
    }

    public LiveData<String> getStartNum() {
        return startNum;
    }

    public LiveData<String> getEndNum() {
        return endNum;
    }

    public LiveData<String> getEndRoad() {
        return endRoad;
    }

    public LiveData<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    public LiveData<Integer> getRightCol() {
        return houseColumn;
    }


    public LiveData<JsonArray> getPhotoArray() {
        return photoArray;
    }

    public LiveData<Integer> getLeftCol() {
        return roadColumn;
    }

    public LiveData<JsonArray> getRackDataArray() {
        return rackDataArray;
    }

    /**
     * Replaces the Amount of rack R<layerNum> in the selected unit; layerNum is 1-based, so
     * layerNum 1 lands on index 0. The unit's racks are copied into new objects and the outer list
     * is copied, so the old list and its rack objects are not modified.
     */
    public void setRightSingleRack(int layerNum, int amount) {

        int position = getSelectedPosition().getValue();

        JsonArray unitRacks = new JsonArray();

        LinkedList<JsonArray> originList = rackArrayList.getValue();

        // Amounts are copied as strings whatever their JSON type; the one changed below is stored
        // as a number.
        for (JsonElement jsonElement : originList.get(position)) {
            JsonObject newObj = new JsonObject();
            newObj.addProperty("RackID", jsonElement.getAsJsonObject().get("RackID").getAsString());
            newObj.addProperty("Amount", jsonElement.getAsJsonObject().get("Amount").getAsString());
            unitRacks.add(newObj);
        }

        LinkedList<JsonArray> list = new LinkedList<>(originList);

        unitRacks.get(layerNum - 1).getAsJsonObject().addProperty("Amount", amount);

        list.set(position, unitRacks);

        rackArrayList.postValue(list);
    }

    /**
     * Left racks follow the right ones in each unit's array, so rack L<layerNum> sits at index
     * houseColumn + layerNum - 1: with 3 right racks, layerNum 2 gives index 4, the L2 entry.
     * houseColumn and selectedPosition must already hold values.
     */
    public void setLeftSingleRack(int layerNum, int amount) {

        int position = getSelectedPosition().getValue();

        JsonArray unitRacks = new JsonArray();

        LinkedList<JsonArray> originList = rackArrayList.getValue();

        for (JsonElement jsonElement : originList.get(position)) {
            JsonObject newObj = new JsonObject();
            newObj.addProperty("RackID", jsonElement.getAsJsonObject().get("RackID").getAsString());
            newObj.addProperty("Amount", jsonElement.getAsJsonObject().get("Amount").getAsString());
            unitRacks.add(newObj);
        }

        LinkedList<JsonArray> list = new LinkedList<>(originList);

        unitRacks.get(getRightCol().getValue() + layerNum - 1).getAsJsonObject().addProperty("Amount", amount);
        list.set(position, unitRacks);
        rackArrayList.postValue(list);
    }

    public void setAddNewData(Boolean data) {
        addNewData.postValue(data);
    }

    /**
     * Changing a column count does not rebuild rackArrayList; refactorRackDataArray builds the
     * arrays to the new sizes.
     */
    public void setRight_col(int rightCol) {
        houseColumn.postValue(rightCol);
    }


    public void setLeft_col(int leftCol) {
        roadColumn.postValue(leftCol);
    }

    public void setMemo(String data) {
        memo.postValue(data);
    }

    public void setMemoLetter(String data) {
        memoLetter.postValue(data);
    }

    public void setDataId(String data) {
        dataId.postValue(data);
    }

    public void setArea(String data) {
        area.postValue(data);
    }

    public void setStartRoad(String data) {
        startRoad.postValue(data);
    }

    public void setStartNum(String data) {
        startNum.postValue(data);
    }

    public void setEndNum(String data) {
        endNum.postValue(data);
    }

    public void setEndRoad(String data) {
        endRoad.postValue(data);
    }

    public void selectGroove(JsonObject jsonObject) {
        selectedGroove.postValue(jsonObject);
    }

    public void setSelectedPosition(Integer data) {
        selectedPosition.postValue(data);
    }

    /**
     * Appends one base64 image, wrapped as an object with an Img property, to the current photo
     * list, creating the list when none exists.
     */
    public void setSinglePhotoArray(String imageBase64) {

        JsonObject photo = new JsonObject();
        photo.addProperty("Img", imageBase64);

        JsonArray photos = photoArray.getValue();


        // Allows at most 10 photos: at size 10 the new one is dropped, at size 9 it is added as
        // the tenth.
        if (photos != null && photos.size() > 9) {
            return;
        }

        if (photos == null) {
            photos = new JsonArray();
        }

        // The existing array is appended in place and then posted again.
        photos.add(photo);
        photoArray.postValue(photos);
    }

    /**
     * Replaces the whole list; the 10-photo cap of setSinglePhotoArray is not applied here.
     */
    public void setPhotoArray(JsonArray jsonArray) {
        photoArray.postValue(jsonArray);
    }

    /**
     * Rebuilds rackArrayList from the column counts, the unit list and the downloaded
     * rackDataArray. Both column counts are unboxed, so they must hold values before this runs.
     */
    public void refactorRackDataArray() {

        int rightNum = houseColumn.getValue();
        int leftNum = roadColumn.getValue();

        LinkedList<JsonArray> newArrayList = new LinkedList<>();

        JsonArray leftRightArray = new JsonArray();

        // Default array: R1..R<houseColumn> then L1..L<roadColumn>, every Amount "0"; with 2 right
        // and 1 left it is R1, R2, L1.
        for (int i = 1; i <= rightNum; i++) {
            JsonObject one = new JsonObject();
            one.addProperty("RackID", "R" + i);
            one.addProperty("Amount", "0");
            leftRightArray.add(one);
        }

        for (int i = 1; i <= leftNum; i++) {
            JsonObject one = new JsonObject();
            one.addProperty("RackID", "L" + i);
            one.addProperty("Amount", "0");
            leftRightArray.add(one);
        }

        // One default entry per unit; getUnits turns a null unit list into the single company name
        // first, so a null list still yields one entry.
        for (String ignored : getUnits().getValue()) {
            newArrayList.add(leftRightArray);
        }

        //把原json資料定位到相對應的地方
        // Nothing to place while RackDownload has not answered.
        int index = 0;
        // Each downloaded record is matched to a unit by its Unit name, and index counts the units
        // scanned, so a record for the second unit replaces entry 1. Units with no record keep the
        // all-zero default.
        if (rackDataArray.getValue() != null && rackDataArray.getValue().size() > 0 && newArrayList.size() > 0) {
            for (JsonElement jsonElement : rackDataArray.getValue()) {
                for (String unit : unitArray.getValue()) {
                    if (jsonElement.getAsJsonObject().get("Unit").getAsString().equals(unit)) {
                        JsonArray unitRacks = new JsonArray();
                        for (int i = 1; i <= rightNum; i++) {
                            JsonObject rack = new JsonObject();
                            rack.addProperty("RackID", "R" + i);
                            rack.addProperty("Amount", "0");

                            // A null RackArray leaves every rack at "0", and a RackID with no
                            // saved entry also stays "0".
                            if (!jsonElement.getAsJsonObject().get("RackArray").isJsonNull()) {
                                for (JsonElement rackElement : jsonElement.getAsJsonObject().get("RackArray").getAsJsonArray()) {
                                    JsonObject savedRack = rackElement.getAsJsonObject();
                                    if (savedRack.get("RackID").getAsString().equals("R" + i))
                                        rack.addProperty("Amount", savedRack.get("Amount").getAsString());
                                }
                            }
                            unitRacks.add(rack);
                        }
                        for (int i = 1; i <= leftNum; i++) {
                            JsonObject rack = new JsonObject();
                            rack.addProperty("RackID", "L" + i);
                            rack.addProperty("Amount", "0");
                            if (!jsonElement.getAsJsonObject().get("RackArray").isJsonNull()) {
                                for (JsonElement rackElement : jsonElement.getAsJsonObject().get("RackArray").getAsJsonArray()) {
                                    JsonObject savedRack = rackElement.getAsJsonObject();
                                    if (savedRack.get("RackID").getAsString().equals("L" + i)) {
                                        rack.addProperty("RackID", "L" + i);
                                        rack.addProperty("Amount", savedRack.get("Amount").getAsString());
                                    }
                                }
                            }
                            unitRacks.add(rack);
                        }
                        newArrayList.set(index, unitRacks);
                    }
                    index++;
                }
                // Reset so the next record scans the units from position 0 again.
                index = 0;
            }
        }

        rackArrayList.postValue(newArrayList);
    }

    /**
     * Sends the caller's postData as ManualRackLocation and publishes the RoadArray of the
     * response. Loading is shown until the response, the failure or the 10 s timeout, whichever
     * comes first.
     */
    public void callManualLocation(JsonObject postData) {

        startTimeout();

        isLoading.postValue(true);

        okHttpUtil.sendBim("ManualRackLocation", postData, new OkHttpListener() {

            @Override
            public void onResponse(JsonObject jsonObject, JsonObject data) {

                isLoading.postValue(false);
                apiResult.postValue(true);

                roadArray.postValue(data.getAsJsonArray("RoadArray"));

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailed(JsonObject jsonObject, String errorMsg) {
                isLoading.postValue(false);
                apiResult.postValue(false);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Starts a new entry: the per-record fields and the chosen unit are cleared before the
     * download so nothing from the previous record carries over.
     */
    public void callRackDownload() {

        dataId.postValue("");
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
        // Back to the first unit, since the response replaces the unit list.
        selectedPosition.postValue(0);

        startTimeout();

        isLoading.postValue(true);

        //呼叫Api
        JsonObject postData = new JsonObject();
        // The cleared id: the post above is not applied yet.
        postData.addProperty("DataID", "");
        // Area, road and number values come from earlier setters; one still null is sent as a JSON
        // null.
        postData.addProperty("Area", area.getValue());
        postData.addProperty("StartRoad", startRoad.getValue());
        postData.addProperty("StartNumber", startNum.getValue());
        postData.addProperty("EndNumber", endNum.getValue());
        postData.addProperty("UserName", LoginViewModel.companyNameLocal);

        // For the fixed company name checked here the request asks for all units; any other
        // company asks only for its own.
        if (LoginViewModel.companyNameLocal.equals("調查單位")) {
            postData.addProperty("Unit", "all");
        } else {
            postData.addProperty("Unit", LoginViewModel.companyNameLocal);
        }


        okHttpUtil.sendBim("RackDownload", postData, new OkHttpListener() {

            @Override
            public void onResponse(JsonObject jsonObject, JsonObject data) {

                isLoading.postValue(false);
                apiResult.postValue(true);

                // When AddNewData is false only that flag is posted; columns, rack data, end road
                // and units keep their previous values.
                if (jsonObject.get("AddNewData").getAsBoolean()) {

                    addNewData.postValue(jsonObject.get("AddNewData").getAsBoolean());
                    roadColumn.postValue(data.get("RoadColumn").getAsInt());
                    houseColumn.postValue(data.get("HouseColumn").getAsInt());
                    // Stored raw; refactorRackDataArray places it once the columns and units are
                    // known.
                    rackDataArray.postValue(data.get("RackDataArray").getAsJsonArray());
                    endRoad.postValue(data.get("EndRoad").getAsString());

                    /* 調查單位使用回傳的單位列表，其他單位只用自己的單位 */
                    if (LoginViewModel.companyNameLocal.equals("調查單位") && !data.get("UnitArray").isJsonNull()) {

                        // Each UnitArray entry contributes its Unit string in response order,
                        // which fixes the position each unit gets in rackArrayList.
                        List<String> options = new LinkedList<>();
                        for (JsonElement jsonElement : data.get("UnitArray").getAsJsonArray()) {
                            options.add(jsonElement.getAsJsonObject().get("Unit").getAsString());
                        }
                        unitArray.postValue(options);

                    } else {

                        List<String> one_option = new LinkedList<>();
                        one_option.add(LoginViewModel.companyNameLocal);
                        unitArray.postValue(one_option);
                    }

                } else {
                    addNewData.postValue(false);
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailed(JsonObject jsonObject, String errorMsg) {
                // Only loading and the timer are handled; apiResult and the data keep their
                // previous values.
                isLoading.postValue(false);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Builds save records from the current state and either queues them on Utils.unUploadList or,
     * after an edit, uploads one at once. The date stamp has minute precision and uses the
     * device's default locale.
     */
    public void callSaveRackData() {

        //取得現在時間
        Date currentDate = new Date();
        // 設定日期時間格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        // 格式化日期時間
        String formattedDateTime = sdf.format(currentDate);

        // For the fixed company name, one record per unit: the loop index i pairs each unit with
        // the rack array at the same position in rackArrayList, so both lists must have the same
        // order and rackArrayList at least as many entries.
        if (LoginViewModel.companyNameLocal.equals("調查單位")) {

            int i = 0;
            for (String unitName : unitArray.getValue()) {

                JsonObject postData = new JsonObject();
                postData.addProperty("DataID", dataId.getValue());
                dataId.postValue("");
                postData.addProperty("Area", area.getValue());
                postData.addProperty("StartRoad", startRoad.getValue());
                postData.addProperty("StartNumber", startNum.getValue());
                postData.addProperty("EndNumber", endNum.getValue());
                postData.addProperty("UserName", LoginViewModel.companyNameLocal);
                postData.addProperty("Unit", unitName);
                postData.addProperty("RoadColumn", roadColumn.getValue());
                postData.addProperty("HouseColumn", houseColumn.getValue());
                postData.add("RackArray", rackArrayList.getValue().get(i));
                // Every unit's record carries the same photo array object, memo and memo letter.
                postData.add("PhotoArray", photoArray.getValue());
                postData.addProperty("Memo", memo.getValue());
                postData.addProperty("MemoSelection", memoLetter.getValue());
                postData.addProperty("Date", formattedDateTime);
                postData.addProperty("EndRoad", getEndRoad().getValue());
                // Every queued record in this method gets DataType 2.
                postData.addProperty("DataType", 2);
                i++;

                Utils.unUploadList.add(postData);

            }

        } else if (Utils.fromEdit) {
            // Reset first so the next save takes the queue path unless the flag is set again.
            Utils.fromEdit = false;

            /* 修改資料時直接上傳 */
            JsonObject postData = new JsonObject();
            // Only the id, racks, photos and memos carry values; the header fields are sent as
            // empty strings. RackArray is the single array an edit download builds.
            postData.addProperty("DataID", dataId.getValue());
            dataId.postValue("");
            postData.addProperty("Area", "");
            postData.addProperty("StartRoad", "");
            postData.addProperty("StartNumber", "");
            postData.addProperty("EndNumber", "");
            postData.addProperty("UserName", "");
            postData.addProperty("Unit", "");
            postData.addProperty("RoadColumn", "");
            postData.addProperty("HouseColumn", "");
            postData.add("RackArray", rackArrayList.getValue().get(0));
            postData.add("PhotoArray", photoArray.getValue());
            postData.addProperty("Memo", memo.getValue());
            postData.addProperty("MemoSelection", memoLetter.getValue());

            // No timeout is started for this upload; its callbacks clear isLoading.
            okHttpUtil.sendBim("RackUpload", postData, new OkHttpListener() {

                @Override
                public void onResponse(JsonObject jsonObject, JsonObject data) {
                    isLoading.postValue(false);
                }

                @Override
                public void onFailed(JsonObject jsonObject, String errorMsg) {
                    isLoading.postValue(false);
                    // A failed edit is queued, blank like its other fields, to be
                    // sent again from the upload list.
                    postData.addProperty("Date", "");
                    postData.addProperty("EndRoad", "");
                    postData.addProperty("DataType", 2);
                    Utils.unUploadList.add(postData);
                }
            });

        } else {

            // Any other company queues one record for its own unit, using only the first rack
            // array.
            JsonObject postData = new JsonObject();
            postData.addProperty("DataID", dataId.getValue());
            dataId.postValue("");
            postData.addProperty("Area", area.getValue());
            postData.addProperty("StartRoad", startRoad.getValue());
            postData.addProperty("StartNumber", startNum.getValue());
            postData.addProperty("EndNumber", endNum.getValue());
            postData.addProperty("UserName", LoginViewModel.companyNameLocal);
            postData.addProperty("Unit", LoginViewModel.companyNameLocal);
            postData.addProperty("RoadColumn", roadColumn.getValue());
            postData.addProperty("HouseColumn", houseColumn.getValue());
            postData.add("RackArray", rackArrayList.getValue().get(0));

            postData.add("PhotoArray", photoArray.getValue());

            postData.addProperty("Memo", memo.getValue());
            postData.addProperty("MemoSelection", memoLetter.getValue());
            postData.addProperty("Date", formattedDateTime);
            postData.addProperty("EndRoad", getEndRoad().getValue());
            postData.addProperty("DataType", 2);

            Utils.unUploadList.add(postData);
        }

        /* 清空資料 */
        dataId.postValue("");
        // Photos and memos are reset to empty values; column counts, unit list, rack arrays and
        // selectedPosition are kept.
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
    }

    /**
     * Loads one existing record by its DataID and rebuilds the state from it: a single-unit list,
     * one rack array and the saved photos and memos. The response is used whatever its AddNewData
     * flag, rackDataArray is not set, and the rack array is built here, so refactorRackDataArray
     * is not needed.
     */
    public void callEditRackDownload(String dataID) {

        // Cleared first so values from the previous record do not show while the request runs.
        dataId.postValue("");
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
        selectedPosition.postValue(0);

        startTimeout();

        isLoading.postValue(true);

        //呼叫Api
        JsonObject postData = new JsonObject();

        // Only the id identifies the record; the other fields are empty strings and no Unit is
        // sent.
        postData.addProperty("DataID", dataID);
        postData.addProperty("Area", "");
        postData.addProperty("StartRoad", "");
        postData.addProperty("StartNumber", "");
        postData.addProperty("EndNumber", "");
        postData.addProperty("UserName", "");


        okHttpUtil.sendBim("RackDownload", postData, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject jsonObject, JsonObject data) {

                isLoading.postValue(false);

                int rightCol = data.get("HouseColumn").getAsInt();
                int leftCol = data.get("RoadColumn").getAsInt();

                endRoad.postValue(data.get("EndRoad").getAsString());
                roadColumn.postValue(leftCol);
                houseColumn.postValue(rightCol);

                // Only the first RackDataArray record is read, so the response must carry at least
                // one.
                JsonObject singleRackJsonObject = data.get("RackDataArray").getAsJsonArray().get(0).getAsJsonObject();

                List<String> options = new LinkedList<>();
                options.add(singleRackJsonObject.get("Unit").getAsString());
                unitArray.postValue(options);

                // The only place the cable trench quantity is set.
                currentCableTrenchQty.postValue(singleRackJsonObject.get("CableTrenchQty").getAsString());


                // A JSON null photo list, memo or memo letter becomes an empty value, so observers
                // always receive a non-null one from this path.
                if (!singleRackJsonObject.get("PhotoArray").isJsonNull())
                    photoArray.postValue(singleRackJsonObject.get("PhotoArray").getAsJsonArray());
                else
                    photoArray.postValue(new JsonArray());

                if (!singleRackJsonObject.get("Memo").isJsonNull())
                    memo.postValue(singleRackJsonObject.get("Memo").getAsString());
                else
                    memo.postValue("");

                if (!singleRackJsonObject.get("MemoSelection").isJsonNull())
                    memoLetter.postValue(singleRackJsonObject.get("MemoSelection").getAsString());
                else
                    memoLetter.postValue("");

                //給定槽設置架值
                LinkedList<JsonArray> list = new LinkedList<>();
                //取一組為之後填充之陣列
                JsonArray leftRightArray = new JsonArray();

                //填入架值，預設為0
                for (int i = 1; i <= rightCol; i++) {
                    JsonObject one = new JsonObject();
                    one.addProperty("RackID", "R" + i);
                    one.addProperty("Amount", "0");

                    // A null RackArray leaves every rack at "0", as refactorRackDataArray does.
                    if (!singleRackJsonObject.get("RackArray").isJsonNull())
                    for (JsonElement ele : singleRackJsonObject.get("RackArray").getAsJsonArray()) {
                        if (ele.getAsJsonObject().get("RackID").getAsString().equals("R" + i)) {
                            one.addProperty("Amount", ele.getAsJsonObject().get("Amount").getAsString());
                        }
                    }
                    leftRightArray.add(one);
                }

                for (int i = 1; i <= leftCol; i++) {
                    JsonObject one = new JsonObject();
                    one.addProperty("RackID", "L" + i);
                    one.addProperty("Amount", "0");
                    if (!singleRackJsonObject.get("RackArray").isJsonNull())
                    for (JsonElement ele : singleRackJsonObject.get("RackArray").getAsJsonArray()) {
                        if (ele.getAsJsonObject().get("RackID").getAsString().equals("L" + i)) {
                            one.addProperty("RackID", "L" + i);
                            one.addProperty("Amount", ele.getAsJsonObject().get("Amount").getAsString());
                        }
                    }
                    leftRightArray.add(one);
                }

                // One rack array in a one-element list, matching the single unit, so
                // selectedPosition 0 addresses it.
                list.add(leftRightArray);

                rackArrayList.postValue(list);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }


            }

            @Override
            public void onFailed(JsonObject jsonObject, String errorMsg) {
                // The fields cleared at the start of the call stay cleared.
                isLoading.postValue(false);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Clears isLoading after 10 s when no callback has answered. The 1 s ticks do nothing. Each
     * call cancels and replaces countDownTimer, and the callbacks cancel whichever timer it holds
     * at that time.
     */
    public void startTimeout() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Only loading is cleared; apiResult is untouched and the request itself keeps
                // running.
                isLoading.postValue(false);
            }
        }.start();
    }

}
