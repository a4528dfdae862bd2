/*
 * Stand-in for the maker's framework (com.melnelor.bdf), which no registry serves: a small
 * replacement written from its callers in this project.
 */
package com.melnelor.bdf.framework.core.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the REST controllers: wraps an answer as the JSON text {"success":true,"data":...}.
 */
public abstract class BaseController {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	protected String success() {
		return success(null);
	}

	protected String success(Object data) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("success", true);
		result.put("data", data);
		try {
			return MAPPER.writeValueAsString(result);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
