/*
 * Holds the home screen's text as LiveData. It starts with a fixed label, and retrieveText
 * replaces it with whatever string the repository passes to its callback.
 */
package com.dallebex.taoyuancg2023.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallebex.taoyuancg2023.model.PipeRepository;

public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> mText= new MutableLiveData<>();
    private final PipeRepository dataModel = new PipeRepository();

    public HomeViewModel() {
        mText.postValue("佈纜填報/調查");
    }

    public LiveData<String> getText() {
        return mText;
    }

    public void retrieveText() {
        this.dataModel.retrieveData(new PipeRepository.onDataReadyCallback() {

            @Override
            public void onDataReady(String data) {
                // postValue may be called from any thread, so this works whichever thread runs the
                // callback.
                mText.postValue(data);
            }
        });
    }

}
