// Stand-in for the Facebook SDK's ShareOpenGraphAction.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction extends ShareOpenGraphValueContainer {
    public ShareOpenGraphAction(Bundle bundle) {
        super(bundle);
    }
}
