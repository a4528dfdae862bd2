/*
 * Row in dasc_realm_manager pairing a realm guid with a user guid;
 * RealmManagerDmnImpl.getRealmsOfUser reads these pairs to find the realms a user manages.
 */
package com.melnelor.dasc.account.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A user who manages a realm.
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_realm_manager")
public class RealmManagerEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String realmGuid;

	private String userGuid;
}
