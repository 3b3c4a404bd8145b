/*
 * Tests the welcome screen with Robolectric, driving it through the shared Jobs helpers: signIn
 * gives a profile, open shows a screen, await polls a condition and started returns the intent a
 * screen launched. A new user's nickname field starts with the profile's username. Saving a free
 * nickname hides the edit form, shows the presentation pager and stores the name in MXUserDao. A
 * second user asking for the same name sees the "not available" message. The pager's next and done
 * buttons, or its skip label, start MainHostActivity with the same profile and finish the welcome
 * screen.
 */
package com.jd.maxplore;

import static com.jd.maxplore.Jobs.await;
import static com.jd.maxplore.Jobs.shows;
import static com.jd.maxplore.Jobs.signIn;
import static com.jd.maxplore.Jobs.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.welcome.view.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user's nickname and the presentation pages of the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {

    @After
    public void close() {
        // Runs after each test, so the screens opened through Jobs.open are handed to the shared
        // teardown before the next test starts.
        Jobs.closeAll();
    }

    private static WelcomeActivity welcome(MXResponseUserProfile profile) {
        // WelcomeActivity reads the profile wrapped with Parceler under EXTRA_USER_PROFILE. The
        // host-intent check below unwraps the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("EXTRA_USER_PROFILE", Parcels.wrap(MXResponseUserProfile.class, profile));
        WelcomeActivity welcome = Jobs.open(WelcomeActivity.class, intent);
        // The condition holds at once, so this wait ends after a single pass of Jobs.await before
        // the screen is returned.
        await(() -> true);
        return welcome;
    }

    /**
     * Only types and taps. The save's outcome arrives later, so every caller follows this with an
     * await on the pager or on a message.
     */
    private static void saveNickname(WelcomeActivity welcome, String nickname) {
        ((EditText) welcome.findViewById(R.id.welcome_nickname_fragment_edit_username)).setText(nickname);
        welcome.findViewById(R.id.welcome_nickname_fragment_button_done).performClick();
    }

    @Test
    public void nicknameIsSavedOrRefused() throws Exception {
        MXResponseUserProfile ana = signIn("w-code-1");
        WelcomeActivity welcome = welcome(ana);
        EditText nickname = welcome.findViewById(R.id.welcome_nickname_fragment_edit_username);
        // The field is prefilled with the profile's current username before anything is typed.
        assertEquals(ana.getUser().getUsername(), nickname.getText().toString());

        saveNickname(welcome, "ana_w");
        View pager = welcome.findViewById(R.id.welcome_view_pager);
        // The pager turning visible is the sign that the save was accepted. The checks on the form
        // and the stored name depend on waiting for it.
        await(() -> pager.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_edit_profile_content).getVisibility());
        assertEquals("ana_w", MXUserDao.get(ana.getUser().getId()).getUsername());

        // Another new user asking for the same nickname is told it is taken.
        WelcomeActivity other = welcome(signIn("w-code-2"));
        // This must come after ana's save has completed, which the await above ensures. Otherwise
        // the name would not yet be taken.
        saveNickname(other, "ana_w");
        String taken = other.getString(R.string.message_username_not_available);
        await(() -> shows(other.getWindow().getDecorView(), taken));
        // On refusal the edit form stays on screen so the user can try another name.
        assertEquals(View.VISIBLE, other.findViewById(R.id.welcome_edit_profile_content).getVisibility());
    }

    @Test
    public void presentationPagesLeadToTheMainHost() throws Exception {
        MXResponseUserProfile profile = signIn("w-code-3");
        WelcomeActivity welcome = welcome(profile);
        // Saving the unchanged username takes the accepted path, which leads to the pager.
        saveNickname(welcome, profile.getUser().getUsername());
        ViewPager pager = welcome.findViewById(R.id.welcome_view_pager);
        await(() -> pager.getVisibility() == View.VISIBLE);

        welcome.findViewById(R.id.welcome_presentation_1_fragment_button_next).performClick();
        // Page indices start at 0. Page 1's next button moves to index 1 and page 2's to index 2.
        await(() -> pager.getCurrentItem() == 1);
        welcome.findViewById(R.id.welcome_presentation_2_fragment_button_next).performClick();
        await(() -> pager.getCurrentItem() == 2);
        welcome.findViewById(R.id.welcome_presentation_3_fragment_button_done).performClick();
        Intent host = started(MainHostActivity.class);
        // The cast unboxes the expected id so it compares as a long with longValue() of the
        // received one.
        assertEquals((long) profile.getUser().getId(),
                ((MXResponseUserProfile) Parcels.unwrap(host.getParcelableExtra("EXTRA_USER_PROFILE"))).getUser().getId().longValue());
        assertTrue(welcome.isFinishing());

        WelcomeActivity again = welcome(profile);
        saveNickname(again, profile.getUser().getUsername());
        // The page views exist only once the save has gone through, so the test waits for the skip
        // label before clicking it.
        await(() -> again.findViewById(R.id.welcome_presentation_1_fragment_label_skip) != null);
        again.findViewById(R.id.welcome_presentation_1_fragment_label_skip).performClick();
        started(MainHostActivity.class);
        assertTrue(again.isFinishing());
    }
}
