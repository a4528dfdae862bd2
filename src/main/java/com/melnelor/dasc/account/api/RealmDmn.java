package com.melnelor.dasc.account.api;

import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.util.BaseDmn;

/**
 * Realm data.
 */
public interface RealmDmn extends BaseDmn<RealmEntity> {
}
