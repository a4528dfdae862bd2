package com.melnelor.dasc.authorization.api;

import com.melnelor.dcc.security.api.account.Org;

import java.util.List;

/**
 * Realm lookups of the authorization side.
 */
public interface AuthroizationService {

	/** The orgs of the realm of that orgType. */
	List<Org> getOrgsByRealm(String realmGuid, int orgType);
}
