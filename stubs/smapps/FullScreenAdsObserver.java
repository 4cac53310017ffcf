// Stand-in for the ad SDK's observer (the SDK cannot be had): what the start and end ads call on
// the MIDlet.
package smapps;

public interface FullScreenAdsObserver {

    void startMainApp();

    void constructorMainApp();

    void ExisMainApp();
}
