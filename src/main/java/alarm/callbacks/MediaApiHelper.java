/*
 * Static pass-through helpers for newer platform APIs: requesting an installed package's checksums
 * from PackageManager, creating TrackChangeEvent and ContentInfo builders, and setting single
 * fields on PlaybackMetrics and ContentInfo builders. Each method makes exactly one platform call
 * with its arguments and keeps no state, so callers own every builder and listener they pass in.
 */
package alarm.callbacks;

import android.content.ClipData;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import com.google.android.gms.internal.ads.I4;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class MediaApiHelper {
    public static void requestChecksumsCompat(
            PackageManager pm,
            String packageName,
            ArrayList trustedInstallers,
            I4 listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {

        // The false argument leaves split APKs out of the request; the package name must belong to
        // an installed app or NameNotFoundException propagates to the caller.
        pm.requestChecksums(
                packageName,
                false,
                8,
                trustedInstallers,
                listener
        );
    }

    public static TrackChangeEvent.Builder createTrackChangeBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void requestChecksumsLegacy(
            PackageManager pm,
            String packageName,
            ArrayList trustedInstallers,
            I4 listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {

        // Same platform call with the same arguments as requestChecksumsCompat, so both methods
        // ask for the same checksum set.
        pm.requestChecksums(
                packageName,
                false,
                8,
                trustedInstallers,
                listener
        );
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
