// Stand-in for the ad SDK's listener (the SDK cannot be had): the callbacks the canvases implement.
package smapps;

public interface AdvertisementsListner {

    void advertisementsCallBack(int skipActionCode);

    void doRepaint();
}
