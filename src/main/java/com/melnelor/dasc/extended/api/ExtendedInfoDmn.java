package com.melnelor.dasc.extended.api;

/**
 * Extended information of accounts. No member is called yet.
 */
public interface ExtendedInfoDmn {
}
