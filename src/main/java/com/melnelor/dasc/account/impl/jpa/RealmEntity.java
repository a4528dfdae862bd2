/*
 * Realm row in dasc_realm with a database-generated id, a guid that other rows store as realmGuid,
 * and a name.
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
 * 应用域
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_realm")
public class RealmEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	private String name;
}
