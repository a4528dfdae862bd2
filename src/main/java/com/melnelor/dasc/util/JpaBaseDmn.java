/*
 * Subclasses pass their entity class once, and every query starts from the prefix derived from it.
 * Reads go through list, first and page, and writes through persist, remove or execute; all of
 * them bind values in query. Lookups by id, ids or guids answer null or empty input without
 * querying.
 */
package com.melnelor.dasc.util;

import com.melnelor.bdf.framework.api.page.PageImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * BaseDmn over the EntityManager, with small JPQL helpers. Values always go in as positional
 * parameters ?1, ?2, ...
 */
public abstract class JpaBaseDmn<T> implements BaseDmn<T> {

	@PersistenceContext
	protected EntityManager em;

	private final Class<? extends T> entityClass;

	/** "select e from Entity e", to be followed by a where clause. */
	protected final String select;

	protected JpaBaseDmn(Class<? extends T> entityClass) {
		this.entityClass = entityClass;
		// The simple class name must be the entity name, as it is by default; FunctionEntity gives
		// select e from FunctionEntity e, with a trailing space.
		this.select = "select e from " + entityClass.getSimpleName() + " e ";
	}

	@Override
	public T getById(Integer id) {
		// em.find rejects a null primary key, hence the early null.
		return id == null ? null : em.find(entityClass, id);
	}

	@Override
	public T loadById(Integer id) {
		return getById(id);
	}

	@Override
	public T getByGuid(String guid) {
		// With several rows sharing a guid, the first one returned wins, in no set order.
		return first(select + "where e.guid = ?1", guid);
	}

	@Override
	public T loadByGuid(String guid) {
		return getByGuid(guid);
	}

	@Override
	public List<T> findAll() {
		return list(select + "order by e.id");
	}

	@Override
	public List<T> findByIds(Collection<Integer> ids) {
		return CollectionUtil.isNotEmpty(ids) ? list(select + "where e.id in ?1 order by e.id", ids) : new ArrayList<T>();
	}

	@Override
	public List<T> findByGuids(Collection<String> guids) {
		return CollectionUtil.isNotEmpty(guids) ? list(select + "where e.guid in ?1 order by e.id", guids) : new ArrayList<T>();
	}

	@Override
	public void deleteByGuid(String guid) {
		T entity = getByGuid(guid);
		// A guid with no row makes this a no-op.
		if (entity != null)
			em.remove(entity);
	}

	@Override
	public T save(T entity) {
		em.persist(entity);
		return entity;
	}

	@SuppressWarnings("unchecked")
	protected <X> List<X> list(String jpql, Object... params) {
		return query(jpql, params).getResultList();
	}

	/** The first result, null when none. */
	protected <X> X first(String jpql, Object... params) {
		List<X> result = list(jpql, params);
		return result.isEmpty() ? null : result.get(0);
	}

	/** A page of "select e " + from, ordered by id. */
	protected <X> Page<X> page(Pageable pageable, String from, Object... params) {
		// from must begin with from Entity e, so that both prefixes parse, and the count runs with
		// the same parameters. Size 20 at offset 40 returns rows 41 to 60.
		long total = (Long) query("select count(e) " + from, params).getSingleResult();
		List<X> content = list(query("select e " + from + " order by e.id", params)
				.setFirstResult((int) pageable.getOffset()).setMaxResults(pageable.getPageSize()));
		return new PageImpl<X>(content, pageable, total);
	}

	protected int execute(String jpql, Object... params) {
		return query(jpql, params).executeUpdate();
	}

	/** Appends " and " + clause, its ? standing for value as the next positional parameter. */
	protected static void and(StringBuilder jpql, List<Object> params, String clause, Object value) {
		params.add(value);
		// replace changes every ?, so a clause holds exactly one. With one parameter already
		// bound, e.name = ? becomes and e.name = ?2.
		jpql.append(" and ").append(clause.replace("?", "?" + params.size()));
	}

	@SuppressWarnings("unchecked")
	private static <X> List<X> list(Query query) {
		return query.getResultList();
	}

	private Query query(String jpql, Object... params) {
		Query query = em.createQuery(jpql);
		// Parameters bind in order to positions 1, 2 and so on.
		for (int i = 0; i < params.length; i++)
			query.setParameter(i + 1, params[i]);
		return query;
	}
}
