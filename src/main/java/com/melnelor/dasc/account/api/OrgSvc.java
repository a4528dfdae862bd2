package com.melnelor.dasc.account.api;

import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;

import java.util.Collection;
import java.util.List;

/**
 * Org services over the org tree.
 */
public interface OrgSvc {

	List<Org> listByOrgType2(String realmGuid, String orgType2);

	/** Orgs whose orgType2 contains mark. */
	List<Org> listByOrgType2Mark(String realmGuid, String mark);

	/** Children of the org: type 1 units, 2 departments, other all. */
	List<Org> listSubOrgs(Integer type, Integer orgId);

	/**
	 * Descendants down to childrenLevel levels (below 1: all) of orgType (0: any), with the org
	 * itself when containSelf.
	 */
	List<Org> listChildren(Integer parentId, int childrenLevel, int orgType, boolean containSelf);

	/** Each org with its ancestors, top first, no repeats. */
	List<OrgDTO> listOrgChainByIds(Collection<Integer> orgIds);

	/** The units of the orgs, no repeats. */
	List<Org> listUnitByOrgIds(Collection<Integer> orgIds);

	/** The units and their descendants. */
	List<Org> listByUnitIdsRecursion(List<Integer> unitIds);

	List<Org> listByUnitIdsAndStateRecursion(List<Integer> unitIds, Collection<Integer> states);

	/** The parent of each org. */
	List<Org> listOfficesOfParents(Integer... orgIds);

	/** The descendants of the bureau. */
	List<Org> listByBureau(int bureauId);

	/** Saves a new org under parentGuid (top when blank), state normal unless given. */
	Org addOrg(String realmGuid, String parentGuid, OrgDTO org);
}
