package com.jd.maxplore.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the app's configuration.
 */
public class ConstUtil {

    public static class cfg {
        /**
         * Read permissions asked at Facebook login: the profile, the email and the friends who use
         * the app.
         */
        public static final List<String> FACEBOOK_PERMISSIONS =
                Collections.unmodifiableList(Arrays.asList("public_profile", "email", "user_friends"));
    }
}
