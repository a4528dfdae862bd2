/*
 * Function data access on top of BaseDmn, adding a lookup of the functions of one appGuid.
 */
package com.melnelor.dasc.authorization.api;

import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.util.BaseDmn;

import java.util.List;

/**
 * Function data.
 */
public interface FunctionDmn extends BaseDmn<FunctionEntity> {

	List<FunctionEntity> getByAppGuid(String appGuid);
}
