/*
 * Maps one dasc_function row: a function of an app, known by id and guid, with a name, a code and
 * a read-only flag.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 应用的功能
 */
@Getter
@Setter
@Entity
@Table(name = "dasc_function")
public class FunctionEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;

	private String appGuid;

	private String name;

	private String code;

	/**
	 * Declared not null, so set it before saving.
	 */
	@Column(nullable = false)
	private Boolean readOnly;
}
