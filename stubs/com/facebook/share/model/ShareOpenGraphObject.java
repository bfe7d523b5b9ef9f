// Stand-in for the Facebook SDK's ShareOpenGraphObject.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject extends ShareOpenGraphValueContainer {
    public ShareOpenGraphObject(Bundle bundle) {
        super(bundle);
    }
}
