package com.melnelor.dasc.account.api;

import com.melnelor.dasc.account.impl.jpa.OrgUserEntity;
import com.melnelor.dasc.util.BaseDmn;

import java.util.Collection;
import java.util.List;

/**
 * Which users are in which orgs.
 */
public interface OrgUserDmn extends BaseDmn<OrgUserEntity> {

	/** The user's rows, the default one first. */
	List<OrgUserEntity> listByUserId(Integer userId);

	List<OrgUserEntity> listByOrgIds(Collection<Integer> orgIds);

	void deleteByUserId(Integer userId);
}
