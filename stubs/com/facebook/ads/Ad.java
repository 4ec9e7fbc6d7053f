// Stand-in for the Audience Network SDK's ad type (the real SDK is not served here).
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy() and getPlacementId().
 */
public interface Ad {
}
