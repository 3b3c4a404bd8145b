package com.jd.maxplore.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.NetworkState;

/**
 * Base of the paged lists. While a page loads or has failed, one footer row is added after the
 * items; the view model decides the row types and binds every row. Subclasses build and bind
 * their item rows and pass any other view type to this class.
 */
public abstract class MaxploreBaseAdapterPagedList<VM extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<T, ?>, T>
        extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    protected Context context;
    protected VM mViewModel;

    private boolean hasExtraRow;

    public MaxploreBaseAdapterPagedList(Context context, VM viewModel, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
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
        return super.getItemCount() + (hasExtraRow ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return mViewModel.getItemViewType(position, getItemCount(), hasExtraRow);
    }

    public void onNetworkStateChanged(NetworkState networkState) {
        setExtraRow(networkState.getStatus() == NetworkState.Status.RUNNING
                || networkState.getStatus() == NetworkState.Status.FAILED);
    }

    public void onNetworkStateChanged2(com.jd.maxplore.model.NetworkState networkState) {
        setExtraRow(networkState == com.jd.maxplore.model.NetworkState.LOADING
                || networkState == com.jd.maxplore.model.NetworkState.FAILED
                || networkState == com.jd.maxplore.model.NetworkState.OFFLINE);
    }

    /**
     * Adds or removes the footer, or rebinds it when it stays, since loading may have turned into
     * an error.
     */
    private void setExtraRow(boolean extraRow) {
        boolean hadExtraRow = hasExtraRow;
        hasExtraRow = extraRow;

        if (hadExtraRow != extraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (extraRow) {
            notifyItemChanged(getItemCount() - 1);
        }
    }
}
