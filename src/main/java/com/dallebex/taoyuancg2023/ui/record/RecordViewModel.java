/*
 * Holds the record screen's LiveData and runs its network calls: loading the record list, deleting
 * one record, and uploading hole or rack entries taken from Utils.unUploadList. Each call sets
 * isLoading to true, starts the 10 s timer and sends one action through OkHttpUtil.sendBim. On
 * either outcome the listener clears isLoading and cancels the timer. Results reach observers only
 * through postValue: parsed records go into the record list, and an upload outcome is posted as 1
 * or 2. All calls share one countDownTimer field, so a newer call cancels the timer of an older
 * one that is still running.
 */
package com.dallebex.taoyuancg2023.ui.record;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallebex.taoyuancg2023.listener.OkHttpListener;
import com.dallebex.taoyuancg2023.ui.data.LogData;
import com.dallebex.taoyuancg2023.utils.OkHttpUtil;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RecordViewModel extends ViewModel {
    private final MutableLiveData<Integer> uploadFinish = new MutableLiveData<>();// 1: upload succeeded, 2: upload failed
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Only removeUnUploadData reads or posts this list.
     */
    private final MutableLiveData<List<LogData>> unUploadDataList = new MutableLiveData<>();
    private final MutableLiveData<JsonObject> queryData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> apiResult = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final MutableLiveData<List<LogData>> mRecord = new MutableLiveData<>();
    /**
     * One client instance serves every call made by this model.
     */
    private final OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Package-private and shared by every request. It holds the timer of the most recent call, and
     * callbacks cancel whatever timer it holds when they run.
     */
    CountDownTimer countDownTimer;


    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Integer> getUploadFinish() {
        return uploadFinish;
    }

    public LiveData<List<LogData>> getRecord() {
        return mRecord;
    }

    public LiveData<JsonObject> getQueryData() {
        return queryData;
    }

    /**
     * postValue delivers on the main thread later, so getValue right after this call may still
     * return the old object.
     */
    public void setQueryData(JsonObject data) {
        queryData.postValue(data);
    }

    public void setUploadFinish(int value) {
        uploadFinish.postValue(value);
    }

    /**
     * The request body is passed to sendBim unchanged. On success the list is rebuilt from scratch
     * and replaces the previous list as a whole.
     */
    public void callRecord(JsonObject jsonObject){
        isLoading.postValue(true);
        startTimeout();
        okHttpUtil.sendBim("Record", jsonObject, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                List<LogData> logList = new ArrayList<>();
                // apiResult and errorMsg are posted here but have no getter, so shown code cannot
                // observe them.
                apiResult.postValue(true);
                JsonArray jsonArray = data.getAsJsonArray("RecordArray");
                for(JsonElement element : jsonArray){
                    String note = "";
                    // A JSON null ReviewMemo becomes an empty note. Every other field is read with
                    // getAsString and passed in the order the LogData constructor takes.
                    if (!element.getAsJsonObject().get("ReviewMemo").isJsonNull()) {
                        note = element.getAsJsonObject().get("ReviewMemo").getAsString();
                    }
                    LogData logData = new LogData(element.getAsJsonObject().get("DataID").getAsString(),
                            element.getAsJsonObject().get("Date").getAsString(),
                            element.getAsJsonObject().get("Unit").getAsString(),
                            element.getAsJsonObject().get("Area").getAsString(),
                            element.getAsJsonObject().get("StartRoad").getAsString(),
                            element.getAsJsonObject().get("StartNumber").getAsString(),
                            element.getAsJsonObject().get("EndRoad").getAsString(),
                            element.getAsJsonObject().get("EndNumber").getAsString(),
                            element.getAsJsonObject().get("Status").getAsString(),
                            note);

                    logList.add(logData);
                }
                // An empty RecordArray posts an empty list, not null.
                mRecord.postValue(logList);
                isLoading.postValue(false);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailed(JsonObject request, String err) {
                apiResult.postValue(false);
                errorMsg.postValue(err);
                isLoading.postValue(false);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Precondition: queryData must already hold an object with a Type entry, because that value
     * goes into the request next to DataID.
     */
    public void callDeleteRecord(String dataID){
        isLoading.postValue(true);
        startTimeout();
        JsonObject req = new JsonObject();
        req.addProperty("DataID",dataID);
        req.addProperty("Type", queryData.getValue().get("Type").getAsString());
        okHttpUtil.sendBim("Delete", req, new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                isLoading.postValue(false);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
                // After a delete succeeds, the list is reloaded with the same query. That call
                // starts a fresh timer right after the cancel above.
                callRecord(queryData.getValue());
            }

            @Override
            public void onFailed(JsonObject request, String err) {
                // A failed delete only ends loading. The list and uploadFinish stay unchanged.
                isLoading.postValue(false);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Removal uses LogData equality against a probe built from dataId with empty other fields, so
     * which fields must match is decided by LogData. The same list object is edited in place and
     * then posted again.
     */
    public void removeRecord(String dataId){
        List<LogData> list = mRecord.getValue();
        if (list != null) {
            list.remove(new LogData(dataId, "", "", "", "", "", "", "", "", ""));
        }
        // A null list is posted as null.
        mRecord.postValue(list);
    }

    public void removeUnUploadData(String dataId){
        List<LogData> list = unUploadDataList.getValue();
        if (list != null) {
            list.remove(new LogData(dataId, "", "", "", "", "", "", "", "", ""));
        }
        unUploadDataList.postValue(list);
    }

    /**
     * position indexes the shared Utils.unUploadList, both when the request is built and when the
     * entry is removed after success.
     */
    public void callSendHoleData(int position){
        isLoading.postValue(true);
        startTimeout();
        okHttpUtil.sendBim("HoleUpload", Utils.unUploadList.get(position), new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                isLoading.postValue(false);
                // The entry leaves the pending list only on success. A failure keeps it for a
                // later retry.
                Utils.unUploadList.remove(position);
                uploadFinish.postValue(1);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailed(JsonObject request, String err) {
                isLoading.postValue(false);
                uploadFinish.postValue(2);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Same flow as callSendHoleData, but with the RackUpload action.
     */
    public void callSendRackData(int position){
        isLoading.postValue(true);
        startTimeout();
        okHttpUtil.sendBim("RackUpload", Utils.unUploadList.get(position), new OkHttpListener() {
            @Override
            public void onResponse(JsonObject body, JsonObject data) {
                isLoading.postValue(false);
                Utils.unUploadList.remove(position);
                uploadFinish.postValue(1);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFailed(JsonObject request, String err) {
                isLoading.postValue(false);
                uploadFinish.postValue(2);
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Runs 10000 ms with unused 1000 ms ticks. When it finishes it only clears the loading flag;
     * it reports no error and does not stop the request. A new call cancels the previous timer, and
     * callbacks cancel whichever timer countDownTimer holds at that moment.
     */
    public void startTimeout(){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isLoading.postValue(false);
            }
        }.start();
    }

}
