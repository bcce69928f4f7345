// Stand-in for the consent SDK's consent information interface.
package userconsent;

public interface ConsentStatusInfo {
    boolean canRequestAds();

    interface OnUpdateSuccessListener {
        void onUpdateSuccess();
    }

    interface OnUpdateFailureListener {
        void onUpdateFailure(ConsentError formError);
    }
}
