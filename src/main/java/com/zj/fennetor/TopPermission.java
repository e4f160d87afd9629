package com.zj.fennetor;

/**
 * Module (first level) permission codes, the groups of the SubPermission codes: org functions
 * 100-300, bidding 1100-1400, finance 2001-2008, finance management 3001-3008.
 */
public class TopPermission {
    public static int TYPE_ORG = 0;
    public static int TYPE_BIDDING = 1000;
    public static int TYPE_FINANCE = 2000;
    public static int TYPE_FINANCE_MANAGE = 3000;
}
