/*
 * Stand-in for the maker's framework (com.melnelor.bdf), which no registry serves: a small
 * replacement written from its callers in this project.
 */
package com.melnelor.bdf.base.common.exception;

/**
 * A business rule failed; the message tells the caller which.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
