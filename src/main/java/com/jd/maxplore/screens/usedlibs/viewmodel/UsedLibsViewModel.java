/*
 * Fetches the used-libraries text once for this view model through the legal service and publishes
 * it as LiveData. The view observes requestUsedLibs and then calls start. With no internet
 * connection, a no-internet message goes out on the inherited message LiveData instead.
 * requestUsedLibs must have run before a successful response arrives, because the success callback
 * writes into usedLibs.
 */
package com.jd.maxplore.screens.usedlibs.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.LegalService;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.usedlibs.UsedLibsContract;
import com.jd.maxplore.util.FunctionUtil;

public class UsedLibsViewModel extends MaxploreBaseViewModel implements UsedLibsContract.ViewModel {

    /**
     * Created lazily by requestUsedLibs; it holds the response string once the request succeeds.
     */
    private MutableLiveData<String> usedLibs;

    @Override
    public void start() {
        // Because of the inherited first-start flag, only the first start call sends a request, so
        // later calls, such as from a recreated view, reuse the stored value.
        if (isFirstStart) {
            isFirstStart = false;
            if (FunctionUtil.isInternetAvailable()) {
                LegalService service = new LegalService();
                service.retrieveUsedLibs(new ResponseCallback<MXResponseSimpleData>() {
                    @Override
                    public void onSuccess(MXResponseSimpleData response) {
                        usedLibs.setValue(response.getResponseString());
                    }

                    @Override
                    public void onError(MXResponseSimpleData response) {

                    }

                    @Override
                    public void onError(String response) {

                    }
                });
            } else {
                message.setValue(new MessageWrapper(R.string.message_no_internet));
            }
        }
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    /**
     * The screen shows a single text rather than a list, so the base view model is told there is
     * none.
     */
    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    public LiveData<String> requestUsedLibs() {
        // The same instance is returned on every call, so all observers share one value.
        if(usedLibs == null) {
            usedLibs = new MutableLiveData<>();
        }
        return usedLibs;
    }
}
