/*
 * Answers membership questions over member rows that tie a role to users, posts, orgs or other
 * roles. Most queries share one pipeline. Starting role guids come by guid or by name, and
 * listRoleGuidsReached widens them when recursive. roles and filter then load and narrow the
 * roles, their member rows of the wanted types give the users or orgs, and inOrgs narrows by org
 * where asked. Writes add or delete member rows, and duplicate copies a role with chosen members
 * and function grants through AceSvc.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.OrgSvc;
import com.melnelor.dasc.account.api.RoleDmn;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.RoleEntity;
import com.melnelor.dasc.account.impl.jpa.RoleMemberEntity;
import com.melnelor.dasc.authorization.api.AceSvc;
import com.melnelor.dasc.authorization.api.ExtendedAccountSvc;
import com.melnelor.dasc.authorization.api.RoleSvc;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.authorization.Role;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Roles, their members and the users and orgs reached through them.
 */
@Transactional
@Service
public class RoleSvcImpl implements RoleSvc, ExtendedAccountSvc {

	/**
	 * Member types read by users(). Post members are looked up by guid in userDmn just like direct
	 * users, so both count as users of a role.
	 */
	private static final List<Integer> USER_MEMBER_TYPES = Arrays.asList(RoleMemberDmn.MEMBER_TYPE_USER, RoleMemberDmn.MEMBER_TYPE_POST);

	@Autowired
	RoleDmn roleDmn;

	@Autowired
	RoleMemberDmn roleMemberDmn;

	@Autowired
	UserDmn userDmn;

	@Autowired
	OrgDmn orgDmn;

	@Autowired
	OrgSvc orgSvc;

	@Autowired
	AccountSvc accountSvc;

	/**
	 * Used only by duplicate, to read the source role's function grants and grant them to the
	 * copy.
	 */
	@Autowired
	AceSvc aceSvc;

	/**
	 * Reads the guids already in the role for this member type and saves a row only for the
	 * others. Adding each saved guid to present also skips repeats inside memberGuids, so [a, a,
	 * b] against an existing [b] saves one row, for a. New rows get a null sort number.
	 */
	@Override
	public void addMembersToRole(String roleGuid, Integer memberType, Collection<String> memberGuids) {
		List<String> present = memberGuids(Arrays.asList(roleGuid), Arrays.asList(memberType));
		for (String memberGuid : memberGuids)
			if (!present.contains(memberGuid)) {
				addMember(roleGuid, memberType, memberGuid, null);
				present.add(memberGuid);
			}
	}

	/**
	 * Builds a member row with a fresh random UUID as its guid and persists it; callers do the
	 * duplicate check.
	 */
	private void addMember(String roleGuid, Integer memberType, String memberGuid, Integer sortNo) {
		RoleMemberEntity member = new RoleMemberEntity();
		member.setGuid(UUID.randomUUID().toString());
		member.setRoleGuid(roleGuid);
		member.setMemberType(memberType);
		member.setMemberGuid(memberGuid);
		member.setSortNo(sortNo);
		roleMemberDmn.save(member);
	}

	/**
	 * Goes through addMembersToRole role by role, so roles already holding the member stay as they
	 * are.
	 */
	@Override
	public void addRolesToMember(Collection<String> roleGuids, Integer memberType, String memberGuid) {
		for (String roleGuid : roleGuids)
			addMembersToRole(roleGuid, memberType, Arrays.asList(memberGuid));
	}

	/**
	 * Only the role guid and member guid reach deleteMembersFromRole; no member type is passed.
	 */
	@Override
	public void deleteRolesFromMember(Collection<String> roleGuids, String memberGuid) {
		for (String roleGuid : roleGuids)
			roleMemberDmn.deleteMembersFromRole(roleGuid, Arrays.asList(memberGuid));
	}

	/**
	 * Checks only direct users and posts, since recursion is off, and matches by id; a null user
	 * gives false without a query.
	 */
	@Override
	public boolean isUserInRoleByGuid(String roleGuid, User user) {
		return user != null && ids(getUsersOfRoleByGuid(roleGuid, null, false, null)).contains(user.getId());
	}

	/**
	 * Every role carrying roleName counts, since guidsByName can return several guids.
	 */
	@Override
	public boolean isUserInRoleByName(String roleName, User user) {
		return user != null && ids(getUsersOfRoleByNameAndOrgByIds(roleName, null, false, null, null)).contains(user.getId());
	}

	@Override
	public List<User> getUsersOfRole(Collection<String> roleGuids, boolean recursive, List<Integer> roleTypes) {
		return users(roles(roleGuids, recursive, false, null, null, roleTypes));
	}

	@Override
	public List<User> getUsersOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive,
			List<Integer> roleTypes) {
		return users(roles(Arrays.asList(roleGuid), recursive, false, withinRoleGuids, null, roleTypes));
	}

	/**
	 * A null orgIds returns the users unfiltered.
	 */
	@Override
	public List<User> getUsersOfRoleByNameAndOrgByIds(String roleName, Collection<String> withinRoleGuids, boolean recursive,
			Collection<Integer> orgIds, List<Integer> roleTypes) {
		return inOrgs(users(roles(guidsByName(roleName), recursive, false, withinRoleGuids, null, roleTypes)), orgIds);
	}

	/**
	 * Intersection: users of roleName, filtered by withinRoleGuids and roleTypes, that are also
	 * users of memberRoleName. The member-role side uses the same recursive flag but neither
	 * filter.
	 */
	@Override
	public List<User> getUsersOfRoleByNameAndMemberRoleByName(String roleName, Collection<String> withinRoleGuids,
			boolean recursive, String memberRoleName, List<Integer> roleTypes) {
		List<Integer> memberRoleUsers = ids(users(roles(guidsByName(memberRoleName), recursive, false, null, null, null)));
		List<User> users = new ArrayList<User>();
		for (User user : users(roles(guidsByName(roleName), recursive, false, withinRoleGuids, null, roleTypes)))
			if (memberRoleUsers.contains(user.getId()))
				users.add(user);
		return users;
	}

	/**
	 * A null roleGuids takes every role, narrowed only by roleTypes and never expanded. When
	 * orgRecursive, orgIds is iterated and must not be null. orgTypes narrows the resolved orgs
	 * before their ids feed inOrgs.
	 */
	@Override
	public List<User> getUsersOfRolesFilterByOrgIds(Collection<String> roleGuids, boolean roleRecursive, List<Integer> roleTypes,
			Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes) {
		List<Role> roles = roleGuids == null ? filter(roleDmn.findAll(), null, null, roleTypes)
				: roles(roleGuids, roleRecursive, false, null, null, roleTypes);
		List<Org> orgs = new ArrayList<Org>();
		if (orgRecursive)
			for (Integer orgId : orgIds)
				orgs.addAll(orgSvc.listChildren(orgId, 0, 0, true));
		else
			orgs = orgDmn.findByIds(orgIds);
		return inOrgs(users(roles), ids(ofTypes(orgs, orgTypes)));
	}

	/**
	 * Org members of the roles; only orgTypes narrows them, never a role type.
	 */
	@Override
	public List<Org> getOrgsOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> orgTypes) {
		return ofTypes(orgs(roles(roleGuids, recursive, false, null, null, null)), orgTypes);
	}

	@Override
	public List<Org> getOrgsOfRoleByGuidsAndUserId(Collection<String> roleGuids, boolean recursive, Integer userId,
			List<Integer> orgTypes) {
		List<Integer> orgsOfUser = ids(accountSvc.listOrgsByUserId(userId));
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : getOrgsOfRoleByGuids(roleGuids, recursive, orgTypes))
			if (orgsOfUser.contains(org.getId()))
				orgs.add(org);
		return orgs;
	}

	/**
	 * Role expansion is never recursive here; orgRecursive only widens the accepted ids to
	 * orgSvc.listChildren of orgId. Non-recursive, orgId 5 accepts only the org member with id 5.
	 */
	@Override
	public List<Org> getOrgsOfRoleByNameAndOrgById(String roleName, Collection<String> withinRoleGuids, Integer orgId,
			boolean orgRecursive) {
		List<Integer> orgIds = orgRecursive ? ids(orgSvc.listChildren(orgId, 0, 0, true)) : Arrays.asList(orgId);
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : orgs(roles(guidsByName(roleName), false, false, withinRoleGuids, null, null)))
			if (orgIds.contains(org.getId()))
				orgs.add(org);
		return orgs;
	}

	/**
	 * Starts from the role's direct role members, so the role itself is left out unless it lists
	 * itself.
	 */
	@Override
	public List<Role> getRolesOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive,
			List<Integer> roleTypes) {
		return subRoles(Arrays.asList(roleGuid), withinRoleGuids, null, recursive, roleTypes);
	}

	@Override
	public List<Role> getRolesOfRoleByName(String roleName, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
		return subRoles(guidsByName(roleName), withinRoleGuids, withoutRoleGuids, recursive, roleTypes);
	}

	private List<Role> subRoles(Collection<String> roleGuids, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
		List<String> subRoleGuids = memberGuids(roleGuids, Arrays.asList(RoleMemberDmn.MEMBER_TYPE_ROLE));
		return roles(subRoleGuids, recursive, false, withinRoleGuids, withoutRoleGuids, roleTypes);
	}

	/**
	 * Walks upward: roles holding the member, plus the roles containing them when recursive.
	 */
	@Override
	public List<Role> getRolesOfMemberByGuid(Integer memberType, String memberGuid, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
		return rolesOfMembers(memberType, Arrays.asList(memberGuid), withinRoleGuids, withoutRoleGuids, recursive, roleTypes);
	}

	/**
	 * Turns the id into a guid by member type first.
	 */
	@Override
	public List<Role> getRolesOfMemberById(Integer memberType, Integer memberId, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
		return rolesOfMembers(memberType, memberGuids(memberType, memberId), withinRoleGuids, withoutRoleGuids, recursive, roleTypes);
	}

	/**
	 * Never recursive; Objects.equals lets a null roleName match roles whose name is null.
	 */
	@Override
	public List<Role> getRolesOfMemberById(Integer memberType, Integer memberId, String roleName, List<Integer> roleTypes) {
		List<Role> roles = new ArrayList<Role>();
		for (Role role : rolesOfMembers(memberType, memberGuids(memberType, memberId), null, null, false, roleTypes))
			if (Objects.equals(roleName, role.getName()))
				roles.add(role);
		return roles;
	}

	@Override
	public List<Role> getRolesOfOrgByIds(Collection<Integer> orgIds, Collection<String> withinRoleGuids, boolean recursive) {
		return rolesOfMembers(RoleMemberDmn.MEMBER_TYPE_ORG, guids(orgDmn.findByIds(orgIds)), withinRoleGuids, null, recursive, null);
	}

	/** The guid of the member with that id, as a list of none or one. */
	private List<String> memberGuids(Integer memberType, Integer memberId) {
		List<Integer> ids = Arrays.asList(memberId);
		// Org ids resolve through orgDmn, role ids through roleDmn, and every other type, user and
		// post included, through userDmn.
		if (memberType == RoleMemberDmn.MEMBER_TYPE_ORG)
			return guids(orgDmn.findByIds(ids));
		return guids(memberType == RoleMemberDmn.MEMBER_TYPE_ROLE ? roleDmn.findByIds(ids) : userDmn.findByIds(ids));
	}

	/** Roles holding one of the members, with the roles containing them when recursive. */
	private List<Role> rolesOfMembers(Integer memberType, List<String> memberGuids, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes) {
		// The guid property of what getRoleOfMember returns is the start set; containing true
		// expands toward roles that hold these roles.
		List<String> roleGuids = guids(roleMemberDmn.getRoleOfMember(memberGuids, Arrays.asList(memberType)));
		return roles(roleGuids, recursive, true, withinRoleGuids, withoutRoleGuids, roleTypes);
	}

	/**
	 * Copies the role through a RoleDTO and roleDmn.add, then walks its user, role and post rows,
	 * so org members never carry over. A sub-role is skipped when missing, when dupRoleTypes is
	 * null or when its type is not listed. Otherwise it is linked as is, or, with
	 * ifCreateNewMember, copied by this method and the copy linked. User and post rows carry over
	 * only with ifDupUser, keeping sort numbers. Example: u1, r2 of type 1, r3 of type 2 and org
	 * o1, with dupRoleTypes [1] and ifDupUser, give u1 and r2.
	 */
	@Override
	public Role duplicate(String roleGuid, List<Integer> dupRoleTypes, boolean ifCreateNewMember, boolean ifDupUser,
			boolean ifDupAuth) {
		Role copy = roleDmn.add(BeanHelper.copyProperties(roleDmn.getByGuid(roleGuid), RoleDTO.class));
		List<Integer> memberTypes = Arrays.asList(RoleMemberDmn.MEMBER_TYPE_USER, RoleMemberDmn.MEMBER_TYPE_ROLE, RoleMemberDmn.MEMBER_TYPE_POST);
		for (RoleMemberEntity member : roleMemberDmn.listByRoleGuids(Arrays.asList(roleGuid), memberTypes)) {
			String memberGuid = member.getMemberGuid();
			if (member.getMemberType() == RoleMemberDmn.MEMBER_TYPE_ROLE) {
				Role subRole = roleDmn.getByGuid(memberGuid);
				if (subRole == null || dupRoleTypes == null || !dupRoleTypes.contains(subRole.getRoleType()))
					continue;
				if (ifCreateNewMember)
					memberGuid = duplicate(memberGuid, dupRoleTypes, true, ifDupUser, ifDupAuth).getGuid();
			} else if (!ifDupUser)
				continue;
			addMember(copy.getGuid(), member.getMemberType(), memberGuid, member.getSortNo());
		}
		// Each function granted to the source is granted to the copy as a role subject, in the
		// copy's realm.
		if (ifDupAuth)
			for (FunctionEntity function : aceSvc.getResourcesOfRole(roleGuid, AceSvc.RESOURCE_TYPE_FUNCTION, null, null, 0, false, null))
				aceSvc.add(copy.getRealmGuid(), AceSvc.SUBJECT_TYPE_ROLE, copy.getGuid(), function.getGuid(), AceSvc.RESOURCE_TYPE_FUNCTION);
		return copy;
	}

	@Override
	public Role duplicate(String roleGuid, boolean dupSystem, boolean dupStation, boolean ifDupUser, boolean ifDupAuth,
			boolean allowCrossRealm, String newRealmGuid) {
		// dupSystem adds role type 1 and dupStation type 2. Sub-roles are only linked, never
		// copied, since ifCreateNewMember is false.
		List<Integer> dupRoleTypes = new ArrayList<Integer>();
		if (dupSystem)
			dupRoleTypes.add(1);
		if (dupStation)
			dupRoleTypes.add(2);
		Role copy = duplicate(roleGuid, dupRoleTypes, false, ifDupUser, ifDupAuth);
		// The realm guid changes only after the grants above used the copy's realm; the cast needs
		// the returned role to be a RoleEntity.
		if (allowCrossRealm)
			((RoleEntity) copy).setRealmGuid(newRealmGuid);
		return copy;
	}

	@Override
	public List<User> getUsersOfRoleOfOrgFilterByName(String roleGuid, List<String> includeRoleNames,
			List<String> excludeRoleNames, List<Integer> orgIds) {
		// A null name list maps to null and an empty one to an empty list, and the guid method
		// treats both as no filter. Exclude names matching nothing exclude nobody.
		List<String> includeRoleGuids = guidsByNames(includeRoleNames);
		// Given names that name no role include no user
		if (CollectionUtil.isNotEmpty(includeRoleNames) && includeRoleGuids.isEmpty())
			return new ArrayList<User>();
		return getUsersOfRoleOfOrgFilterByGuid(roleGuid, includeRoleGuids, guidsByNames(excludeRoleNames), orgIds);
	}

	@Override
	public List<User> getUsersOfRoleOfOrgFilterByGuid(String roleGuid, List<String> includeRoleGuids,
			List<String> excludeRoleGuids, List<Integer> orgIds) {
		// An empty orgIds is turned into null, so it means no org filter. Example: role users
		// {1,2,3}, include-role users {2,3,4} and exclude-role users {3} leave only user 2.
		List<User> users = inOrgs(getUsersOfRoleByGuid(roleGuid, null, false, null), CollectionUtil.isNotEmpty(orgIds) ? orgIds : null);
		List<Integer> included = CollectionUtil.isNotEmpty(includeRoleGuids) ? ids(getUsersOfRole(includeRoleGuids, false, null)) : null;
		List<Integer> excluded = CollectionUtil.isNotEmpty(excludeRoleGuids) ? ids(getUsersOfRole(excludeRoleGuids, false, null))
				: new ArrayList<Integer>();
		List<User> filtered = new ArrayList<User>();
		for (User user : users)
			if ((included == null || included.contains(user.getId())) && !excluded.contains(user.getId()))
				filtered.add(user);
		return filtered;
	}

	/**
	 * The roles of roleGuids, with, when recursive, the roles reached through role members at all
	 * depths (the roles containing them when containing, else their sub-roles); then filtered.
	 */
	private List<Role> roles(Collection<String> roleGuids, boolean recursive, boolean containing,
			Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, List<Integer> roleTypes) {
		// Filtering runs after expansion, so a role the filters drop can still lead to roles
		// reached through it.
		Collection<String> guids = recursive ? roleMemberDmn.listRoleGuidsReached(roleGuids, containing, 0) : roleGuids;
		return filter(roleDmn.findByGuids(guids), withinRoleGuids, withoutRoleGuids, roleTypes);
	}

	/** Roles within withinRoleGuids when not empty, not in withoutRoleGuids, of roleTypes when not empty. */
	private static List<Role> filter(List<Role> roles, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids,
			List<Integer> roleTypes) {
		List<Role> filtered = new ArrayList<Role>();
		// An empty withoutRoleGuids excludes nothing, like null. Example: within {a, b}, without
		// {b} and no roleTypes keep only a.
		for (Role role : roles)
			if ((!CollectionUtil.isNotEmpty(withinRoleGuids) || withinRoleGuids.contains(role.getGuid()))
					&& (withoutRoleGuids == null || !withoutRoleGuids.contains(role.getGuid()))
					&& (!CollectionUtil.isNotEmpty(roleTypes) || roleTypes.contains(role.getRoleType())))
				filtered.add(role);
		return filtered;
	}

	/** The users and post holders of the roles. */
	private List<User> users(List<Role> roles) {
		return userDmn.findByGuids(memberGuids(guids(roles), USER_MEMBER_TYPES));
	}

	/** The org members of the roles. */
	private List<Org> orgs(List<Role> roles) {
		return orgDmn.findByGuids(memberGuids(guids(roles), Arrays.asList(RoleMemberDmn.MEMBER_TYPE_ORG)));
	}

	/** Only the users in orgIds, when not null. */
	private List<User> inOrgs(List<User> users, Collection<Integer> orgIds) {
		// Keeps the order of users and checks membership by id against the users accountSvc lists
		// for all of orgIds together.
		if (orgIds == null)
			return users;
		List<Integer> usersInOrgs = ids(accountSvc.listOrgUser(orgIds));
		List<User> inOrgs = new ArrayList<User>();
		for (User user : users)
			if (usersInOrgs.contains(user.getId()))
				inOrgs.add(user);
		return inOrgs;
	}

	/**
	 * A null or empty orgTypes keeps every org.
	 */
	private static List<Org> ofTypes(List<Org> orgs, List<Integer> orgTypes) {
		List<Org> ofTypes = new ArrayList<Org>();
		for (Org org : orgs)
			if (!CollectionUtil.isNotEmpty(orgTypes) || orgTypes.contains(org.getOrgType()))
				ofTypes.add(org);
		return ofTypes;
	}

	private List<String> memberGuids(Collection<String> roleGuids, List<Integer> memberTypes) {
		return BeanHelper.copyPropertyToList(roleMemberDmn.listByRoleGuids(roleGuids, memberTypes), String.class, "memberGuid");
	}

	private List<String> guidsByName(String roleName) {
		// Role names need not be unique, so this can return several guids.
		return guids(roleDmn.listByName(roleName));
	}

	private List<String> guidsByNames(List<String> roleNames) {
		// Null in gives null out, so callers can tell no filter from no match. Guids of all names
		// are joined without removing repeats.
		if (roleNames == null)
			return null;
		List<String> guids = new ArrayList<String>();
		for (String roleName : roleNames)
			guids.addAll(guidsByName(roleName));
		return guids;
	}

	private static List<String> guids(List<?> beans) {
		// Reads the property by name, so guids and ids serve roles, orgs and users alike.
		return BeanHelper.copyPropertyToList(beans, String.class, "guid");
	}

	private static List<Integer> ids(List<?> beans) {
		return BeanHelper.copyPropertyToList(beans, Integer.class, "id");
	}
}
