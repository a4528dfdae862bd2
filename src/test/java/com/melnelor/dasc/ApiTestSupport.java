/*
 * Base for the HTTP tests. It sends GET and POST requests under /test/ through MockMvc, requires
 * HTTP 200 and a true success flag, and hands back the data member of each answer. Builders create
 * orgs, users, roles and memberships over those same endpoints. encrypt() produces passwords the
 * way a client sends them.
 */
package com.melnelor.dasc;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

/**
 * The whole application on an in-memory database; each test rolls its data back.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:dasc")
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTestSupport {

	/**
	 * Shared by request bodies, answer parsing, and the valueToTree calls in the tests.
	 */
	static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	MockMvc mvc;

	/**
	 * Used for rows that no endpoint here writes, such as realms, functions and secret keys.
	 */
	@Autowired
	JdbcTemplate jdbc;

	/**
	 * The AES key for encrypt(); its UTF-8 bytes must be 16, 24 or 32 long, or Cipher.init throws.
	 */
	@Value("${dasc.pwd-key}")
	String pwdKey;

	/** The data of the answer to GET /test/{pathAndQuery}. */
	JsonNode get(String pathAndQuery) throws Exception {
		return data(MockMvcRequestBuilders.get("/test/" + pathAndQuery));
	}

	JsonNode post(String pathAndQuery, Object body) throws Exception {
		return data(MockMvcRequestBuilders.post("/test/" + pathAndQuery).contentType(MediaType.APPLICATION_JSON)
				.content(JSON.writeValueAsString(body)));
	}

	/**
	 * MockMvc runs in the test thread, so each request joins the test transaction: it sees the
	 * data written earlier in the test and is rolled back with it.
	 */
	private JsonNode data(MockHttpServletRequestBuilder request) throws Exception {
		String answer = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
		JsonNode json = JSON.readTree(answer);
		// A call whose success flag is false fails the test here; data itself may be JSON null, as
		// it is after a role is deleted.
		assertTrue(json.get("success").asBoolean());
		return json.get("data");
	}

	/**
	 * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException, and a null
	 * value is put as JSON null.
	 */
	ObjectNode json(String... keysAndValues) {
		ObjectNode node = JSON.createObjectNode();
		for (int i = 0; i < keysAndValues.length; i += 2)
			node.put(keysAndValues[i], keysAndValues[i + 1]);
		return node;
	}

	/** A new org of realm r1 under parent (top when null). */
	JsonNode org(String name, int orgType, JsonNode parent) throws Exception {
		// A null parent is sent as a JSON null parentGuid.
		ObjectNode org = json("name", name, "parentGuid", parent == null ? null : guid(parent)).put("orgType", orgType);
		return post("addOrg?realmGuid=r1", org);
	}

	/** A new user of realm r1, with the name as login name, in the orgs. */
	JsonNode user(String name, JsonNode... orgs) throws Exception {
		// The password is "pwd-" plus the name, sent encrypted; tests later expect to read back
		// the plain "pwd-alice".
		JsonNode user = post("addUser?realmGuid=r1", json("loginName", name, "name", name, "loginPwd", encrypt("pwd-" + name)));
		for (JsonNode org : orgs)
			get("addUsersToOrg?orgGuid=" + guid(org) + "&userGuids=" + guid(user));
		return user;
	}

	JsonNode role(String name, int roleType) throws Exception {
		return post("addRole", json("name", name).put("roleType", roleType));
	}

	/**
	 * memberType is passed through unchanged, so the caller decides what kind of guid member
	 * holds.
	 */
	void member(JsonNode role, int memberType, JsonNode member) throws Exception {
		get("addMembersToRole?roleGuid=" + guid(role) + "&memberType=" + memberType + "&memberGuids=" + guid(member));
	}

	/** The password as a client sends it. */
	String encrypt(String password) throws Exception {
		// ECB uses no IV, so the same password and key always give the same output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pwdKey.getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
	}

	static String guid(JsonNode node) {
		return node.get("guid").asText();
	}

	static int id(JsonNode node) {
		return node.get("id").asInt();
	}

	/** The names of the elements. */
	static List<String> names(JsonNode nodes) {
		List<String> names = new ArrayList<String>();
		nodes.forEach(n -> names.add(n.get("name").asText()));
		return names;
	}
}
