/*
 * Hosts the challenges list fragment under a toolbar with a title, a close icon, a suggest icon
 * and a search icon that toggles an inline SearchView. Clicks are handled here. A submitted query
 * goes to the fragment, whose answer decides whether SearchView treats the submit as handled. The
 * fragment calls back through ChallengesHost to open a challenge or to collapse the search bar.
 * Opening and leaving screens use vertical slide transitions.
 */
package com.jd.maxplore.screens.challenges.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.challenges.viewmodel.provider.ChallengesProvider;
import com.jd.maxplore.screens.suggestchallenge.view.SuggestChallengeActivity;
import com.jd.maxplore.util.ActivityUtils;

public class ChallengesActivity
        extends
        MaxploreBaseActivity
        implements
        //Navigation and usability methods
        ChallengesFragment.ChallengesHost,
        View.OnClickListener,
        SearchView.OnQueryTextListener {

    //Toolbar
    private AppCompatImageView iconClose;
    private SearchView searchView;
    private AppCompatImageView iconSearch;
    private TextView screenTitle;

    //Screen Start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenges_activity);
        startComponents();
    }

    @Override
    public void startComponents() {

        // myContext is inherited and is used below to build drawables and intents.
        myContext = this;

        AppCompatImageView iconSuggestChallenge = findViewById(R.id.challenges_icon_suggest_challenges);
        iconSearch = findViewById(R.id.challenges_icon_search);
        iconClose = findViewById(R.id.challenges_icon_close);
        screenTitle = findViewById(R.id.challenges_screen_title);
        searchView = findViewById(R.id.challenges_search_widget);


        //Control search box text and hint colors
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        // Disables SearchView's built-in clear button; the query is cleared in cancelSearch
        // instead.
        searchView.findViewById(R.id.search_close_btn).setEnabled(false);

        //ClickListeners
        iconClose.setOnClickListener(this);
        iconSearch.setOnClickListener(this);
        iconSuggestChallenge.setOnClickListener(this);

        searchView.setOnQueryTextListener(this);

        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found in the container.
        ChallengesFragment challengesFragment = (ChallengesFragment) getSupportFragmentManager().findFragmentById(R.id.challenges_content);

        if (challengesFragment == null) {
            challengesFragment = new ChallengesFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), challengesFragment, R.id.challenges_content);
        }

        // The provider is passed on every call, including for a reused fragment; the string serves
        // as the ViewModel key.
        challengesFragment.defineViewModelFactory(new ChallengesProvider().new Challenges(), "ChallengesActivity:ChallengesViewModel");
    }

    // region Communication wih Fragment
    @Override
    public void closeScreen() {

    }

    @Override
    public void logout() {
        super.logout();
    }
    //endregion

    //Opening a challenge's screen
    @Override
    public void openChallenge(Intent challengeIntent) {

        startActivity(challengeIntent);

        // Must follow startActivity so that it replaces the default animation with a slide up from
        // the bottom.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    //region handle search on fragment request
    @Override
    public void cancelSearch() {

        //Drawables
        searchView.setVisibility(View.GONE);
        iconClose.setVisibility(View.VISIBLE);
        screenTitle.setVisibility(View.VISIBLE);
        iconSearch.setImageDrawable(AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_search_light));
        // Passing false clears the text without submitting an empty query.
        searchView.setQuery("", false);
    }
    //endregion

    //region SearchView.OnQueryTextListener
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Looks the fragment up again instead of keeping a field, so a recreated fragment is still
        // found.
        ChallengesFragment challengesFragment = (ChallengesFragment) getSupportFragmentManager().findFragmentById(R.id.challenges_content);

        // True only if the fragment exists and its ViewModel handled the query; false lets
        // SearchView run its default submit action.
        return challengesFragment != null && challengesFragment.onSearchSubmitted(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView, so only submits start a search.
        return false;
    }
    //endregion


    //OnClickListener
    @Override
    public void onClick(final View v) {
        Animatable d;

        switch (v.getId()) {

            //Challenges Search
            case R.id.challenges_icon_search:

                // The cast requires an Animatable drawable on the icon; both branches below
                // install AnimatedVectorDrawableCompat drawables for the next click.
                d = (Animatable) iconSearch.getDrawable();
                d.start();

                // Toggles the bar: a visible search bar is collapsed; otherwise it is shown, and
                // the title and close icon are hidden.
                if (searchView.getVisibility() == View.VISIBLE)
                    cancelSearch();
                else {

                    //Drawables
                    searchView.setVisibility(View.VISIBLE);
                    iconClose.setVisibility(View.GONE);
                    screenTitle.setVisibility(View.GONE);
                    iconSearch.setImageDrawable(AnimatedVectorDrawableCompat.create(myContext, R.drawable.maxplore_anim_close));

                    // Focusing the field and toggling the soft keyboard lets the user type at
                    // once; the null check covers a missing input service.
                    searchView.requestFocusFromTouch();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            //Suggest a challenge
            case R.id.challenges_icon_suggest_challenges:
                Intent intentSuggestChallenge = new Intent(myContext, SuggestChallengeActivity.class);
                startActivity(intentSuggestChallenge);
                overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
                break;

            //Close screen
            case R.id.challenges_icon_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit slides in the opposite direction to the entry
        // transitions used above.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_top, R.anim.maxplore_transition_slide_out_bottom);
    }
}
