// Stand-in for the Hyphenate chat SDK's EMGroupManager: the in-process store has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
