// Stand-in for the AdMob SDK's initialization status (the real SDK is not served here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
