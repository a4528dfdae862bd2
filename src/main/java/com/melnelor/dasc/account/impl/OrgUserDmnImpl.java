/*
 * Queries and deletes the rows that tie users to orgs by integer ids. Listing by user puts the
 * default org row first. Listing by org ids returns a new empty list without a query when no ids
 * are given. Deleting by user is one bulk JPQL delete.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.api.OrgUserDmn;
import com.melnelor.dasc.account.impl.jpa.OrgUserEntity;
import com.melnelor.dasc.util.CollectionUtil;
import com.melnelor.dasc.util.JpaBaseDmn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OrgUserDmnImpl extends JpaBaseDmn<OrgUserEntity> implements OrgUserDmn {

	public OrgUserDmnImpl() {
		super(OrgUserEntity.class);
	}

	@Override
	public List<OrgUserEntity> listByUserId(Integer userId) {
		// Rows with isDefault true sort as 0 and all others, null included, as 1, then by id: ids
		// 9 (default), 2, 5 come out 9, 2, 5.
		return list(select + "where e.userId = ?1 order by case when e.isDefault = true then 0 else 1 end, e.id", userId);
	}

	@Override
	public List<OrgUserEntity> listByOrgIds(Collection<Integer> orgIds) {
		if (!CollectionUtil.isNotEmpty(orgIds))
			return new ArrayList<OrgUserEntity>();
		return list(select + "where e.orgId in ?1 order by e.id", orgIds);
	}

	@Override
	public void deleteByUserId(Integer userId) {
		execute("delete from OrgUserEntity e where e.userId = ?1", userId);
	}
}
