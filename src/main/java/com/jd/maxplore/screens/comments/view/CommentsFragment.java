package com.jd.maxplore.screens.comments.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.screens.comments.view.adapter.CommentsRecycleAdapter;
import com.jd.maxplore.screens.comments.viewmodel.CommentsViewModel;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.util.FunctionUtil;

/**
 * Renders the comments view that handles the required functionality of the user
 * transmitting a view model with architecture components and {@link PagedList}
 * objects to handle paged lists.
 */
public class CommentsFragment
        extends DialogFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
  private static final String STATE_VIEW_MODEL_KEY = "CommentsFragment:viewModelKey";
  private CommentsViewModel         mViewModel;
  /**
   * Both fields must be set through defineViewModelFactory before onCreate, since they decide
   * which CommentsViewModel is built or reused. Only the key is saved in the instance state: after
   * the system recreates the fragment it finds the view model kept for it.
   */
  private ViewModelProvider.NewInstanceFactory      mFactory;
  private String                    viewModelKey;
  private CommentsHost              mHost;
  // region SUB-VIEWS
  private RecyclerView              commentsRecycleView;
  private CommentsRecycleAdapter    commentsRecycleAdapter;
  private SwipeRefreshLayout        swipeRefreshLayout;
  private RelativeLayout            layoutLoading;
  private TextView                  labelNoComments;
  private EditText                  editComment;
  private AppCompatImageView        buttonSend;
  //endregion

  /**
   * Defines the passed instance of a class that implements ViewModelProvider
   * .NewInstanceFactory in order to set any initial parameter required for the view
   *
   * @param factory      - ViewModelProvider.NewInstanceFactory instance.
   * @param viewModelKey - key used to store the view model.
   */
  public void defineViewModelFactory(
          ViewModelProvider.NewInstanceFactory factory,
          String viewModelKey) {
    mFactory = factory;
    this.viewModelKey = viewModelKey;
  }

  /**
   * Used to attach the view to the host controller which is the activity or parent
   * fragment handling this view lifecyle, and instantiate the communicator to use the
   * functions/properties defined in the HOST interface.
   *
   * @param context - context of the activity.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // An activity host is checked first, then the parent fragment. If neither implements
    // CommentsHost, the fragment cannot run and throws.
    if (context instanceof CommentsHost) {
      mHost = (CommentsHost) context;
    } else if (getParentFragment() != null &&
            getParentFragment() instanceof CommentsHost) {
      mHost = (CommentsHost) getParentFragment();
    } else {
      throw new RuntimeException(context.toString()
              + " must implement CommentsFragment.CommentsHost");
    }
  }

  /**
   * Initialize the view model, observers, state to prepare the object for being
   * attached to the view lifecycle which is called before onCreateView.
   * Additionally defines the resource theme
   *
   * @param savedInstanceState - last state when the object was destroyed.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is STYLE_NORMAL, and the dialog takes the app theme given here.
    setStyle(0, R.style.Maxplore);
    // A keyed get lets several CommentsViewModel instances live in the same store, one per key.
    if (viewModelKey == null && savedInstanceState != null) {
      viewModelKey = savedInstanceState.getString(STATE_VIEW_MODEL_KEY);
    }
    mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey,
            CommentsViewModel.class);
    // Observers are bound to the fragment lifecycle, not the view. LiveData delivers only once the
    // fragment is started, which is after onCreateView, so the callbacks find the views already
    // bound.
    mViewModel.networkState2().observe(this, this::onNetworkStateChanged);
    mViewModel.messages().observe(this, this::onShowMessageRequested);
    mViewModel.labelNoDataVisibility().observe(this, this::onLabelNoDataVisibilityChanged);
    mViewModel.loadingLayout().observe(this, this::onLoadingLayoutVisibilityChanged);
    mViewModel.requestedCommentList().observe(this, this::onCommentListChanged);
    mViewModel.requestRefreshCommentIndex().observe(
            this,
            this::refreshComment
    );
    mViewModel.requestAnimateCommentSenderButton().observe(
            this,
            this::animateCommentSenderButton
    );
    mViewModel.requestCommentText().observe(
            this,
            this::setCommentText
    );
    mViewModel.requestedProfile().observe(this, this::requestOpenProfile);
    mViewModel.requestIndicatePostCommented().observe(
            this,
            this::indicatePostCommented
    );
  }

  /**
   * Method called when the view is instantiated to inflate the renderer method.
   *
   * @param inflater           - inflater to inflate the view object.
   * @param container          - reference container of the view
   * @param savedInstanceState - last state when the object was destroyed.
   * @return View - The View object constructed based on the inflater
   */
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.comments_fragment, container, false);
    commentsRecycleView = rootView.findViewById(R.id.comments_fragment_recycler_view);
    swipeRefreshLayout = rootView.findViewById(R.id.comments_fragment_swipe_refresh_layout);
    layoutLoading = rootView.findViewById(R.id.comments_fragment_loading);
    labelNoComments = rootView.findViewById(R.id.comments_fragment_label_no_comments);
    editComment = rootView.findViewById(R.id.comments_fragment_edit_comment);
    buttonSend = rootView.findViewById(R.id.comments_fragment_image_button_send);
    // Predictive item animations are turned off, so adapter changes animate without a pre-layout
    // pass.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return false;
      }
    };
    commentsRecycleView.setLayoutManager(layoutManager);
    // The adapter gets the view model for item actions, so mViewModel must already exist from
    // onCreate.
    commentsRecycleAdapter = new CommentsRecycleAdapter(getContext(), mViewModel);
    commentsRecycleView.setAdapter(commentsRecycleAdapter);
    swipeRefreshLayout.setOnRefreshListener(this);
    buttonSend.setOnClickListener(this);
    layoutLoading.findViewById(R.id.item_list_loading_retry_icon)
            .setOnClickListener(this);
    return rootView;
  }

  /**
   * Method called when the view has being instantiated and can be attached to the view
   * lifecycle, it sets the view model to start
   *
   * @param savedInstanceState - last state when the object was destroyed.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model starts only after the views and observers exist, so its first emissions have
    // somewhere to land.
    mViewModel.start();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_VIEW_MODEL_KEY, viewModelKey);
  }

  /**
   * Method called when the view is no longer attached to its host
   */
  @Override
  public void onDetach() {
    super.onDetach();
    // Lifecycle-bound observers are removed on destroy, which comes before detach, so their
    // callbacks never see this null host.
    mHost = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
    mFirebaseAnalytics.setCurrentScreen(requireActivity(),
            getString(R.string.maxplore_screen_name_comments),
            getClass().getSimpleName());
  }

  /**
   * Method called when the SwipeRefreshLayout fires the OnRefreshListener, this is the
   * action for the swipe gesture.
   */
  @Override
  public void onRefresh() {
    mViewModel.refreshComments();
  }

  /**
   * Method used to handle the click actions on the view.
   *
   * @param view - The view object that fired the event.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.item_list_loading_retry_icon:
        // The loading state is shown at once instead of waiting for the view model to emit it.
        onLoadingLayoutVisibilityChanged(new LoadingWrapper(
                true,
                LoadingWrapper.Status.LOADING
        ));
        mViewModel.retryLoadingItems();
        break;
      case R.id.comments_fragment_image_button_send:
        mViewModel.onCommentPost(editComment.getText().toString());
        break;
      default:
        break;
    }
  }

  /**
   * Method used to handle the response for a NetworkState2 status, also it's the
   * callback for listening the NetworkState2 status
   *
   * @param networkState - The state provided by the repository about the loading state
   */
  public void onNetworkStateChanged(NetworkState networkState) {
    switch (networkState) {
      case LOADED:
        if (swipeRefreshLayout != null) {
          if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
          }
        }
        break;
      case FAILED:
      case OFFLINE:
        if (swipeRefreshLayout != null) {
          if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
          }
        }
        // The snackbar anchor is searched in the fragment's own view and skipped silently when
        // absent. Messages below use the same view.
        if (getView() != null &&
                getView().findViewById(R.id.comments_fragment_main_layout) != null) {
          FunctionUtil.showSnakeError(
                  getView().findViewById(R.id.comments_fragment_main_layout),
                  networkState.getDefaultMessage()
          );
        }
        break;
      case INVALID_TOKEN:
        // An invalid token hands control to the host. The adapter below is still notified.
        mHost.logout();
        break;
      default:
        break;
    }
    // The adapter receives every state, including the ones the switch ignores.
    commentsRecycleAdapter.onNetworkStateChanged2(networkState);
  }

  /**
   * Show a snack bar message with the expected the string's resource id
   *
   * @param messageWrapper - A wrapper that contains a resource id representing
   *                       the string to be shown into the message box.
   */
  public void onShowMessageRequested(MessageWrapper messageWrapper) {
    if (messageWrapper.isShowMessage()) {
      if (getView() != null) {
        FunctionUtil.showSnakeMessage(
                getView().findViewById(R.id.comments_fragment_main_layout),
                messageWrapper.getMessageId()
        );
      }
    }
  }

  /**
   * Show or hide the label on screen that tells that there are no data displayed
   *
   * @param visible - Boolean value that indicates if the view can be shown.
   */
  public void onLabelNoDataVisibilityChanged(Boolean visible) {
    // The value is unboxed, so a null emission would throw.
    if (visible) {
      labelNoComments.setVisibility(View.VISIBLE);
    } else {
      labelNoComments.setVisibility(View.GONE);
    }
  }

  /**
   * Show or hide the loading layout sets the progress indeterminate, but also
   * could be used to show a retry button layout
   *
   * @param loadingWrapper - Wrapper that indicates the loading state and if the view
   *                       can be shown.
   */
  public void onLoadingLayoutVisibilityChanged(LoadingWrapper loadingWrapper) {
    if (loadingWrapper.show()) {
      layoutLoading.setVisibility(View.VISIBLE);
      // Pull-to-refresh is disabled while the overlay is visible, so a swipe cannot start a second
      // load under it.
      swipeRefreshLayout.setEnabled(false);
      // Only LOADING shows the spinner and text. Any other status shows the retry icon and its
      // label.
      if (loadingWrapper.getStatus() == LoadingWrapper.Status.LOADING) {
        layoutLoading.findViewById(R.id.item_list_loading_progress_bar)
                .setVisibility(View.VISIBLE);
        layoutLoading.findViewById(R.id.item_list_loading_text)
                .setVisibility(View.VISIBLE);
        ((ProgressBar) layoutLoading.findViewById(R.id.item_list_loading_progress_bar))
                .setIndeterminate(true);
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon)
                .setVisibility(View.GONE);
        layoutLoading.findViewById(R.id.item_list_loading_retry_text)
                .setVisibility(View.GONE);
      } else {
        layoutLoading.findViewById(R.id.item_list_loading_progress_bar)
                .setVisibility(View.GONE);
        layoutLoading.findViewById(R.id.item_list_loading_text)
                .setVisibility(View.GONE);
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon)
                .setVisibility(View.VISIBLE);
        layoutLoading.findViewById(R.id.item_list_loading_retry_text)
                .setVisibility(View.VISIBLE);
      }
    } else {
      layoutLoading.setVisibility(View.GONE);
      swipeRefreshLayout.setEnabled(true);
    }
  }

  /**
   * Handles the comment list change to be displayed
   *
   * @param comments - PagedList instance of MXCommentModel models
   */
  public void onCommentListChanged(PagedList<MXCommentModel> comments) {
    commentsRecycleAdapter.submitList(comments);
  }

  /**
   * Notify the comments adapter to reload the item for the specified index
   *
   * @param index - position of the comment retrieved from the comment list
   */
  public void refreshComment(Integer index) {
    // The change is posted to run after the current layout pass. Notifying the adapter during
    // layout or scroll makes RecyclerView throw.
    commentsRecycleView.post(() -> commentsRecycleAdapter.notifyItemChanged(index));
  }

  /**
   * Animates the send button from the fragment to display a feed back on
   * where the user is focus to send a comment and has done it.
   *
   * @param animate - Boolean that indicates if the animation can start.
   */
  public void animateCommentSenderButton(Boolean animate) {
    // animate is unboxed here, so a null value would throw.
    if (getActivity() != null && animate) {
      AnimatedVectorDrawableCompat avd =
              AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_send);
      // A new animated drawable is created for every send, and the old one is dropped first.
      buttonSend.setImageDrawable(null);
      buttonSend.setImageDrawable(avd);
      if (avd != null) {
        avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
          @Override
          public void onAnimationEnd(Drawable drawable) {
            // The static send icon is restored once the animation finishes.
            buttonSend.setImageDrawable(null);
            buttonSend.setImageResource(R.drawable.maxplore_ic_send);
          }
        });
        avd.start();
      }
      // The input is cleared whenever animate is true, even if the drawable could not be created.
      editComment.getText().clear();
    }
  }

  /**
   * Sets the comment text requested by the view model into the EditText.
   *
   * @param commentText - String reference for the comment
   */
  public void setCommentText(String commentText) {
    editComment.setText(commentText);
  }

  /**
   * request the host to open the user profile
   *
   * @param userId - Profile id to open the profile activity
   */
  public void requestOpenProfile(Long userId) {
    if (userId == null)
      return;
    Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
    profileIntent.putExtra("EXTRA_USER_ID", userId);
    mHost.openUserProfile(profileIntent);
  }

  /**
   * notify the Host that the selected post was commented.
   *
   * @param commented - boolean representation of whether or not a comment was published
   */
  public void indicatePostCommented(Boolean commented) {
    // The host is told only about a true value. A false emission does nothing.
    if (commented) {
      mHost.onSelectedPostCommented();
    }
  }

  /**
   * Interface that the host activity or parent fragment of this Dialog Fragment has to
   * implement to handle the actions requested by it.
   */
  public interface CommentsHost {
    void logout();

    void openUserProfile(Intent profileIntent);

    void onSelectedPostCommented();
  }
}
