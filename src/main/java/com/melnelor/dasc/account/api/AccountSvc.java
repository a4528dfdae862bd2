package com.melnelor.dasc.account.api;

import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.account.UserSecretKey;
import com.melnelor.dcc.security.api.authorization.Role;

import java.util.Collection;
import java.util.List;

/**
 * Account services: users, their orgs and units, and passwords. Where a type goes with a key, type 1
 * means the key is the user's id, type 2 that it is the login name.
 */
public interface AccountSvc {

	/** The user's own orgs. */
	List<Org> listOrgsByUserId(Integer userId);

	List<Org> listOrgsByUser(Integer userId, List<Integer> orgTypes);

	List<Org> listUserOrg(Integer type, String key);

	/** The units of the user's orgs. */
	List<Org> listUserUnit(Integer type, String key);

	List<Org> listUserUnits(Integer userId);

	/** The unit of the user's default org, else of the first. */
	Org getUserUnit(Integer userId);

	String getUserUnitNames(Integer type, String key);

	String getUserUnitsName(Integer type, String key);

	/** The unit if the user is in it, else the user's first org below it, a default one first. */
	List<Org> listUserFirstUnitInUnit(Integer userId, Integer unitId);

	/** The deepest of the user's default orgs within the unit. */
	List<Org> listUserDirectUnitInUnit(Integer userId, Integer unitId);

	/** Departments that are children of the user's units. */
	List<OrgDTO> listRegionalDepartmentOfUser(String loginName);

	/** Type 1: the org's own users; other: users of the org and its descendants. */
	List<User> listUsersByOrgId(Integer type, Integer orgId);

	/** Users of the descendants down to level (-1: all, 0: none), with the orgs' own users when containSelf. */
	List<User> listUsersByOrg(Collection<Integer> orgIds, int level, boolean containSelf);

	List<User> listUsersByUnitIdsRecursion(List<Integer> unitIds);

	/** The orgs' own users. */
	List<User> listOrgUser(Collection<Integer> orgIds);

	/** The children of orgId (0: top) not revoked. */
	List<TreeNodeDTO> listLazyTreeByOrgId(int orgId);

	/**
	 * The orgs (ids or guids; all orgs of the realm when null) and their descendants as tree nodes:
	 * resultMode 1 orgs, 2 users, 3 both.
	 */
	List<TreeNodeDTO> listExtOrgTree(String realmGuid, Collection orgIdOrOrgGuid, int resultMode);

	/** Copies the fields that are not null, but id, guid and passwords, onto the user with that guid. */
	boolean modifyUser(UserDTO user);

	User addUser(UserDTO user);

	void addUsersToOrg(String orgGuid, List<String> userGuids);

	void hangupUser(List<String> userGuids);

	void dimissionUser(List<String> userGuids);

	void recoverUser(List<String> userGuids);

	void deleteUserFromOrgs(String userGuid);

	/** Sets the new passwords; the old login password must match unless force. */
	boolean changePwd(PwdChangeDTO pwdChangeDTO, boolean force);

	/** Decrypts the passwords a client sent encrypted. */
	PwdChangeDTO decryptPwd(PwdChangeDTO pwdChangeDTO) throws Exception;

	UserDTO decryptPwd(UserDTO user) throws Exception;

	boolean isLoginPasswordExpiredByUserLoginName(String loginName);

	boolean ifNotSendLoginAuthcodeByLoginName(String loginName);

	/** The user by login name, else by mobile phone when the strategy allows it. */
	User getUserByLoginNameWithStrategy(String loginName);

	User getUserFuzzilyWithStrategy(String userIdentity);

	List<UserSecretKey> listUserSecretKeysByUserGuid(String userGuid);

	/** Roles that have these orgs as members. */
	List<Role> listRoleOfOrgByOrgId(Collection<Integer> orgIds);

	List<Role> listRoleOfOrg(Collection<String> orgGuids);
}
