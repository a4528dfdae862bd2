package com.melnelor.dasc.account.api;

import com.melnelor.dasc.util.BaseDmn;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Org data.
 */
public interface OrgDmn extends BaseDmn<Org> {

	/** The org itself or its nearest ancestor that is a unit; null when none. */
	Org getUnit(int orgId);

	/** Orgs not revoked. */
	List<OrgDTO> listNotRevoke();

	/** Orgs whose state is in states. */
	List<OrgDTO> getAllOrgByState(Collection<Integer> states);

	Org getOrg(int id);

	Org getOrgByGuid(String guid);

	/** Orgs whose name contains name. */
	List<Org> getOrg(String name);

	List<Org> getOrgsByShortName(String shortName);

	List<Org> getOrgsByOrgCode(String orgCode);

	List<Org> getOrgsByOrgType(int orgType);

	List<Org> getOrgsByRemark(String remark);

	Page<Org> getOrgByPage(Pageable pageable);

	/** The first org marked main bureau, by sortNo. */
	Org getMainBureau();

	/** The first org marked main bureau among those states, by sortNo; null when none. */
	Org getMainBureaues(Collection<Integer> states);

	/** Orgs whose parent is one of parentIds. */
	List<Org> listChildren(Collection<Integer> parentIds);

	/** Orgs of the realm; all orgs for a blank realmGuid. */
	List<Org> listByRealm(String realmGuid);
}
