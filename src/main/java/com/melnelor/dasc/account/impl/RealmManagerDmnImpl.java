/*
 * Reads realm manager links: given a user guid, it returns the realms whose guid appears in that
 * user's RealmManagerEntity rows, ordered by realm id.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.api.RealmManagerDmn;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.account.impl.jpa.RealmManagerEntity;
import com.melnelor.dasc.util.JpaBaseDmn;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RealmManagerDmnImpl extends JpaBaseDmn<RealmManagerEntity> implements RealmManagerDmn {

	public RealmManagerDmnImpl() {
		super(RealmManagerEntity.class);
	}

	@Override
	public List<RealmEntity> getRealmsOfUser(String userGuid) {
		// The subquery matches by guid, so a user listed twice for one realm still gets that realm
		// once.
		return list("select r from RealmEntity r where r.guid in (select e.realmGuid from RealmManagerEntity e"
				+ " where e.userGuid = ?1) order by r.id", userGuid);
	}
}
