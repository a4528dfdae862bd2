/*
 * Boots the Spring application context, which auto-configures and scans beans in this package and
 * the packages below it.
 */
package com.melnelor.dasc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the account and authorization service.
 */
@SpringBootApplication
public class DascApplication {

	public static void main(String[] args) {
		SpringApplication.run(DascApplication.class, args);
	}
}
