/*
 * Stand-in for the maker's framework (com.melnelor.bdf), which no registry serves: a small
 * replacement written from its callers in this project.
 */
package com.melnelor.bdf.framework.api.page;

import org.springframework.data.domain.Sort;

/**
 * An unsorted page request; page counts from 0.
 */
public class PageRequest extends org.springframework.data.domain.PageRequest {

	private static final long serialVersionUID = 1L;

	public PageRequest(int page, int size) {
		super(page, size, Sort.unsorted());
	}
}
