/*
 * Reads orgs through the JPA helpers of JpaBaseDmn, bound to OrgEntity by the constructor. Each
 * query text is appended to the inherited select prefix, with positional parameters, and lists are
 * ordered by id. Guards return empty results for empty collections before any query is built.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.dasc.account.api.OrgDmn;
import com.melnelor.dasc.account.impl.jpa.OrgEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;
import com.melnelor.dcc.security.api.account.Org;
import com.melnelor.dcc.security.api.account.OrgDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository
public class OrgDmnImpl extends JpaBaseDmn<Org> implements OrgDmn {

	public OrgDmnImpl() {
		super(OrgEntity.class);
	}

	@Override
	public Org getUnit(int orgId) {
		Org org = getById(orgId);
		// Walks up parent links, one lookup per level, until it reaches an org of unit type. E.g.
		// a team under a department under unit U returns U after two parent lookups, and a chain
		// with no unit ends in null.
		while (org != null && !Integer.valueOf(Org.ORG_TYPE_UNIT).equals(org.getOrgType()))
			org = getById(org.getParentId());
		return org;
	}

	@Override
	public List<OrgDTO> listNotRevoke() {
		// In the query language a null state is not matched by <>, so it has to be allowed
		// explicitly.
		return BeanHelper.copyProperties(list(select + "where e.state is null or e.state <> ?1 order by e.id", Org.STATE_REVOKED), OrgDTO.class);
	}

	@Override
	public List<OrgDTO> getAllOrgByState(Collection<Integer> states) {
		// When CollectionUtil.isNotEmpty rejects states, an empty list returns at once, keeping an
		// empty IN list out of the query.
		if (!CollectionUtil.isNotEmpty(states))
			return new ArrayList<OrgDTO>();
		return BeanHelper.copyProperties(list(select + "where e.state in ?1 order by e.id", states), OrgDTO.class);
	}

	@Override
	public Org getOrg(int id) {
		return getById(id);
	}

	@Override
	public Org getOrgByGuid(String guid) {
		return getByGuid(guid);
	}

	@Override
	public List<Org> getOrg(String name) {
		// The name is wrapped in % for a contains match, so any % or _ inside it also act as
		// wildcards.
		return list(select + "where e.name like ?1 order by e.id", "%" + name + "%");
	}

	@Override
	public List<Org> getOrgsByShortName(String shortName) {
		return list(select + "where e.shortName = ?1 order by e.id", shortName);
	}

	@Override
	public List<Org> getOrgsByOrgCode(String orgCode) {
		return list(select + "where e.orgCode = ?1 order by e.id", orgCode);
	}

	@Override
	public List<Org> getOrgsByOrgType(int orgType) {
		return list(select + "where e.orgType = ?1 order by e.id", orgType);
	}

	@Override
	public List<Org> getOrgsByRemark(String remark) {
		return list(select + "where e.remark = ?1 order by e.id", remark);
	}

	@Override
	public Page<Org> getOrgByPage(Pageable pageable) {
		return page(pageable, "from OrgEntity e");
	}

	@Override
	public Org getMainBureau() {
		// Ties on sortNo fall back to id, so the same org is picked each time.
		return first(select + "where e.mainBureau = true order by e.sortNo, e.id");
	}

	@Override
	public Org getMainBureaues(Collection<Integer> states) {
		if (!CollectionUtil.isNotEmpty(states))
			return null;
		return first(select + "where e.mainBureau = true and e.state in ?1 order by e.sortNo, e.id", states);
	}

	@Override
	public List<Org> listChildren(Collection<Integer> parentIds) {
		if (!CollectionUtil.isNotEmpty(parentIds))
			return new ArrayList<Org>();
		return list(select + "where e.parentId in ?1 order by e.id", parentIds);
	}

	@Override
	public List<Org> listByRealm(String realmGuid) {
		// A blank realm means no realm filter.
		return StringUtils.isBlank(realmGuid) ? findAll() : list(select + "where e.realmGuid = ?1 order by e.id", realmGuid);
	}
}
