// Stand-in for the Facebook SDK's profile of the signed-in user; trackers hear of each change.
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.profileChanged(old, profile);
    }

    public String getName() {
        return name;
    }
}
