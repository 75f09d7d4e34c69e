// Stand-in for the Appodeal ad SDK's initialisation callback (see Appodeal.java).
package com.appodeal.ads;

import java.util.List;

public interface InitializationCallback {
    void onInitializationFinished(List<String> errors);
}
