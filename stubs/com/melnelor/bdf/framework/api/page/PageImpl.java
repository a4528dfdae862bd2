/*
 * Stand-in for the maker's framework (com.melnelor.bdf), which no registry serves: a small
 * replacement written from its callers in this project.
 */
package com.melnelor.bdf.framework.api.page;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * A page of content, as Spring Data's PageImpl.
 */
public class PageImpl<T> extends org.springframework.data.domain.PageImpl<T> {

	private static final long serialVersionUID = 1L;

	public PageImpl(List<T> content, Pageable pageable, long total) {
		super(content, pageable, total);
	}
}
