package com.evberio.shared.feature.devtools.data;

import android.content.Context;

public final class DevToolsPreferences extends storage.BaseDataStore {
  public final Context context;

  public final String dataStoreName;

  public final androidx.datastore.preferences.core.b_2 dataStore;

  /**
   * super(translator) runs first, so inherited state such as encryption is already in place when
   * the store is built below.
   */
  public DevToolsPreferences(Context context, translation.CanvasTranslator translator) {
    super(translator);
    this.context = context;
    // Every instance uses the same name.
    this.dataStoreName = "dev_tools";
    // Encrypted preferences store, backed by the inherited encryption setup
    this.dataStore = io.github.osipxd.security.crypto.b_2.a(encryption, new actions.RetryAction(this, 13));
  }
}
