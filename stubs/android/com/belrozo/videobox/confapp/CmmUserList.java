/*
 * Stand-in for the meeting SDK engine's CmmUserList (the host's conference users): the users in
 * the order the host adds them.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class CmmUserList {

    public final List<CmmUser> users = new ArrayList<>();

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserAt(int index) {
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }
}
