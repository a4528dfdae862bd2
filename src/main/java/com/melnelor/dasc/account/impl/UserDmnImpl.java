/*
 * Looks up and updates users, mostly by login name, and converts them to UserDTO copies. Lookups
 * by login name, case-insensitive login name and mobile phone take the first match. Several
 * getters and checks build on getUserByLoginName and return null or false for an unknown name. The
 * setters change the loaded entity without a save call.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.account.impl.jpa.UserSecretKeyEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;
import com.melnelor.dasc.util.PageUtil;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Repository;

@Repository
public class UserDmnImpl extends JpaBaseDmn<User> implements UserDmn {

	public UserDmnImpl() {
		super(UserEntity.class);
	}

	@Override
	public void lockUser(String loginName) {
		// The cast holds because this class is bound to UserEntity in its constructor. Unknown
		// names are ignored, and the state is written only through JPA change tracking within a
		// transaction.
		UserEntity user = (UserEntity) getUserByLoginName(loginName);
		if (user != null)
			user.setState(User.STATE_LOCKED);
	}

	@Override
	public List<UserDTO> getAllUsers() {
		return convert2DTO(findAll());
	}

	@Override
	public UserDTO convert2DTO(User user) {
		return BeanHelper.copyProperties(user, UserDTO.class);
	}

	@Override
	public List<UserDTO> convert2DTO(List<User> users) {
		return BeanHelper.copyProperties(users, UserDTO.class);
	}

	@Override
	public Page<UserDTO> convert2DTO(Page<User> users) {
		return BeanHelper.convertPage(users, UserDTO.class);
	}

	@Override
	public User loadUserByLoginName(String loginName) {
		return getUserByLoginName(loginName);
	}

	@Override
	public User getUserByLoginName(String loginName) {
		// loginName is a unique column, so at most one row can match.
		return first(select + "where e.loginName = ?1", loginName);
	}

	@Override
	public Page<User> searchUser(int pageIndex, int pageSize, Integer state, String condition,
			Collection<String> realmGuids, Collection<Integer> orgIds) {
		StringBuilder jpql = new StringBuilder("from UserEntity e where 1 = 1");
		List<Object> params = new ArrayList<Object>();
		if (state != null)
			and(jpql, params, "e.state = ?", state);
		if (StringUtils.isNotBlank(condition))
			and(jpql, params, "(e.loginName like ? or e.name like ?)", "%" + condition + "%");
		if (CollectionUtil.isNotEmpty(realmGuids))
			and(jpql, params, "e.realmGuid in ?", realmGuids);
		// Unlike realmGuids, orgIds adds its filter whenever it is not null, even when empty. The
		// subquery keeps users with an OrgUserEntity row in any of those orgs.
		if (orgIds != null)
			and(jpql, params, "e.id in (select ou.userId from OrgUserEntity ou where ou.orgId in ?)", orgIds);
		return page(PageUtil.getPageable(pageIndex, pageSize), jpql.toString(), params.toArray());
	}

	@Override
	public String getUserName(String loginName) {
		User user = getUserByLoginName(loginName);
		return user == null ? null : user.getName();
	}

	@Override
	public String getUserLoginPwdByLoginName(String loginName) {
		User user = getUserByLoginName(loginName);
		return user == null ? null : user.getLoginPwd();
	}

	@Override
	public String getUserSignPwdByLoginName(String loginName) {
		User user = getUserByLoginName(loginName);
		return user == null ? null : user.getSignPwd();
	}

	@Override
	public boolean isUserAvailable(String loginName) {
		User user = getUserByLoginName(loginName);
		// A null or unknown state counts as unavailable; only STATE_NORMAL passes.
		return user != null && Integer.valueOf(User.STATE_NORMAL).equals(user.getState());
	}

	@Override
	public void setLoginFailCount(String loginName, int count) {
		UserEntity user = (UserEntity) getUserByLoginName(loginName);
		if (user != null)
			user.setLoginFailCount(count);
	}

	@Override
	public User getUserByLoginNameIgnoreCase(String loginName) {
		// Both sides are lowered, so "Admin" finds a stored "admin".
		return first(select + "where lower(e.loginName) = lower(?1)", loginName);
	}

	@Override
	public void leaveUserFromRealm(String userGuid) {
		UserEntity user = (UserEntity) getByGuid(userGuid);
		// Only the realm link is cleared; the user row itself stays.
		if (user != null)
			user.setRealmGuid(null);
	}

	@Override
	public User getUserByMobilephone(String mobilephone) {
		// The id order fixes which of several users sharing a number comes first.
		return first(select + "where e.mobilephone = ?1 order by e.id", mobilephone);
	}

	@Override
	public List<User> listByRealm(String realmGuid) {
		// A null or blank realm guid returns every user rather than none.
		return StringUtils.isBlank(realmGuid) ? findAll() : list(select + "where e.realmGuid = ?1 order by e.id", realmGuid);
	}

	@Override
	public List<UserSecretKeyEntity> listUserSecretKeys(String userGuid) {
		return list("select k from UserSecretKeyEntity k where k.userGuid = ?1 order by k.id", userGuid);
	}
}
