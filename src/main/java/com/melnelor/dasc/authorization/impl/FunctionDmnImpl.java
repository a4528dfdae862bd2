/*
 * Reads function rows through its base class's JPQL helpers, adding a lookup of one app's
 * functions by app guid.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.dasc.authorization.api.FunctionDmn;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.util.JpaBaseDmn;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FunctionDmnImpl extends JpaBaseDmn<FunctionEntity> implements FunctionDmn {

	/**
	 * Passing the class lets the base build its select prefix and its find calls.
	 */
	public FunctionDmnImpl() {
		super(FunctionEntity.class);
	}

	@Override
	public List<FunctionEntity> getByAppGuid(String appGuid) {
		return list(select + "where e.appGuid = ?1 order by e.id", appGuid);
	}
}
