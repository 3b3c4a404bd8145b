package com.jd.maxplore.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.NetworkState;

/**
 * Base of the lists whose items the view model holds. The view model gives the item count and
 * row types and binds every row; while the list loads or has failed, one footer row follows the
 * items. Subclasses build and bind their item rows and pass any other view type to this class.
 */
public abstract class MaxploreBaseAdapterList<VM extends MaxploreBaseAdapterListContract.BaseListAdapterViewModel<?, ?>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected VM mViewModel;

    private boolean hasExtraRow;

    public MaxploreBaseAdapterList(Context context, VM viewModel) {
        this.context = context;
        this.mViewModel = viewModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaxploreBaseAdapterListContract.LoadingViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_list_loading, parent, false),
                v -> mViewModel.retryLoadingItems());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaxploreBaseAdapterListContract.LoadingViewHolder) {
            mViewModel.bindLoadingViewHolder((MaxploreBaseAdapterListContract.LoadingViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return mViewModel.getTotalItemsCount() + (hasExtraRow ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return mViewModel.getItemViewType(position, getItemCount(), hasExtraRow);
    }

    /**
     * The footer shows while the list loads or after it failed. The whole list is rebound, since
     * the view model's items may have changed with the state.
     */
    public void onNetworkStateChanged(NetworkState networkState) {
        hasExtraRow = networkState.getStatus() == NetworkState.Status.RUNNING
                || networkState.getStatus() == NetworkState.Status.FAILED;
        notifyDataSetChanged();
    }
}
