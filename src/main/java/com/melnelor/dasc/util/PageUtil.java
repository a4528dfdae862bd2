package com.melnelor.dasc.util;

import com.melnelor.bdf.framework.api.page.PageRequest;

import org.springframework.data.domain.Pageable;

/**
 * Pages of this API count from 1.
 */
public class PageUtil {

	/** Page index - 1 of size. */
	public static Pageable getPageable(Integer index, Integer size) {
		return new PageRequest(index - 1, size);
	}
}
