// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk): the banner size a banner is created with.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
