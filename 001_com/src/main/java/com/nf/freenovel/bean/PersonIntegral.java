/*
 * Empty class with no members; GradeContract's onPersonIntegral callback receives it on success.
 */
package com.nf.freenovel.bean;

public class PersonIntegral {
}
