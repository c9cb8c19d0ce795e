/*
 * Pairs a remote config with the app component and a ConditionMatcher built over that same config.
 * The nested Factory keeps the app component. For each config passed in, it wires the matcher to
 * the auth client's login state, the user profile repository and the window size topic.
 */
package app.network;

import app.core.AppComponent;
import app.remoteconfig.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHolder {
  public final AppComponent app;
  public final RemoteConfig remoteConfig;
  public final ConditionMatcher conditions;

  public RemoteConfigHolder(AppComponent app, RemoteConfig remoteConfig, ConditionMatcher conditions) {
    Intrinsics.checkNotNullParameter(app, "app");
    Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
    Intrinsics.checkNotNullParameter(conditions, "conditions");
    this.app = app;
    this.remoteConfig = remoteConfig;
    this.conditions = conditions;
  }

  public static final class Factory {
    public final AppComponent app;

    public final RemoteConfigHolder createConfig(RemoteConfig remoteConfig) {
      Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
      // Each call makes a new matcher, so each holder evaluates named conditions against its own
      // config.
      return new RemoteConfigHolder(app, remoteConfig,
        new ConditionMatcher(remoteConfig, new LoggedInProvider(app.authenticationClient), app.userProfileRepository, app.windowSizeTopic)
      );
    }

    public Factory(AppComponent appComponents) {
      Intrinsics.checkNotNullParameter(appComponents, "appComponents");

      this.app = appComponents;
    }
  }
}
