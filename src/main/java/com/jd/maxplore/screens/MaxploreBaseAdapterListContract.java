package com.jd.maxplore.screens;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;

/**
 * Contract between the base list adapters and the view models that bind their rows. The adapters
 * only create views; what a row shows is decided by the view model.
 */
public interface MaxploreBaseAdapterListContract {

    /**
     * Implemented by the item holders of every list.
     */
    interface BaseViewHolder {
    }

    /**
     * Shared by both kinds of list: the row types and the loading/error footer.
     */
    interface BaseAdapterViewModel {

        /**
         * itemCount includes the footer row when hasExtraRow is true; the footer is then the last
         * position.
         */
        int getItemViewType(int position, int itemCount, boolean hasExtraRow);

        void retryLoadingItems();

        void bindLoadingViewHolder(LoadingViewHolder holder);
    }

    /**
     * View model of a MaxploreBaseAdapterPagedList, whose items come from a PagedList.
     */
    interface BasePagedListAdapterViewModel<T, VH> extends BaseAdapterViewModel {

        /**
         * item is null for a position not loaded yet.
         */
        void bindViewHolder(int position, T item, VH holder);
    }

    /**
     * View model of a MaxploreBaseAdapterList, which holds the items itself.
     */
    interface BaseListAdapterViewModel<T, VH> extends BaseAdapterViewModel {

        /**
         * Rows of the list, the footer excluded.
         */
        int getTotalItemsCount();

        void bindViewHolder(int position, VH holder);

        void bindViewHolder(int position, T item, VH holder);
    }

    /**
     * Footer row of a list (the item_list_loading layout): a spinner while the next items load,
     * a retry icon after an error. A tap on the icon calls the given retry listener.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        private final View progressBar;
        private final View loadingText;
        private final View retryIcon;
        private final View retryText;

        public LoadingViewHolder(@NonNull View itemView, View.OnClickListener onRetry) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.item_list_loading_progress_bar);
            loadingText = itemView.findViewById(R.id.item_list_loading_text);
            retryIcon = itemView.findViewById(R.id.item_list_loading_retry_icon);
            retryText = itemView.findViewById(R.id.item_list_loading_retry_text);

            retryIcon.setOnClickListener(onRetry);
        }

        public void showLoadingView() {
            itemView.setVisibility(View.VISIBLE);
        }

        public void hideLoadingView() {
            itemView.setVisibility(View.GONE);
        }

        public void indicateLoading() {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            retryIcon.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
        }

        public void indicateLoadedWithError() {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            retryIcon.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
        }
    }
}
