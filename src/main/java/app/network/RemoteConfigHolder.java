package app.network;

import app.core.AppComponent;
import app.remoteconfig.RemoteConfig;

/**
 * Pairs a remote config with a condition matcher that reads that same config.
 */
public final class RemoteConfigHolder {
  public final AppComponent app;
  public final RemoteConfig remoteConfig;
  public final ConditionMatcher conditions;

  public RemoteConfigHolder(AppComponent app, RemoteConfig remoteConfig, ConditionMatcher conditions) {
    z.u.c.i.e(app, "app");
    z.u.c.i.e(remoteConfig, "remoteConfig");
    z.u.c.i.e(conditions, "conditions");
    this.app = app;
    this.remoteConfig = remoteConfig;
    this.conditions = conditions;
  }

  public static final class Factory {
    public final AppComponent app;

    /**
     * Each call builds a new matcher bound to the given config, so named conditions resolve
     * against it rather than an earlier config. Login state is read live through LoggedInProvider.
     */
    public final RemoteConfigHolder createConfig(RemoteConfig remoteConfig) {
      z.u.c.i.e(remoteConfig, "remoteConfig");
      return new RemoteConfigHolder(app, remoteConfig,
        new ConditionMatcher(remoteConfig, new LoggedInProvider(app.authRepo), app.userProfile, app.windowSizeTopic)
      );
    }

    public Factory(AppComponent appComponents) {
      z.u.c.i.e(appComponents, "appComponents");

      this.app = appComponents;
    }
  }
}
