package com.melnelor.dasc.authorization.api;

import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.authorization.Role;

import java.util.Collection;
import java.util.List;

/**
 * Role services. recursive takes in the roles reached through role members at all depths;
 * withinRoleGuids, when not empty, limits every role used to that set, withoutRoleGuids takes
 * roles out; roleTypes and orgTypes, when empty, filter nothing.
 */
public interface RoleSvc {

	void addMembersToRole(String roleGuid, Integer memberType, Collection<String> memberGuids);

	void addRolesToMember(Collection<String> roleGuids, Integer memberType, String memberGuid);

	void deleteRolesFromMember(Collection<String> roleGuids, String memberGuid);

	boolean isUserInRoleByGuid(String roleGuid, User user);

	boolean isUserInRoleByName(String roleName, User user);

	List<User> getUsersOfRole(Collection<String> roleGuids, boolean recursive, List<Integer> roleTypes);

	List<User> getUsersOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive,
			List<Integer> roleTypes);

	/** Only users in orgIds when not null. */
	List<User> getUsersOfRoleByNameAndOrgByIds(String roleName, Collection<String> withinRoleGuids, boolean recursive,
			Collection<Integer> orgIds, List<Integer> roleTypes);

	/** Only users also in a role named memberRoleName. */
	List<User> getUsersOfRoleByNameAndMemberRoleByName(String roleName, Collection<String> withinRoleGuids,
			boolean recursive, String memberRoleName, List<Integer> roleTypes);

	/** Users of the roles (null: all roles) in the orgs (with descendants when orgRecursive) of orgTypes. */
	List<User> getUsersOfRolesFilterByOrgIds(Collection<String> roleGuids, boolean roleRecursive, List<Integer> roleTypes,
			Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes);

	List<Org> getOrgsOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> orgTypes);

	/** The org members that the user is in. */
	List<Org> getOrgsOfRoleByGuidsAndUserId(Collection<String> roleGuids, boolean recursive, Integer userId,
			List<Integer> orgTypes);

	/** The org members that are orgId or, when orgRecursive, below it. */
	List<Org> getOrgsOfRoleByNameAndOrgById(String roleName, Collection<String> withinRoleGuids, Integer orgId,
			boolean orgRecursive);

	/** Sub-roles. */
	List<Role> getRolesOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive,
			List<Integer> roleTypes);

	List<Role> getRolesOfRoleByName(String roleName, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes);

	/** Roles holding the member (recursive: and the roles that contain them). */
	List<Role> getRolesOfMemberByGuid(Integer memberType, String memberGuid, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<Role> getRolesOfMemberById(Integer memberType, Integer memberId, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes);

	/** Roles named roleName holding the member. */
	List<Role> getRolesOfMemberById(Integer memberType, Integer memberId, String roleName, List<Integer> roleTypes);

	List<Role> getRolesOfOrgByIds(Collection<Integer> orgIds, Collection<String> withinRoleGuids, boolean recursive);

	/**
	 * A copy of the role with a new guid: its user and post members when ifDupUser, its grants when
	 * ifDupAuth, its sub-roles of dupRoleTypes as members, each duplicated the same way when
	 * ifCreateNewMember.
	 */
	Role duplicate(String roleGuid, List<Integer> dupRoleTypes, boolean ifCreateNewMember, boolean ifDupUser,
			boolean ifDupAuth);

	/** The same with sub-roles of type 1 (system) and 2 (station), moved to newRealmGuid when allowCrossRealm. */
	Role duplicate(String roleGuid, boolean dupSystem, boolean dupStation, boolean ifDupUser, boolean ifDupAuth,
			boolean allowCrossRealm, String newRealmGuid);
}
