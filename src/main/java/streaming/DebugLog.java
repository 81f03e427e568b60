/*
 * Wraps Logger2 with a per-tag level gate. Each method logs only when level is at or below its
 * threshold (error 2, verbose 3, debug 4, warning 5, info 6), so the default level 7 silences all
 * of them. Whether a requested level is applied is decided once per process by comparing the app's
 * signing certificates with the Android debug certificate, and the answer is cached in the static
 * debuggable.
 */
package streaming;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import logging.Logger2;

public final class DebugLog {
   public static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
   public static Context appContext = null;
   public static Boolean debuggable = null;
   public String tag;
   public int level = 7;

   public DebugLog(String tag, int level) {
      this.tag = tag;
      Context context = appContext;
      // Before appContext is set, debuggable stays null and the logger keeps level 7; a later
      // constructor call then performs the check.
      if (context != null && debuggable == null) {
         try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(appContext.getPackageName(), 64).signatures;

            for(int i = 0; i < signatures.length; ++i) {
               // Each signature overwrites debuggable, and the loop stops at the first match, so
               // the result is true if any signature is debug-signed. An exception leaves whatever
               // value was reached so far, which is null if it fails on the first signature.
               debuggable = ((X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray()))).getSubjectX500Principal().equals(debugPrincipal);
               Boolean matched = debuggable;
               if (matched != null && matched) {
                  break;
               }
            }
         } catch (PackageManager.NameNotFoundException | CertificateException ignored) {
         }
      }

      // the requested level only applies to builds signed with the debug certificate
      boolean enabled = false;
      Boolean isDebug = debuggable;
      if (isDebug != null) {
         enabled = isDebug;
      }

      if (enabled) {
         this.level = level;
      }

   }

   public void debug(String message) {
      if (this.level <= 4) {
         Logger2.debug(this.tag, message);
      }

   }

   public void error(String message) {
      if (this.level <= 2) {
         Logger2.error(this.tag, message);
      }

   }

   public void info(String message) {
      if (this.level <= 6) {
         Logger2.info(this.tag, message);
      }

   }

   public void verbose(String message) {
      if (this.level <= 3) {
         Logger2.verbose(this.tag, message);
      }

   }

   public void warning(String message) {
      if (this.level <= 5) {
         Logger2.warning(this.tag, message);
      }

   }
}
