// Stand-in for the consent SDK's form load failure listener.
package forms;

import userconsent.ConsentError;

public interface FormCallback {
    void onFormError(ConsentError error);
}
