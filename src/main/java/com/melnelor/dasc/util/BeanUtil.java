/*
 * Static bean helpers: page conversion hands off to BeanHelper, and a property copy skips nulls
 * using Spring's BeanWrapper and BeanUtils.
 */
package com.melnelor.dasc.util;

import com.melnelor.bdf.base.common.helper.BeanHelper;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Page;

public class BeanUtil {

	public static <T> Page<T> convertPage(Page<?> page, Class<T> clazz) {
		return BeanHelper.convertPage(page, clazz);
	}

	/** Copies the properties of src that are not null onto target, but for the ignored ones. */
	public static void copyNonNullProperties(Object src, Object target, String... ignoreProperties) {
		BeanWrapper wrapper = new BeanWrapperImpl(src);
		// List.of rejects null elements, so ignoreProperties must not hold null.
		List<String> ignored = new ArrayList<String>(List.of(ignoreProperties));
		// Each readable property whose src value is null joins the ignore list, so src {name: a,
		// code: null} leaves target.code as it was.
		for (PropertyDescriptor pd : wrapper.getPropertyDescriptors())
			if (wrapper.getPropertyValue(pd.getName()) == null)
				ignored.add(pd.getName());
		BeanUtils.copyProperties(src, target, ignored.toArray(new String[0]));
	}
}
