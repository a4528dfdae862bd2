/*
 * Stand-in for the maker's framework (com.melnelor.bdf), which no registry serves: a small
 * replacement written from its callers in this project. Spring's BeanUtils does the copying.
 */
package com.melnelor.bdf.base.common.helper;

import com.melnelor.bdf.framework.api.page.PageImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Page;

/**
 * Copies bean properties between objects of different classes.
 */
public class BeanHelper {

	/** A new instance of clazz with the properties of src; null gives null. */
	public static <T> T copyProperties(Object src, Class<T> clazz) {
		if (src == null)
			return null;
		T target = BeanUtils.instantiateClass(clazz);
		BeanUtils.copyProperties(src, target);
		return target;
	}

	/** Each element copied into a new instance of clazz; null gives an empty list. */
	public static <T> List<T> copyProperties(List<?> src, Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		if (src != null)
			for (Object o : src)
				result.add(copyProperties(o, clazz));
		return result;
	}

	/** Copies the properties of src onto target and returns target. */
	public static Object copyProperties(Object src, Object target) {
		BeanUtils.copyProperties(src, target);
		return target;
	}

	/** The value of one property of each element. */
	public static <T> List<T> copyPropertyToList(List<?> src, Class<T> clazz, String property) {
		List<T> result = new ArrayList<T>();
		if (src != null)
			for (Object o : src)
				result.add(clazz.cast(new BeanWrapperImpl(o).getPropertyValue(property)));
		return result;
	}

	/** The same page with its content copied into instances of clazz. */
	public static <T> Page<T> convertPage(Page<?> page, Class<T> clazz) {
		return new PageImpl<T>(copyProperties(page.getContent(), clazz), page.getPageable(), page.getTotalElements());
	}
}
