/*
 * Drives the authorization endpoints over HTTP, one test per group of jobs. The groups are roles,
 * role members, membership checks, orgs and users of roles, roles of roles, members and orgs,
 * realms, grants and functions, duplicating a role, and password lookup. Roles, users and orgs are
 * linked with member(), and the tests pass member type 1 and 4 with user guids, 2 with org guids
 * and 3 with role guids. A few checks call AuthorizationPubServiceImpl directly.
 */
package com.melnelor.dasc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.melnelor.dasc.authorization.impl.AuthorizationPubServiceImpl;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * One test per authorization job.
 */
class AuthorizationJobsTest extends ApiTestSupport {

	@Autowired
	AuthorizationPubServiceImpl authorizationPubService;

	/**
	 * Flushed before a JDBC read, so that changes JPA still holds in the persistence context reach
	 * the table.
	 */
	@Autowired
	EntityManager em;

	@Test
	void roles() throws Exception {
		// Admin gets realm r1, while Clerk, made through the helper, gets none.
		JsonNode admin = post("addRole", json("name", "Admin", "realmGuid", "r1").put("roleType", 1));
		JsonNode clerk = role("Clerk", 2);
		String a = guid(admin);
		// Only guid and name are sent; the role comes back renamed and, as the next check shows,
		// keeps realm r1.
		assertEquals("Boss", post("modifyRole", json("guid", a, "name", "Boss")).get("name").asText());
		assertEquals("r1", get("getRoleByGuid?roleGuid=" + a).get("realmGuid").asText());
		assertEquals(a, guid(get("getRoleByName?roleName=Boss")));
		assertEquals(List.of("Boss", "Clerk"), names(get("getRoleByIds?roleIds=" + id(admin) + "," + id(clerk))));
		assertEquals(List.of("Clerk"), names(get("getRolesByGuids?roleGuids=" + guid(clerk))));
		assertEquals(List.of("Clerk"), names(get("getRolesByType?roleType=2")));
		assertEquals(List.of("Boss"), names(get("getRolesByName?roleName=Boss")));
		// "os" is a fragment of Boss only, and pageIndex starts at 1.
		assertEquals(List.of("Boss"), names(get("searchRole?pageIndex=1&pageSize=10&condition=os&realmGuids=r1").get("content")));
		get("deleteRole?roleGuid=" + a);
		// A deleted role is answered with success and JSON null data.
		assertTrue(get("getRoleByGuid?roleGuid=" + a).isNull());
	}

	@Test
	void roleMembers() throws Exception {
		JsonNode role = role("Role", 1);
		JsonNode alice = user("alice");
		JsonNode bob = user("bob");
		// Both ways of adding a user are used below, by id and by guid with member type 1, and
		// both ways of removing one.
		String users = "getUsersOfRoleByGuid?roleGuid=" + guid(role);
		get("addUsersToRole?roleGuid=" + guid(role) + "&userIds=" + id(alice));
		get("addMembersToRole?roleGuid=" + guid(role) + "&memberType=1&memberGuids=" + guid(bob));
		assertEquals(List.of("alice", "bob"), names(get(users)));
		get("deleteMembersFromRole?roleGuid=" + guid(role) + "&memberGuids=" + guid(bob));
		get("deleteUsersFromRole?roleGuid=" + guid(role) + "&userIds=" + id(alice));
		assertEquals(0, get(users).size());
		get("addRolesToMember?roleGuids=" + guid(role) + "&memberType=1&memberGuid=" + guid(bob));
		// addRolesToMember links bob from the member's side, and the role lists him again.
		assertEquals(List.of("bob"), names(get(users)));
		// queryForObject needs exactly one row; only bob's membership exists now, so this is the
		// guid to re-sort.
		String row = jdbc.queryForObject("select guid from dasc_role_member", String.class);
		get("changeRoleMemberSort?guid=" + row + "&sortNo=7");
		// The change from changeRoleMemberSort may still be held by JPA; flushing lets the plain
		// JDBC read see sort number 7.
		em.flush();
		assertEquals(7, jdbc.queryForObject("select sort_no from dasc_role_member", Integer.class));
		get("deleteRolesFromMember?roleGuids=" + guid(role) + "&memberType=1&memberGuid=" + guid(bob));
		// deleteRolesFromMember removes the link from the member's side and leaves the role empty
		// again.
		assertEquals(0, get(users).size());
	}

	@Test
	void isAUserInARole() throws Exception {
		JsonNode role = role("Role", 1);
		JsonNode alice = user("alice");
		user("bob");
		member(role, 1, alice);
		assertTrue(get("isUserByIdInRoleByGuid?roleGuid=" + guid(role) + "&userId=" + id(alice)).asBoolean());
		assertTrue(get("isUserByIdInRoleByName?roleName=Role&userId=" + id(alice)).asBoolean());
		assertTrue(get("isUserByLoginNameInRoleByGuid?roleGuid=" + guid(role) + "&loginName=alice").asBoolean());
		// bob exists but is not a member, and "nobody" does not exist; both give false rather than
		// an error.
		assertFalse(get("isUserByLoginNameInRoleByName?roleName=Role&loginName=bob").asBoolean());
		assertFalse(get("isUserByLoginNameInRoleByName?roleName=Role&loginName=nobody").asBoolean());
	}

	@Test
	void orgsOfRolesAndUsers() throws Exception {
		JsonNode bureau = org("Bureau", 1, null);
		JsonNode office = org("Office", 2, bureau);
		JsonNode role = role("Role", 1);
		// Both Bureau and its child Office join the role as org members, while alice is in Office
		// only.
		member(role, 2, bureau);
		member(role, 2, office);
		JsonNode alice = user("alice", office);
		String r = "roleGuids=" + guid(role);
		// orgTypes=2 keeps only the type-2 Office.
		assertEquals(List.of("Office"), names(get("getOrgsOfRoleByGuids?" + r + "&orgTypes=2")));
		// Limiting the result to alice's orgs leaves Office.
		assertEquals(List.of("Office"), names(get("getOrgsOfRoleByGuidsAndUserId?" + r + "&userId=" + id(alice))));
		assertEquals(List.of("Office"), names(get("getOrgsOfUserById?userId=" + id(alice) + "&orgTypes=2")));
		// With orgRecursive true, Office under Bureau is included; with false, only Bureau itself
		// is.
		assertEquals(List.of("Bureau", "Office"), names(get("getOrgsOfRoleByNameAndOrgById?roleName=Role&orgId=" + id(bureau) + "&orgRecursive=true")));
		assertEquals(List.of("Bureau"), names(get("getOrgsOfRoleByNameAndOrgById?roleName=Role&orgId=" + id(bureau) + "&orgRecursive=false")));
		// resultMode 2 gives user nodes: alice, with parentId set to her org, Office.
		JsonNode tree = get("getOrgsWithUsersWithRolesByRoleNameAndOrgId?roleName=Role&orgId=" + id(office) + "&orgRecursive=false&resultMode=2");
		assertEquals(List.of("alice"), names(tree));
		assertEquals(id(office), tree.get(0).get("parentId").asInt());
	}

	@Test
	void usersOfRoles() throws Exception {
		JsonNode office = org("Office", 2, null);
		JsonNode boss = role("Boss", 1);
		JsonNode clerk = role("Clerk", 2);
		JsonNode other = role("Other", 1);
		// Boss contains the role Clerk, Clerk holds bob (member type 4) and carol, Other holds
		// bob, and alice is directly in Boss; alice and bob are in Office, and carol is in no org.
		member(boss, 3, clerk);
		JsonNode alice = user("alice", office);
		JsonNode bob = user("bob", office);
		JsonNode carol = user("carol");
		member(boss, 1, alice);
		member(clerk, 4, bob);
		member(clerk, 1, carol);
		member(other, 1, bob);
		String b = guid(boss);
		// Recursively, Boss reaches alice directly plus bob and carol through Clerk.
		assertEquals(List.of("alice", "bob", "carol"), names(get("getUsersOfRoleByGuids?roleGuids=" + b + "&recursive=true")));
		// roleTypes=2 keeps the users reached through the type-2 Clerk and drops alice, who comes
		// through the type-1 Boss.
		assertEquals(List.of("bob", "carol"), names(get("getUsersOfRoleByGuid?roleGuid=" + b + "&recursive=true&roleTypes=2")));
		// The Office filter drops carol, who has no org.
		assertEquals(List.of("alice", "bob"), names(get("getUsersOfRoleByNameAndOrgByIds?roleName=Boss&recursive=true&orgIds=" + id(office))));
		// Without recursion, the lookup stops at Boss's direct user, alice.
		assertEquals(List.of("alice"), names(get("getUsersOfRoleByName?roleName=Boss&recursive=false")));
		// Among Clerk's users, only bob is also in Other.
		assertEquals(List.of("bob"), names(get("getUsersOfRoleByNameAndMemberRoleByName?roleName=Clerk&recursive=false&memberRoleName=Other")));
		String c = "roleGuid=" + guid(clerk);
		// Including Other gives bob, and excluding Other gives carol; the include by guid also
		// gives bob.
		assertEquals(List.of("bob"), names(get("getUsersOfRoleFilterByRoleNameInclude?" + c + "&includeRoleNames=Other")));
		assertEquals(List.of("carol"), names(get("getUsersOfRoleFilterByRoleNameExclude?" + c + "&excludeRoleNames=Other")));
		assertEquals(List.of("bob"), names(get("getUsersOfRoleFilterByRoleGuidInclude?" + c + "&includeRoleGuids=" + guid(other))));
		// Of Clerk's users only bob is in Office, and excluding Boss, which holds Clerk, still
		// keeps him.
		assertEquals(List.of("bob"), names(get("getUsersOfRoleFilterByRoleGuidExlude?" + c + "&excludeRoleGuids=" + b + "&orgIds=" + id(office))));
		assertEquals(List.of("alice", "bob"), names(get("getUsersOfRolesFilterByOrgIds?roleGuids=" + b + "&roleRecursive=true&orgIds=" + id(office))));
		// Among Office's users, only bob is in a type-2 role, through Clerk; alice's Boss is type
		// 1.
		assertEquals(List.of("bob"), names(get("getUsersOfOrgByIds?orgIds=" + id(office) + "&roleTypes=2")));
	}

	@Test
	void rolesOfRolesMembersAndOrgs() throws Exception {
		JsonNode top = role("Top", 1);
		JsonNode mid = role("Mid", 1);
		JsonNode low = role("Low", 2);
		// Role membership makes the chain Top > Mid > Low, and Low holds alice and Office, so
		// going up from either one passes all three roles.
		member(top, 3, mid);
		member(mid, 3, low);
		JsonNode alice = user("alice");
		JsonNode office = org("Office", 2, null);
		member(low, 1, alice);
		member(low, 2, office);
		// Down from Top, recursion gives Mid and Low, and the next check without recursion gives
		// Mid alone.
		assertEquals(List.of("Mid", "Low"), names(get("getRolesOfRoleByGuid?roleGuid=" + guid(top) + "&recursive=true")));
		assertEquals(List.of("Mid"), names(get("getRolesOfRoleByName?roleName=Top&recursive=false")));
		// Leaving out Low trims the recursive result to Mid.
		assertEquals(List.of("Mid"), names(get("getRolesOfRoleByName?roleName=Top&recursive=true&withoutRoleGuids=" + guid(low))));
		String a = "memberType=1&memberGuid=" + guid(alice);
		// Upward from alice, recursion gives all three roles, and the direct lookup gives only
		// Low.
		assertEquals(List.of("Top", "Mid", "Low"), names(get("getRolesOfMemberByGuid?" + a + "&recursive=true")));
		assertEquals(List.of("Low"), names(get("getRolesOfMemberByGuid?" + a + "&recursive=false")));
		// The same upward walk by id, with Top left out.
		String byId = "getRolesOfMemberById?memberType=1&memberId=" + id(alice) + "&recursive=true&withoutRoleGuids=" + guid(top);
		assertEquals(List.of("Mid", "Low"), names(get(byId)));
		// The four-argument overload, served as getRolesOfMemberById2, narrows the result to the
		// role named Low.
		assertEquals(List.of("Low"), names(get("getRolesOfMemberById2?memberType=1&memberId=" + id(alice) + "&roleName=Low")));
		// Office, a member of Low, reaches the same three roles, or Mid and Low when Top is left
		// out.
		assertEquals(List.of("Top", "Mid", "Low"), names(get("getRolesOfOrgByGuids?orgGuids=" + guid(office) + "&recursive=true")));
		assertEquals(List.of("Mid", "Low"),
				names(get("getRolesOfOrgByGuids?orgGuids=" + guid(office) + "&recursive=true&withoutRoleGuids=" + guid(top))));
		assertEquals(List.of("Top", "Mid", "Low"), names(get("getRolesOfOrgByIds?orgIds=" + id(office) + "&recursive=true")));
		// These two lookups return only Office's direct role, Low.
		assertEquals(List.of("Low"), names(get("getRolesByOrgIds?orgIds=" + id(office))));
		assertEquals(List.of("Low"), names(get("getRolesByOrgGuids?orgGuids=" + guid(office))));
	}

	@Test
	void realms() throws Exception {
		JsonNode alice = user("alice");
		// Realm rows and the manager link go in by JDBC, with alice as the manager of r1.
		jdbc.update("insert into dasc_realm (guid, name) values ('r1', 'Realm one'), ('r2', 'Realm two')");
		jdbc.update("insert into dasc_realm_manager (realm_guid, user_guid) values ('r1', ?)", guid(alice));
		org("Office", 2, null);
		post("addOrg?realmGuid=r2", json("name", "Elsewhere").put("orgType", 2));
		post("addRole", json("name", "Local", "realmGuid", "r1").put("roleType", 1));
		post("addRole", json("name", "Remote", "realmGuid", "r2").put("roleType", 1));
		role("Global", 1);
		// Both the endpoint and listManagedRealmsOfUser find r1 through the manager row.
		assertEquals(List.of("Realm one"), names(get("getRealmsOfUserByGuid?userGuid=" + guid(alice))));
		assertEquals(List.of("Realm one"), names(JSON.valueToTree(authorizationPubService.listManagedRealmsOfUser(guid(alice)))));
		assertEquals(List.of("Office"), names(get("getOrgsOfRealmByGuid?realmGuid=r1")));
		// The user helper placed alice in r1.
		assertEquals(List.of("alice"), names(get("getUsersOfRealmByGuid?realmGuid=r1")));
		assertEquals(1, get("pageUsersOfRealmByGuid?pageIndex=1&pageSize=5&realmGuid=r1").get("totalElements").asInt());
		// The orgs of alice's realms give Office and leave out Elsewhere, which is in r2.
		assertEquals(List.of("Office"), names(get("getOrgsOfRealmOfUserByGuid?userGuid=" + guid(alice))));
		// The roles of r1 include Global, which has no realm, and leave out Remote, which belongs
		// to r2.
		assertEquals(List.of("Local", "Global"), names(get("getRolesOfRealms?realmGuids=r1")));
		// With a page size of 1, the second page holds Global, and the total is 2.
		JsonNode page = get("pageRolesOfRealms?pageIndex=2&pageSize=1&realmGuids=r1");
		assertEquals(List.of("Global"), names(page.get("content")));
		assertEquals(2, page.get("totalElements").asInt());
	}

	@Test
	void grantsAndFunctions() throws Exception {
		// Two functions belong to app1, one of them read-only, and one belongs to app2.
		jdbc.update("insert into dasc_function (guid, app_guid, name, code, read_only) values"
				+ " ('f1', 'app1', 'Read', 'r', true), ('f2', 'app1', 'Write', 'w', false), ('f3', 'app2', 'Other', 'o', true)");
		JsonNode alice = user("alice");
		JsonNode role = role("Role", 1);
		// alice joins the role; then the role is granted Read with subject type 3, and alice is
		// granted Write and Other directly with subject type 1.
		member(role, 1, alice);
		get("addAuth?subjectType=3&subjectGuid=" + guid(role) + "&resourceGuid=f1&resourceType=1");
		get("addAuth?subjectType=1&subjectGuid=" + guid(alice) + "&resourceGuid=f2&resourceType=1");
		get("addAuth?subjectType=1&subjectGuid=" + guid(alice) + "&resourceGuid=f3&resourceType=1");
		String functions = "getFunctionsOfUserByGuid?appGuid=app1&userGuid=" + guid(alice);
		assertEquals(List.of("Read"), names(get("getRoleFunction?appGuid=app1&roleGuid=" + guid(role))));
		// alice's functions in app1 merge Read from the role with Write granted directly; Other
		// belongs to app2 and is left out.
		assertEquals(List.of("Read", "Write"), names(get(functions)));
		// The readOnly=true variants keep only Read.
		assertEquals(List.of("Read"), names(get("getFunctionsOfUserByGuid1?appGuid=app1&readOnly=true&userGuid=" + guid(alice))));
		assertEquals(List.of("Read", "Write"), names(get("getFunctionsOfAppByGuid?appGuid=app1")));
		assertEquals(List.of("Read"), names(get("getFunctionsOfAppByGuid1?appGuid=app1&readOnly=true")));
		get("delAuth?subjectGuid=" + guid(alice) + "&resourceGuid=f2");
		// After alice's direct grant of Write is removed, Read remains through the role.
		assertEquals(List.of("Read"), names(get(functions)));
	}

	@Test
	void duplicateARole() throws Exception {
		jdbc.update("insert into dasc_function (guid, app_guid, name, code, read_only) values ('f1', 'app1', 'Read', 'r', true)");
		// Boss holds the role Station, which holds bob, and the user alice; Boss is granted Read.
		JsonNode boss = role("Boss", 1);
		JsonNode station = role("Station", 2);
		member(boss, 3, station);
		member(boss, 1, user("alice"));
		member(station, 1, user("bob"));
		get("addAuth?subjectType=3&subjectGuid=" + guid(boss) + "&resourceGuid=f1&resourceType=1");
		// dupRoleTypes=2 covers Station, and the flags ask for new member roles, users and grants
		// in the copy.
		String copy = guid(get("duplicateRole?roleGuid=" + guid(boss) + "&dupRoleTypes=2&ifCreateNewMember=true&ifDupUser=true&ifDupAuth=true"));
		assertNotEquals(guid(boss), copy);
		// The copy reaches alice and bob recursively.
		assertEquals(List.of("alice", "bob"), names(get("getUsersOfRoleByGuid?recursive=true&roleGuid=" + copy)));
		JsonNode subRoles = get("getRolesOfRoleByGuid?roleGuid=" + copy);
		assertEquals(List.of("Station"), names(subRoles));
		// Station was copied: the copy has the same name but a new guid.
		assertNotEquals(guid(station), guid(subRoles.get(0)));
		// The grant of Read carried over to the copy.
		assertEquals(List.of("Read"), names(get("getRoleFunction?roleGuid=" + copy)));
		// The direct call with realm r2 gives a copy in r2 that reuses the original Station and
		// carries no functions.
		RoleDTO moved = authorizationPubService.duplicateRole(guid(boss), false, true, true, "r2");
		assertEquals("r2", moved.getRealmGuid());
		assertEquals(guid(station), guid(get("getRolesOfRoleByGuid?roleGuid=" + moved.getGuid()).get(0)));
		assertEquals(0, get("getRoleFunction?roleGuid=" + moved.getGuid()).size());
	}

	@Test
	void loginPasswordByLoginName() throws Exception {
		user("alice");
		assertEquals("pwd-alice", get("getUserLoginPwdByLoginName?loginName=alice").asText());
		PwdChangeDTO change = new PwdChangeDTO();
		change.setLoginName("alice");
		change.setOldLoginPwd("pwd-alice");
		change.setNewLoginPwd("second");
		// The direct service call takes plain passwords, unlike the changePwd endpoint, which
		// AccountJobsTest calls with encrypted ones.
		assertTrue(authorizationPubService.changePwd(change));
		assertEquals("second", get("getUserLoginPwdByLoginName?loginName=alice").asText());
	}
}
