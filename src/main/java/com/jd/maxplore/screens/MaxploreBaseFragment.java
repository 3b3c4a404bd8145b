package com.jd.maxplore.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.util.FunctionUtil;

/**
 * Base of the screens' fragments. The host Activity (or parent fragment) must implement H. The
 * view model is built in onCreate, from the factory and key the host gives through
 * defineViewModelFactory, and started once the activity exists. Messages, load states, the
 * "no data" label and the loading layout of the view model are shown here on the views a
 * subclass assigns to swipeRefreshLayout, labelNoData and layoutLoading; an invalid token logs
 * the user out.
 */
public abstract class MaxploreBaseFragment<VM extends MaxploreBaseViewModel, H extends MaxploreBaseFragment.BaseHost>
        extends Fragment {

    private static final String STATE_VIEW_MODEL_KEY = "MaxploreBaseFragment:viewModelKey";

    protected VM mViewModel;
    protected H mHost;
    protected ViewModelProvider.Factory mFactory;
    protected String viewModelKey;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView labelNoData;
    protected View layoutLoading;

    /**
     * What every host does for its fragment.
     */
    public interface BaseHost {

        void closeScreen();

        void logout();
    }

    /**
     * Must be called before onCreate. The key tells this view model apart from others of the same
     * owner; the same key gives back the same instance after recreation.
     */
    public void defineViewModelFactory(ViewModelProvider.Factory factory, String viewModelKey) {
        mFactory = factory;
        this.viewModelKey = viewModelKey;
    }

    /**
     * Sets mViewModel from mFactory and viewModelKey.
     */
    protected abstract void initViewModel();

    /**
     * String resource of the screen name logged on resume, or 0 for a screen that logs itself.
     */
    protected abstract int getScreenName();

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseHost) {
            mHost = (H) context;
        } else if (getParentFragment() instanceof BaseHost) {
            mHost = (H) getParentFragment();
        } else {
            throw new RuntimeException(context.toString() + " must implement the fragment's host");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment restored after recreation is created before its host calls
        // defineViewModelFactory again; the saved key finds the view model kept for it.
        if (viewModelKey == null && savedInstanceState != null) {
            viewModelKey = savedInstanceState.getString(STATE_VIEW_MODEL_KEY);
        }
        initViewModel();

        mViewModel.messages().observe(this, this::onShowMessageRequested);
        mViewModel.networkState().observe(this, this::onNetworkStateChanged);
        // networkState2 exists from the start only in some view models; the others are observed
        // by their fragment once the list is set up.
        if (mViewModel.networkState2() != null) {
            mViewModel.networkState2().observe(this, this::onNetworkStateChanged2);
        }
        mViewModel.labelNoDataVisibility().observe(this, this::onLabelNoDataVisibilityChanged);
        mViewModel.loadingLayout().observe(this, this::onLoadingLayoutVisibilityChanged);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getScreenName() != 0) {
            logScreenName(requireActivity(), getScreenName(), getClass().getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_VIEW_MODEL_KEY, viewModelKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
    }

    public void logScreenName(Activity activity, int screenName, String screenClass) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, activity.getString(screenName), screenClass);
    }

    public void onShowMessageRequested(MessageWrapper messageWrapper) {
        if (messageWrapper.isShowMessage() && getView() != null) {
            FunctionUtil.showSnakeMessage(getView(), messageWrapper.getMessageId());
        }
    }

    /**
     * Receives every load state of the view model, whichever kind its list reports. A finished
     * load ends the pull-to-refresh spinner; an invalid token logs out.
     */
    public void onNetworkStateChanged(NetworkState networkState) {
        if (networkState.getStatus() == NetworkState.Status.TOKEN_ERROR) {
            if (mHost != null) {
                mHost.logout();
            }
        } else if (networkState.getStatus() != NetworkState.Status.RUNNING
                && swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Receives the enum states of a view model's networkState2. They also reach
     * onNetworkStateChanged, which logs out on an invalid token; here a finished load only ends the
     * pull-to-refresh spinner.
     */
    public void onNetworkStateChanged2(com.jd.maxplore.model.NetworkState networkState) {
        if (networkState != com.jd.maxplore.model.NetworkState.LOADING
                && swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void onLabelNoDataVisibilityChanged(Boolean isVisible) {
        if (labelNoData != null) {
            labelNoData.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While the loading layout shows, pull-to-refresh is off. LOADING shows the spinner and text,
     * any other status the retry icon and text.
     */
    private void onLoadingLayoutVisibilityChanged(LoadingWrapper loadingInfo) {
        if (layoutLoading == null) {
            return;
        }
        layoutLoading.setVisibility(loadingInfo.show() ? View.VISIBLE : View.GONE);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!loadingInfo.show());
        }
        if (loadingInfo.show()) {
            boolean loading = loadingInfo.getStatus() == LoadingWrapper.Status.LOADING;
            layoutLoading.findViewById(R.id.item_list_loading_progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
            layoutLoading.findViewById(R.id.item_list_loading_text).setVisibility(loading ? View.VISIBLE : View.GONE);
            layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setVisibility(loading ? View.GONE : View.VISIBLE);
            layoutLoading.findViewById(R.id.item_list_loading_retry_text).setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
}
