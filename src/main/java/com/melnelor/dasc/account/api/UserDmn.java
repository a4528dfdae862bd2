package com.melnelor.dasc.account.api;

import com.melnelor.dasc.account.impl.jpa.UserSecretKeyEntity;
import com.melnelor.dasc.util.BaseDmn;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;

/**
 * User data. A lookup by login name matches it exactly and gives null when no user has it.
 */
public interface UserDmn extends BaseDmn<User> {

	void lockUser(String loginName);

	List<UserDTO> getAllUsers();

	UserDTO convert2DTO(User user);

	List<UserDTO> convert2DTO(List<User> users);

	Page<UserDTO> convert2DTO(Page<User> users);

	User loadUserByLoginName(String loginName);

	User getUserByLoginName(String loginName);

	/**
	 * Users of state when not null, whose login name or name contains condition when not blank, of
	 * realmGuids when not empty, and of orgIds when not null; pageIndex counts from 1.
	 */
	Page<User> searchUser(int pageIndex, int pageSize, Integer state, String condition, Collection<String> realmGuids,
			Collection<Integer> orgIds);

	String getUserName(String loginName);

	String getUserLoginPwdByLoginName(String loginName);

	String getUserSignPwdByLoginName(String loginName);

	/** A user has the login name and is in the normal state. */
	boolean isUserAvailable(String loginName);

	void setLoginFailCount(String loginName, int count);

	User getUserByLoginNameIgnoreCase(String loginName);

	/** The user belongs to no realm any more. */
	void leaveUserFromRealm(String userGuid);

	User getUserByMobilephone(String mobilephone);

	/** Users of the realm; all users for a blank realmGuid. */
	List<User> listByRealm(String realmGuid);

	List<UserSecretKeyEntity> listUserSecretKeys(String userGuid);
}
