// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): the placement a rewarded video reward is given for (the code reads nothing from it).
package com.ironsource.mediationsdk.model;

/**
 * Carries no reward name or amount, unlike the real Placement.
 */
public class Placement {
}
