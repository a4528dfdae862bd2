/*
 * Repository for RealmEntity rows with only the inherited JpaBaseDmn operations, bound to that
 * entity class in its constructor.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.api.RealmDmn;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.util.JpaBaseDmn;

import org.springframework.stereotype.Repository;

@Repository
public class RealmDmnImpl extends JpaBaseDmn<RealmEntity> implements RealmDmn {

	public RealmDmnImpl() {
		super(RealmEntity.class);
	}
}
