/*
 * Holds the current channel as LiveData in a final field, so everyone who gets this view model
 * from the shared store uses the same holder.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnerio.mobmedia.creeksdk.creeklibrary.channel.ChannelInfo;

public class LiveViewModel extends ViewModel {
    private final MutableLiveData<ChannelInfo> mChannelInfoMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<ChannelInfo> getChannelInfoMutableLiveData() {
        return mChannelInfoMutableLiveData;
    }
}
