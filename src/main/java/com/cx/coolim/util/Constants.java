/*
 * Page size is kept as a string because it is sent as a query parameter value.
 */
package com.cx.coolim.util;

public class Constants {
    public static final String MUC_MEMBER_PAGE_SIZE = "100";
}
