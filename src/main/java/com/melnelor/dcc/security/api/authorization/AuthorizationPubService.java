/*
 * Contract for managing roles and for lookups that go through them. It covers creating and
 * changing roles, linking members to roles from either side, checking membership, and resolving
 * users, orgs, roles, realms and functions through those links. A member is addressed by a member
 * type plus a guid, and a user also by id or login name. As the tests show, recursive flags widen
 * a lookup to nested roles or child orgs, while within and without guid collections narrow the
 * result. Paged searches return Spring Data Page objects.
 */
package com.melnelor.dcc.security.api.authorization;

import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;

/**
 * 对外统一授权服务: 角色、角色成员、授权与功能
 */
public interface AuthorizationPubService {

	RoleDTO addRole(RoleDTO roleDto);

	void deleteRole(String roleGuid);

	RoleDTO modifyRole(RoleDTO roleDto);

	RoleDTO getRoleByGuid(String roleGuid);

	RoleDTO getRoleByName(String roleName);

	List<RoleDTO> getRoleByIds(List<Integer> roleIds);

	List<RoleDTO> getRolesByGuids(Collection<String> roleGuids);

	List<RoleDTO> getRolesByType(Integer roleType);

	List<RoleDTO> getRolesByName(String roleName);

	/**
	 * In the tests, pageIndex 1 is the first page and condition matches a fragment of the role
	 * name, so "os" finds "Boss".
	 */
	Page<RoleDTO> searchRole(int pageIndex, int pageSize, Integer type, String condition, Collection<String> realmGuids);

	/**
	 * Two entry points for the same link: any member by type and guid, or users by id; the tests
	 * pass member type 1 with user guids, 2 with org guids and 3 with role guids.
	 */
	void addMembersToRole(String roleGuid, Integer memberType, Collection<String> memberGuids);

	void addUsersToRole(String roleGuid, Collection<Integer> userIds);

	void deleteMembersFromRole(String roleGuid, Collection<String> memberGuids);

	void deleteUsersFromRole(String roleGuid, Collection<Integer> userIds);

	/**
	 * The reverse direction: several roles linked to one member.
	 */
	void addRolesToMember(Collection<String> roleGuids, Integer memberType, String memberGuid);

	void deleteRolesFromMember(Collection<String> roleGuids, Integer memberType, String memberGuid);

	/**
	 * guid names the membership row itself, not the role; the tests read it from the role member
	 * table.
	 */
	void changeRoleMemberSort(String guid, Integer sortNo);

	/**
	 * Four variants cross a user given by id or login name with a role given by guid or name; the
	 * tests expect false, not an error, for an unknown login name.
	 */
	boolean isUserByIdInRoleByGuid(String roleGuid, Integer userId);

	boolean isUserByIdInRoleByName(String roleName, Integer userId);

	boolean isUserByLoginNameInRoleByGuid(String roleGuid, String loginName);

	boolean isUserByLoginNameInRoleByName(String roleName, String loginName);

	List<OrgDTO> getOrgsOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> orgTypes);

	List<OrgDTO> getOrgsOfRoleByGuidsAndUserId(Collection<String> roleGuids, boolean recursive, Integer userId, List<Integer> orgTypes);

	List<OrgDTO> getOrgsOfUserById(Integer userId, List<Integer> orgTypes);

	List<OrgDTO> getOrgsOfRoleByNameAndOrgById(String roleName, Collection<String> withinRoleGuids, Integer orgId, boolean orgRecursive);

	/**
	 * resultMode selects the shape of the nodes; with 2, the tests get user nodes whose parentId
	 * is the user's org.
	 */
	List<TreeNodeDTO> getOrgsWithUsersWithRolesByRoleNameAndOrgId(String roleName, Collection<String> withinRoleGuids, Integer orgId, boolean orgRecursive, int resultMode);

	List<UserDTO> getUsersOfRoleByGuids(Collection<String> roleGuids, boolean recursive, List<Integer> roleTypes);

	/**
	 * roleTypes filters the roles a recursive walk passes through; with roleTypes 2, the tests
	 * keep only users reached through a type-2 role.
	 */
	List<UserDTO> getUsersOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<UserDTO> getUsersOfRoleByNameAndOrgByIds(String roleName, Collection<String> withinRoleGuids, boolean recursive, Collection<Integer> orgIds, List<Integer> roleTypes);

	List<UserDTO> getUsersOfRoleByName(String roleName, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<UserDTO> getUsersOfRoleFilterByRoleNameInclude(String roleGuid, List<String> includeRoleNames, List<Integer> orgIds);

	List<UserDTO> getUsersOfRoleFilterByRoleNameExclude(String roleGuid, List<String> excludeRoleNames, List<Integer> orgIds);

	List<UserDTO> getUsersOfRoleFilterByRoleGuidInclude(String roleGuid, List<String> includeRoleGuids, List<Integer> orgIds);

	List<UserDTO> getUsersOfRoleFilterByRoleGuidExlude(String roleGuid, List<String> excludeRoleGuids, List<Integer> orgIds);

	List<UserDTO> getUsersOfRoleByNameAndMemberRoleByName(String roleName, Collection<String> withinRoleGuids, boolean recursive, String memberRoleName, List<Integer> roleTypes);

	List<UserDTO> getUsersOfOrgByIds(Collection<Integer> orgIds, List<Integer> roleTypes);

	List<RoleDTO> getRolesOfRoleByGuid(String roleGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<RoleDTO> getRolesOfRoleByName(String roleName, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<RoleDTO> getRolesOfMemberByGuid(Integer memberType, String memberGuid, Collection<String> withinRoleGuids, boolean recursive, List<Integer> roleTypes);

	/**
	 * Overloaded: this form walks with within and without filters, and the next narrows the result
	 * to one role name.
	 */
	List<RoleDTO> getRolesOfMemberById(Integer memberType, Integer memberId, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive, List<Integer> roleTypes);

	List<RoleDTO> getRolesOfMemberById(Integer memberType, Integer memberId, String roleName, List<Integer> roleTypes);

	List<RoleDTO> getRolesOfOrgByGuids(Collection<String> orgGuids, Collection<String> withinRoleGuids, Collection<String> withoutRoleGuids, boolean recursive);

	List<RoleDTO> getRolesOfOrgByIds(Collection<Integer> orgIds, Collection<String> withinRoleGuids, boolean recursive);

	List<RoleDTO> getRolesByOrgIds(Collection<Integer> orgIds);

	List<RoleDTO> getRolesByOrgGuids(Collection<String> orgGuids);

	List<RealmDTO> getRealmsOfUserByGuid(String userGuid);

	List<OrgDTO> getOrgsOfRealmByGuid(String realmGuid);

	List<UserDTO> getUsersOfRealmByGuid(String realmGuid);

	Page<UserDTO> pageUsersOfRealmByGuid(int pageIndex, int pageSize, String realmGuid);

	List<OrgDTO> getOrgsOfRealmOfUserByGuid(String userGuid);

	List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid);

	/**
	 * The readOnly overloads keep only functions whose readOnly flag matches the argument.
	 */
	List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid, Boolean readOnly);

	List<FunctionDTO> getFunctionsOfAppByGuid(String appGuid);

	/**
	 * The tests expect roles that have no realm to come back alongside those of the given realms.
	 */
	List<RoleDTO> getRolesOfRealms(List<String> realmGuids, List<Integer> roleTypes);

	Page<RoleDTO> pageRolesOfRealms(int pageIndex, int pageSize, List<String> realmGuids, List<Integer> roleTypes);

	/**
	 * subjectType tells what subjectGuid refers to; the tests use 3 with a role guid and 1 with a
	 * user guid.
	 */
	Boolean addAuth(int subjectType, String subjectGuid, String resourceGuid, int resourceType);

	Boolean delAuth(String subjectGuid, String resourceGuid);

	List<FunctionDTO> getRoleFunction(String roleGuid, String appGuid);

	/**
	 * The tests read the password back as plain text, although it was sent encrypted.
	 */
	String getUserLoginPwdByLoginName(String loginName);

	/**
	 * dupRoleTypes picks which member roles are copied as new roles when ifCreateNewMember is set;
	 * ifDupUser and ifDupAuth carry users and grants over to the copy.
	 */
	RoleDTO duplicateRole(String roleGuid, List<Integer> dupRoleTypes, boolean ifCreateNewMember, boolean ifDupUser, boolean ifDupAuth);

	List<FunctionDTO> getFunctionsOfAppByGuid(String appGuid, Boolean readOnly);

	/**
	 * The two recursion flags act separately, one on roles and one on orgs.
	 */
	List<UserDTO> getUsersOfRolesFilterByOrgIds(Collection<String> roleGuids, boolean roleRecursive,
			List<Integer> roleTypes, Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes);
}
