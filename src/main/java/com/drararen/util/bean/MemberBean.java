/*
 * Holds one node of a member tree view. row and parentIndex place the node, bottomX and bottomY
 * hold drawing coordinates, and flags such as hasChild, checked and canDelete drive the
 * interaction. It is Serializable so a node can be passed between screens.
 */
package com.drararen.util.bean;

import java.io.Serializable;

public class MemberBean implements Serializable{


    public int row;
    public String name;
    public String memberId;
    public String gender;
    public String birthday;
    public String deathday;
    public String profile;
    public int bottomX;
    public int bottomY;
    public boolean hasChild;
    public boolean checked;
    public String parentId;
    public String phone;
    public String bindUserId;
    public int parentIndex;
    public boolean canDelete;
    public String livingStatus;
    public int parentListSize;

    /**
     * Sets only row and name; the ints start at 0, the booleans at false, and the strings at null
     * until the caller fills them.
     */
    public MemberBean(int row, String name) {
        this.row = row;
        this.name = name;
    }
}
