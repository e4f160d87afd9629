/*
 * Defines numeric permission codes grouped by module: organization, role and person in the
 * hundreds, bidding, tender, evaluation and scaling in the 1000s, finance items in the 2000s with
 * manage codes in the 3000s, and document codes from 10001. Each field is a public static int
 * without final, so any code can reassign it at runtime, and a switch cannot use it as a case
 * label.
 */
package com.zj.fennetor;

public class SubPermission {
    public static int TYPE_ORG = 100;
    public static int TYPE_ORG_CREATE = 101;
    public static int TYPE_ORG_EDIT = 102;
    public static int TYPE_ORG_DEL = 103;
    public static int TYPE_ORG_WATCH = 104;

    public static int TYPE_ROLE = 200;
    public static int TYPE_ROLE_CREATE = 201;
    public static int TYPE_ROLE_EDIT = 202;
    public static int TYPE_ROLE_DEL = 203;
    public static int TYPE_ROLE_WATCH = 204;
    public static int TYPE_ROLE_BIND = 205;
    public static int TYPE_ROLE_FILE = 206;

    public static int TYPE_PERSON = 300;
    public static int TYPE_PERSON_WATCH = 301;
    public static int TYPE_PERSON_CREATE = 302;
    public static int TYPE_PERSON_EDIT = 303;
    public static int TYPE_PERSON_DEL = 304;

    /**
     * The group code 1100 is not the base of its actions, which are 1001 to 1004, 1008 and 1013.
     * The tender, evaluation and scaling groups below follow the same pattern, so an action's
     * group cannot be worked out by arithmetic.
     */
    public static int TYPE_BIDDING = 1100;
    public static int TYPE_BIDDING_WATCH = 1001;
    public static int TYPE_BIDDING_CREATE = 1002;
    public static int TYPE_BIDDING_EDIT = 1003;
    public static int TYPE_BIDDING_DEL = 1004;
    public static int TYPE_BIDDING_QA = 1008;
    public static int TYPE_BIDDING_COLLECT_WATCH = 1013;

    public static int TYPE_TENDER = 1200;
    public static int TYPE_TENDER_WATCH = 1005;
    public static int TYPE_TENDER_EDIT = 1006;
    public static int TYPE_TENDER_APPROVAL = 1007;

    public static int TYPE_EVALUATION = 1300;
    public static int TYPE_EVALUATION_WATCH = 1009;
    public static int TYPE_EVALUATION_SUBMIT = 1010;
    public static int TYPE_SCALING = 1400;
    public static int TYPE_SCALING_WATCH = 1011;
    public static int TYPE_SCALING_SUBMIT = 1012;

    /**
     * Each finance code here has a manage code in the next block equal to it plus 1000, for
     * example TYPE_PAY 2004 and TYPE_PAY_MANAGE 3004.
     */
    public static int TYPE_PAY = 2004;
    public static int TYPE_GUARANTEE = 2007;
    public static int TYPE_BAIL = 2008;
    public static int TYPE_PETTY_CASH = 2005;
    public static int TYPE_REIMBURSEMENT = 2003;
    public static int TYPE_SALARY = 2001;
    public static int TYPE_TAX = 2002;
    public static int TYPE_OUTSIDE = 2006;

    public static int TYPE_PAY_MANAGE = 3004;
    public static int TYPE_GUARANTEE_MANAGE = 3007;
    public static int TYPE_BAIL_MANAGE = 3008;
    public static int TYPE_PETTY_CASH_MANAGE = 3005;
    public static int TYPE_REIMBURSEMENT_MANAGE = 3003;
    public static int TYPE_SALARY_MANAGE = 3001;
    public static int TYPE_TAX_MANAGE = 3002;
    public static int TYPE_OUTSIDE_MANAGE = 3006;

    /**
     * 资质单位
     */
    public static int TYPE_DOC_COMPANY = 10001; //资质单位
    public static int TYPE_DOC_PERSON = 10002;
    public static int TYPE_DOC_SHARE = 10003;
    public static int TYPE_DOC_OUTER = 10004;
    public static int TYPE_DOC_DEL = 10005;
    public static int TYPE_COMPANY_OPERATE = 100012;//资质单位操作
    public static int TYPE_DOC_OPERATE = 100022;//材料子集操作
    public static int TYPE_SHARE_OPERATE = 100031;//共享人员管理
    /**
     * Holds 10003, the same value as TYPE_DOC_SHARE, so a comparison by value matches both.
     */
    public static int TYPE_DOC_DISTRIBUTE = 10003;
}
