package com.nf.freenovel.bean;

/**
 * Only a type argument of core.Interfacea; no field of it is read.
 */
public class BookBean {
}
