/*
 * Gives callers the SDK's home and live view models. Each call builds a fresh provider over the
 * one shared store, which returns the instance it already holds for that class, so every caller
 * reads and posts to the same LiveData.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import androidx.lifecycle.ViewModelProvider;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;
import com.evnerio.mobmedia.creeksdk.creeklibrary.viewmodel.HomeViewModel;
import com.evnerio.mobmedia.creeksdk.creeklibrary.viewmodel.LiveViewModel;

/**
 * The SDK's view models, kept in GSSLib.globalViewModelStore until closeGameStreaming clears it.
 */
public class RequestUtils {
    /**
     * NewInstanceFactory runs only the first time a class is requested, so keeping no provider
     * field loses nothing.
     */
    private static ViewModelProvider provider() {
        return new ViewModelProvider(GSSLib.globalViewModelStore, new ViewModelProvider.NewInstanceFactory());
    }

    public static HomeViewModel getHomeViewModel() {
        return provider().get(HomeViewModel.class);
    }

    public static LiveViewModel getLiveViewModel() {
        return provider().get(LiveViewModel.class);
    }
}
