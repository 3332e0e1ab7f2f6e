/*
 * Each test gets a fresh server, two users, a family that admin created, and root, the first
 * member in the first entry of the family's tree. The tests then drive member and application
 * calls as admin or as other, and check which calls the server refuses with "101". add() creates a
 * member under a cover member. join() ties other to a member in three steps: an application, an
 * approval, and a confirmation.
 */
package backend;

import com.google.gson.JsonArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Family rules of the stand-in server that the screens don't reach: soft delete, admin rights, application states. */
public class FamilyRulesTest {
    final StandInServer srv = new StandInServer();
    final Api admin = Api.user(srv, "13700000001"), other = Api.user(srv, "13700000002");
    /**
     * The family's creation returns its id. The family's tree then already has a first member,
     * which is read below as root.
     */
    final String family = admin.ok("/appJz/addJz", "name", "李氏", "userUserId", admin.id).get("returnData").getAsString();
    /**
     * JUnit builds a new instance for each test, so these fields are created again every time.
     * tree() uses family, and field order guarantees family is set first.
     */
    final String root = tree().get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();

    @Test
    public void deleteIsSoftAndLeavesNoOrphans() {
        String child = add(admin, "1", root, "子");
        // Deleting root is refused while root still has a child.
        assertEquals("101", admin.code("/appZp/updateAppZuPu", "id", root, "jzId", family, "deleteStatus", "2"));
        // The child, which has no children of its own, can be deleted, and afterwards the tree
        // still has one entry.
        admin.ok("/appZp/updateAppZuPu", "id", child, "jzId", family, "deleteStatus", "2");
        assertEquals(1, tree().size());
        // The record stays in the server's members with deleteStatus "2", so a delete only marks
        // it.
        assertEquals("2", srv.members.stream().filter(m -> m.s("id").equals(child)).findFirst().get().s("deleteStatus"));
    }

    @Test
    public void onlyAdminsManageMembers() {
        String child = add(admin, "1", root, "子");
        // other is now tied to child but is not an admin.
        join(child);
        assertEquals("101", other.code("/appZp/updateAppZuPu", "id", root, "jzId", family, "name", "改"));
        assertEquals("101", other.code("/appZp/updateAdminByIdAndJzId", "zpId", child, "jzId", family, "patriarch", "1"));
        // Granting patriarch "1" to the member other is tied to gives other the right that was
        // refused above.
        admin.ok("/appZp/updateAdminByIdAndJzId", "zpId", child, "jzId", family, "patriarch", "1");
        other.ok("/appZp/updateAppZuPu", "id", root, "jzId", family, "name", "改");
    }

    @Test
    public void applicationStatesMoveOnlyByTheirOwners() {
        String apply = other.ok("/apply/insert", "jzId", family, "reason", "同宗", "userUserId", other.id).get("returnData").getAsString();
        // A second application from the same user to the same family is refused while the first
        // one exists.
        assertEquals("101", other.code("/apply/insert", "jzId", family, "reason", "再次", "userUserId", other.id));
        // The applicant can't approve their own application; only the family's admin can move it
        // to state 1.
        assertEquals("101", other.code("/apply/update", "id", apply, "state", "1"));
        admin.ok("/apply/update", "id", apply, "state", "1");
        other.ok("/appZp/addAppZuPu", "type", "2", "coverId", root, "name", "李四", "jzId", family, "userUserId", other.id, "applyId", apply);
        // Adding the member does not yet list the family for other. The admin's move to state 4
        // with isSh "0" does.
        assertEquals(0, other.ok("/appJz/selectByUser", "status", "0", "pageNum", "1").getAsJsonObject("returnData").getAsJsonArray("list").size());
        admin.ok("/apply/update", "id", apply, "state", "4", "isSh", "0");
        assertEquals(1, other.ok("/appJz/selectByUser", "status", "0", "pageNum", "1").getAsJsonObject("returnData").getAsJsonArray("list").size());
        // other can't move the application to state 6.
        assertEquals("101", other.code("/apply/update", "id", apply, "state", "6"));
        // After this flow, other has exactly two push records.
        assertEquals(2, other.ok("/appPushRecord/list", "pageNum", "1").getAsJsonObject("returnData").getAsJsonArray("list").size());
    }

    void join(String member) {
        String apply = other.ok("/apply/insert", "jzId", family, "reason", "同宗", "userUserId", other.id).get("returnData").getAsString();
        admin.ok("/apply/update", "id", apply, "state", "1");
        // The confirmation is a second insert that ties apply to member, with state 5.
        other.ok("/apply/insert", "jzId", family, "zpId", member, "userUserId", other.id, "applyId", apply, "state", "5", "reason", "确认自己");
        admin.ok("/apply/update", "id", apply, "state", "4", "qrzj", "0");
    }

    String add(Api a, String type, String cover, String name) {
        // Returns the new member's id, taken from returnData.
        return a.ok("/appZp/addAppZuPu", "type", type, "coverId", cover, "name", name, "state", "0", "introduce", "x", "jzId", family)
                .get("returnData").getAsString();
    }

    JsonArray tree() {
        // Returns the family's tree as an array of entries, each holding a list of members.
        return admin.ok("/appZp/selectByAppZuPu", "jzId", family, "firstGeneration", "1", "spouseId", "1", "state", "").getAsJsonArray("returnData");
    }
}
