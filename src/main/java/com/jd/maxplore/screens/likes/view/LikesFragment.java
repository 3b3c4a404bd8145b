/*
 * Shows a paged list of likes as a dialog fragment driven by a LikesViewModel. The view model is
 * looked up under a key given through defineViewModelFactory or restored from saved state. In
 * onCreate, each of its LiveData streams is bound to a handler here that updates the refresh
 * spinner, snackbars, the empty label, the loading/retry overlay or the adapter's list, or opens a
 * profile. User actions flow the other way: pull-to-refresh, retry taps and row clicks call into
 * the view model. Logout and profile navigation go to a LikesHost, which must be the attaching
 * context or the parent fragment.
 */
package com.jd.maxplore.screens.likes.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.screens.likes.view.adapter.LikesRecycleAdapter;
import com.jd.maxplore.screens.likes.viewmodel.LikesViewModel;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.util.FunctionUtil;

public class LikesFragment extends DialogFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which viewModelKey is saved, so a recreated fragment can find the same view
     * model instance.
     */
    private static final String STATE_VIEW_MODEL_KEY = "LikesFragment:viewModelKey";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout layoutLoading;

    private LikesViewModel mViewModel;
    private LikesHost mHost;
    private LikesRecycleAdapter likesRecycleAdapter;
    /**
     * Factory and key are set only through defineViewModelFactory, and both are read in onCreate.
     */
    private ViewModelProvider.NewInstanceFactory mFactory;
    private String viewModelKey;
    private TextView labelNoLikes;

    public LikesFragment() {
        // Required empty public constructor
    }

    /**
     * Call this before the fragment reaches onCreate, because that is the only place the factory
     * and key are used. Fragments given different keys get separate LikesViewModel instances.
     */
    public void defineViewModelFactory(ViewModelProvider.NewInstanceFactory factory, String viewModelKey){
        mFactory = factory;
        this.viewModelKey = viewModelKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the dialog in the normal style with the app's own theme instead of the default
        // dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Maxplore);

        // A dialog restored after recreation has no factory; the saved key finds the view model
        // kept for it.
        if (viewModelKey == null && savedInstanceState != null) {
            viewModelKey = savedInstanceState.getString(STATE_VIEW_MODEL_KEY);
        }
        // get(key, class) returns the instance already stored under this key in the fragment's
        // ViewModelStore, or creates one with mFactory if none exists.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, LikesViewModel.class);
        // The fragment itself is the lifecycle owner, so these observers receive values only once
        // it is started. That is after onCreateView has assigned the views they touch.
        mViewModel.networkState().observe(this, this::onNetworkStateChanged);
        mViewModel.messages().observe(this, this::onShowMessageRequested);
        mViewModel.labelNoDataVisibility().observe(this, this::onLabelNoDataVisibilityChanged);
        mViewModel.loadingLayout().observe(this, this::onLoadingLayoutVisibilityChanged);
        mViewModel.requestedLikeList().observe(this, this::onLikeListChanged);
        mViewModel.requestedProfile().observe(this, this::onOpenProfileRequested);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.likes_fragment, container, false);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.likes_fragment_recycler_view);
        swipeRefreshLayout = fragmentView.findViewById(R.id.likes_fragment_swipe_refresh_layout);
        layoutLoading = fragmentView.findViewById(R.id.likes_fragment_loading);
        labelNoLikes = fragmentView.findViewById(R.id.likes_fragment_label_no_likes);

        // Returning false from supportsPredictiveItemAnimations makes RecyclerView skip predictive
        // animations for item changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()){
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        // The adapter gets the view model so that binding and row clicks go straight to it.
        likesRecycleAdapter = new LikesRecycleAdapter(getContext(), mViewModel);
        recyclerView.setAdapter(likesRecycleAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The retry icon sits inside the loading overlay, and its taps reach onClick below.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activity hosts are checked first, then a parent fragment. Attaching to anything else
        // fails immediately.
        if (context instanceof LikesHost) {
            mHost = (LikesHost) context;
        } else if(getParentFragment() != null
                && getParentFragment() instanceof LikesHost) {

            mHost = (LikesHost)getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LikesFragment.LikesHost");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() runs here, after onCreateView, so the adapter and views exist before any data
        // arrives.
        mViewModel.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_VIEW_MODEL_KEY, viewModelKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to its host.
        mHost = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        firebaseAnalytics.setCurrentScreen(requireActivity(), getString(R.string.maxplore_screen_name_likes), getClass().getSimpleName());
    }

    @Override
    public void onRefresh() {
        mViewModel.refreshLikes();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.item_list_loading_retry_icon){

            // Shows the progress state at once, before the view model reports anything, so the tap
            // gives immediate feedback.
            onLoadingLayoutVisibilityChanged(new LoadingWrapper(true, LoadingWrapper.Status.LOADING));
            mViewModel.retryLoadingItems();

        }
    }

    public void onNetworkStateChanged(NetworkState networkState){

        // SUCCESS and FAILED both stop a running pull-to-refresh spinner. FAILED also shows the
        // message in a snackbar, but only while a view exists. TOKEN_ERROR hands off to the host's
        // logout. Any other status changes nothing here.
        switch (networkState.getStatus()){
            case SUCCESS:

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            case FAILED:

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(getView() != null){
                    FunctionUtil.showSnakeError(getView()
                            .findViewById(R.id.likes_fragment_main_layout),
                            networkState.getMessage());
                }
                break;
            case TOKEN_ERROR:

                mHost.logout();
                break;
        }

        // The adapter receives every state, whatever the switch did.
        likesRecycleAdapter.onNetworkStateChanged(networkState);
    }

    public void onShowMessageRequested(MessageWrapper messageWrapper){
        // A message is shown only when the wrapper asks for it and the view is still present.
        if(messageWrapper.isShowMessage() && getView() != null){
            FunctionUtil.showSnakeMessage(getView()
                    .findViewById(R.id.likes_fragment_main_layout),
                    messageWrapper.getMessageId());
        }
    }

    public void onLabelNoDataVisibilityChanged(Boolean isVisible){
        if(isVisible){
            labelNoLikes.setVisibility(View.VISIBLE);
        } else {
            labelNoLikes.setVisibility(View.GONE);
        }
    }

    public void onLoadingLayoutVisibilityChanged(LoadingWrapper loadingInfo){
        // While the overlay is visible, pull-to-refresh is disabled so a refresh cannot start on
        // top of it.
        if(loadingInfo.show()){

            layoutLoading.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);

            // LOADING shows an indeterminate progress bar and text. Any other status swaps those
            // for the retry icon and text.
            if(loadingInfo.getStatus() == LoadingWrapper.Status.LOADING){

                layoutLoading.findViewById(R.id.item_list_loading_progress_bar).setVisibility(View.VISIBLE);
                layoutLoading.findViewById(R.id.item_list_loading_text).setVisibility(View.VISIBLE);
                ((ProgressBar)layoutLoading.findViewById(R.id.item_list_loading_progress_bar)).setIndeterminate(true);
                layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_text).setVisibility(View.GONE);

            } else {

                layoutLoading.findViewById(R.id.item_list_loading_progress_bar).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_text).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setVisibility(View.VISIBLE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_text).setVisibility(View.VISIBLE);

            }
        } else {

            layoutLoading.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public void onLikeListChanged(PagedList<MXLikeModel> itemPagedList) {
        // Hands the new paged list to the adapter, which then updates the rows it shows.
        likesRecycleAdapter.submitList(itemPagedList);
    }

    public void onOpenProfileRequested(Long userId) {
        // A null id means no profile was requested and is ignored.
        if (userId == null)
            return;
        Intent newActivity = new Intent(getContext(), ProfileActivity.class);
        // The user id goes to ProfileActivity under the "EXTRA_USER_ID" key. The host decides how
        // to start it.
        newActivity.putExtra("EXTRA_USER_ID", userId);
        mHost.openUserProfile(newActivity);
    }

    /* ------------------------------ Interface method for Host Activity ------------------ */
    public interface LikesHost{
        /**
         * Called when the network state reports TOKEN_ERROR.
         */
        void logout();
        /**
         * Receives a ready Intent for ProfileActivity that carries the selected user's id.
         */
        void openUserProfile(Intent newActivity);
    }
}
