/*
 * Holds the state of a hole-recording form as LiveData and fills it from server calls made through
 * OkHttpUtil.sendBim. The calls run in a set order: "Location" or "ManualLocation" fill the
 * location fields, then "HoleDownload" fills the unit, module and saved-hole data. The UI then
 * supplies the grid size and hole sizes, refactorHoleDataArray builds one hole list per unit,
 * setSelectedPosition picks a unit, and setCurrentHoleNumber edits single holes. callSaveHoleData
 * turns the form into records on Utils.unUploadList, or uploads an edit directly.
 * callEditHoleDownload instead loads one saved record by DataID. A shared CountDownTimer clears
 * the loading flag when a reply is slow.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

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
 * Every setter and callback writes through postValue, so observers, and getValue, see a change
 * only after the main thread applies the post. A method that reads getValue right after posting
 * still sees the earlier value. The getters expose the mutable holders as read-only LiveData.
 */
public class PipelineViewModel extends AndroidViewModel {
    /**
     * One HTTP helper serves every request. sendBim takes an action name, a JSON body and a
     * listener, and each call ends in that listener's onResponse or onFailed.
     */
    private final OkHttpUtil okHttpUtil = new OkHttpUtil();
    private final AppDatabase database;
    /**
     * Holds only the timer from the most recent startTimeout. Each response callback cancels it,
     * which ends the fallback for whichever request started last.
     */
    CountDownTimer countDownTimer;
    private final MutableLiveData<List<String>> unitArray = new MutableLiveData<>();
    /**
     * Two entries, column count then row count, as written by setColRow. refactorHoleDataArray
     * reads index 0 as columns and index 1 as rows.
     */
    private final MutableLiveData<List<Integer>> colRowArray = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> apiResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> addNewData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> chooseModule = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final MutableLiveData<String> dataId = new MutableLiveData<>();
    private final MutableLiveData<String> area = new MutableLiveData<>();
    private final MutableLiveData<String> startRoad = new MutableLiveData<>();
    private final MutableLiveData<String> startNum = new MutableLiveData<>();
    private final MutableLiveData<String> endNum = new MutableLiveData<>();
    private final MutableLiveData<String> endRoad = new MutableLiveData<>();
    private final MutableLiveData<String> memo = new MutableLiveData<>();
    private final MutableLiveData<String> memoLetter = new MutableLiveData<>();
    private final MutableLiveData<String> module = new MutableLiveData<>();
    private final MutableLiveData<JsonArray> moduleArray = new MutableLiveData<>();
    /**
     * Raw per-unit entries from HoleDownload. Each entry is read for Unit, HoleArray, PhotoArray,
     * Memo, MemoSelection and the Qty fields.
     */
    private final MutableLiveData<JsonArray> holeDataArray = new MutableLiveData<>();
    private final MutableLiveData<JsonArray> photoArray = new MutableLiveData<>();
    private final MutableLiveData<JsonArray> moduleDataArray = new MutableLiveData<>();
    private final MutableLiveData<JsonObject> allHoleSize = new MutableLiveData<>();
    private final MutableLiveData<JsonObject> unUploadJsonObject = new MutableLiveData<>();
    private final MutableLiveData<JsonObject> selectedHole = new MutableLiveData<>();
    private final MutableLiveData<List<String>> endNumberArray = new MutableLiveData<>();
    private final MutableLiveData<JsonArray> roadArray = new MutableLiveData<>();
    /**
     * The hole list of the unit at selectedPosition. setSelectedPosition and setCurrentHoleNumber
     * post the same list instance that sits in holeArrayList, so an in-place edit to one is
     * visible through the other.
     */
    private final MutableLiveData<LinkedList<JsonObject>> currentHoleArray = new MutableLiveData<>();
    /**
     * One list of hole objects per unit, in unitArray order. Each list runs row by row with
     * HoleIDs such as A1, B1, A2.
     */
    private final MutableLiveData<LinkedList<LinkedList<JsonObject>>> holeArrayList = new MutableLiveData<>();
    private final MutableLiveData<List<JsonObject>> reportList = new MutableLiveData<>();
    private final MutableLiveData<JsonObject> currentQty = new MutableLiveData<>();
    public PipelineViewModel(Application application) {
        super(application);
        database = AppDatabase.getDatabase(application);
        // Starts dataId as an empty string. Once this post is applied, a save made before any
        // download or setDataId sends DataID "" rather than null.
        dataId.postValue("");
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Boolean> getResult() {
        return apiResult;
    }

    public LiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public LiveData<JsonObject> getSelectedHole() {
        return selectedHole;
    }

    public LiveData<String> getMemo() {
        return memo;
    }

    public LiveData<String> getMemoLetter() {
        return memoLetter;
    }

    public LiveData<List<String>> getEndNumberArray() {
        return endNumberArray;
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

    public LiveData<JsonArray> getRoadArray() {
        return roadArray;
    }

    public LiveData<Boolean> getAddNewData() {
        return addNewData;
    }

    public LiveData<Boolean> getChooseModule() {
        return chooseModule;
    }

    public LiveData<JsonArray> getModuleArray() {
        return moduleArray;
    }

    public LiveData<JsonArray> getHoleDataArray() {
        return holeDataArray;
    }

    public LiveData<JsonArray> getPhotoArray() {
        return photoArray;
    }

    public LiveData<List<String>> getUnitArray() {
        return unitArray;
    }

    public LiveData<String> getDataId() {
        return dataId;
    }

    public LiveData<JsonArray> getModuleDataArray() {
        return moduleDataArray;
    }

    public LiveData<JsonObject> getAllHoleSize() {
        return allHoleSize;
    }

    public LiveData<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    public LiveData<LinkedList<JsonObject>> getCurrentHoleArray() {
        return currentHoleArray;
    }

    public LiveData<List<Integer>> getColRow() {
        return colRowArray;
    }

    public LiveData<JsonObject> getCurrentQty() {
        return currentQty;
    }

    public void setAddNewData(Boolean data) {
        addNewData.postValue(data);
    }

    public void selectHole(JsonObject selectObject) {
        selectedHole.postValue(selectObject);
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

    public void setModule(String data) {
        module.postValue(data);
    }

    /**
     * Packs the grid size as [col, row]; for 3 columns and 2 rows the list is [3, 2].
     * refactorHoleDataArray depends on this order, and callEditHoleDownload writes through it.
     */
    public void setColRow(Integer col, Integer row) {
        List<Integer> list = new ArrayList<>();
        list.add(col);
        list.add(row);
        colRowArray.postValue(list);
    }

    public void setIsLoading(Boolean result) {
        isLoading.postValue(result);
    }

    public void setAllHoleSize(JsonObject data) {
        allHoleSize.postValue(data);
    }

    /**
     * Publishes the chosen unit index, then swaps in that unit's hole list together with its
     * quantities, photos and memo. The position indexes both holeArrayList and unitArray, so it
     * must be below both sizes. When holeArrayList has no value yet, only the index is posted.
     */
    public void setSelectedPosition(Integer position) {
        selectedPosition.postValue(position);
        if(holeArrayList.getValue() == null) return;
        LinkedList<JsonObject> selectedUnitHoleList = holeArrayList.getValue().get(position);
        currentHoleArray.postValue(selectedUnitHoleList);
        // Defaults with every quantity "0". These are posted as currentQty when no saved entry
        // matches the selected unit's name.
        JsonObject object = new JsonObject();
        object.addProperty("Unit", LoginViewModel.companyNameLocal);
        object.addProperty("Qty2inchMain", "0");
        object.addProperty("Qty3inchMain", "0");
        object.addProperty("Qty4inchMainD34Sub", "0");
        object.addProperty("Qty4inchMainD40Sub", "0");
        object.addProperty("Qty5inchMain", "0");
        object.addProperty("Qty6inchMain", "0");

        if(holeDataArray != null && holeDataArray.getValue().size() > 0){
            // Each entry whose Unit equals the selected unit name replaces the defaults with the
            // entry itself, and posts its photos and memo where those are not JSON null. The loop
            // does not stop at a match, so with duplicate unit names the last one wins. When
            // nothing matches, photos and memo keep whatever they held before.
            for(JsonElement element: holeDataArray.getValue()){
                if(element.getAsJsonObject().get("Unit").getAsString().equals(getUnitArray().getValue().get(position))){
                    object = element.getAsJsonObject();
                    if(!object.get("PhotoArray").isJsonNull())
                        photoArray.postValue(object.get("PhotoArray").getAsJsonArray());
                    if(!object.get("Memo").isJsonNull())
                        memo.postValue(object.get("Memo").getAsString());
                    if(!object.get("MemoSelection").isJsonNull())
                        memoLetter.postValue(object.get("MemoSelection").getAsString());

                }
            }
        }
        currentQty.postValue(object);

    }

    /**
     * Adds one photo, stored as {"Img": base64}, to the current array in place and reposts it. A
     * null value starts a new array.
     */
    public void setSinglePhotoArray(String imageBase64) {

        JsonObject photo = new JsonObject();
        photo.addProperty("Img", imageBase64);
        JsonArray array = photoArray.getValue();
        // The size check caps the list at ten photos. With nine, the tenth is added; with ten, the
        // call returns without change. Because getValue lags behind pending posts, a call made
        // just after a reset post can still append to the previous array.
        if (array != null && array.size() > 9) return;
        if (array == null) {
            array = new JsonArray();
        }
        array.add(photo);
        photoArray.postValue(array);
    }

    public void setPhotoArray(JsonArray array) {
        photoArray.postValue(array);
    }

    public void setMemo(String data) {
        memo.postValue(data);
    }
    public void setMemoLetter(String data) {
        memoLetter.postValue(data);
    }

    /**
     * Replaces the hole whose HoleID equals the given object's HoleID in the selected unit's list.
     * Both selectedPosition and holeArrayList must already hold values.
     */
    public void setCurrentHoleNumber(JsonObject data) {
        int position = selectedPosition.getValue();
        LinkedList<LinkedList<JsonObject>> tempCurrentHoleDataArray = holeArrayList.getValue();
        LinkedList<JsonObject> tempSingleHoleArray = tempCurrentHoleDataArray.get(position);
        int i = 0;
        // List.set during the for-each does not change the list's structure, so iteration
        // continues without a concurrent-modification error. The counter i tracks the index the
        // iterator is on.
        for (JsonObject object : tempSingleHoleArray) {
            if (object.get("HoleID").equals(data.get("HoleID"))) {
                tempSingleHoleArray.set(i, data);
            }
            i++;
        }
        // The list was changed in place, so reposting both holders is what notifies their
        // observers.
        tempCurrentHoleDataArray.set(position, tempSingleHoleArray);
        currentHoleArray.postValue(tempSingleHoleArray);
        holeArrayList.postValue(tempCurrentHoleDataArray);
    }

    /**
     * Rebuilds holeArrayList from the grid size in colRowArray, the hole sizes in allHoleSize and
     * the saved entries in holeDataArray. Each is read with getValue and dereferenced, so
     * setColRow, setAllHoleSize and the download that fills unitArray and holeDataArray must
     * already have been applied.
     */
    public void refactorHoleDataArray() {
        isLoading.postValue(true);
        // Six duct-type entries, each with Amount 0, form the default AmountArray. It goes to
        // every hole that has no saved values.
        JsonArray array = new JsonArray();
        JsonObject o20 = new JsonObject();
        o20.addProperty("DuctType", "2");
        o20.addProperty("Amount", 0);
        array.add(o20);
        JsonObject o30 = new JsonObject();
        o30.addProperty("DuctType", "3");
        o30.addProperty("Amount", 0);
        array.add(o30);
        JsonObject o34 = new JsonObject();
        o34.addProperty("DuctType", "D34");
        o34.addProperty("Amount", 0);
        array.add(o34);
        JsonObject o40 = new JsonObject();
        o40.addProperty("DuctType", "D40");
        o40.addProperty("Amount", 0);
        array.add(o40);
        JsonObject o50 = new JsonObject();
        o50.addProperty("DuctType", "5");
        o50.addProperty("Amount", 0);
        array.add(o50);
        JsonObject o60 = new JsonObject();
        o60.addProperty("DuctType", "6");
        o60.addProperty("Amount", 0);
        array.add(o60);
        String id;
        JsonObject data = allHoleSize.getValue();
        LinkedList<LinkedList<JsonObject>> tempList = new LinkedList<>();
        LinkedList<JsonObject> tempSingleUnitArrayList = new LinkedList<>();
        // The outer loop runs rows from 1 to row and the inner loop runs columns from 0. HoleID is
        // the column letter ('A' is 65) followed by the row number, so [3, 2] gives A1, B1, C1,
        // A2, B2, C2. Column counts above 26 go past 'Z' into other characters. allHoleSize needs
        // a key for every id, or get returns null and getAsString fails.
        for (int i = 1; i <= colRowArray.getValue().get(1); i++) {
            for (int j = 0; j < colRowArray.getValue().get(0); j++) {
                id = String.valueOf((char) (j + 65)) + i;
                JsonObject object = new JsonObject();
                object.addProperty("HoleID", id);
                object.addProperty("HoleSize", data.get(id).getAsString());
                object.addProperty("Amount", 0);
                object.addProperty("LeadLength", 0);
                object.add("AmountArray", array);
                tempSingleUnitArrayList.add(object);
            }

        }
        // The "調查單位" account gets one copy of the default list per unit, so each unit's list can
        // be replaced on its own. Every other account gets a single list. The copies are shallow:
        // each new LinkedList holds the same hole objects.
        if (LoginViewModel.companyNameLocal.equals("調查單位") && unitArray.getValue().size() > 0) {
            for (String s : unitArray.getValue()) {
                tempList.add(new LinkedList<>(tempSingleUnitArrayList));
            }
        }
        else {
            tempList.add(tempSingleUnitArrayList);
        }
        // Each saved unit entry replaces the default list at the index its Unit has in unitArray.
        // A Unit not found there leaves unitIndex at 0 and overwrites the first list. This keeps
        // holeArrayList in unitArray order, which callSaveHoleData relies on.
        if (holeDataArray.getValue().size() > 0 && tempList.size() > 0) {
            for (JsonElement everyElement : holeDataArray.getValue()) {
                int k=0, unitIndex = 0;
                for (String unitName : unitArray.getValue()) {
                    if (everyElement.getAsJsonObject().get("Unit").getAsString().equals(unitName)) {
                        unitIndex = k;
                        break;
                    }
                    k++;
                }
                JsonArray singleHoleArray ;
                // A JSON-null HoleArray leaves every hole of this unit at its defaults.
                if (!everyElement.getAsJsonObject().get("HoleArray").isJsonNull()) {
                    singleHoleArray = everyElement.getAsJsonObject().get("HoleArray").getAsJsonArray();
                } else {
                    singleHoleArray = new JsonArray();
                }
                // A fresh list is built for each saved entry, so the default copies in tempList
                // are replaced rather than edited.
                LinkedList<JsonObject> tempSingleUnitArray = new LinkedList<>();

                for (int i = 1; i <= colRowArray.getValue().get(1); i++) {
                    for (int j = 0; j < colRowArray.getValue().get(0); j++) {
                        id = String.valueOf((char) (j + 65)) + i;
                        JsonObject object = new JsonObject();
                        object.addProperty("HoleID", id);
                        object.addProperty("HoleSize", data.get(id).getAsString());
                        object.addProperty("Amount", 0);
                        object.addProperty("LeadLength", 0);
                        object.add("AmountArray", array);
                        if (!everyElement.getAsJsonObject().get("HoleArray").isJsonNull()) {


                            // Saved values overwrite the defaults for the hole with the matching
                            // HoleID. Amount and LeadLength are stored here as strings, while the
                            // defaults are the number 0. HoleSize always comes from allHoleSize,
                            // never from the saved hole.
                            for (JsonElement singleHole : singleHoleArray) {
                                if (singleHole.getAsJsonObject().get("HoleID").getAsString().equals(String.valueOf((char) (j + 65)) + i)) {
                                    object.addProperty("Amount", singleHole.getAsJsonObject().get("Amount").getAsString());
                                    object.addProperty("LeadLength", singleHole.getAsJsonObject().get("LeadLength").getAsString());
                                    object.add("AmountArray", singleHole.getAsJsonObject().get("AmountArray").getAsJsonArray());
                                }
                            }
                        }

                        tempSingleUnitArray.add(object);

                    }
                }
                tempList.set(unitIndex, tempSingleUnitArray);
            }
            isLoading.postValue(false);
        } else if (tempList.size() == 1 && holeDataArray.getValue().size() > 0) {
            JsonObject firstHoleData = holeDataArray.getValue().get(0).getAsJsonObject();
            JsonArray singleHoleArray = firstHoleData.getAsJsonArray("HoleArray");
            LinkedList<JsonObject> tempSingleUnitArray = new LinkedList<>();
            for (int i = 1; i <= colRowArray.getValue().get(1); i++) {
                for (int j = 0; j < colRowArray.getValue().get(0); j++) {
                    id = String.valueOf((char) (j + 65)) + i;
                    JsonObject object = new JsonObject();
                    object.addProperty("HoleID", id);
                    object.addProperty("HoleSize", data.get(id).getAsString());
                    object.addProperty("Amount", 0);
                    object.addProperty("LeadLength", 0);
                    object.add("AmountArray", array);
                    if (!singleHoleArray.isEmpty() && singleHoleArray.get(0).getAsJsonObject().get("HoleID").equals(String.valueOf((char) (j + 65)) + i)) {


                            object.addProperty("Amount", singleHoleArray.get(0).getAsJsonObject().get("Amount").getAsString());
                            object.addProperty("LeadLength", singleHoleArray.get(0).getAsJsonObject().get("LeadLength").getAsString());
                            object.add("AmountArray", singleHoleArray.get(0).getAsJsonObject().get("AmountArray").getAsJsonArray());
                            singleHoleArray.remove(0);

                    }
                    tempSingleUnitArray.add(object);

                }
            }
            tempList.set(0, tempSingleUnitArray);
            isLoading.postValue(false);
        }else{
            isLoading.postValue(false);
        }
        // The new lists are posted after the loading flag is cleared. setSelectedPosition reads
        // them with getValue, so selecting a unit before this post lands still sees the previous
        // lists.
        holeArrayList.postValue(tempList);
    }

    /**
     * Sends the location lookup. The timeout starts first, so the loading flag is cleared after
     * ten seconds even if neither callback runs.
     */
    public void callPipeDataFromAPI(JsonObject jsonObject) {
        startTimeout();
        isLoading.postValue(true);

        okHttpUtil.sendBim("Location", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject output, JsonObject data) {
                isLoading.postValue(false);
                apiResult.postValue(true);
                String msg = "";
                // A JSON-null Message leaves msg empty, so a "0005" reply can post an empty error
                // message.
                if (!output.get("Message").isJsonNull()) {
                    msg = output.get("Message").getAsString();
                }
                // Code "0005" is reported through errorMsg and leaves the location fields
                // untouched. Any other code fills Area, StartRoad, StartNumber and the end-number
                // choices from data. apiResult is posted true in both cases, so observers must
                // check errorMsg to tell them apart.
                if (output.get("Code").getAsString().equals("0005")) {
                    errorMsg.postValue(msg);
                } else {
                    area.postValue(data.get("Area").getAsString());
                    startRoad.postValue(data.get("StartRoad").getAsString());
                    startNum.postValue(data.get("StartNumber").getAsString());
                    List<String> endNumbersList = new ArrayList<>();
                    JsonArray endNumbers = data.getAsJsonArray("EndNumberArray");
                    // Each EndNumberArray element is an object whose EndNumber string becomes one
                    // choice, kept in server order.
                    for (JsonElement element : endNumbers) {
                        endNumbersList.add(element.getAsJsonObject().get("EndNumber").getAsString());
                    }
                    endNumberArray.postValue(endNumbersList);

                }
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }

            @Override
            public void onFailed(JsonObject body, String msg) {
                // A failure posts apiResult false with the listener's message and clears the
                // loading flag.
                apiResult.postValue(false);
                errorMsg.postValue(msg);
                isLoading.postValue(false);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });

    }

    public void callManualLocation(JsonObject jsonObject) {
        startTimeout();
        isLoading.postValue(true);
        // A successful manual lookup only publishes the reply's RoadArray. Code and Message are
        // not read here.
        okHttpUtil.sendBim("ManualLocation", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject output, JsonObject data) {
                isLoading.postValue(false);
                apiResult.postValue(true);
                roadArray.postValue(data.getAsJsonArray("RoadArray"));
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }

            @Override
            public void onFailed(JsonObject body, String msg) {
                isLoading.postValue(false);
                apiResult.postValue(false);
                errorMsg.postValue(msg);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });
    }

    /**
     * postValue applies later on the main thread, so right after these resets getValue still
     * returns the earlier values; the request therefore sends the cleared DataID itself. The
     * fields clear once the posts land.
     */
    public void callHoleDownload() {
        dataId.postValue("");
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
        selectedPosition.postValue(0);
        startTimeout();
        isLoading.postValue(true);
        // The body reads the location fields with getValue, so setArea, setStartRoad, setStartNum
        // and setEndNum must already have been applied.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DataID", "");
        jsonObject.addProperty("Area", area.getValue());
        jsonObject.addProperty("StartRoad",startRoad.getValue());
        jsonObject.addProperty("StartNumber",startNum.getValue());
        jsonObject.addProperty("EndNumber",endNum.getValue());
        jsonObject.addProperty("UserName", LoginViewModel.companyNameLocal);
        // The "調查單位" account asks for every unit with "all"; any other account asks only for its
        // own name as Unit.
        if(LoginViewModel.companyNameLocal.equals("調查單位")){
            jsonObject.addProperty("Unit", "all");
        }else {
            jsonObject.addProperty("Unit", LoginViewModel.companyNameLocal);
        }
        okHttpUtil.sendBim("HoleDownload", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject output, JsonObject data) {
                isLoading.postValue(false);
                // A false AddNewData only posts addNewData false and leaves the earlier unit,
                // module and hole data as they were. A true AddNewData does not post addNewData at
                // all.
                if (output.get("AddNewData").getAsBoolean()) {
                    chooseModule.postValue(data.get("ChooseModule").getAsBoolean());
                    // Unit choices come from UnitArray only for "調查單位" with a non-null UnitArray,
                    // in server order. Otherwise the single choice is the account's own name.
                    if(LoginViewModel.companyNameLocal.equals("調查單位") && !data.get("UnitArray").isJsonNull()){
                        List<String> options = new LinkedList<>();
                        for(JsonElement element: data.get("UnitArray").getAsJsonArray()){
                            options.add(element.getAsJsonObject().get("Unit").getAsString());
                        }
                        unitArray.postValue(options);
                    }else {
                        List<String> one_option = new LinkedList<>();
                        one_option.add(LoginViewModel.companyNameLocal);
                        unitArray.postValue(one_option);
                    }
                    endRoad.postValue(data.get("EndRoad").getAsString());
                    moduleDataArray.postValue(data.get("ModuleDataArray").getAsJsonArray());
                    // The module choices are the ModuleArray of the first ModuleDataArray entry.
                    // The full ModuleDataArray is kept alongside them.
                    moduleArray.postValue(data.get("ModuleDataArray").getAsJsonArray().get(0).getAsJsonObject().get("ModuleArray").getAsJsonArray());
                    holeDataArray.postValue(data.get("HoleDataArray").getAsJsonArray());
                } else {
                    addNewData.postValue(false);
                }
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }

            @Override
            public void onFailed(JsonObject body, String msg) {

                // A failure only clears loading and cancels the timer; errorMsg and apiResult keep
                // their earlier values.
                isLoading.postValue(false);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });
    }

    /**
     * Packages the current form into upload records. The stamp uses "yyyy/MM/dd HH:mm" in the
     * default locale, so records carry minute precision. Every path ends by posting an empty
     * DataID, photos and memo for the next entry.
     */
    public void callSaveHoleData() {
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String formattedDateTime = sdf.format(currentDate);
        if(LoginViewModel.companyNameLocal.equals("調查單位")){
            // queue one record per unit for later upload
            int i = 0;
            // One record is made per unit name, taking hole list i from holeArrayList. That list
            // must therefore be in unitArray order and hold at least as many lists as there are
            // names. Photos and memo are the same for every record. dataId.postValue does not
            // change getValue until the main thread applies it, so every record in this loop reads
            // the same DataID.
            for(String unitName: unitArray.getValue()){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DataID", dataId.getValue());
                dataId.postValue("");
                jsonObject.addProperty("Area", area.getValue());
                jsonObject.addProperty("StartRoad", startRoad.getValue());
                jsonObject.addProperty("StartNumber", startNum.getValue());
                jsonObject.addProperty("EndNumber", endNum.getValue());
                jsonObject.addProperty("UserName", LoginViewModel.companyNameLocal);
                jsonObject.addProperty("Unit",unitName);
                jsonObject.addProperty("Module", module.getValue());
                jsonObject.addProperty("Date", formattedDateTime);
                jsonObject.addProperty("EndRoad", getEndRoad().getValue());
                jsonObject.addProperty("DataType", 1);
                JsonArray array = new JsonArray();
                for(JsonObject object: holeArrayList.getValue().get(i)){
                    array.add(object);
                }
                jsonObject.add("HoleArray", array);
                jsonObject.add("PhotoArray", photoArray.getValue());
                jsonObject.addProperty("Memo", memo.getValue());
                jsonObject.addProperty("MemoSelection",memoLetter.getValue());
                Utils.unUploadList.add(jsonObject);
                i++;
            }

        }else {
            // Edits are sent straight to HoleUpload, and queued only when that fails. The flag is
            // cleared first, so only this one save takes the edit path. Only DataID, holes, photos
            // and memo carry values; the location and unit fields go out empty.
            if (Utils.fromEdit){
                Log.e("AndroidR", "fromEdit");
                Utils.fromEdit = false;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DataID", dataId.getValue());
                dataId.postValue("");
                jsonObject.addProperty("Area", "");
                jsonObject.addProperty("StartRoad", "");
                jsonObject.addProperty("StartNumber", "");
                jsonObject.addProperty("EndNumber", "");
                jsonObject.addProperty("UserName", "");
                jsonObject.addProperty("Unit", "");
                jsonObject.addProperty("Module", "");
                JsonArray array = new JsonArray();
                // Only the selected unit's holes are sent, taken from currentHoleArray.
                for(JsonObject object: currentHoleArray.getValue()){
                    array.add(object);
                }
                jsonObject.add("HoleArray", array);
                jsonObject.add("PhotoArray", photoArray.getValue());
                jsonObject.addProperty("Memo", memo.getValue());
                jsonObject.addProperty("MemoSelection",memoLetter.getValue());
                // Success only clears the loading flag; the reply body is not read.
                okHttpUtil.sendBim("HoleUpload", jsonObject, new OkHttpListener() {
                    @Override
                    public void onResponse(JsonObject output, JsonObject data) {

                        isLoading.postValue(false);
                    }

                    @Override
                    public void onFailed(JsonObject body, String msg) {

                        isLoading.postValue(false);
                        // A failed edit is queued, blank like its other fields, to be
                        // sent again from the upload list.
                        jsonObject.addProperty("Date", "");
                        jsonObject.addProperty("EndRoad", "");
                        jsonObject.addProperty("DataType", 1);
                        Utils.unUploadList.add(jsonObject);
                    }
                });
            }else {
                // queue the record for later upload
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DataID", dataId.getValue());
                dataId.postValue("");
                jsonObject.addProperty("Area", area.getValue());
                jsonObject.addProperty("StartRoad", startRoad.getValue());
                jsonObject.addProperty("StartNumber", startNum.getValue());
                jsonObject.addProperty("EndNumber", endNum.getValue());
                jsonObject.addProperty("UserName", LoginViewModel.companyNameLocal);
                jsonObject.addProperty("Unit", LoginViewModel.companyNameLocal);
                jsonObject.addProperty("Module", module.getValue());
                JsonArray array = new JsonArray();
                // The record carries the holes of the unit at selectedPosition only. For a
                // single-list account that is the one list built by refactorHoleDataArray.
                for(JsonObject object: currentHoleArray.getValue()){
                    array.add(object);
                }
                jsonObject.add("HoleArray", array);
                jsonObject.add("PhotoArray", photoArray.getValue());
                jsonObject.addProperty("Memo", memo.getValue());
                jsonObject.addProperty("MemoSelection",memoLetter.getValue());
                jsonObject.addProperty("Date", formattedDateTime);
                jsonObject.addProperty("EndRoad", getEndRoad().getValue());
                jsonObject.addProperty("DataType", 1);
                Utils.unUploadList.add(jsonObject);
            }

        }
        // These resets run once the record has been built or its upload started. The upload's
        // callbacks run later and use the jsonObject already filled, so the next entry starts from
        // empty fields.
        dataId.postValue("");
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
    }

    /**
     * Loads one saved record by DataID for editing and rebuilds a single-unit grid from it. The
     * form fields are reset and the selection set to 0, which matches the one hole list this reply
     * produces. The six-entry zero AmountArray is the default for holes that have no saved values.
     */
    public void callEditHoleDownload(String dataID){
        dataId.postValue("");
        photoArray.postValue(new JsonArray());
        memo.postValue("");
        memoLetter.postValue("");
        selectedPosition.postValue(0);
        startTimeout();
        JsonArray array = new JsonArray();
        JsonObject o20 = new JsonObject();
        o20.addProperty("DuctType", "2");
        o20.addProperty("Amount", 0);
        array.add(o20);
        JsonObject o30 = new JsonObject();
        o30.addProperty("DuctType", "3");
        o30.addProperty("Amount", 0);
        array.add(o30);
        JsonObject o34 = new JsonObject();
        o34.addProperty("DuctType", "D34");
        o34.addProperty("Amount", 0);
        array.add(o34);
        JsonObject o40 = new JsonObject();
        o40.addProperty("DuctType", "D40");
        o40.addProperty("Amount", 0);
        array.add(o40);
        JsonObject o50 = new JsonObject();
        o50.addProperty("DuctType", "5");
        o50.addProperty("Amount", 0);
        array.add(o50);
        JsonObject o60 = new JsonObject();
        o60.addProperty("DuctType", "6");
        o60.addProperty("Amount", 0);
        array.add(o60);

        isLoading.postValue(true);
        // Only DataID carries a value. The location fields and UserName go out empty, and no Unit
        // is sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DataID", dataID);
        jsonObject.addProperty("Area", "");
        jsonObject.addProperty("StartRoad","");
        jsonObject.addProperty("StartNumber","");
        jsonObject.addProperty("EndNumber","");
        jsonObject.addProperty("UserName","");
        okHttpUtil.sendBim("HoleDownload", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject output, JsonObject data) {
                isLoading.postValue(false);
                holeDataArray.postValue(data.get("HoleDataArray").getAsJsonArray());
                // Everything below reads the first HoleDataArray entry only; its Unit becomes the
                // sole unit choice.
                JsonObject singleObjectInHoleDataArray = data.get("HoleDataArray").getAsJsonArray().get(0).getAsJsonObject();
                List<String> option = new LinkedList<>();
                option.add(data.get("HoleDataArray").getAsJsonArray().get(0).getAsJsonObject().get("Unit").getAsString());
                unitArray.postValue(option);
                endRoad.postValue(data.get("EndRoad").getAsString());
                // Unit and the six Qty values are copied as strings from the saved entry into a
                // new object under the same keys, then posted as currentQty.
                JsonObject qty = new JsonObject();
                qty.addProperty("Unit",singleObjectInHoleDataArray.get("Unit").getAsString());
                qty.addProperty("Qty2inchMain",singleObjectInHoleDataArray.get("Qty2inchMain").getAsString());
                qty.addProperty("Qty3inchMain",singleObjectInHoleDataArray.get("Qty3inchMain").getAsString());
                qty.addProperty("Qty4inchMainD34Sub", singleObjectInHoleDataArray.get("Qty4inchMainD34Sub").getAsString());
                qty.addProperty("Qty4inchMainD40Sub",singleObjectInHoleDataArray.get("Qty4inchMainD40Sub").getAsString());
                qty.addProperty("Qty5inchMain",singleObjectInHoleDataArray.get("Qty5inchMain").getAsString());
                qty.addProperty("Qty6inchMain",singleObjectInHoleDataArray.get("Qty6inchMain").getAsString());
                // JSON-null photos or memo fields post an empty array or an empty string, so
                // values from the previously opened record do not carry over.
                if (!singleObjectInHoleDataArray.get("PhotoArray").isJsonNull()){
                    photoArray.postValue(singleObjectInHoleDataArray.get("PhotoArray").getAsJsonArray());
                }else {
                    photoArray.postValue(new JsonArray());
                }
                if (!singleObjectInHoleDataArray.get("Memo").isJsonNull()) {
                    memo.postValue(singleObjectInHoleDataArray.get("Memo").getAsString());
                } else {
                    memo.postValue("");
                }
                if (!singleObjectInHoleDataArray.get("MemoSelection").isJsonNull()) {
                    memoLetter.postValue(singleObjectInHoleDataArray.get("MemoSelection").getAsString());
                } else {
                    memoLetter.postValue("");
                }
                currentQty.postValue(qty);
                JsonArray singleArray = singleObjectInHoleDataArray.get("HoleArray").getAsJsonArray();
                LinkedList<JsonObject> tempSingleUnitArray = new LinkedList<>();
                JsonObject singleModuleDataArray = data.get("ModuleDataArray").getAsJsonArray().get(0).getAsJsonObject();
                // The grid size comes from the first module entry's PlanRow and PlanColumn, not
                // from colRowArray. setColRow records it, so later calls such as
                // refactorHoleDataArray read the same size.
                int row = singleModuleDataArray.get("PlanRow").getAsInt();
                int col = singleModuleDataArray.get("PlanColumn").getAsInt();
                JsonArray singleModuleArray = singleModuleDataArray.get("ModuleArray").getAsJsonArray();
                module.postValue(singleModuleDataArray.get("Module").getAsString());
                setColRow(col, row);
                // Each hole starts with HoleSize 0 and then takes the module's HoleSize for its
                // HoleID. If the saved record has that HoleID, its saved size, Amount, LeadLength
                // and AmountArray follow, each source overwriting the one before. With col 2 and
                // row 1 the ids built are A1 and B1.
                for (int i = 1; i <= row; i++) {
                    for (int j = 0; j < col; j++) {
                        String id = String.valueOf((char) (j + 65)) + i;
                        JsonObject object = new JsonObject();
                        object.addProperty("HoleID", id);
                        object.addProperty("HoleSize", 0);
                        object.addProperty("Amount", 0);
                        object.addProperty("LeadLength", 0);
                        object.add("AmountArray", array);

                        for (JsonElement element : singleModuleArray) {
                            if (element.getAsJsonObject().get("HoleID").getAsString().equals(id)) {
                                object.addProperty("HoleSize", element.getAsJsonObject().get("HoleSize").getAsString());
                            }
                        }
                        for (JsonElement element : singleArray) {
                            if (element.getAsJsonObject().get("HoleID").getAsString().equals(String.valueOf((char) (j + 65)) + i)) {
                                object.addProperty("HoleSize", element.getAsJsonObject().get("HoleSize").getAsString());
                                object.addProperty("Amount", element.getAsJsonObject().get("Amount").getAsString());
                                object.addProperty("LeadLength", element.getAsJsonObject().get("LeadLength").getAsString());
                                object.add("AmountArray", element.getAsJsonObject().get("AmountArray").getAsJsonArray());
                            }
                        }
                        tempSingleUnitArray.add(object);
                    }
                }
                // The grid goes to currentHoleArray and, as the only list, to holeArrayList, so
                // position 0 refers to the record's unit.
                currentHoleArray.postValue(tempSingleUnitArray);
                LinkedList<LinkedList<JsonObject>> tempList = new LinkedList<>();
                tempList.add(tempSingleUnitArray);
                holeArrayList.postValue(tempList);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }

            @Override
            public void onFailed(JsonObject body, String msg) {

                isLoading.postValue(false);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });
    }
    /**
     * This is a fallback that only clears the loading flag after 10 seconds; it does not cancel
     * the request. The field keeps only the newest timer, cancelling the one before, so the
     * callbacks can cancel only that one. CountDownTimer posts through a Handler, so this must
     * run on a thread with a Looper, normally the main thread.
     */
    public void startTimeout() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ten seconds in total with one-second ticks. onTick does nothing, so only onFinish has an
        // effect.
        countDownTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Only the loading flag is cleared. apiResult and errorMsg are left as they were,
                // so a timed-out request posts no error from here.
                isLoading.postValue(false);

            }
        };
        countDownTimer.start();
    }

}
