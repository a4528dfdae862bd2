package com.melnelor.dasc.account.api;

import com.melnelor.dasc.account.impl.jpa.RealmEntity;

import java.util.List;

/**
 * Who manages which realm.
 */
public interface RealmManagerDmn {

	/** The realms the user manages. */
	List<RealmEntity> getRealmsOfUser(String userGuid);
}
