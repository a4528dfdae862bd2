/*
 * Maps one dasc_ace row: within a realm, a subject given by type and guid receives a resource
 * given by type and guid.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A grant of a resource to a subject (1 user, 2 org, 3 role).
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_ace")
public class AceEntity {

	/**
	 * Filled by the database identity column on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String realmGuid;

	private Integer subjectType;

	private String subjectGuid;

	private String resourceGuid;

	/** 1: function */
	private Integer resourceType;
}
