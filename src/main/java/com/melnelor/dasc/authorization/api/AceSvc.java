package com.melnelor.dasc.authorization.api;

import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.authorization.FunctionDTO;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;

/**
 * Grants (access control entries) of resources to users, orgs and roles, and realm lookups.
 */
public interface AceSvc {

	int SUBJECT_TYPE_USER = 1;

	int SUBJECT_TYPE_ORG = 2;

	int SUBJECT_TYPE_ROLE = 3;

	int RESOURCE_TYPE_FUNCTION = 1;

	void add(String realmGuid, int subjectType, String subjectGuid, String resourceGuid, int resourceType);

	void delete(String subjectGuid, String resourceGuid);

	/**
	 * The resources granted to the role and, when recursive, to the roles containing it, at most
	 * level steps up (0: no limit); of appGuid when given.
	 */
	Set<FunctionEntity> getResourcesOfRole(String roleGuid, int resourceType, Collection<String> withinRoleGuids,
			Collection<String> withoutRoleGuids, int level, boolean recursive, String appGuid);

	/** Functions granted to the user, to an org of the user, or to a role the user is in (or one containing it). */
	List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid);

	/** The same, of that readOnly when not null. */
	List<FunctionDTO> getFunctionsOfUserByGuid(String userGuid, String appGuid, Boolean readOnly);

	List<Org> getOrgsByRealm(String realmGuid);

	List<User> listUsersOfRealmByGuid(String realmGuid);

	Page<User> pageUsersOfRealmByGuid(int pageIndex, int pageSize, String realmGuid);

	/** The orgs of the user's realm. */
	List<OrgDTO> getOrgsOfRealmOfUserByGuid(String userGuid);
}
