package com.melnelor.dasc.authorization.api;

import com.melnelor.dcc.security.api.account.User;

import java.util.List;

/**
 * Users of a role, in orgIds when given, in some included role when given, in no excluded role.
 */
public interface ExtendedAccountSvc {

	List<User> getUsersOfRoleOfOrgFilterByName(String roleGuid, List<String> includeRoleNames,
			List<String> excludeRoleNames, List<Integer> orgIds);

	List<User> getUsersOfRoleOfOrgFilterByGuid(String roleGuid, List<String> includeRoleGuids,
			List<String> excludeRoleGuids, List<Integer> orgIds);
}
