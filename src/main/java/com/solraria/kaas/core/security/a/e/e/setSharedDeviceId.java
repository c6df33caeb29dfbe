/*
 * Dagger module holding an Android Context and an int mode, from which it builds the security
 * singletons: secure store, cipher, device id, SecurityCoreFlows, and the TLS and DESFire session
 * controllers built around that flows object. Choices between implementations follow
 * Build.VERSION.SDK_INT compared with API 23 (M). The command binding is unscoped and passes its
 * KeyMaterialRepository straight through.
 */
package com.solraria.kaas.core.security.a.e.e;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.solraria.kaas.core.security.c.a.EcuMessagePrivate;
import com.solraria.kaas.logging.Plop;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

@Module
public class setSharedDeviceId {
  private final Context context;

  /**
   * Used only by the API 23 and later secure store implementation.
   */
  private final int mode;

  public setSharedDeviceId(Context context, int mode) {
    this.context = context;
    this.mode = mode;
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.c.c.setSerialNumber provideSecureStore() {
    // On API 23 or later the store is built from mode; older devices get one built from the
    // Context instead.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ? new com.solraria.kaas.core.security.c.c.setSharedDeviceId(mode)
        : new com.solraria.kaas.core.security.c.c.EcuCommandPrivate(context);
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.c.a.setEncodedCommand provideCipher() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          // On API 23 and later EcuMessagePrivate is tried first; if its constructor throws
          // GeneralSecurityException or IOException, the error is logged and a class returned by
          // getSharedDeviceId.setEncodedCommand is instantiated through its Context constructor.
          return new EcuMessagePrivate(context);
        } catch (GeneralSecurityException | IOException e) {
          Plop.e(e);
          // Fall back to an implementation class resolved at runtime.
          try {
            return (com.solraria.kaas.core.security.c.a.setEncodedCommand)
                ((Class) com.solraria.kaas.core.security.c.a.getSharedDeviceId.setEncodedCommand(
                        (char) Color.green(0),
                        TextUtils.getTrimmedLength("") + 56,
                        ViewConfiguration.getMaximumFlingVelocity() >> 16))
                    .getDeclaredConstructor(Context.class)
                    .newInstance(context);
          } catch (Throwable e1) {
            // Reflection wraps constructor failures in InvocationTargetException, so the
            // underlying cause is rethrown when present, otherwise the reflection error itself.
            Throwable cause = e1.getCause();

            if (cause != null) {
              throw cause;
            }

            throw e1;
          }
        }
      } else {
        try {
          // Below API 23 only the reflective path is tried, and failures are not logged.
          return (com.solraria.kaas.core.security.c.a.setEncodedCommand)
              ((Class) com.solraria.kaas.core.security.c.a.getSharedDeviceId.setEncodedCommand(
                      (char) View.resolveSize(0, 0),
                      56 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                      android.os.Process.myTid() >> 22))
                  .getDeclaredConstructor(Context.class)
                  .newInstance(context);
        } catch (Throwable e) {
          Throwable cause = e.getCause();

          if (cause != null) {
            throw cause;
          }

          throw e;
        }
      }
    } catch (Throwable thrown) {
      // Lets checked exceptions escape a method that declares none; sneakyThrow always throws, so
      // the outer throw only satisfies Java's return rules.
      throw sneakyThrow(thrown);
    }
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.c.a.getId provideDeviceId() {
    return new com.solraria.kaas.core.security.c.a.getId(context);
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.core.SecurityCoreFlows provideCommandSource() {
    return new com.solraria.kaas.core.security.core.SecurityCoreFlows();
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.c.d.setSharedDeviceId provideDeviceWrapper(
      com.solraria.kaas.core.security.core.SecurityCoreFlows commandSource) {
    return new com.solraria.kaas.core.security.c.d.TlsSessionController(commandSource);
  }

  @Provides
  @Singleton
  com.solraria.kaas.core.security.c.e.setSharedDeviceId provideSessionWrapper(
      com.solraria.kaas.core.security.core.SecurityCoreFlows commandSource) {
    return new com.solraria.kaas.core.security.c.e.DesfireSessionController(commandSource);
  }

  /**
   * Unscoped, so each request returns whatever repository it is handed.
   */
  @Provides
  com.solraria.kaas.core.security.c.setEncodedCommand provideCommandBinding(
      com.solraria.kaas.core.security.c.KeyMaterialRepository binding) {
    return binding;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked, so any Throwable, checked or not, is thrown
    // unchanged.
    throw (T) thrown;
  }
}
