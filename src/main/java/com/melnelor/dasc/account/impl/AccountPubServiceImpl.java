package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.OrgSvc;
import com.melnelor.dasc.account.api.OrgUserDmn;
import com.melnelor.dasc.account.api.RealmDmn;
import com.melnelor.dasc.account.api.RealtimeStrategySvc;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.authorization.api.AuthroizationService;
import com.melnelor.dasc.extended.api.ExtendedInfoDmn;
import com.melnelor.dasc.util.PageUtil;
import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.account.AccountPubService;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.account.UserSecretKey;
import com.melnelor.dcc.security.api.authorization.RealmDTO;
import com.melnelor.dcc.security.api.authorization.Role;
import com.melnelor.dcc.security.api.authorization.RoleDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 对外统一账号授权服务
 */
@Transactional
@Service("accountPubService")
public class AccountPubServiceImpl implements AccountPubService {
	
	@Autowired
	OrgDmn orgDmn;
	
	@Autowired
	OrgSvc orgSvc;
	
	@Autowired
	UserDmn userDmn;
	
	@Autowired
	OrgUserDmn orgUserDmn;
	
	@Autowired
	AccountSvc accountSvc;
	
	@Autowired
	RoleMemberDmn roleMemberDmn;
	
	@Autowired
	ExtendedInfoDmn extendedInfoDmn;
	
	@Autowired 
	RealtimeStrategySvc realtimeStrategySvc;
	
	@Autowired
	RealmDmn realmDmn;
	
	@Autowired
	AuthroizationService authroizationService;
	
	Logger log = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * This one message is shared by both precondition failures in forceChangePwd, so callers
	 * cannot tell a missing DTO from a blank password by the message.
	 */
	private static final String NOT_SET_NEW_LOGIN_PASSWORD_ERROR_MESSAGE = "新的登录密码未设置";
	
	@Override
	public OrgDTO getUnit(int orgId) {
		Org org = orgDmn.getUnit(orgId);
		return BeanHelper.copyProperties(org, OrgDTO.class);
	}
	
	@Override
	public List<OrgDTO> getAllOrgs() {
		return orgDmn.listNotRevoke();
	}
	
	@Override
	public List<OrgDTO> getAllOrgs(Collection<Integer> states) {
		// Only null falls back to the unfiltered listNotRevoke. An empty collection is passed on
		// to the state query as it is.
		if(states == null)
			return getAllOrgs();
		
		return orgDmn.getAllOrgByState(states);
	}

	/**
	 * 根据机构ID获取机构对象
	 * 
	 * @param id
	 *            机构ID
	 * @return Org，机构对象
	 */
	@Override
	public OrgDTO getOrg(Integer id) {
		// A null id throws NullPointerException on unboxing before any query runs.
		Org org = orgDmn.getOrg(id.intValue());
		return BeanHelper.copyProperties(org, OrgDTO.class);
	}
	
	/**
	 * 根据机构全局唯一ID获取机构
	 * 
	 * @param guid
	 *            机构全局唯一ID
	 * @return Org，机构对象
	 */
	@Override
	public OrgDTO getOrg(String guid) {
		return BeanHelper.copyProperties(orgDmn.getOrgByGuid(guid), OrgDTO.class);
	}

	/**
	 * 根据机构名获取机构
	 * 
	 * @param orgName
	 *            机构名，允许模糊查询
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgs(String orgName) {
		List<Org> orgs = orgDmn.getOrg(orgName);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 根据机构简称获取机构
	 * 
	 * @param shortName
	 *            机构简称
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgsByShortName(String shortName) {
		return BeanHelper.copyProperties(orgDmn.getOrgsByShortName(shortName), OrgDTO.class);
	}
	
	@Override
	public List<OrgDTO> getOrgsByOrgType2(String realmGuid, String orgType2) {
		return BeanHelper.copyProperties(orgSvc.listByOrgType2(realmGuid, orgType2), OrgDTO.class);
	}

	@Override
	public List<OrgDTO> getOrgsByOrgType2Mark(String realmGuid, String mark) {
		return BeanHelper.copyProperties(orgSvc.listByOrgType2Mark(realmGuid, mark), OrgDTO.class);
	}

	/**
	 * 根据机构代码获取机构
	 * 
	 * @param orgCode
	 *            机构代码
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgsByOrgCode(String orgCode) {
		return BeanHelper.copyProperties(orgDmn.getOrgsByOrgCode(orgCode), OrgDTO.class);
	}

	/**
	 * 根据机构类型获取机构列表
	 * 
	 * @param orgType
	 *            机构类型
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgsByOrgType(int orgType) {
		return BeanHelper.copyProperties(orgDmn.getOrgsByOrgType(orgType), OrgDTO.class);
	}

	/**
	 * 根据机构唯一码获取机构列表
	 * 
	 * @param remark
	 *            机构唯一码
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgsByRemark(String remark) {
		return BeanHelper.copyProperties(orgDmn.getOrgsByRemark(remark), OrgDTO.class);
	}
	/**
	 * 获得机构的子机构列表
	 * 
	 * @param type
	 *            机构类型，1=单位，2=部门, 4=单位-部门
	 * @param organizationId
	 *            机构ID
	 * @return List<Org>，机构列表
	 */
	public List<OrgDTO> getSubOrgs(Integer type, Integer organizationId) {
		List<Org> orgs = orgSvc.listSubOrgs(type, organizationId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 获取机构列表
	 * 
	 * @param index
	 *            页码
	 * @param size
	 *            分页大小
	 * @return Page<Org>，机构分页数据
	 */
	@Override
	public Page<OrgDTO> getOrgsByPage(Integer index, Integer size) {
		// Turning index and size into a Pageable is left entirely to PageUtil. No range check
		// happens here.
		Pageable pageable = PageUtil.getPageable(index, size);
		Page<Org> orgs = orgDmn.getOrgByPage(pageable);
		return BeanHelper.convertPage(orgs, OrgDTO.class);
	}

	/**
	 * 获取机构子机构列表（包含孙结点）
	 * 
	 * @param parentId
	 *            机构ID
	 * @param childrenLevel
	 *            子节点级别
	 * @param orgType
	 *            机构类型，对应Org中的orgType
	 * @param containSelf 是否包含指定的机构
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgChildren(Integer parentId, int childrenLevel, int orgType, boolean containSelf) {
		List<Org> orgs = orgSvc.listChildren(parentId, childrenLevel, orgType, containSelf);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 根据机构ID列表获取机构
	 * 
	 * @param orgIds
	 *            机构ID列表
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgs(Collection<Integer> orgIds) {
		List<Org> orgs = orgDmn.findByIds(orgIds);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 根据机构ID获取机构链列表
	 * 
	 * @param orgIds
	 *            机构ID
	 * @return List<OrgDTO>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgChain(Collection<Integer> orgIds) {
		return orgSvc.listOrgChainByIds(orgIds);
	}

	/**
	 * 根据机构ID获取单位列表
	 * 
	 * @param orgIds
	 *            机构ID
	 * @return List<OrgDTO>，机构列表
	 */
	@Override
	public List<OrgDTO> getUnitByOrgIds(Collection<Integer> orgIds) {
		List<Org> orgs = orgSvc.listUnitByOrgIds(orgIds);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}
	
	@Override
	public List<OrgDTO> getOrgsByUnitIdsRecursion(List<Integer> unitIds) {
		List<Org> orgs = orgSvc.listByUnitIdsRecursion(unitIds);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}
	
	@Override
	public List<OrgDTO> getOrgsByUnitIdsAndStateRecursion(List<Integer> unitIds, Collection<Integer> states) {
		List<Org> orgs = orgSvc.listByUnitIdsAndStateRecursion(unitIds, states);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 获取用户的单位名称
	 * @param type 登录名类型
	 * @param loginName  登录名称
	 * @return String 单位名称
	 */
	@Override
	public String getUserUnitNames(Integer type, String loginName) {
		return accountSvc.getUserUnitNames(type, loginName);
	}

	/**
	 * 根据登录名查询直接所属机构所在单位列表
	 * 
	 * @param type
	 *            1= 根据用户ID，2=根据用户登录名
	 * @param loginName
	 *            用户的登录名
	 * @return String 用户所在单位名称
	 */
	@Override
	public String getUserUnitsName(Integer type, String loginName) {
		return accountSvc.getUserUnitsName(type, loginName);
	}
	
	/**
	 * 根据机构部门ID获取部门的上级机构列表
	 * 
	 * @param organIds
	 *            机构或部门ID
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOfficesOfParents(Integer... organIds) {
		List<Org> orgs = orgSvc.listOfficesOfParents(organIds);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 查询用户在单位内的第一单位列表
	 * 
	 * @param userId
	 *            用户ID
	 * @param unitId
	 *            单位ID
	 * @return List<OrgDTO>，机构列表
	 */
	@Override
	public List<OrgDTO> getUserFirstUnitInUnit(Integer userId, Integer unitId) {
		List<Org> orgs = accountSvc.listUserFirstUnitInUnit(userId,	unitId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 查询用户在单位内的直接所属机构
	 * 
	 * @param userId
	 *            用户ID
	 * @param unitId
	 *            单位ID
	 * @return List<OrgDTO>，机构列表
	 */
	@Override
	public List<OrgDTO> getUserDirectUnitInUnit(Integer userId, Integer unitId) {
		List<Org> orgs = accountSvc.listUserDirectUnitInUnit(userId, unitId);
		return	BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 更新用户信息
	 * @param userDTO 用户对象
	 * @return 更新成功与否
	 */
	@Override
	public boolean updateUser(UserDTO userDTO) {
		return accountSvc.modifyUser(userDTO);
	}

	/**
	 * 锁定用户
	 * @param loginName 登录名
	 */
	@Override
	public void lockUser(String loginName) {
		userDmn.lockUser(loginName);
	}

	/**
	 * 根据机构ID获取机构列表
	 * 
	 * @param organId
	 *            机构ID
	 * @return List<OrgDTO>，机构列表
	 */
	@Override
	public List<OrgDTO> getBureau(int organId) {
		// The loaded object is wrapped in a one-element list so the list overload of
		// copyProperties can be used.
		return BeanHelper.copyProperties(Arrays.asList(orgDmn.loadById(organId)), OrgDTO.class);
	}

	/**
	 * 获取所有机构列表
	 * 
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getAllBureau() {
		return BeanHelper.copyProperties(orgDmn.findAll(), OrgDTO.class);
	}

	/**
	 * 获取总局信息
	 * 
	 * @return OrgDTO，总局信息
	 */
	@Override
	public OrgDTO getMainBureau() {
		Org org = orgDmn.getMainBureau();
		return BeanHelper.copyProperties(org, OrgDTO.class);
	}
	
	@Override
	public OrgDTO getMainBureau(Collection<Integer> states) {
		// Only null falls back to the unfiltered getMainBureau. An empty collection still goes to
		// the state-filtered lookup.
		if(states == null)
			return getMainBureau();
		
		Org org = orgDmn.getMainBureaues(states);
		return BeanHelper.copyProperties(org, OrgDTO.class);
	}

	/**
	 * 获取所属局下机构列表
	 * 
	 * @param bureauId
	 *            局机构ID
	 * @return List<Org>，机构列表
	 */
	@Override
	public List<OrgDTO> getOrgByBureau(int bureauId) {
		List<Org> orgs = orgSvc.listByBureau(bureauId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 根据用户ID获取用户的部门
	 * @param userId 用户ID
	 * @return List<Org> 部门列表
	 */
	@Override
	public List<OrgDTO> getUserOrg(Integer userId) {
		List<Org> orgs = accountSvc.listOrgsByUserId(userId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}
	
	/**
	 * 根据父节点ID获取一层级tree结构
	 * @param orgId 0-有效数据， 其它机构ID
	 * @return Tree节点列表
	 */
	@Override
	public List<TreeNodeDTO> getLazyTreeByOrgId(int orgId) {
		return accountSvc.listLazyTreeByOrgId(orgId);
	}
	
	/**
	 * @param resultMode
	 *            1= 机构，2=用户，3=机构，用户同时搜索
	 */
	@Deprecated
	public List<TreeNodeDTO> getExtOrgTree(int resultMode) {
		// This is the three-argument form called with a null realm GUID and a null org collection.
		return accountSvc.listExtOrgTree(null, null, resultMode);
	}
	
	@Override
	public List<TreeNodeDTO> getExtOrgTree(String realmGuid, Collection orgIdOrOrgGuid, int resultMode) {
		// The raw Collection is passed through without checking its element type.
		return accountSvc.listExtOrgTree(realmGuid, orgIdOrOrgGuid, resultMode);
	}
	
	@Override
	public List<UserDTO> getAllUsers() {
		return userDmn.getAllUsers();
	}
	
	/**
	 * 通过用户id获取用户信息
	 * @param userId 用户ID
	 */
	@Override
	public UserDTO getUser(int userId) {
		return userDmn.convert2DTO(userDmn.getById(userId));
	}
	
	/**
	 * @param userGuid 全局唯一标识
	 * @return RoleDto 角色列表（包含：权限列表）
	 */
	@Override
	public List<RoleDTO> getPostOfUserByGuid(String userGuid) {
		List<Role> roles = roleMemberDmn.getRoleOfMember(Arrays.asList(userGuid), 
				Arrays.asList(RoleMemberDmn.MEMBER_TYPE_POST));
		return BeanHelper.copyProperties(roles, RoleDTO.class);
	}
	
	/**
	 * @param loginName 用户登录名
	 * @return RoleDto 角色列表（包含：权限列表）
	 */
	@Override
	public List<RoleDTO> getPostOfUserByLoginName(String loginName) {
		// The login name must resolve to a user, because getGuid is called on the result without a
		// null check.
		User user = userDmn.loadUserByLoginName(loginName);
		
		// This reuses the GUID lookup, so the same member-type filter applies to both entry
		// points.
		return getPostOfUserByGuid(user.getGuid());
	}
	
	@Override
	public UserDTO getUserByGuid(String userGuid) {
		User user = userDmn.loadByGuid(userGuid); 
		return userDmn.convert2DTO(user);
	}
	
	/**
	 * 搜索用户
	 * @param pageIndex 页面索引
	 * @param pageSize 页面大小
	 * @param state 状态
	 * @param condition 查询条件
	 */
	@Override
	public Page<UserDTO> searchUser(int pageIndex, int pageSize, Integer state, String condition, Collection<String> realmGuids) {
		// A null sixth argument is always passed to userDmn.searchUser.
		Page<User> users = userDmn.searchUser(pageIndex, pageSize, state, condition, realmGuids, null);
		return userDmn.convert2DTO(users);
	}

	/**
	 * 获取用户名称
	 * @param loginName 登录名
	 */
	@Override
	public String getUserName(String loginName) {
		return userDmn.getUserName(loginName);
	}

	/**
	 * 获取用户登录密码
	 * @param loginName 登录名
	 */
	@Override
	public String getLoginPwdOfUserByLoginName(String loginName) {
		return userDmn.getUserLoginPwdByLoginName(loginName);
	}

	/**
	 * 获取用户签名密码
	 * @param loginName 登录名
	 */
	@Override
	public String getSignPwdOfUserByLoginName(String loginName) {
		return userDmn.getUserSignPwdByLoginName(loginName);
	}
	
	/**
	 * 获取用户列表
	 * @param type
	 *            1= 根据用户ID，2=根据用户登录名
	 * @param organizationId
	 *            用户被查机构的ID
	 * @return User 用户列表
	 */
	@Override
	public List<UserDTO> getUsersByOrgId(Integer type, Integer organizationId) {
		List<User> users = accountSvc.listUsersByOrgId(type, organizationId);
		return userDmn.convert2DTO(users);
	}
	
	/**
	 * 获取机构下的用户集合
	 * @param orgId 机构ID
	 * @param level 穿透层级， 默认为穿透所有 传-1
	 * @return 用户列表
	 */
	@Override
	public List<UserDTO> getUsersByOrg(Integer orgId, int level) {
		// The single orgId is wrapped in a one-element list. The level is passed through
		// unchanged, with -1 meaning every level per the javadoc above.
		List<User> users = accountSvc.listUsersByOrg(Arrays.asList(orgId), level, true);
		return userDmn.convert2DTO(users);
	}
	
	/**
	 * 修改用户密码
	 * @param pwdChangeDTO 密码修改信息
	 */
	@Override
	public boolean changePwd(PwdChangeDTO pwdChangeDTO) {
		return accountSvc.changePwd(pwdChangeDTO, false);
	}
	
	/**
	 * 强制更改用户密码，新的登录密码必须设置
	 * @param pwdChangeDTO 密码修改信息
	 */
	@Override
	public boolean forceChangePwd(PwdChangeDTO pwdChangeDTO) {
		// A null DTO and a blank new login password both fail with the same BusinessException
		// message. Blank covers null, empty and whitespace-only, per StringUtils.isBlank.
		if(pwdChangeDTO == null) throw new BusinessException(NOT_SET_NEW_LOGIN_PASSWORD_ERROR_MESSAGE);
		if(StringUtils.isBlank(pwdChangeDTO.getNewLoginPwd())) throw new BusinessException(NOT_SET_NEW_LOGIN_PASSWORD_ERROR_MESSAGE);
		
		// A forced change skips the check of the old login password.
		return accountSvc.changePwd(pwdChangeDTO, true);
	}

	/**
	 * 根据用户ID查询用户的单位和部门列表
	 * @param userId 用户ID
	 * @return List<Org> 单位和部门列表
	 */
	@Override
	public List<OrgDTO> getOrgsByUserId(int userId) {
		List<Org> orgs = accountSvc.listOrgsByUserId(userId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	@Override
	public List<UserDTO> getUsersByUnitIdsRecursion(List<Integer> unitIds) {
		List<User> users = accountSvc.listUsersByUnitIdsRecursion(unitIds);
		return userDmn.convert2DTO(users);
	}
	
	/**
	 * 获取用户的单位列表
	 * @param type 用户类型
	 * @param loginName 用户登录名
	 * @return List<Org> 单位列表
	 */
	@Override
	public List<OrgDTO> getUserUnit(Integer type, String loginName) {
		List<Org> orgs = accountSvc.listUserUnit(type, loginName);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}

	/**
	 * 获取用户的直接所属机构列表
	 * @param type 用户类型
	 * @param loginName 用户登录名
	 * @return List<OrgDTO> 直接所属机构列表
	 */
	@Override
	public List<OrgDTO> getUserOrg(Integer type, String loginName) {
		List<Org> orgs = accountSvc.listUserOrg(type, loginName);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}
	
	/**
	 * 根据机构ID获取本部门的人员列表
	 * @param orgIds 机构ID列表
	 * @return 人员列表
	 */
	@Override
	public List<UserDTO> getOrgUsers(Collection<Integer> orgIds) {
		List<User> users = accountSvc.listOrgUser(orgIds);
		return userDmn.convert2DTO(users);
	}	
	
	/**
	 * 获取用户的唯一单位
	 * @param userId 用户ID
	 * @return Org 唯一单位
	 */
	@Override
	public OrgDTO getUserUnit(Integer userId) {
		Org org = accountSvc.getUserUnit(userId);
		return BeanHelper.copyProperties(org, OrgDTO.class);
	}
	
	/**
	 * 获取用户的所有单位
	 * @param userId 用户ID
	 */
	@Override
	public List<OrgDTO> getUserUnits(Integer userId) {
		List<Org> orgs = accountSvc.listUserUnits(userId);
		return BeanHelper.copyProperties(orgs, OrgDTO.class);
	}
	
	/**
	 * 根据loginName获取用户
	 * @param loginName 登录名
	 */
	@Override
	public UserDTO getUserByLoginName(String loginName) {
		return userDmn.convert2DTO(userDmn.getUserByLoginName(loginName));
	}
	
	/**
	 * The type of the first element picks the lookup for the whole collection: an Integer means
	 * user IDs, anything else means GUIDs. Mixed collections are not split, so every element must
	 * share the first one's kind. A null or empty collection skips both queries and converts an
	 * empty list.
	 */
	@Override
	public List<UserDTO> getUsers(Collection userIdOrUserGuids) {
		List<User> users;
		if(CollectionUtils.isEmpty(userIdOrUserGuids))
			users = new ArrayList<User>();
		else{
			// Calling iterator().next() is safe here only because the empty check above has
			// already returned for null or empty input.
			if(userIdOrUserGuids.iterator().next() instanceof Integer)
				users = userDmn.findByIds(userIdOrUserGuids);
			else
				users = userDmn.findByGuids(userIdOrUserGuids);
		}
		
		return userDmn.convert2DTO(users);
	}
	
	@Override
	@Deprecated
	public UserDTO getUserByLoginNameWithStrategy(String loginName) {
		// The login name is trimmed before lookup, so surrounding whitespace does not change the
		// match. A null loginName throws NullPointerException here.
		return userDmn.convert2DTO(accountSvc.getUserByLoginNameWithStrategy(loginName.trim()));
	}
	@Override
	public UserDTO getUserFuzzilyWithStrategy(String userIdentity) {
		// The identity is trimmed before the fuzzy lookup. A null userIdentity throws
		// NullPointerException here.
		return userDmn.convert2DTO(accountSvc.getUserFuzzilyWithStrategy(userIdentity.trim()));
	}
	
	/**
	 * 判断用户可用性
	 * @param userLoginName 登录名
	 */
	@Override
	public boolean isUserAvailable(String userLoginName){
		return userDmn.isUserAvailable(userLoginName);
	}
	
	@Override
	public boolean isLoginPasswordExpiredByUserLoginName(String loginName) {
		return accountSvc.isLoginPasswordExpiredByUserLoginName(loginName);
	}

	@Override
	public boolean ifNotSendLoginAuthcodeByLoginName(String loginName) {
		return accountSvc.ifNotSendLoginAuthcodeByLoginName(loginName);
	}
	
	
	/**
	 * 设置用户登录失败次数
	 * @param loginName 登录名
	 * @param count 失败次数
	 */
	@Override
	public void setLoginFailCount(String loginName, int count) {
		userDmn.setLoginFailCount(loginName, count);
	}
	
	/**
	 * 获取用户所在地区部门列表
	 * @param loginName 用户登录名
	 */
	@Override
	public List<OrgDTO> getRegionalDepartmentOfUser(String loginName) {
		return accountSvc.listRegionalDepartmentOfUser(loginName);
	}
	
	@Override
	public OrgDTO addOrg(OrgDTO org, String parentGuid, String realmGuid) {
		return BeanHelper.copyProperties(orgSvc.addOrg(realmGuid, parentGuid, org), OrgDTO.class);
	}

	@Override
	public UserDTO addUser(UserDTO user, String realmGuid) {
		// A non-blank realmGuid overwrites the realm already set on the caller's DTO. A null or
		// blank realmGuid leaves the DTO's own value in place. The passed object is modified in
		// either case.
		if(StringUtils.isNotBlank(realmGuid))
			user.setRealmGuid(realmGuid);
		
		// The DTO is handed to accountSvc only after its realm has been settled above.
		User u = accountSvc.addUser(user);
		
		return userDmn.convert2DTO(u);
	}
	
	@Override
	public void addUsersToOrg(String orgGuid, List<String> userGuids) {
		accountSvc.addUsersToOrg(orgGuid, userGuids);
	}
	
	@Override
	public boolean existByLoginName(String loginName) {
		return userDmn.getUserByLoginNameIgnoreCase(loginName) != null;
	}
	
	@Override
	public void hangupUser(List<String> userGuids) {
		accountSvc.hangupUser(userGuids);
	}
	
	@Override
	public void dimissionUser(List<String> userGuids) {
		accountSvc.dimissionUser(userGuids);
	}
	
	@Override
	public void recoverUser(List<String> userGuids) {
		accountSvc.recoverUser(userGuids);
	}
	
	@Override
	public void transferOutUser(String userGuid) {
		// The user leaves the realm first and is then removed from their orgs. Both calls run in
		// the transaction opened by the class-level @Transactional. A runtime exception from the
		// second call therefore rolls back the first, and the user is not left half transferred.
		userDmn.leaveUserFromRealm(userGuid);
		accountSvc.deleteUserFromOrgs(userGuid);
	}
	
	@Override
	public boolean existsMobilephone(String mobilephone) {
		// A null, empty or whitespace-only number returns false without querying. Otherwise the
		// answer depends only on whether a user comes back.
		if (StringUtils.isNotBlank(mobilephone)) {
			User u = userDmn.getUserByMobilephone(mobilephone);
			if (u != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取所有领域
	 */
	@Override
	public List<RealmDTO> getAllRealms() {
		return BeanHelper.copyProperties(realmDmn.findAll(), RealmDTO.class);
	}
	
	/**
	 * 获取领域管理下的单位
	 */
	@Override
	public List<OrgDTO> listUnitOfRealmByGuid(String realmGuid) {
		return BeanHelper.copyProperties(authroizationService.getOrgsByRealm(realmGuid, Org.ORG_TYPE_UNIT), OrgDTO.class);
	}
	
	@Override
	public List<UserSecretKey> getUserSecretKeysByUserGuid(String userGuid) {
		return accountSvc.listUserSecretKeysByUserGuid(userGuid);
	}
}
