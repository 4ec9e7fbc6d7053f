// Stand-in for the Unity Ads SDK's show options (the real SDK is not served here).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
