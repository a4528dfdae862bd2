/*
 * Answers org tree questions on top of OrgDmn. Units and chains come from walking parent links
 * upward, and descendants from child queries downward, one level per query. Most lookups reuse
 * listChildren, whose childrenLevel below 1 means no depth limit and whose type filter runs after
 * the walk. addOrg is the only write, saving a new org with a fresh guid.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.api.OrgSvc;
import com.melnelor.dasc.account.impl.jpa.OrgEntity;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Transactional
@Service
public class OrgSvcImpl implements OrgSvc {

	@Autowired
	OrgDmn orgDmn;

	@Override
	public List<Org> listByOrgType2(String realmGuid, String orgType2) {
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : orgDmn.listByRealm(realmGuid))
			if (Objects.equals(orgType2, org.getOrgType2()))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listByOrgType2Mark(String realmGuid, String mark) {
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : orgDmn.listByRealm(realmGuid))
			if (StringUtils.contains(org.getOrgType2(), mark))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listSubOrgs(Integer type, Integer orgId) {
		// Only the unit and department type values filter; null or any other value keeps all
		// children.
		boolean anyType = type == null || type != Org.ORG_TYPE_UNIT && type != Org.ORG_TYPE_DEPARTMENT;
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : orgDmn.listChildren(Arrays.asList(orgId)))
			if (anyType || type.equals(org.getOrgType()))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listChildren(Integer parentId, int childrenLevel, int orgType, boolean containSelf) {
		List<Org> orgs = new ArrayList<Org>();
		Org self = containSelf ? orgDmn.getById(parentId) : null;
		if (self != null)
			orgs.add(self);
		List<Org> next = orgDmn.listChildren(Arrays.asList(parentId));
		// Each pass adds one level and queries the next. E.g. childrenLevel 2 adds children, then
		// grandchildren, and stops before great-grandchildren; an empty level ends the walk early.
		for (int level = 1; !next.isEmpty() && (childrenLevel < 1 || level <= childrenLevel); level++) {
			orgs.addAll(next);
			next = orgDmn.listChildren(BeanHelper.copyPropertyToList(next, Integer.class, "id"));
		}
		List<Org> ofType = new ArrayList<Org>();
		for (Org org : orgs)
			if (orgType == 0 || Integer.valueOf(orgType).equals(org.getOrgType()))
				ofType.add(org);
		return ofType;
	}

	@Override
	public List<OrgDTO> listOrgChainByIds(Collection<Integer> orgIds) {
		List<Org> chains = new ArrayList<Org>();
		for (Integer orgId : orgIds) {
			List<Org> chain = new ArrayList<Org>();
			// Inserting at the front builds each chain top first.
			for (Org org = orgDmn.getById(orgId); org != null; org = orgDmn.getById(org.getParentId()))
				chain.add(0, org);
			// Orgs already emitted for an earlier id are dropped, e.g. C under B under A and D
			// under B give A, B, C, D.
			chain.removeAll(chains);
			chains.addAll(chain);
		}
		return BeanHelper.copyProperties(chains, OrgDTO.class);
	}

	@Override
	public List<Org> listUnitByOrgIds(Collection<Integer> orgIds) {
		List<Org> units = new ArrayList<Org>();
		for (Integer orgId : orgIds) {
			Org unit = orgDmn.getUnit(orgId);
			if (unit != null && !units.contains(unit))
				units.add(unit);
		}
		return units;
	}

	@Override
	public List<Org> listByUnitIdsRecursion(List<Integer> unitIds) {
		List<Org> orgs = new ArrayList<Org>();
		for (Integer unitId : unitIds)
			for (Org org : listChildren(unitId, 0, 0, true))
				if (!orgs.contains(org))
					orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listByUnitIdsAndStateRecursion(List<Integer> unitIds, Collection<Integer> states) {
		List<Org> orgs = new ArrayList<Org>();
		for (Org org : listByUnitIdsRecursion(unitIds))
			if (states.contains(org.getState()))
				orgs.add(org);
		return orgs;
	}

	@Override
	public List<Org> listOfficesOfParents(Integer... orgIds) {
		List<Org> parents = new ArrayList<Org>();
		// A shared parent is added once per child, and orgs whose parent does not load are
		// skipped.
		for (Org org : orgDmn.findByIds(Arrays.asList(orgIds))) {
			Org parent = orgDmn.getById(org.getParentId());
			if (parent != null)
				parents.add(parent);
		}
		return parents;
	}

	@Override
	public List<Org> listByBureau(int bureauId) {
		return listChildren(bureauId, 0, 0, false);
	}

	@Override
	public Org addOrg(String realmGuid, String parentGuid, OrgDTO org) {
		OrgEntity entity = new OrgEntity();
		BeanUtils.copyProperties(org, entity, "id");
		entity.setGuid(UUID.randomUUID().toString());
		if (StringUtils.isNotBlank(realmGuid))
			entity.setRealmGuid(realmGuid);
		Org parent = StringUtils.isBlank(parentGuid) ? null : orgDmn.getOrgByGuid(parentGuid);
		// A blank or unknown parentGuid places the org at the top with no parent guid.
		entity.setParentId(parent == null ? Org.TOP_PARENT_ID : parent.getId());
		entity.setParentGuid(parent == null ? null : parent.getGuid());
		if (entity.getState() == null)
			entity.setState(Org.STATE_NORMAL);
		return orgDmn.save(entity);
	}
}
