/*
 * Menu action that starts the signature capture screen for a SignatureFeature, passing the
 * feature's attacher feature and id as intent extras.
 */
package app.signature;

import android.content.Context;
import android.content.Intent;

import com.norvivex.flex.features.signature.CaptureSignature;
import com.norvivex.flex.features.signature.SignatureFeature;

import app.feature3.ActionClickListener;

public final class LaunchSignatureAction implements ActionClickListener {
    public final Object feature;

    @Override
    public final void onClick(Context context) {
        Intent intent = new Intent(context, CaptureSignature.class);
        // The stored object must be a SignatureFeature; both extras are read from it at click
        // time, not at construction.
        intent.putExtra("signature.extra.attacher_feature", ((SignatureFeature) feature).getAttacherFeature());
        intent.putExtra("signature.extra.attach_id", ((SignatureFeature) feature).getId());
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public LaunchSignatureAction(Object obj) {
        this.feature = obj;
    }
}
