/*
 * Drives the account endpoints end to end over HTTP through ApiTestSupport, one test per group of
 * jobs. The groups are org lookup, walking the org tree, bureaus, users with their orgs and units,
 * user state, passwords, posts, realms and secret keys. Each test builds its own orgs and users,
 * mostly in realm r1, then compares lists of names in order, so the order is part of what each
 * check expects. Two checks call the service implementation directly and turn its result into JSON
 * with valueToTree, so the same names helper can read it.
 */
package com.melnelor.dasc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.melnelor.dasc.account.impl.AccountPubServiceImpl;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * One test per account job.
 */
class AccountJobsTest extends ApiTestSupport {

	/**
	 * Injected so walkTheOrgTree can call getSubOrgs and getExtOrgTree directly; those calls run
	 * in the same rolled-back test transaction as the HTTP requests.
	 */
	@Autowired
	AccountPubServiceImpl accountPubService;

	@Test
	void findOrgs() throws Exception {
		// Built by hand instead of with org() in order to set shortName, orgCode, remark and
		// orgType2; json() takes only strings, so orgType is added with put and goes out as a JSON
		// number.
		JsonNode bureau = post("addOrg?realmGuid=r1", json("name", "Bureau", "shortName", "BU", "orgCode", "C1", "remark", "R1",
				"orgType2", "prov,city").put("orgType", 1));
		// Dept sits under Bureau with type 2 and state 2, and that state decides which of the
		// listings below include it.
		JsonNode dept = post("addOrg?realmGuid=r1", json("name", "Dept", "parentGuid", guid(bureau)).put("orgType", 2).put("state", 2));
		int b = id(bureau);
		// The unit of Dept is expected to be its type-1 parent, Bureau, not Dept itself.
		assertEquals("Bureau", get("getUnit?orgId=" + id(dept)).get("name").asText());
		assertEquals("Bureau", get("getOrg?id=" + b).get("name").asText());
		assertEquals("Dept", get("getOrg/guid?guid=" + guid(dept)).get("name").asText());
		assertEquals(List.of("Bureau", "Dept"), names(get("getOrgs?orgIds=" + b + "," + id(dept))));
		// Name search works by fragment: "rea" occurs inside "Bureau" but not inside "Dept", so
		// only Bureau matches.
		assertEquals(List.of("Bureau"), names(get("getOrgs2?orgName=rea")));
		assertEquals(List.of("Bureau"), names(get("getOrgsByShortName?shortName=BU")));
		assertEquals(List.of("Bureau"), names(get("getOrgsByOrgCode?orgCode=C1")));
		assertEquals(List.of("Dept"), names(get("getOrgsByOrgType?orgType=2")));
		assertEquals(List.of("Bureau"), names(get("getOrgsByRemark?remark=R1")));
		// Bureau is found both by its full two-value orgType2 and, on the next line, by just one
		// of those values, "city".
		assertEquals(List.of("Bureau"), names(get("getOrgsByOrgType2?realmGuid=r1&orgType2=prov,city")));
		assertEquals(List.of("Bureau"), names(get("getOrgsByOrgType2Mark?realmGuid=r1&mark=city")));
		// Both orgs exist, yet orgs/all and getAllOrgs3 return only Bureau; Dept, with state 2,
		// comes back only when states=2 is asked for.
		assertEquals(List.of("Bureau"), names(get("orgs/all")));
		assertEquals(List.of("Dept"), names(get("getAllOrgs?states=2")));
		assertEquals(List.of("Bureau"), names(get("getAllOrgs3")));
		// Paging counts from 1: with two orgs and a size of 1, index 2 holds the second org, Dept,
		// and totalElements counts both orgs whatever their state.
		JsonNode page = get("getOrgsByPage?index=2&size=1");
		assertEquals(List.of("Dept"), names(page.get("content")));
		assertEquals(2, page.get("totalElements").asInt());
	}

	/**
	 * Builds the four-level chain Bureau(1) > Office(2) > Unit(1) > Desk(2), with alternating
	 * types, so each lookup can be checked against nearest-unit and subtree answers.
	 */
	@Test
	void walkTheOrgTree() throws Exception {
		JsonNode bureau = org("Bureau", 1, null);
		JsonNode office = org("Office", 2, bureau);
		JsonNode unit = org("Unit", 1, office);
		JsonNode desk = org("Desk", 2, unit);
		int b = id(bureau);
		// One level below Bureau with containSelf=false yields only Office, and orgType 0 does not
		// drop the type-2 Office.
		assertEquals(List.of("Office"), names(get("getOrgChildren?parentId=" + b + "&childrenLevel=1&orgType=0&containSelf=false")));
		// The chain of Desk runs from the top down and includes Desk itself.
		assertEquals(List.of("Bureau", "Office", "Unit", "Desk"), names(get("getOrgChain?orgIds=" + id(desk))));
		// Each input gets its nearest type-1 ancestor, in input order: Desk gives Unit and Office
		// gives Bureau.
		assertEquals(List.of("Unit", "Bureau"), names(get("getUnitByOrgIds?orgIds=" + id(desk) + "," + id(office))));
		// The answer is the unit and everything below it, Unit and Desk, without its ancestors.
		assertEquals(List.of("Unit", "Desk"), names(get("getOrgsByUnitIdsRecursion?unitIds=" + id(unit))));
		// All four orgs have the default state 1, so filtering Bureau's subtree on state 1 keeps
		// every one of them.
		assertEquals(4, get("getOrgsByUnitIdsAndStateRecursion?unitIds=" + b + "&states=1").size());
		assertEquals(List.of("Unit"), names(get("getOfficesOfParents?organIds=" + id(desk))));
		// The lazy tree returns one level only, and Office is flagged hasChildren because Unit
		// sits under it.
		JsonNode lazy = get("getLazyTreeByOrgId?orgId=" + b);
		assertEquals(List.of("Office"), names(lazy));
		assertTrue(lazy.get(0).get("hasChildren").asBoolean());
		// orgIdOrOrgGuid is given a guid here, and resultMode 1 yields Unit with its subtree.
		assertEquals(List.of("Unit", "Desk"), names(get("getExtOrgTree?realmGuid=r1&orgIdOrOrgGuid=" + guid(unit) + "&resultMode=1")));
		// Direct service results are plain objects, so valueToTree turns them into JSON before
		// names() reads them.
		assertEquals(List.of("Office"), names(JSON.valueToTree(accountPubService.getSubOrgs(2, b))));
		assertEquals(4, accountPubService.getExtOrgTree(1).size());
	}

	/**
	 * Two main bureaus differ in sortNo and state, to show which one getMainBureau picks.
	 */
	@Test
	void bureaus() throws Exception {
		JsonNode bureau = post("addOrg?realmGuid=r1", json("name", "Bureau").put("orgType", 1).put("mainBureau", true).put("sortNo", 2));
		post("addOrg?realmGuid=r1", json("name", "Old").put("orgType", 1).put("mainBureau", true).put("sortNo", 1).put("state", 2));
		JsonNode dept = org("Dept", 2, bureau);
		assertEquals(List.of("Dept"), names(get("getBureau?organId=" + id(dept))));
		// All three created orgs are counted, including the type-2 Dept and Old with state 2.
		assertEquals(3, get("getAllBureau").size());
		// Without a state filter, the test expects Old, which has the lower sortNo; with states=1,
		// Old is filtered out because its state is 2, and Bureau is returned.
		assertEquals("Old", get("getMainBureau").get("name").asText());
		assertEquals("Bureau", get("getMainBureau1?states=1").get("name").asText());
		assertEquals(List.of("Dept"), names(get("getOrgByBureau?bureauId=" + id(bureau))));
	}

	/**
	 * Only name, type and parentGuid are sent; the stored child is expected to gain parentId
	 * resolved from the guid, state 1, and realm r1 taken from the query.
	 */
	@Test
	void addOrg() throws Exception {
		JsonNode parent = org("Parent", 1, null);
		JsonNode child = org("Child", 2, parent);
		JsonNode stored = get("getOrg?id=" + id(child));
		assertEquals(id(parent), stored.get("parentId").asInt());
		assertEquals(guid(parent), stored.get("parentGuid").asText());
		assertEquals(1, stored.get("state").asInt());
		assertEquals("r1", stored.get("realmGuid").asText());
	}

	@Test
	void aUsersOrgsAndUnits() throws Exception {
		JsonNode bureau = org("Bureau", 1, null);
		JsonNode office = org("Office", 2, bureau);
		JsonNode unit = org("Unit", 1, office);
		JsonNode desk = org("Desk", 2, unit);
		// alice belongs to Office and Desk, whose nearest type-1 ancestors are Bureau and Unit;
		// org lookups therefore give Office and Desk, and unit lookups give Bureau and Unit.
		int alice = id(user("alice", office, desk));
		assertEquals(List.of("Office", "Desk"), names(get("getUserOrg?userId=" + alice)));
		assertEquals(List.of("Office", "Desk"), names(get("getOrgsByUserId?userId=" + alice)));
		assertEquals(List.of("Office", "Desk"), names(get("getUserOrg2?type=2&loginName=alice")));
		assertEquals(List.of("Bureau", "Unit"), names(get("getUserUnit?type=2&loginName=alice")));
		// The single-unit variant returns the first of the two units.
		assertEquals("Bureau", get("getUserUnit1?userId=" + alice).get("name").asText());
		assertEquals(List.of("Bureau", "Unit"), names(get("getUserUnits?userId=" + alice)));
		// type decides how loginName is read: with type=1 the test passes the numeric id, with
		// type=2 the login name, and both give the unit names joined by a comma.
		assertEquals("Bureau,Unit", get("getUserUnitNames?type=1&loginName=" + alice).asText());
		assertEquals("Bureau,Unit", get("getUserUnitsName?type=2&loginName=alice").asText());
		// Inside Unit the test expects Desk, and inside Bureau it expects Office; each is the org
		// of alice that sits directly below the given unit.
		assertEquals(List.of("Desk"), names(get("getUserFirstUnitInUnit?userId=" + alice + "&unitId=" + id(unit))));
		assertEquals(List.of("Office"), names(get("getUserDirectUnitInUnit?userId=" + alice + "&unitId=" + id(bureau))));
		assertEquals(List.of("Office", "Desk"), names(get("getRegionalDepartmentOfUser?loginName=alice")));
	}

	@Test
	void findUsers() throws Exception {
		// alice gets the display name Alice and a mobile number, while bob has only the helper's
		// defaults, so lists show "Alice" and "bob".
		JsonNode alice = post("addUser?realmGuid=r1", json("loginName", "alice", "name", "Alice", "mobilephone", "13900000001"));
		JsonNode bob = user("bob");
		assertEquals(List.of("Alice", "bob"), names(get("getAllUsers")));
		assertEquals("Alice", get("getUser?userId=" + id(alice)).get("name").asText());
		assertEquals("Alice", get("getUserByGuid?userGuid=" + guid(alice)).get("name").asText());
		assertEquals("Alice", get("getUserByLoginName?loginName=alice").get("name").asText());
		// The list mixes two guids; the parameter accepts guids as well as ids.
		assertEquals(List.of("Alice", "bob"), names(get("getUsers?userIdOrUserGuids=" + guid(alice) + "," + guid(bob))));
		assertEquals("Alice", get("getUserName?loginName=alice").asText());
		// "ob" is a fragment of bob's names only, and pageIndex starts at 1.
		assertEquals(List.of("bob"), names(get("searchUser?pageIndex=1&pageSize=10&state=1&condition=ob&realmGuids=r1").get("content")));
		// The WithStrategy lookups still find alice when the login name has spaces around it or is
		// in upper case.
		assertEquals("Alice", get("getUserByLoginNameWithStrategy?loginName= alice ").get("name").asText());
		assertEquals("Alice", get("getUserFuzzilyWithStrategy?userIdentity=ALICE").get("name").asText());
		// The test expects true for "Alice", which differs from the stored login name only in
		// case, and false for a name that does not exist.
		assertTrue(get("existByLoginName?loginName=Alice").asBoolean());
		assertFalse(get("existByLoginName?loginName=carol").asBoolean());
		assertTrue(get("existsMobilephone?mobilephone=13900000001").asBoolean());
		assertFalse(get("existsMobilephone?mobilephone=13900000002").asBoolean());
	}

	/**
	 * The chain Bureau > Office > Desk holds one user at each level, to compare direct, one-level
	 * and whole-subtree lookups.
	 */
	@Test
	void usersOfOrgs() throws Exception {
		JsonNode bureau = org("Bureau", 1, null);
		JsonNode office = org("Office", 2, bureau);
		JsonNode desk = org("Desk", 2, office);
		user("alice", bureau);
		user("bob", office);
		user("carol", desk);
		int b = id(bureau);
		// type=1 keeps Bureau's own users, and type=2 adds every user below it.
		assertEquals(List.of("alice"), names(get("getUsersByOrgId?type=1&organizationId=" + b)));
		assertEquals(List.of("alice", "bob", "carol"), names(get("getUsersByOrgId?type=2&organizationId=" + b)));
		// level=1 reaches one level down: bob in Office joins, while carol in Desk, two levels
		// down, does not.
		assertEquals(List.of("alice", "bob"), names(get("getUsersByOrg?orgId=" + b + "&level=1")));
		assertEquals(List.of("alice", "bob", "carol"), names(get("getUsersByUnitIdsRecursion?unitIds=" + b)));
		assertEquals(List.of("bob", "carol"), names(get("getOrgUsers?orgIds=" + id(office) + "," + id(desk))));
	}

	@Test
	void addAndChangeUsers() throws Exception {
		JsonNode office = org("Office", 2, null);
		JsonNode alice = user("alice");
		// The helper sent the password encrypted, yet the plain "pwd-alice" is read back.
		assertEquals("pwd-alice", get("getLoginPwdOfUserByLoginName?loginName=alice").asText());
		// The update sends a new name and a new password; afterwards the name has changed, but the
		// login password and login name are kept.
		assertTrue(post("updateUser", json("guid", guid(alice), "name", "Alice", "loginPwd", "other")).asBoolean());
		JsonNode stored = get("getUser?userId=" + id(alice));
		assertEquals("Alice", stored.get("name").asText());
		assertEquals("pwd-alice", stored.get("loginPwd").asText());
		assertEquals("alice", stored.get("loginName").asText());
		get("addUsersToOrg?orgGuid=" + guid(office) + "&userGuids=" + guid(alice));
		// alice had no org before the addUsersToOrg call above, so Office is now her only org.
		assertEquals(List.of("Office"), names(get("getUserOrg?userId=" + id(alice))));
	}

	@Test
	void aUsersState() throws Exception {
		JsonNode alice = user("alice", org("Office", 2, null));
		String user = "getUser?userId=" + id(alice);
		get("lockUser?loginName=alice");
		// After lockUser she is unavailable, and recoverUser makes her available again.
		assertFalse(get("isUserAvailable?userLoginName=alice").asBoolean());
		get("recoverUser?userGuids=" + guid(alice));
		assertTrue(get("isUserAvailable?userLoginName=alice").asBoolean());
		get("hangupUser?userGuids=" + guid(alice));
		// The 3 after hangupUser and the 4 after dimissionUser are User.STATE_HANGUP and
		// User.STATE_DIMISSION.
		assertEquals(3, get(user).get("state").asInt());
		get("dimissionUser?userGuids=" + guid(alice));
		assertEquals(4, get(user).get("state").asInt());
		get("setLoginFailCount?loginName=alice&count=3");
		assertEquals(3, get(user).get("loginFailCount").asInt());
		get("transferOutUser?userGuid=" + guid(alice));
		// transferOutUser clears the realm, which is read back as JSON null, and removes every org
		// membership.
		assertTrue(get(user).get("realmGuid").isNull());
		assertEquals(0, get("getUserOrg?userId=" + id(alice)).size());
	}

	@Test
	void passwords() throws Exception {
		user("alice");
		// All three passwords are sent encrypted, as a client sends them, and the stored values
		// read back as plain text.
		assertTrue(post("changePwd", json("loginName", "alice", "oldLoginPwd", encrypt("pwd-alice"), "newLoginPwd", encrypt("second"),
				"newSignPwd", encrypt("sign"))).asBoolean());
		assertEquals("second", get("getLoginPwdOfUserByLoginName?loginName=alice").asText());
		assertEquals("sign", get("getSignPwdOfUserByLoginName?loginName=alice").asText());
		// The forced change needs no old password.
		assertTrue(post("forceChangePwd", json("loginName", "alice", "newLoginPwd", encrypt("third"))).asBoolean());
		assertEquals("third", get("getLoginPwdOfUserByLoginName?loginName=alice").asText());
		// Right after a change, the password is not expired.
		assertFalse(get("isLoginPasswordExpiredByUserLoginName?loginName=alice").asBoolean());
		assertTrue(get("ifNotSendLoginAuthcodeByLoginName?loginName=alice").asBoolean());
	}

	@Test
	void postsOfAUser() throws Exception {
		JsonNode alice = user("alice");
		JsonNode post = role("Post", 2);
		// alice joins a type-2 role as member type 4 and a type-1 role as member type 1; only the
		// first comes back as her post.
		member(post, 4, alice);
		member(role("Role", 1), 1, alice);
		assertEquals(List.of("Post"), names(get("getPostOfUserByGuid?userGuid=" + guid(alice))));
		assertEquals(List.of("Post"), names(get("getPostOfUserByLoginName?loginName=alice")));
	}

	@Test
	void realms() throws Exception {
		// Only r1 gets a realm row, so r2 is left out of getAllRealms even though the Other org
		// uses it.
		jdbc.update("insert into dasc_realm (guid, name) values ('r1', 'Realm one')");
		org("Unit", 1, null);
		org("Dept", 2, null);
		post("addOrg?realmGuid=r2", json("name", "Other").put("orgType", 1));
		assertEquals(List.of("Realm one"), names(get("getAllRealms")));
		// The units of r1 leave out Dept, which has type 2, and Other, which sits in r2.
		assertEquals(List.of("Unit"), names(get("listUnitOfRealmByGuid?realmGuid=r1")));
	}

	@Test
	void secretKeys() throws Exception {
		JsonNode alice = user("alice");
		// The key row is written straight to the table, and the endpoint returns column secret_key
		// as field secretKey.
		jdbc.update("insert into dasc_user_secret_key (user_guid, key_name, secret_key) values (?, 'sign', 'k1')", guid(alice));
		JsonNode keys = get("getUserSecretKeysByUserGuid?userGuid=" + guid(alice));
		assertEquals(1, keys.size());
		assertEquals("k1", keys.get(0).get("secretKey").asText());
	}
}
