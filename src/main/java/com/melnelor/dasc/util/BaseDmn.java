package com.melnelor.dasc.util;

import java.util.Collection;
import java.util.List;

/**
 * Common data access of one kind of entity. The get/load pairs are one lookup under two names:
 * null when missing.
 */
public interface BaseDmn<T> {

	T getById(Integer id);

	T loadById(Integer id);

	T getByGuid(String guid);

	T loadByGuid(String guid);

	List<T> findAll();

	List<T> findByIds(Collection<Integer> ids);

	List<T> findByGuids(Collection<String> guids);

	void deleteByGuid(String guid);

	/** Stores a new entity and returns it. */
	T save(T entity);
}
