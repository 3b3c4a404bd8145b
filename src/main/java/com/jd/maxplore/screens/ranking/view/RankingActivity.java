/*
 * Shows the ranking screen: a tabbed ViewPager of ranking categories above a three-place podium.
 * onCreate gets a RankingViewModel from RankingProvider's factory and builds the views through
 * startComponents. It then observes the view model's LiveData, so each podium nickname, picture or
 * id change updates its own view. Picasso loads each picture into a Target field that rounds the
 * bitmap. A podium layout becomes clickable only once its user id arrives, and a click opens that
 * user's profile, while paging reports the selected position back to the view model.
 */
package com.jd.maxplore.screens.ranking.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.prize.view.PrizeActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.ranking.view.adapter.RankingPageAdapter;
import com.jd.maxplore.screens.ranking.viewmodel.RankingViewModel;
import com.jd.maxplore.screens.ranking.viewmodel.provider.RankingProvider;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class RankingActivity extends MaxploreBaseActivity implements RankingCategoryFragment.RankingCategoryHost,
        ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private RankingViewModel mViewModel;

    private ViewPager viewPager;
    private RankingPageAdapter rankingAdapter;
    /**
     * Targets are kept in fields because Picasso holds only weak references to them, and a local
     * Target could be collected before its bitmap arrives.
     */
    private Target picFirstTarget;
    private Target picSecondTarget;
    private Target picThirdTarget;
    private ImageView userPictureFirst;
    private ImageView userPictureSec;
    private ImageView userPictureThird;
    private TextView userNicknameFirst;
    private TextView userNicknameSecond;
    private TextView userNicknameThird;
    /**
     * Clickable containers for the podium places; each tag holds the user id that onClick reads.
     */
    private RelativeLayout layout1st;
    private RelativeLayout layout2nd;
    private RelativeLayout layout3rd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_activity);

        // The inner factory needs an outer RankingProvider instance, and the fixed key makes this
        // activity get the same view model back after recreation.
        RankingProvider provider = new RankingProvider();
        mViewModel = ViewModelProviders.of(this, provider.new Ranking())
                .get("RankingActivity:RankingViewModel", RankingViewModel.class);

        // Runs before the observers are registered, so every view and Target they touch already
        // exists.
        startComponents();

        mViewModel.messages().observe(this, this::onShowMessageRequested);

        mViewModel.internetConnection().observe(this, this::onInternetConnectionChanged);

        mViewModel.requestScreenNameToLog().observe(this, this::logScreenName);

        mViewModel.requestResetPodiumData().observe(this, this::resetPodiumData);

        mViewModel.requestResetPodiumPictures().observe(this, this::resetPodiumPictures);

        mViewModel.requestNotifyPodiumChanges().observe(this, this::notifyPodiumChanged);

        mViewModel.requestPodiumFirstPlaceNickname().observe(this, this::setPodiumFirstNickname);

        mViewModel.requestPodiumFirstPlacePicture().observe(this, this::setPodiumFirstProfilePicture);

        mViewModel.requestPodiumFirstPlaceId().observe(this, this::setPodiumFirstId);

        mViewModel.requestPodiumSecondPlaceNickname().observe(this, this::setPodiumSecondNickname);

        mViewModel.requestPodiumSecondPlacePicture().observe(this, this::setPodiumSecondProfilePicture);

        mViewModel.requestPodiumSecondPlaceId().observe(this, this::setPodiumSecondId);

        mViewModel.requestPodiumThirdPlaceNickname().observe(this, this::setPodiumThirdNickname);

        mViewModel.requestPodiumThirdPlacePicture().observe(this, this::setPodiumThirdProfilePicture);

        mViewModel.requestPodiumThirdPlaceId().observe(this, this::setPodiumThirdId);
    }

    @Override
    public void startComponents() {
        // myContext is inherited and is used later to build the intents in onClick.
        myContext = this;
        TabLayout tabLayout = (TabLayout) findViewById(R.id.ranking_tab_layout);
        AppCompatImageView closeIcon = (AppCompatImageView) findViewById(R.id.ranking_icon_close);
        AppCompatImageView prizeIcon = (AppCompatImageView) findViewById(R.id.ranking_icon_prize);
        viewPager = (ViewPager) findViewById(R.id.ranking_view_pager);
        userPictureFirst = (ImageView) findViewById(R.id.ranking_user_picture_1st);
        userPictureSec = (ImageView) findViewById(R.id.ranking_user_picture_2nd);
        userPictureThird = (ImageView) findViewById(R.id.ranking_user_picture_3rd);
        userNicknameFirst = (TextView) findViewById(R.id.ranking_user_name_1st);
        userNicknameSecond = (TextView) findViewById(R.id.ranking_user_name_2nd);
        userNicknameThird = (TextView) findViewById(R.id.ranking_user_name_3rd);
        layout1st = (RelativeLayout) findViewById(R.id.ranking_layout_1st_place);
        layout2nd = (RelativeLayout) findViewById(R.id.ranking_layout_2nd_place);
        layout3rd = (RelativeLayout) findViewById(R.id.ranking_layout_3rd_place);

        closeIcon.setOnClickListener(this);
        prizeIcon.setOnClickListener(this);
        // Each Target handles only success; on failure the picture keeps whatever it showed, such
        // as the placeholder set by resetPodiumPictures.
        picFirstTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                userPictureFirst.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        picSecondTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                userPictureSec.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        picThirdTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                userPictureThird.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        mViewModel.start();

        // notifyPodiumChanged later tells this adapter to refresh its pages.
        rankingAdapter = new RankingPageAdapter(getSupportFragmentManager(), mViewModel.getRankings());
        viewPager.setAdapter(rankingAdapter);
        viewPager.addOnPageChangeListener(this);
        // With autoRefresh set to true, the tabs are rebuilt whenever the adapter's data changes,
        // so notifyDataSetChanged also refreshes the tab titles.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish, so every exit through finish, including closeScreen, slides the
        // screen out to the right.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ranking_icon_close:
                closeScreen();
                break;
            case R.id.ranking_icon_prize:
                startActivity(new Intent(myContext, PrizeActivity.class));
                overridePendingTransition(R.anim.maxplore_transition_slide_in_right,
                        R.anim.maxplore_transition_slide_out_left);
                break;
            case R.id.ranking_layout_1st_place:
            case R.id.ranking_layout_2nd_place:
            // All three podium layouts share this branch. The user id comes from the tag set by
            // the matching setPodium...Id method, which also registers the click listener, so the
            // tag is always set before a click can arrive.
            case R.id.ranking_layout_3rd_place:
                intent = new Intent(myContext, ProfileActivity.class);
                intent.putExtra("EXTRA_USER_ID", (Long) view.getTag());
                startActivity(intent);
                overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,
                        R.anim.maxplore_transition_slide_out_top);
                break;
            default:
                break;
        }
    }

    public void onInternetConnectionChanged(Connection connection) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reports the newly shown category page to the view model.
        mViewModel.onRankingSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onShowMessageRequested(MessageWrapper messageWrapper) {
        // Messages with isShowMessage false are ignored; the others go to
        // FunctionUtil.showSnakeMessage anchored on the main_layout view.
        if (messageWrapper.isShowMessage()) {
            FunctionUtil.showSnakeMessage(findViewById(R.id.main_layout), messageWrapper.getMessageId());
        }
    }

    public void logScreenName(int screenName) {
        // An id that resolves to an empty string logs nothing; otherwise the screen is reported
        // with RankingCategoryFragment's simple name as its class.
        if (!getString(screenName).isEmpty()) {
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getString(screenName),
                    RankingCategoryFragment.class.getSimpleName());
        }
    }

    public void resetPodiumPictures(boolean reset) {
        // A false value changes nothing; true puts the profile placeholder in all three pictures.
        if (reset) {
            userPictureFirst.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            userPictureSec.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            userPictureThird.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
        }
    }

    public void resetPodiumData(boolean reset) {
        // Clears the pictures and nicknames but leaves the layout tags and click listeners as they
        // were.
        if (reset) {
            userPictureFirst.setImageDrawable(null);
            userNicknameFirst.setText("");
            userPictureSec.setImageDrawable(null);
            userNicknameSecond.setText("");
            userPictureThird.setImageDrawable(null);
            userNicknameThird.setText("");
        }
    }

    public void setPodiumFirstNickname(String nickname) {
        // Null or empty nicknames are ignored, so a cleared name stays blank; otherwise the
        // nickname is formatted with the prefix string.
        if (nickname != null && !nickname.isEmpty()) {
            userNicknameFirst.setText(String.format(getString(R.string.maxplore_nickname_prefix), nickname));
        }
    }

    public void setPodiumFirstProfilePicture(String pictureUrl) {
        // Null or empty URLs leave the current image; otherwise a center-cropped square of the big
        // profile picture size loads into picFirstTarget, which rounds it.
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            Picasso.get()
                    .load(pictureUrl)
                    .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                    .centerCrop()
                    .into(picFirstTarget);
        }
    }

    public void setPodiumFirstId(Long id) {
        // Only a non-null id makes the layout clickable, and the id is stored in the tag for
        // onClick.
        if (id != null) {
            layout1st.setTag(id);
            layout1st.setOnClickListener(this);
        }
    }

    public void setPodiumSecondNickname(String nickname) {
        // Same rule as first place: null or empty nicknames are ignored.
        if (nickname != null && !nickname.isEmpty()) {
            userNicknameSecond.setText(String.format(getString(R.string.maxplore_nickname_prefix), nickname));
        }
    }

    public void setPodiumSecondProfilePicture(String pictureUrl) {
        // Same load as first place, delivered to picSecondTarget.
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            Picasso.get()
                    .load(pictureUrl)
                    .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                    .centerCrop()
                    .into(picSecondTarget);
        }
    }

    public void setPodiumSecondId(Long id) {
        // Same as first place: a non-null id is stored as the tag and enables clicks.
        if (id != null) {
            layout2nd.setTag(id);
            layout2nd.setOnClickListener(this);
        }
    }

    public void setPodiumThirdNickname(String nickname) {
        // Same rule as first place: null or empty nicknames are ignored.
        if (nickname != null && !nickname.isEmpty()) {
            userNicknameThird.setText(String.format(getString(R.string.maxplore_nickname_prefix), nickname));
        }
    }

    public void setPodiumThirdProfilePicture(String pictureUrl) {
        // Same load as first place, delivered to picThirdTarget.
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            Picasso.get()
                    .load(pictureUrl)
                    .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                    .centerCrop()
                    .into(picThirdTarget);
        }
    }

    public void setPodiumThirdId(Long id) {
        // Same as first place: a non-null id is stored as the tag and enables clicks.
        if (id != null) {
            layout3rd.setTag(id);
            layout3rd.setOnClickListener(this);
        }
    }

    public void notifyPodiumChanged(boolean notify) {
        // Refreshes the pager's pages, and through the auto-refresh link the tabs too, then drops
        // any cached drawing of the pager.
        if (notify) {
            rankingAdapter.notifyDataSetChanged();
            viewPager.destroyDrawingCache();
        }
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * RankingCategoryHost callback: starts the given intent as it is, without the slide transition
     * used for podium clicks.
     */
    @Override
    public void openUserProfile(Intent intent) {
        startActivity(intent);
    }
}
