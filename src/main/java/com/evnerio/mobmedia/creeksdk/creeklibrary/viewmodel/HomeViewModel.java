/*
 * Holds the login-auth response, a BaseModel wrapping an AuthBean, in a final field, so everyone
 * using this view model shares one holder for its whole lifetime.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.BaseModel;

public class HomeViewModel extends ViewModel {
    private final MutableLiveData<BaseModel<AuthBean>> mLoginAuthLiveData = new MutableLiveData<>();

    public MutableLiveData<BaseModel<AuthBean>> getLoginAuthLiveData() {
        return mLoginAuthLiveData;
    }
}
