// Stand-in for WorldGuard's com.sk89q.worldguard.domains.Association.
package com.sk89q.worldguard.domains;

public enum Association {
    OWNER, MEMBER, NON_MEMBER
}
