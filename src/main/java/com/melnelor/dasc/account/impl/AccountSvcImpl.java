/*
 * Answers account questions by combining the org, user, membership and role-member stores with the
 * tree walks of OrgSvc. A user's orgs come from membership rows, and their units come from walking
 * those orgs upward. User lists come from walking orgs downward and reading their membership rows.
 * State, profile and password changes are made on the objects the stores return; only new users
 * and new membership rows are saved explicitly. The class-level @Transactional runs each public
 * call in one transaction, and the expiry, authcode and phone-login checks read the live strategy.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.AccountSvc;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.OrgSvc;
import com.melnelor.dasc.account.api.OrgUserDmn;
import com.melnelor.dasc.account.api.RealtimeStrategySvc;
import com.melnelor.dasc.account.api.RoleMemberDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.OrgUserEntity;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dcc.security.api.TreeNodeDTO;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.PwdChangeDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.account.UserSecretKey;
import com.melnelor.dcc.security.api.authorization.Role;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Transactional
@Service
public class AccountSvcImpl implements AccountSvc {

	@Autowired
	OrgDmn orgDmn;

	@Autowired
	OrgSvc orgSvc;

	@Autowired
	UserDmn userDmn;

	@Autowired
	OrgUserDmn orgUserDmn;

	@Autowired
	RoleMemberDmn roleMemberDmn;

	@Autowired
	RealtimeStrategySvc realtimeStrategySvc;

	/** AES key of the passwords that clients send encrypted */
	@Value("${dasc.pwd-key}")
	String pwdKey;

	@Override
	public List<Org> listOrgsByUserId(Integer userId) {
		// Rows come in the order listByUserId gives them, with the default org first. A row whose
		// org no longer loads is skipped, so the result can be shorter than the membership.
		List<Org> orgs = new ArrayList<Org>();
		for (OrgUserEntity orgUser : orgUserDmn.listByUserId(userId)) {
			Org org = orgDmn.getById(orgUser.getOrgId());
			if (org != null)
				orgs.add(org);
		}
		return orgs;
	}

	@Override
	public List<Org> listOrgsByUser(Integer userId, List<Integer> orgTypes) {
		List<Org> orgs = new ArrayList<Org>();
		// When CollectionUtil.isNotEmpty rejects orgTypes, nothing is filtered and every org of
		// the user is kept.
		for (Org org : listOrgsByUserId(userId))
			if (!CollectionUtil.isNotEmpty(orgTypes) || orgTypes.contains(org.getOrgType()))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listUserOrg(Integer type, String key) {
		// Type 1 parses key as a number, so a non-numeric key throws NumberFormatException; every
		// other type, null included, looks the key up as a login name.
		User user = Integer.valueOf(1).equals(type) ? userDmn.getById(Integer.valueOf(key)) : userDmn.getUserByLoginName(key);
		return user == null ? new ArrayList<Org>() : listOrgsByUserId(user.getId());
	}

	@Override
	public List<Org> listUserUnit(Integer type, String key) {
		// OrgSvc walks each org id up to its unit, dropping orgs without a unit and repeats, so
		// two departments of one unit give that unit once.
		return orgSvc.listUnitByOrgIds(BeanHelper.copyPropertyToList(listUserOrg(type, key), Integer.class, "id"));
	}

	@Override
	public List<Org> listUserUnits(Integer userId) {
		return listUserUnit(1, String.valueOf(userId));
	}

	@Override
	public Org getUserUnit(Integer userId) {
		List<OrgUserEntity> orgUsers = orgUserDmn.listByUserId(userId);
		// Only the first row is used, which is the default org when the user has one. No rows, or
		// no unit above that org, gives null.
		return orgUsers.isEmpty() ? null : orgDmn.getUnit(orgUsers.get(0).getOrgId());
	}

	@Override
	public String getUserUnitNames(Integer type, String key) {
		// Names are joined with commas in unit order, e.g. units North and South give North,South;
		// a user with no units gives an empty string.
		return String.join(",", BeanHelper.copyPropertyToList(listUserUnit(type, key), String.class, "name"));
	}

	@Override
	public String getUserUnitsName(Integer type, String key) {
		return getUserUnitNames(type, key);
	}

	@Override
	public List<Org> listUserFirstUnitInUnit(Integer userId, Integer unitId) {
		// A direct membership in the unit itself wins before any descendant is fetched.
		List<Org> orgs = listOrgsByUserId(userId);
		for (Org org : orgs)
			if (org.getId().equals(unitId))
				return Arrays.asList(org);
		// Level 0 and type 0 ask for every descendant of any type, without the unit. The user's
		// orgs are then tried in membership order, so the default org wins when several lie below.
		List<Object> below = BeanHelper.copyPropertyToList(orgSvc.listChildren(unitId, 0, 0, false), Object.class, "id");
		for (Org org : orgs)
			if (below.contains(org.getId()))
				return Arrays.asList(org);
		return new ArrayList<Org>();
	}

	@Override
	public List<Org> listUserDirectUnitInUnit(Integer userId, Integer unitId) {
		// Here the unit itself counts as inside, so a default membership in the unit can be
		// returned.
		List<Object> within = BeanHelper.copyPropertyToList(orgSvc.listChildren(unitId, 0, 0, true), Object.class, "id");
		Org deepest = null;
		int deepestDepth = 0;
		for (OrgUserEntity orgUser : orgUserDmn.listByUserId(userId))
			if (Boolean.TRUE.equals(orgUser.getIsDefault()) && within.contains(orgUser.getOrgId())) {
				Org org = orgDmn.getById(orgUser.getOrgId());
				// Depth is the length of the chain from the top, e.g. unit U at the top,
				// department D under it and team T under D give D depth 2 and T depth 3, so T
				// wins. On equal depth the earlier row stays.
				int depth = orgSvc.listOrgChainByIds(Arrays.asList(org.getId())).size();
				if (deepest == null || depth > deepestDepth) {
					deepest = org;
					deepestDepth = depth;
				}
			}
		return deepest == null ? new ArrayList<Org>() : Arrays.asList(deepest);
	}

	@Override
	public List<OrgDTO> listRegionalDepartmentOfUser(String loginName) {
		// Type 2 looks the user up by login name.
		List<Integer> unitIds = BeanHelper.copyPropertyToList(listUserUnit(2, loginName), Integer.class, "id");
		List<Org> departments = new ArrayList<Org>();
		// Only direct children of the units are read, so departments nested deeper are not
		// returned.
		for (Org org : orgDmn.listChildren(unitIds))
			if (Integer.valueOf(Org.ORG_TYPE_DEPARTMENT).equals(org.getOrgType()))
				departments.add(org);
		return BeanHelper.copyProperties(departments, OrgDTO.class);
	}

	@Override
	public List<User> listUsersByOrgId(Integer type, Integer orgId) {
		// Any type other than 1 passes level -1, which listChildren treats as no depth limit, and
		// includes the org itself.
		return Integer.valueOf(1).equals(type) ? listOrgUser(Arrays.asList(orgId)) : listUsersByOrg(Arrays.asList(orgId), -1, true);
	}

	@Override
	public List<User> listUsersByOrg(Collection<Integer> orgIds, int level, boolean containSelf) {
		// Level 0 has to stop here, because listChildren reads a value below 1 as all levels
		// rather than none.
		if (level == 0)
			return containSelf ? listOrgUser(orgIds) : new ArrayList<User>();
		List<Org> orgs = new ArrayList<Org>();
		for (Integer orgId : orgIds)
			orgs.addAll(orgSvc.listChildren(orgId, level, 0, containSelf));
		return listOrgUser(BeanHelper.copyPropertyToList(orgs, Integer.class, "id"));
	}

	@Override
	public List<User> listUsersByUnitIdsRecursion(List<Integer> unitIds) {
		return listOrgUser(BeanHelper.copyPropertyToList(orgSvc.listByUnitIdsRecursion(unitIds), Integer.class, "id"));
	}

	@Override
	public List<User> listOrgUser(Collection<Integer> orgIds) {
		// Membership rows of the orgs give user ids, which are then loaded in one findByIds call.
		return userDmn.findByIds(BeanHelper.copyPropertyToList(orgUserDmn.listByOrgIds(orgIds), Integer.class, "userId"));
	}

	@Override
	public List<TreeNodeDTO> listLazyTreeByOrgId(int orgId) {
		List<TreeNodeDTO> nodes = new ArrayList<TreeNodeDTO>();
		// The last argument is whether the child has children of its own that are not revoked,
		// which costs one more child query per node.
		for (Org org : listNotRevokedChildren(orgId))
			nodes.add(new TreeNodeDTO(org.getId(), org.getParentId(), org.getGuid(), org.getName(), TreeNodeDTO.NODE_TYPE_ORG,
					!listNotRevokedChildren(org.getId()).isEmpty()));
		return nodes;
	}

	private List<Org> listNotRevokedChildren(int orgId) {
		List<Org> children = new ArrayList<Org>();
		for (Org org : orgDmn.listChildren(Arrays.asList(orgId)))
			if (!Integer.valueOf(Org.STATE_REVOKED).equals(org.getState()))
				children.add(org);
		return children;
	}

	@Override
	public List<TreeNodeDTO> listExtOrgTree(String realmGuid, Collection orgIdOrOrgGuid, int resultMode) {
		List<Org> roots = new ArrayList<Org>();
		// A blank realmGuid makes listByRealm return every org.
		if (orgIdOrOrgGuid == null)
			roots = orgDmn.listByRealm(realmGuid);
		else
			for (Object key : orgIdOrOrgGuid) {
				// Integer keys are taken as ids and anything else as a guid through
				// String.valueOf; keys that find no org are dropped.
				Org root = key instanceof Integer ? orgDmn.getById((Integer) key) : orgDmn.getOrgByGuid(String.valueOf(key));
				if (root != null)
					roots.add(root);
			}
		// Each root is expanded to itself plus all its descendants, each org once even where roots
		// overlap.
		List<Org> orgs = orgSvc.listByUnitIdsRecursion(BeanHelper.copyPropertyToList(roots, Integer.class, "id"));
		// Collecting parent ids lets each org node learn whether any collected org hangs below it,
		// e.g. parent ids 5, 5, 7 mark orgs 5 and 7 as having children.
		List<Integer> parentIds = BeanHelper.copyPropertyToList(orgs, Integer.class, "parentId");
		List<TreeNodeDTO> nodes = new ArrayList<TreeNodeDTO>();
		// Mode 2 leaves out org nodes and mode 1 leaves out user nodes; every other value, not
		// only 3, yields both.
		if (resultMode != 2)
			for (Org org : orgs)
				nodes.add(new TreeNodeDTO(org.getId(), org.getParentId(), org.getGuid(), org.getName(), TreeNodeDTO.NODE_TYPE_ORG,
						parentIds.contains(org.getId())));
		if (resultMode != 1)
			for (OrgUserEntity orgUser : orgUserDmn.listByOrgIds(BeanHelper.copyPropertyToList(orgs, Integer.class, "id"))) {
				User user = userDmn.getById(orgUser.getUserId());
				// A user node hangs under the org of its membership row, so a user in two
				// collected orgs appears twice.
				nodes.add(new TreeNodeDTO(user.getId(), orgUser.getOrgId(), user.getGuid(), user.getName(), TreeNodeDTO.NODE_TYPE_USER, false));
			}
		return nodes;
	}

	@Override
	public boolean modifyUser(UserDTO user) {
		User entity = userDmn.getByGuid(user.getGuid());
		if (entity == null)
			return false;
		// Both password fields are excluded, so this call never changes them; passwords change
		// only through changePwd.
		BeanUtil.copyNonNullProperties(user, entity, "id", "guid", "loginPwd", "signPwd");
		return true;
	}

	@Override
	public User addUser(UserDTO user) {
		UserEntity entity = new UserEntity();
		// Everything but id is copied, passwords included as they arrive. Guid, state and password
		// time are then set over any DTO values.
		BeanUtils.copyProperties(user, entity, "id");
		entity.setGuid(UUID.randomUUID().toString());
		entity.setState(User.STATE_NORMAL);
		// Starting the password time now means the expiry check counts the first password's age
		// from creation.
		entity.setPwdModifyTime(new Date());
		return userDmn.save(entity);
	}

	@Override
	public void addUsersToOrg(String orgGuid, List<String> userGuids) {
		Integer orgId = orgDmn.getOrgByGuid(orgGuid).getId();
		for (User user : userDmn.findByGuids(userGuids)) {
			// The user's existing rows decide both whether the org is already held and whether the
			// new row becomes the default.
			List<OrgUserEntity> orgUsers = orgUserDmn.listByUserId(user.getId());
			if (!BeanHelper.copyPropertyToList(orgUsers, Integer.class, "orgId").contains(orgId)) {
				OrgUserEntity orgUser = new OrgUserEntity();
				orgUser.setOrgId(orgId);
				orgUser.setUserId(user.getId());
				// The first org a user joins becomes the default; later orgs do not.
				orgUser.setIsDefault(orgUsers.isEmpty());
				orgUserDmn.save(orgUser);
			}
		}
	}

	@Override
	public void hangupUser(List<String> userGuids) {
		setState(userGuids, User.STATE_HANGUP);
	}

	@Override
	public void dimissionUser(List<String> userGuids) {
		setState(userGuids, User.STATE_DIMISSION);
	}

	@Override
	public void recoverUser(List<String> userGuids) {
		setState(userGuids, User.STATE_NORMAL);
	}

	private void setState(List<String> userGuids, int state) {
		// The cast expects findByGuids to return UserEntity objects. The new state is set on them
		// and no save call follows.
		for (User user : userDmn.findByGuids(userGuids))
			((UserEntity) user).setState(state);
	}

	@Override
	public void deleteUserFromOrgs(String userGuid) {
		User user = userDmn.getByGuid(userGuid);
		// An unknown guid does nothing.
		if (user != null)
			orgUserDmn.deleteByUserId(user.getId());
	}

	@Override
	public boolean changePwd(PwdChangeDTO pwdChangeDTO, boolean force) {
		UserEntity user = (UserEntity) userDmn.getUserByLoginName(pwdChangeDTO.getLoginName());
		// With force the old password is not compared. Otherwise the stored login password must
		// equal oldLoginPwd exactly as given, so passwords sent encrypted must pass decryptPwd
		// first.
		if (user == null || !force && !Objects.equals(user.getLoginPwd(), pwdChangeDTO.getOldLoginPwd()))
			return false;
		// A blank new value leaves that password unchanged, yet the modify time and fail count
		// below are reset even when neither password changes.
		if (StringUtils.isNotBlank(pwdChangeDTO.getNewLoginPwd()))
			user.setLoginPwd(pwdChangeDTO.getNewLoginPwd());
		if (StringUtils.isNotBlank(pwdChangeDTO.getNewSignPwd()))
			user.setSignPwd(pwdChangeDTO.getNewSignPwd());
		user.setPwdModifyTime(new Date());
		user.setLoginFailCount(0);
		return true;
	}

	@Override
	public PwdChangeDTO decryptPwd(PwdChangeDTO pwdChangeDTO) throws Exception {
		// Each of the four fields is decrypted on its own and written back into the same object,
		// which is also returned.
		pwdChangeDTO.setOldLoginPwd(decrypt(pwdChangeDTO.getOldLoginPwd()));
		pwdChangeDTO.setNewLoginPwd(decrypt(pwdChangeDTO.getNewLoginPwd()));
		pwdChangeDTO.setOldSignPwd(decrypt(pwdChangeDTO.getOldSignPwd()));
		pwdChangeDTO.setNewSignPwd(decrypt(pwdChangeDTO.getNewSignPwd()));
		return pwdChangeDTO;
	}

	@Override
	public UserDTO decryptPwd(UserDTO user) throws Exception {
		user.setLoginPwd(decrypt(user.getLoginPwd()));
		user.setSignPwd(decrypt(user.getSignPwd()));
		return user;
	}

	/** Base64 text of AES/ECB/PKCS5Padding with the key of setting dasc.pwd-key; null stays null. */
	private String decrypt(String encrypted) throws Exception {
		// Unset fields stay null, so callers may send only the passwords they change.
		if (encrypted == null)
			return null;
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The setting's UTF-8 bytes are the key, so it must be 16, 24 or 32 bytes long or init
		// throws InvalidKeyException.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pwdKey.getBytes(StandardCharsets.UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}

	@Override
	public boolean isLoginPasswordExpiredByUserLoginName(String loginName) {
		int days = realtimeStrategySvc.getPwdExpireDays();
		User user = userDmn.getUserByLoginName(loginName);
		// Zero or negative days turn expiry off, and an unknown login name is never reported
		// expired.
		if (days <= 0 || user == null)
			return false;
		// A missing modify time counts as expired. The 24L makes the product long, e.g. 90 days
		// give 7,776,000,000 ms, which an int could not hold.
		return user.getPwdModifyTime() == null
				|| user.getPwdModifyTime().getTime() + days * 24L * 3600 * 1000 < System.currentTimeMillis();
	}

	@Override
	public boolean ifNotSendLoginAuthcodeByLoginName(String loginName) {
		User user = userDmn.getUserByLoginName(loginName);
		// True means no authcode is sent: the feature is off, the login name is unknown, or the
		// user has no mobile phone.
		return !realtimeStrategySvc.isLoginAuthcodeEnabled() || user == null || StringUtils.isBlank(user.getMobilephone());
	}

	@Override
	public User getUserByLoginNameWithStrategy(String loginName) {
		User user = userDmn.getUserByLoginName(loginName);
		// The same string is tried as a mobile phone number only when no login name matches and
		// the strategy allows phone login.
		return user == null && realtimeStrategySvc.isMobilephoneLogin() ? userDmn.getUserByMobilephone(loginName) : user;
	}

	@Override
	public User getUserFuzzilyWithStrategy(String userIdentity) {
		// Works like the lookup above, except that the login name match ignores case.
		User user = userDmn.getUserByLoginNameIgnoreCase(userIdentity);
		return user == null && realtimeStrategySvc.isMobilephoneLogin() ? userDmn.getUserByMobilephone(userIdentity) : user;
	}

	@Override
	public List<UserSecretKey> listUserSecretKeysByUserGuid(String userGuid) {
		return BeanHelper.copyProperties(userDmn.listUserSecretKeys(userGuid), UserSecretKey.class);
	}

	@Override
	public List<Role> listRoleOfOrgByOrgId(Collection<Integer> orgIds) {
		// Org ids are turned into guids because role membership is looked up by member guid.
		return listRoleOfOrg(BeanHelper.copyPropertyToList(orgDmn.findByIds(orgIds), String.class, "guid"));
	}

	@Override
	public List<Role> listRoleOfOrg(Collection<String> orgGuids) {
		return roleMemberDmn.getRoleOfMember(orgGuids, Arrays.asList(RoleMemberDmn.MEMBER_TYPE_ORG));
	}
}
