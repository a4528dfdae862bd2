/*
 * Drives the account service through the request helpers get and post inherited from
 * ApiTestSupport, and through the injected AccountPubService, against fixtures each test builds
 * for itself. The org test covers child depth, type filtering, self inclusion, chains, units and
 * mixed org and user trees. The role test covers recursive membership with within and without
 * filters. The password test checks that rejected changes leave the stored password as it was, and
 * the last test checks user lookup by id and guid.
 */
package com.melnelor.dasc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dcc.security.api.account.AccountPubService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The rules the jobs rest on: recursion, role filters, units, passwords and user lookups.
 */
class RulesTest extends ApiTestSupport {

	@Autowired
	AccountPubService accountPubService;

	@Test
	void orgTreeDepthSelfTypeAndUnits() throws Exception {
		// Four nested orgs whose second argument is the type the orgType queries filter on: types
		// run 1, 2, 1, 2 from Bureau down to Desk.
		JsonNode bureau = org("Bureau", 1, null);
		JsonNode office = org("Office", 2, bureau);
		JsonNode unit = org("Unit", 1, office);
		JsonNode desk = org("Desk", 2, unit);
		String children = "getOrgChildren?parentId=" + id(bureau);
		// childrenLevel=2 stops at Unit, two levels below Bureau, so Desk is left out; orgType=0
		// keeps both types, and containSelf=false drops Bureau.
		assertEquals(List.of("Office", "Unit"), names(get(children + "&childrenLevel=2&orgType=0&containSelf=false")));
		// childrenLevel=0 still reaches Unit two levels down, and containSelf=true keeps Bureau
		// because it is type 1 as well.
		assertEquals(List.of("Bureau", "Unit"), names(get(children + "&childrenLevel=0&orgType=1&containSelf=true")));
		// childrenLevel=-1 reaches Desk three levels down; Bureau is left out despite containSelf
		// because the type-2 filter applies to it too.
		assertEquals(List.of("Office", "Desk"), names(get(children + "&childrenLevel=-1&orgType=2&containSelf=true")));
		// Office's chain is a prefix of Desk's, so the merged chains give four names without
		// repeats, root first.
		assertEquals(List.of("Bureau", "Office", "Unit", "Desk"), names(get("getOrgChain?orgIds=" + id(desk) + "," + id(office))));
		assertEquals("Unit", get("getUnit?orgId=" + id(unit)).get("name").asText());
		// Loose is type 2 and has no parent, so no unit is found and the answer is JSON null.
		assertTrue(get("getUnit?orgId=" + id(org("Loose", 2, null))).isNull());
		user("alice", office, desk);
		// alice, placed in Office and Desk below Bureau, is not counted with level=0, so the list
		// is empty.
		assertEquals(0, get("getUsersByOrg?orgId=" + id(bureau) + "&level=0").size());
		JsonNode tree = get("getExtOrgTree?realmGuid=r1&orgIdOrOrgGuid=" + guid(unit) + "&resultMode=3");
		// alice appears once, under Desk, because Office lies outside Unit's subtree.
		assertEquals(List.of("Unit", "Desk", "alice"), names(tree));
		assertEquals(id(desk), tree.get(2).get("parentId").asInt());
		// Bureau's subtree holds four orgs and alice, yet resultMode=2 returns exactly two nodes.
		assertEquals(2, get("getExtOrgTree?realmGuid=r1&orgIdOrOrgGuid=" + guid(bureau) + "&resultMode=2").size());
		JsonNode deskRole = role("DeskRole", 1);
		// Member type 2 is used for orgs here, beside 1 for users and 3 for roles.
		member(deskRole, 2, desk);
		// Desk holds DeskRole two levels below Office, so without orgRecursive nothing matches.
		assertEquals(0, get("getOrgsWithUsersWithRolesByRoleNameAndOrgId?roleName=DeskRole&orgId=" + id(office)
				+ "&orgRecursive=false&resultMode=3").size());
	}

	@Test
	void withinAndWithoutRoles() throws Exception {
		// Top contains Mid, which contains Low, through member type 3; Top is role type 1, the
		// others type 2.
		JsonNode top = role("Top", 1);
		JsonNode mid = role("Mid", 2);
		JsonNode low = role("Low", 2);
		member(top, 3, mid);
		member(mid, 3, low);
		member(top, 1, user("alice"));
		member(mid, 1, user("bob"));
		JsonNode carol = user("carol");
		member(low, 1, carol);
		String users = "getUsersOfRoleByGuid?recursive=true&roleGuid=" + guid(top);
		assertEquals(List.of("alice", "bob", "carol"), names(get(users)));
		// Only users reached through Mid or Low remain, so alice of Top drops out.
		assertEquals(List.of("bob", "carol"), names(get(users + "&withinRoleGuids=" + guid(mid) + "," + guid(low))));
		// A role name that exists nowhere filters out every user instead of disabling the filter.
		assertEquals(0, get("getUsersOfRoleFilterByRoleNameInclude?includeRoleNames=NoSuchRole&roleGuid=" + guid(mid)).size());
		assertEquals(List.of("Low"), names(get("getRolesOfRoleByGuid?recursive=true&roleGuid=" + guid(top) + "&withinRoleGuids=" + guid(low))));
		String roles = "getRolesOfMemberByGuid?memberType=1&recursive=true&memberGuid=" + guid(carol);
		// carol sits in Low, inside Mid, inside Top; roleTypes=2 drops Top, which is type 1.
		assertEquals(List.of("Mid", "Low"), names(get(roles + "&roleTypes=2")));
		assertEquals(List.of("Top"), names(get(roles + "&withinRoleGuids=" + guid(top))));
		// Mid is removed from the result while the walk still climbs through it to reach Top.
		assertEquals(List.of("Top", "Low"), names(get("getRolesOfMemberById?memberType=1&recursive=true&memberId=" + id(carol)
				+ "&withoutRoleGuids=" + guid(mid))));
	}

	@Test
	void passwordChecks() throws Exception {
		user("alice");
		String pwd = "getLoginPwdOfUserByLoginName?loginName=alice";
		// A wrong old password makes changePwd answer false rather than throw.
		assertFalse(post("changePwd", json("loginName", "alice", "oldLoginPwd", encrypt("wrong"), "newLoginPwd", encrypt("new")))
				.asBoolean());
		// An unknown login name also answers false.
		assertFalse(post("changePwd", json("loginName", "nobody", "oldLoginPwd", encrypt("pwd-alice"), "newLoginPwd", encrypt("new")))
				.asBoolean());
		assertEquals("pwd-alice", get(pwd).asText());
		// The blank new password is rejected; the error arrives wrapped, so its cause is the
		// BusinessException whose message is checked verbatim.
		Exception blank = assertThrows(Exception.class, () -> post("forceChangePwd", json("loginName", "alice", "newLoginPwd", encrypt(" "))));
		assertTrue(blank.getCause() instanceof BusinessException);
		assertEquals("新的登录密码未设置", blank.getCause().getMessage());
		// The rejected change left the password as it was.
		assertEquals("pwd-alice", get(pwd).asText());
	}

	@Test
	void getUsersByIdsOrGuids() throws Exception {
		JsonNode alice = user("alice");
		JsonNode bob = user("bob");
		// bob's id is passed first yet alice is listed first, so the result does not follow the
		// order of the ids given.
		assertEquals(List.of("alice", "bob"), names(JSON.valueToTree(accountPubService.getUsers(List.of(id(bob), id(alice))))));
		// A guid is accepted in the same list as ids.
		assertEquals(List.of("bob"), names(JSON.valueToTree(accountPubService.getUsers(List.of(guid(bob))))));
		// An empty list gives an empty result rather than an error.
		assertEquals(0, accountPubService.getUsers(List.of()).size());
	}
}
