/*
 * Join row in dasc_org_user linking one user to one org by their integer ids; the row with
 * isDefault true is the one that OrgUserDmnImpl.listByUserId lists first.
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
 * A user's place in an org.
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_org_user")
public class OrgUserEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Integer orgId;

	private Integer userId;

	/** the user's default org */
	private Boolean isDefault;
}
