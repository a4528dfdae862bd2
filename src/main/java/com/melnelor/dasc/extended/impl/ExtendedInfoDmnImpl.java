/*
 * Registers an empty ExtendedInfoDmn as a Spring component for injection.
 */
package com.melnelor.dasc.extended.impl;

import com.melnelor.dasc.extended.api.ExtendedInfoDmn;

import org.springframework.stereotype.Component;

@Component
public class ExtendedInfoDmnImpl implements ExtendedInfoDmn {
}
