/*
 * Declares the account operations offered to other code, with results as OrgDTO, UserDTO,
 * TreeNodeDTO and RealmDTO. Password changes go through PwdChangeDTO, and user state changes take
 * lists of guids. It holds only signatures, so its behaviour rests with its implementations.
 */
package com.melnelor.dcc.security.api.account;

import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.authorization.RealmDTO;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;

/**
 * 对外统一账号服务: 机构、用户、密码与应用域
 */
public interface AccountPubService {

	/**
	 * Takes a primitive int, so no null id can be passed, unlike getOrg(Integer).
	 */
	OrgDTO getUnit(int orgId);

	List<OrgDTO> getAllOrgs();

	List<OrgDTO> getAllOrgs(Collection<Integer> states);

	/**
	 * Overloaded on Integer id and String guid; the argument's static type picks the method.
	 */
	OrgDTO getOrg(Integer id);

	OrgDTO getOrg(String guid);

	List<OrgDTO> getOrgs(String orgName);

	List<OrgDTO> getOrgsByShortName(String shortName);

	List<OrgDTO> getOrgsByOrgType2(String realmGuid, String orgType2);

	List<OrgDTO> getOrgsByOrgType2Mark(String realmGuid, String mark);

	List<OrgDTO> getOrgsByOrgCode(String orgCode);

	List<OrgDTO> getOrgsByOrgType(int orgType);

	List<OrgDTO> getOrgsByRemark(String remark);

	Page<OrgDTO> getOrgsByPage(Integer index, Integer size);

	List<OrgDTO> getOrgChildren(Integer parentId, int childrenLevel, int orgType, boolean containSelf);

	List<OrgDTO> getOrgs(Collection<Integer> orgIds);

	List<OrgDTO> getOrgChain(Collection<Integer> orgIds);

	List<OrgDTO> getUnitByOrgIds(Collection<Integer> orgIds);

	List<OrgDTO> getOrgsByUnitIdsRecursion(List<Integer> unitIds);

	List<OrgDTO> getOrgsByUnitIdsAndStateRecursion(List<Integer> unitIds, Collection<Integer> states);

	String getUserUnitNames(Integer type, String loginName);

	String getUserUnitsName(Integer type, String loginName);

	/**
	 * Varargs: one id, several ids or an array are all accepted.
	 */
	List<OrgDTO> getOfficesOfParents(Integer... organIds);

	List<OrgDTO> getUserFirstUnitInUnit(Integer userId, Integer unitId);

	List<OrgDTO> getUserDirectUnitInUnit(Integer userId, Integer unitId);

	boolean updateUser(UserDTO userDTO);

	void lockUser(String loginName);

	List<OrgDTO> getBureau(int organId);

	List<OrgDTO> getAllBureau();

	OrgDTO getMainBureau();

	OrgDTO getMainBureau(Collection<Integer> states);

	List<OrgDTO> getOrgByBureau(int bureauId);

	/**
	 * Overload of getUserOrg by user id; the two-argument form takes a type and a login name.
	 */
	List<OrgDTO> getUserOrg(Integer userId);

	List<TreeNodeDTO> getLazyTreeByOrgId(int orgId);

	/**
	 * The raw Collection lets callers pass ids or guids without a compile-time element check.
	 */
	List<TreeNodeDTO> getExtOrgTree(String realmGuid, Collection orgIdOrOrgGuid, int resultMode);

	List<UserDTO> getAllUsers();

	UserDTO getUser(int userId);

	List<RoleDTO> getPostOfUserByGuid(String userGuid);

	List<RoleDTO> getPostOfUserByLoginName(String loginName);

	UserDTO getUserByGuid(String userGuid);

	Page<UserDTO> searchUser(int pageIndex, int pageSize, Integer state, String condition, Collection<String> realmGuids);

	String getUserName(String loginName);

	/**
	 * Both password getters look up by login name and return the value as a String.
	 */
	String getLoginPwdOfUserByLoginName(String loginName);

	String getSignPwdOfUserByLoginName(String loginName);

	List<UserDTO> getUsersByOrgId(Integer type, Integer organizationId);

	List<UserDTO> getUsersByOrg(Integer orgId, int level);

	/**
	 * changePwd and forceChangePwd take the same PwdChangeDTO and report a boolean.
	 */
	boolean changePwd(PwdChangeDTO pwdChangeDTO);

	boolean forceChangePwd(PwdChangeDTO pwdChangeDTO);

	List<OrgDTO> getOrgsByUserId(int userId);

	List<UserDTO> getUsersByUnitIdsRecursion(List<Integer> unitIds);

	/**
	 * getUserUnit comes as a list by type and login name, and as a single OrgDTO by user id.
	 */
	List<OrgDTO> getUserUnit(Integer type, String loginName);

	List<OrgDTO> getUserOrg(Integer type, String loginName);

	List<UserDTO> getOrgUsers(Collection<Integer> orgIds);

	OrgDTO getUserUnit(Integer userId);

	List<OrgDTO> getUserUnits(Integer userId);

	UserDTO getUserByLoginName(String loginName);

	/**
	 * Raw Collection again, so the element type goes unchecked at compile time.
	 */
	List<UserDTO> getUsers(Collection userIdOrUserGuids);

	UserDTO getUserByLoginNameWithStrategy(String loginName);

	UserDTO getUserFuzzilyWithStrategy(String userIdentity);

	boolean isUserAvailable(String userLoginName);

	boolean isLoginPasswordExpiredByUserLoginName(String loginName);

	boolean ifNotSendLoginAuthcodeByLoginName(String loginName);

	void setLoginFailCount(String loginName, int count);

	List<OrgDTO> getRegionalDepartmentOfUser(String loginName);

	/**
	 * Parent and realm are given by guid, not by id.
	 */
	OrgDTO addOrg(OrgDTO org, String parentGuid, String realmGuid);

	UserDTO addUser(UserDTO user, String realmGuid);

	void addUsersToOrg(String orgGuid, List<String> userGuids);

	boolean existByLoginName(String loginName);

	/**
	 * hangupUser, dimissionUser and recoverUser share one shape: a list of user guids and no
	 * result.
	 */
	void hangupUser(List<String> userGuids);

	void dimissionUser(List<String> userGuids);

	void recoverUser(List<String> userGuids);

	void transferOutUser(String userGuid);

	boolean existsMobilephone(String mobilephone);

	List<RealmDTO> getAllRealms();

	List<OrgDTO> listUnitOfRealmByGuid(String realmGuid);

	List<UserSecretKey> getUserSecretKeysByUserGuid(String userGuid);
}
