/*
 * Four marker values kept per grid cell by TX_Window's setLead and getLead.
 */
package com.galvovex.allmedia.difftrace.bean;

public enum TX_Lead {
    k_LeadStart,
    k_LeadLeft,
    k_LeadUp,
    k_LeadCross
}
