// Stand-in for Paper's com.destroystokyo.paper.profile.PlayerProfile.
package com.destroystokyo.paper.profile;

import java.util.Set;

public interface PlayerProfile {
    Set<ProfileProperty> getProperties();
    void setProperty(ProfileProperty property);
}
